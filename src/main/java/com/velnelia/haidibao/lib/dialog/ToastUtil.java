/*
 * Shows a short message in the centre of the screen as a toast whose view is a plain TextView with
 * white 18sp text, 20px padding and a resource background. The toast comes through one lazily
 * created shared instance, which keeps the last toast so each new call cancels it before showing
 * the next.
 */
package com.velnelia.haidibao.lib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelia.haidibao.R;

public class ToastUtil {
	private static ToastUtil mToastUtil;
	private  Toast mToast;
	
	private ToastUtil() {

	}
	
	public static ToastUtil getInstance() {
		if (mToastUtil == null) {
			mToastUtil = new ToastUtil();
		}
		return mToastUtil;
	}

	public void toastInCenter(Context context, int resourceId) {
		// Resolves the string resource through the given context, then shows it the same way as a
		// plain message.
		toastInCenter(context, context.getString(resourceId));
	}
	
	public void toastInCenter(Context context, String msg) {
		if(mToast != null )
		{
			mToast.cancel();
		}
		TextView view = new TextView(context);
		view.setText(msg);
		view.setBackgroundResource(R.color.transparent_88);
		view.setPadding(20, 20, 20, 20);
		view.setTextSize(18.0f);
		view.setTextColor(Color.WHITE);
		mToast = new Toast(context);
		mToast.setView(view);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}
	
}
