/*
 * Opens a date picker built by DatePickerHelper on BaoYeeInputFirstInfoActivity when a touch ends,
 * with ExpiryDatePickListener writing the picked value back.
 */
package com.velnelia.haidibao.pay;

import android.view.MotionEvent;
import android.view.View;

import com.velnelia.haidibao.app.DatePickerHelper;

class InputInfoTouchListener implements View.OnTouchListener {

	final BaoYeeInputFirstInfoActivity inputActivity;
	int touchCount = 0;

	InputInfoTouchListener(BaoYeeInputFirstInfoActivity inputInfoActivity) {
		inputActivity = inputInfoActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		touchCount++;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			DatePickerHelper
					.createDatePickerDialogHidingCalendar(inputActivity, "",
							"", new ExpiryDatePickListener(this), false).show();
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs; each ACTION_UP creates and shows a new dialog.
		return false;

	}
}
