/*
 * Closes the order detail screen on click, first reporting RESULT_OK to the caller, but only when
 * the activity's orderStatus is "8".
 */
package com.velnelia.haidibao.search;

import android.app.Activity;
import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

	final OrderDetialActivity activity;
	
	BackClickListener(OrderDetialActivity orderDetialActivity){
		this.activity = orderDetialActivity;
		
	}

	@Override
	public void onClick(View v) {
		if ("8".equals(activity.orderStatus)) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			activity.finish();
		}
	}
}
