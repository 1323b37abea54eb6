/*
 * Application class that sets up process-wide state once at startup. It configures the image
 * loader, fills static fields with the app context, locale, package and label, and logs device
 * details. It also stores the screen size in LayoutValue, with width always the shorter side.
 * Configuration changes are forced back to uiLocale. A Handler clears the static pending flag
 * whenever it receives a message.
 */
package com.velnelia.haidibao.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.velnelia.haidibao.lib.constant.LayoutValue;
import com.velnelia.haidibao.lib.log.LogGloble;
import com.velnelia.haidibao.lib.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.Properties;

public class BaseApplication extends Application {

	private static BaseApplication instance;

	/**
	 * This value is set only in onCreate, so it is null before the application has been created.
	 */
	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * These static fields are filled by initEnvironment. Other classes read them, so they are
	 * valid only after onCreate has run.
	 */
	public static Context context;
	public static Locale uiLocale;
	public static File externalDir;
	public static File appStorageDir;
	public static Locale systemLocale;
	private String label;
	public static String packageName;
	public static String appName;
	public static String versionName;
	public static Properties systemProps;


	/**
	 * A handler used to clear the pending flag on the Application instance
	 */
	public Handler resetHandler = new ClearFlagHandler(this);

	/**
	 * Applies uiLocale only when the configuration has a different locale. It uses the static
	 * context, so initEnvironment must have run first.
	 */
	protected static void updateLocale(Configuration config) {
		if (!config.locale.equals(uiLocale)) {
			Locale.setDefault(uiLocale);
			config.locale = uiLocale;
			Resources resources = context.getResources();
			resources.updateConfiguration(config, resources.getDisplayMetrics());
		}
		LogGloble.i(appName, "UI Locale: " + uiLocale);
	}

	/**
	 * context is set first because updateLocale and other users of the static field depend on it.
	 */
	protected void initEnvironment() {
		context = this.getApplicationContext();
		systemLocale = context.getResources().getConfiguration().locale;
		uiLocale = systemLocale;
		systemProps = new Properties();
		// If /system/build.prop cannot be read, the error is ignored and systemProps stays empty.
		// The CPU and manufacturer lines then log null.
		try (FileInputStream in = new FileInputStream("/system/build.prop")) {
			systemProps.load(in);
		} catch (Throwable t) {
		}
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			// appName is the text of the app's label resource, and it is used as the log tag for
			// the lines below.
			appName = getString(packageInfo.applicationInfo.labelRes);
			packageName = packageInfo.packageName;
			LogGloble.d("info", "APPNAME = " + appName + "       APP_PACKAGE = " + packageName);
			LogGloble.i(appName, appName + " (" + packageName + ")" + " " + versionName + "("
					+ packageInfo.versionCode + ")");
			LogGloble.i(appName, "Root             dir: " + Environment.getRootDirectory());
			LogGloble.i(appName, "Data             dir: " + Environment.getDataDirectory());
			LogGloble.i(appName, "External storage dir: " + externalDir);
			LogGloble.i(appName, "App      storage dir: " + appStorageDir);
			LogGloble.i(appName, "Files            dir: "
					+ FileUtils.getAbsolutePath(getFilesDir()));
			LogGloble.i(appName, "Cache            dir: "
					+ FileUtils.getAbsolutePath(getCacheDir()));
			LogGloble.i(appName, "System locale       : " + systemLocale);
			LogGloble.i(appName, "BOARD       : " + Build.BOARD);
			LogGloble.i(appName, "BRAND       : " + Build.BRAND);
			LogGloble.i(appName, "CPU_ABI     : " + systemProps.getProperty("ro.product.cpu.abi"));
			LogGloble.i(appName, "CPU_ABI2    : " + systemProps.getProperty("ro.product.cpu.abi2"));
			LogGloble.i(appName, "DEVICE      : " + Build.DEVICE);
			LogGloble.i(appName, "DISPLAY     : " + Build.DISPLAY);
			LogGloble.i(appName, "FINGERPRINT : " + Build.FINGERPRINT);
			LogGloble.i(appName, "ID          : " + Build.ID);
			LogGloble.i(appName, "MANUFACTURER: "
					+ systemProps.getProperty("ro.product.manufacturer"));
			LogGloble.i(appName, "MODEL       : " + Build.MODEL);
			LogGloble.i(appName, "PRODUCT     : " + Build.PRODUCT);
		} catch (PackageManager.NameNotFoundException e) {
			LogGloble.w("BaseApplication", "init NameNotFoundException", e);
		}
	}

	public String getLabel() {
		return label;
	}

	/**
	 * An unchanged configuration is replaced by the current one. uiLocale is null until
	 * initEnvironment runs, and in that case no locale is forced.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Configuration lastConfig = getResources().getConfiguration();
		if (lastConfig.diff(newConfig) == 0) {
			newConfig = lastConfig;
		}
		if (uiLocale != null) {
			updateLocale(newConfig);
		}
		super.onConfigurationChanged(newConfig);
	}

	private boolean initialized = false;

	@Override
	public void onCreate() {
		super.onCreate();

		// The instance is published before anything else, so getInstance works for code run from
		// the rest of onCreate.
		instance = this;
		LogGloble.i("BaseApplication", "BaseApplicationon onCreate...");
		// Image loader setup: 2 MB memory cache, 50 MB / 100 files disc cache under imageloader/Cache
		File cacheDir = StorageUtils.getOwnCacheDirectory(this, "imageloader/Cache");
		// LIFO loads the most recently requested images first. The downloader waits 5000 ms to
		// connect and 30000 ms to read. Decoded images kept in memory are limited to 480x800.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(480, 800).threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(2097152))
				.memoryCacheSize(2097152).diskCacheSize(52428800).diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(100)
				.diskCache(new UnlimitedDiskCache(cacheDir)).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).imageDownloader(new BaseImageDownloader(this, 5000, 30000)).writeDebugLogs().build();
		// The loader must be initialized before any ImageLoader call elsewhere in the app.
		ImageLoader.getInstance().init(config);
		initEnvironment();
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// The size is stored as if in portrait: a 1920x1080 landscape reading becomes width 1080
		// and height 1920.
		if (displayMetrics.widthPixels <= displayMetrics.heightPixels) {
			LayoutValue.SCREEN_WIDTH = displayMetrics.widthPixels;
			LayoutValue.SCREEN_HEIGHT = displayMetrics.heightPixels;
		} else {
			LayoutValue.SCREEN_WIDTH = displayMetrics.heightPixels;
			LayoutValue.SCREEN_HEIGHT = displayMetrics.widthPixels;
		}
		LogGloble.d("info", "LayoutValue.SCREEN_WIDTH-- " + LayoutValue.SCREEN_WIDTH);
		LogGloble.d("info", "LayoutValue.SCREEN_HEIGHT-- " + LayoutValue.SCREEN_HEIGHT);
	}

	@Override
	public void onTerminate() {
		LogGloble.i("BaseApplication", "BaseApplicationon onTerminate...");
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * ClearFlagHandler resets this flag to false whenever resetHandler handles a message.
	 */
	public static boolean pending = false;
}
