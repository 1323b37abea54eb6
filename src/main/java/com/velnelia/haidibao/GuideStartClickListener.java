/*
 * Leaves the guide screen on a click: the main activity is started, then the guide activity
 * finishes so Back does not return to it.
 */
package com.velnelia.haidibao;

import android.content.Intent;
import android.view.View;

/**
 * 用户引导页面进入主界面的按钮监听器
 * 
 */
class GuideStartClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideStartClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent mainIntent = new Intent(activity, HaidibaoMainActivity.class);
		activity.startActivity(mainIntent);
		activity.finish();
	}
}
