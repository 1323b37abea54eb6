/*
 * Click handler for the inquiry success screen. It opens MainViewActivity with an "index" extra of
 * 3, then finishes the success activity so back does not return to it.
 */
package com.velnelia.haidibao.buy;

import android.content.Intent;
import android.view.View;

import com.velnelia.haidibao.MainViewActivity;

/**
 *	返回首页按钮的监听
 */
class BackToHomeListener implements View.OnClickListener {
	final InquirySuccessActivity activity;
	BackToHomeListener(final InquirySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainViewActivity.class);
		intent.putExtra("index", 3);
		activity.startActivity(intent);
		activity.finish();
	}
}
