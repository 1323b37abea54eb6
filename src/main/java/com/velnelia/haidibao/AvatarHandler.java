/*
 * Receives a decoded avatar bitmap on the handler's thread, crops it to a circle and shows it in
 * the main activity's header image; a message whose what is not 0 is ignored.
 */
package com.velnelia.haidibao;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.velnelia.haidibao.app.CircleBitmapUtil;
import com.velnelia.haidibao.lib.util.StringUtil;

/**
 * 处理头像线程的Handler
 * 
 */
class AvatarHandler extends Handler {

	final HaidibaoMainActivity activity;

	AvatarHandler(HaidibaoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (!StringUtil.isNullOrEmpty(msg.obj) && !StringUtil.isNullOrEmpty((Bitmap) msg.obj)) {
				Bitmap avatar = CircleBitmapUtil.toCircleBitmap((Bitmap) msg.obj);
				activity.headerLoginImage.setImageBitmap(avatar);
			}
			break;
		}
	}
}
