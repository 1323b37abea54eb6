/*
 * Builds date picker dialogs that report the chosen date as text through a DatePickCallback, and
 * formats millisecond timestamps. Both dialogs open on today. The full dialog reports yyyy-MM-dd
 * through FullDateSetListener. The year-month dialog reports yyyyMM through
 * YearMonthDateSetListener and can hide the day spinner. The static format fields are shared by
 * all callers.
 */
package com.velnelia.haidibao.app;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import com.velnelia.haidibao.lib.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期对话框帮助类
 * 
 */
public final class DatePickerHelper {

	private static final String TAG = DatePickerHelper.class.getSimpleName();

	/**
	 * Pattern read by formatTimestamp on each call; it is public and non-final, so an assignment
	 * changes later output.
	 */
	public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";

	public static SimpleDateFormat yearMonthMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

	public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH-mm-ss");

	/**
	 * 创建一个DatePickerDialog，选择结果为：yyyy-mm-dd
	 * 
	 * @param callback
	 * @return
	 */
	public static DatePickerDialog createDatePickerDialog(Context context, String title, DatePickCallback callback) {
		Date today = new Date();
		// Calendar.getInstance uses the default time zone and locale, so "today" is the device's
		// local date.
		Calendar calendar = toCalendar(today);
		// 关联时间选择事件
		DatePickerDialog picker = new DatePickerDialog(context, new FullDateSetListener(callback), calendar.get(Calendar.YEAR), calendar
				.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		picker.setTitle(title);
		return picker;
	}

	/**
	 * 创建一个DatePickerDialog(年月选择)，选择结果为：yyyymm
	 * 
	 * @param context
	 * @param title
	 * @param callback
	 * @return
	 */
	public static DatePickerDialog createDatePickerDialogHidingCalendar(Context context, String positiveBtn,
			String title, DatePickCallback callback, boolean hideDate) {
		// positiveBtn is not read here; the dialog keeps its default buttons.
		Date today = new Date();
		Calendar calendar = toCalendar(today);
		// 关联时间选择事件
		DatePickerDialog picker = new DatePickerDialog(context, new YearMonthDateSetListener(callback), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		picker.setTitle(title);

		DatePicker datePicker = picker.getDatePicker();
		// The calendar view is hidden where the picker shows spinners; a picker in calendar mode
		// ignores this.
		datePicker.setCalendarViewShown(false);

		// 获取“日”的选择器. Only the spinner mode has one; in calendar mode the day stays.
		if (hideDate) {
			// The spinner is looked up by the platform's internal id name "day". Where that id or
			// view does not exist, findViewById gives null and the day stays visible.
			View dayPicker = datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
			if (dayPicker != null)
				dayPicker.setVisibility(View.GONE);// 不显示“日”
		}

		return picker;
	}

	/**
	 * 将时间戳转为字符串
	 * 
	 * @param strTimestamp
	 * @return
	 */
	public static String formatTimestamp(String strTimestamp) {
		String strDate = "";
		// Null or empty input returns the empty string without parsing.
		if (StringUtil.isNullOrEmpty(strTimestamp)) {
			return strDate;
		}

		// The text must be a decimal count of milliseconds since the epoch, e.g. "86400000" is one
		// day after it. Non-numeric text throws NumberFormatException.
		long timestamp = Long.parseLong(strTimestamp);
		Date date = new Date(timestamp);
		// A new formatter is built on each call from the current dateTimePattern, and the result
		// is in the device's time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern);
		strDate = sdf.format(date);
		return strDate;
	}

	/**
	 * 将Date对象转换成Calendar对象
	 * 
	 * @param date
	 * @return
	 */
	public static Calendar toCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date.getTime());
		return calendar;
	}
}
