/*
 * An AsyncTask that puts a placeholder image on an ImageView, downloads an image from a URL in the
 * background, and then swaps in the downloaded bitmap. The work runs in order: onPreExecute
 * decodes loadingResId onto the view and sets isRequesting, doInBackground fetches and decodes the
 * image, and onPostExecute replaces the placeholder. The background step clears isRequesting, and
 * the two execute wrappers read it. A failed request returns null, so the placeholder stays.
 */
package com.velnelia.haidibao.lib.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.velnelia.haidibao.base.BaseApplication;
import com.velnelia.haidibao.lib.log.LogGloble;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 类描述：异步请求服务器图片
 */
public class BitmapLoadyTask extends AsyncTask<String, Void, Drawable> {
	/** 是否正在请求 */
	private boolean isRequesting = false;
	private boolean nativeHeadImg = false; // 加载到的是不是本地座位默认的头像？
	private ImageView imageView;// 用来展示图片的view
	private int loadingResId; // 展示图片之前的loadingResId
	private BitmapLoadyTask() {
	}

	/**
	 * 异步请求服务器图片
	 * 
	 * @param imageView
	 *            一个用来展示图片的view
	 * @param loadingResId
	 *            在展示图片之前的loadingResId
	 */
	public BitmapLoadyTask(ImageView imageView, int loadingResId) {
		this.imageView = imageView;
		this.loadingResId = loadingResId;

	}

	/**
	 * 异步请求服务器图片
	 * 
	 * @param imageView
	 *            一个用来展示图片的view
	 * @param loadingResId
	 *            在展示图片之前的loadingResId
	 * @param nativeHeadImg
	 *            加载到的是不是本地座位默认的头像
	 */
	public BitmapLoadyTask(ImageView imageView, int loadingResId,
			boolean nativeHeadImg) {
		this.imageView = imageView;
		this.loadingResId = loadingResId;
		isRequesting = false;
	}

	/** 异步执行请求图片 */
	@Override
	protected Drawable doInBackground(String... params) {
		// Only the first argument is read; a malformed URL throws inside the try, is logged, and
		// ends in null.
		String uri = params[0];
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(uri)
					.openConnection();
			// The connection times out after 20000 ms; no read timeout is set.
			conn.setConnectTimeout(20000);
			conn.setRequestProperty("Content-Type", "UTF-8");
			// Any status other than 200, such as 404, skips decoding and falls through to return
			// null.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// Try-with-resources closes the stream once BitmapDrawable has decoded it, before
				// finally disconnects.
				try (InputStream is = conn.getInputStream()) {
					return new BitmapDrawable(is);
				}
			}
		} catch (Exception e) {
			LogGloble.exceptionPrint(e);
		}finally{
			// Runs on the background thread whether the download succeeded, failed or threw.
			isRequesting = false;
			if (conn != null)
				conn.disconnect();
		}
		return null;
	}

	/**
	 * 加载图片信息
	 * 
	 * @param uri
	 *            图片的地址
	 */
	public void executeImage(String uri) {
		// The flag belongs to this task, so other tasks that are loading do not stop it.
		if (!isRequesting)
			execute(uri);
	}

	/**
	 * 加载本地头像
	 * 
	 * @param uri
	 *            图片的地址
	 */
	public void executeNativeImage(String uri) {
		nativeHeadImg = true;
		if (!isRequesting)
			execute(uri);
	}

	@Override
	protected void onPostExecute(Drawable result) {
		// 请求失败时保留加载中的图片
		if (result == null) {
			return;
		}
		// The cast holds because doInBackground returns only a BitmapDrawable or null.
		imageView.setImageBitmap(((BitmapDrawable) result).getBitmap());
	}

	/** 在异步请求图片之前操作 */
	@Override
	protected void onPreExecute() {
		// onPreExecute runs during execute on the calling thread, so the flag is already true
		// before the background work starts.
		isRequesting = true;
		super.onPreExecute();
		// The placeholder is decoded through the application's resources, not the view's context.
		Bitmap m = BitmapFactory.decodeResource(BaseApplication
				.getInstance().getResources(), loadingResId);
		imageView.setImageBitmap(m);
	}

}
