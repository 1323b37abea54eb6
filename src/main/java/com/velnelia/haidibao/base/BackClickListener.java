/*
 * Click listener that finishes the activity it was built with. BaseActivity.setBackListener
 * attaches it to the top bar's back image.
 */
package com.velnelia.haidibao.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
