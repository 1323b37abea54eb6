package com.velnelia.haidibao.lib.log;

import android.util.Log;

/**
 * Static logger over android.util.Log. A null tag or message is logged as "null" instead of
 * throwing.
 */
public class LogGloble {

	public static void d(String tag, String msg) {
		Log.d(String.valueOf(tag), String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(String.valueOf(tag), String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(String.valueOf(tag), String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(String.valueOf(tag), String.valueOf(msg), tr);
	}

	public static void w(String tag, String msg, Throwable tr) {
		Log.w(String.valueOf(tag), String.valueOf(msg), tr);
	}

	public static void exceptionPrint(Throwable e) {
		Log.e("Exception", String.valueOf(e), e);
	}
}
