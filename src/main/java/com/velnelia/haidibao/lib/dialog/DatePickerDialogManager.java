/*
 * Opens a date dialog from DatePickerHelper titled 选择日期, moves it to the given date, shows it and
 * returns it. The picked date reaches the caller's MOnDateSetListener as the text the helper's
 * callback provides.
 */
package com.velnelia.haidibao.lib.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

import com.velnelia.haidibao.app.DatePickCallback;
import com.velnelia.haidibao.app.DatePickerHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows a date dialog opened on the given date; the chosen date is passed on as "yyyy-MM-dd".
 */
public class DatePickerDialogManager {

	public interface MOnDateSetListener {
		void onDateSet(String time);
	}

	public static DatePickerDialog getDatePickerDialog(Context context, Date date, final MOnDateSetListener listener) {
		DatePickerDialog picker = DatePickerHelper.createDatePickerDialog(context, "选择日期", new DatePickCallback() {
			@Override
			public void onDatePicked(String time) {
				listener.onDateSet(time);
			}
		});
		Calendar calendar = DatePickerHelper.toCalendar(date);
		// Calendar months start at 0, as updateDate expects, so the month passes through without
		// adjustment.
		picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		picker.show();
		return picker;
	}
}
