/*
 * Turns a DatePicker selection into yyyy-MM-dd text and passes it to the callback if one was
 * given; a null callback makes the selection do nothing.
 */
package com.velnelia.haidibao.app;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 返回的日期格式为yyyy-mm-dd的DateSetListener
 * 
 */
class FullDateSetListener implements DatePickerDialog.OnDateSetListener {

	private final DatePickCallback callback;

	FullDateSetListener(DatePickCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based, so 1 is added. A month or day below 10 gets a leading zero,
		// e.g. monthOfYear 8 and dayOfMonth 3 give 09 and 03.
		StringBuffer date = new StringBuffer().append(String.valueOf(year)).append("-").append(
				(monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : monthOfYear + 1).append("-").append(
				dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);

		if (callback != null) {
			callback.onDatePicked(date.toString());
		}
	}
}
