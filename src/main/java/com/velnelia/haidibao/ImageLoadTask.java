/*
 * Loads the bitmap for the stored URL through the activity's loadBitmap and sends it as a what-0
 * message to the activity's handler, so the view is updated on the handler's thread.
 */
package com.velnelia.haidibao;

import android.graphics.Bitmap;
import android.os.Message;

/**
 * 从URL加载图片线程
 * 
 */
class ImageLoadTask implements Runnable {

	final HaidibaoMainActivity activity;

	private final String imageUrl;

	ImageLoadTask(HaidibaoMainActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}

	@Override
	public void run() {
		Bitmap bitmap = activity.loadBitmap(imageUrl);
		Message message = new Message();
		message.what = 0;
		message.obj = bitmap;
		activity.handler.sendMessage(message);
	}

}
