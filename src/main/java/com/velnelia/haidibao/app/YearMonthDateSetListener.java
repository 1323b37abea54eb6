/*
 * Passes the picked year and month to the callback as yyyyMM text and ignores the day; a null
 * callback makes the selection do nothing.
 */
package com.velnelia.haidibao.app;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 返回的日期格式为yyyymm的DateSetListener
 * 
 */
class YearMonthDateSetListener implements DatePickerDialog.OnDateSetListener {

	private final DatePickCallback callback;

	YearMonthDateSetListener(DatePickCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The month is zero-based and gets a leading zero below 10, e.g. monthOfYear 0 gives 01
		// and 11 gives 12.
		StringBuffer date = new StringBuffer().append(String.valueOf(year)).append(
				(monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : monthOfYear + 1);

		if (callback != null) {
			callback.onDatePicked(date.toString());
		}
	}

}
