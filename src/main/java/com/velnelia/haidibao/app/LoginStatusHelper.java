/*
 * Holds the login state and member card type in static fields shared across the app, and gates
 * profile-dependent actions on the status in UserSession. checkProfileComplete returns true only
 * for status 1. Status 2 also opens the profile-completion screen, and 3, 4 and -1 only show a
 * centered toast.
 */
package com.velnelia.haidibao.app;

import android.content.Context;
import android.content.Intent;

import com.velnelia.haidibao.acc.ComlapteInfoActivity;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.login.UserSession;

/**
 * 登录状态帮助类
 * 
 */
public class LoginStatusHelper {

	public static boolean loggedIn = false;

	// 1表示白金卡会员
	public static int goldenPointType = -1;

	/**
	 * 设置是否白金卡会员
	 * 
	 * @param type
	 */
	public static void setGoldenPointType(String type) {
		// Text that is not an integer, and null, throw NumberFormatException, and the field keeps
		// its old value.
		goldenPointType = Integer.valueOf(type);
	}

	/**
	 * 设置登录状态
	 * 
	 * @param isAlive
	 */
	public static void setLoggedIn(boolean isAlive) {
		loggedIn = isAlive;
	}

	/**
	 * 判断用户是否完成了资料的完善<br>
	 * <br>
	 * 1-完成  2-未完成  3-待审核  4-未通过  -1-未通过
	 * 
	 */
	public static boolean checkProfileComplete(Context context) {
		boolean statusOk = false;
		// The user info must hold a non-null "status" entry, or toString throws. Any value other
		// than the listed ones returns false with no message.
		String state = UserSession.getInstance().getUserInfo().get("status").toString();
		if ("2".equals(state)) {
			Intent acc = new Intent(context, ComlapteInfoActivity.class);
			context.startActivity(acc);
			ToastUtil.getInstance().toastInCenter(context, "请您先完善个人资料");
		} else if ("1".equals(state)) {
			statusOk = true;
		} else if ("3".equals(state)) {
			ToastUtil.getInstance().toastInCenter(context, "完善资料待审核");
		} else if ("4".equals(state)) {
			ToastUtil.getInstance().toastInCenter(context, "审核资料未通过");
		} else if("-1".equals(state)){
			ToastUtil.getInstance().toastInCenter(context, "审核资料未通过");
		}
		return statusOk;
	}
}
