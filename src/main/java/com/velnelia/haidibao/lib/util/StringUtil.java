package com.velnelia.haidibao.lib.util;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * String checks and display formats.
 */
public class StringUtil {

	/** null or "" */
	public static boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isStrNullOrEmpty(String str) {
		return isNull(str);
	}

	/** true for null, "", an empty Collection or an empty Map */
	public static boolean isNullOrEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		return false;
	}

	/**
	 * Shows the last 4 digits of a card number, e.g. "6222000012345678" gives "尾号5678".
	 */
	public static String getCardInfo(String cardNo) {
		if (isNull(cardNo)) {
			return "";
		}
		return "尾号" + cardNo.substring(Math.max(0, cardNo.length() - 4));
	}

	/**
	 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm". Null gives "", other text is returned as
	 * it is.
	 */
	public static String getFormateTime(String time) {
		if (isNull(time)) {
			return "";
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
		} catch (NumberFormatException e) {
			return time;
		}
	}
}
