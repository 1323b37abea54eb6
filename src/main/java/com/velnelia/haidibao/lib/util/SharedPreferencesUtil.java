/*
 * Reads and writes boolean values in one private preferences file, named by
 * Constant.DEFAULT_SHAREDPREFERENCES_NAME, whatever Context is passed.
 */
package com.velnelia.haidibao.lib.util;

import android.content.Context;

import com.velnelia.haidibao.lib.constant.Constant;

/**
 * Values kept in one named preferences file, the same for every context.
 */
public class SharedPreferencesUtil {

	public static boolean getBooleanValue(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(Constant.DEFAULT_SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
				.getBoolean(key, defValue);
	}

	public static void saveValue(Context context, String key, boolean value) {
		// commit writes synchronously, so a read that follows, through any Context, sees the new
		// value.
		context.getSharedPreferences(Constant.DEFAULT_SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).commit();
	}
}
