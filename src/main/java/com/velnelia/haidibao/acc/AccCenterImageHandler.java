/*
 * Handles messages for an AccCenterView: for a message with what 0 whose payload is a non-empty
 * Bitmap, it crops the image to a circle and shows it in that view's header image. It ignores
 * every other message.
 */
package com.velnelia.haidibao.acc;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.velnelia.haidibao.app.CircleBitmapUtil;
import com.velnelia.haidibao.lib.util.StringUtil;

class AccCenterImageHandler extends Handler {
	final AccCenterView centerView;

	AccCenterImageHandler(AccCenterView centerView) {
		this.centerView = centerView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only what 0 is acted on, and its obj is expected to be the Bitmap to show.
		case 0:
			if (!StringUtil.isNullOrEmpty(msg.obj)
					&& !StringUtil.isNullOrEmpty((Bitmap) msg.obj)) {
				// 图片不为空的时候设置成圆形
				Bitmap newBitmap = CircleBitmapUtil
						.toCircleBitmap((Bitmap) msg.obj);
				centerView.headerImage.setImageBitmap(newBitmap);
			}
			break;

		default:
			break;
		}
	}
}
