/*
 * Loads images into views through two xUtils BitmapUtils instances, one for big images and one for
 * small ones, with memory and disk caching turned on for both. A single instance is built on the
 * first getInstance call. Each later call only swaps in the caller's context. The clear methods
 * empty the matching cache in both loaders together.
 */
package com.velnelia.haidibao.lib.http;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import java.util.HashMap;
import java.util.Map;

public class HttpBitmapUtils {

	private static HttpBitmapUtils mInstance;

	private Context context;

	private BitmapUtils mBitmapBigUtils;

	private BitmapUtils mBitmapSmallUtils;

	private Map<String, HttpViewHelper> mBigUris;

	/**
	 * Both loaders are built from the context passed on the first call; the context field is
	 * filled afterwards by getInstance.
	 */
	private HttpBitmapUtils(Context context) {
		mBitmapBigUtils = new BitmapUtils(context);
		mBitmapBigUtils.configMemoryCacheEnabled(true);
		mBitmapBigUtils.configDiskCacheEnabled(true);
		mBitmapSmallUtils = new BitmapUtils(context);
		mBitmapSmallUtils.configMemoryCacheEnabled(true);
		mBitmapSmallUtils.configDiskCacheEnabled(true);
		mBigUris = new HashMap<String, HttpViewHelper>();
	}

	/**
	 * The synchronized static method keeps concurrent first calls from building two instances.
	 */
	public synchronized static HttpBitmapUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new HttpBitmapUtils(context);
		}
		// Runs on every call, so getContext returns the context of the most recent caller, not the
		// one the loaders were built with.
		mInstance.setContext(context);
		return mInstance;
	}

	public void clearDiskCache() {
		mBitmapBigUtils.clearDiskCache();
		mBitmapSmallUtils.clearDiskCache();
	}

	public void clearMemoryCache() {
		mBitmapBigUtils.clearMemoryCache();
		mBitmapSmallUtils.clearMemoryCache();
	}

	/**
	 * 展示异步大图片
	 * 
	 * @param view
	 *            展示的控件
	 * @param uri
	 *            图片地址
	 * @param callBack
	 *            异步回调
	 */
	public synchronized <T extends View> void displayBig(T view, String uri,
			final BitmapLoadCallBack<View> callBack) {
		// This call is synchronized on the instance, unlike displaySmall; the callback receives
		// the view typed as View.
		mBitmapBigUtils.display(view, uri, callBack);
	}

	/**
	 * 展示异步小图片
	 * 
	 * @param view
	 *            展示的控件
	 * @param uri
	 *            图片地址
	 * @param callBack
	 *            异步回调
	 */
	public <T extends View> void displaySmall(T view, String uri,
			BitmapLoadCallBack<T> callBack) {
		mBitmapSmallUtils.display(view, uri, callBack);
	}

	public Context getContext() {
		return context;
	}

	public BitmapUtils getSmallUtils() {
		return mBitmapSmallUtils;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
