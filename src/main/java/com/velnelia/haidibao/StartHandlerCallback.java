/*
 * Decides where the splash screen goes when its handler gets any message. It goes to the guide on
 * first start and to the main activity otherwise. The splash activity then finishes, and the
 * message is reported as handled.
 */
package com.velnelia.haidibao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velnelia.haidibao.lib.util.SharedPreferencesUtil;

/**
 * 封装Haidibao启动界面Handler的Callback
 * 
 */
class StartHandlerCallback implements Handler.Callback {

	final StartActivity activity;

	StartHandlerCallback(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The flag defaults to true, so an install without a saved value counts as a first start.
		boolean guidShow = SharedPreferencesUtil.getBooleanValue(activity.getApplication(), "guidShow", true);
		// 首次启动时显示引导页
		if (guidShow) {
			activity.startActivity(new Intent(activity, GuideActivity.class));
			// Saving false after launching the guide makes every later start skip it.
			SharedPreferencesUtil.saveValue(activity, "guidShow", false);
		} else {
			Intent mainIntent = new Intent();
			mainIntent.setClass(activity, HaidibaoMainActivity.class);
			activity.startActivity(mainIntent);
		}
		activity.finish();
		return true;
	}
}
