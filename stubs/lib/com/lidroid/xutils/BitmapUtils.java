// Stand-in for xUtils 2's BitmapUtils, written from the app's callers (HttpBitmapUtils): loads a URL or a
// local file path into an ImageView through Universal Image Loader, which BaseApplication initialises.
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class BitmapUtils {
	private boolean memory = true, disk = true;

	public BitmapUtils(Context context) {
	}

	public void configMemoryCacheEnabled(boolean enabled) {
		memory = enabled;
	}

	public void configDiskCacheEnabled(boolean enabled) {
		disk = enabled;
	}

	/** callBack is ignored (callers pass null). */
	public <T extends View> void display(T view, String uri, BitmapLoadCallBack<T> callBack) {
		ImageLoader.getInstance().displayImage(key(uri), (ImageView) view,
				new DisplayImageOptions.Builder().cacheInMemory(memory).cacheOnDisk(disk).build());
	}

	public void clearCache(String uri) {
		ImageLoader l = ImageLoader.getInstance();
		MemoryCacheUtils.removeFromCache(key(uri), l.getMemoryCache());
		DiskCacheUtils.removeFromCache(key(uri), l.getDiskCache());
	}

	public void clearDiskCache() {
		ImageLoader.getInstance().clearDiskCache();
	}

	public void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	/** UIL wants a scheme: a local path becomes a file:// URI. */
	private static String key(String uri) {
		return uri != null && uri.startsWith("/") ? "file://" + uri : uri;
	}
}
