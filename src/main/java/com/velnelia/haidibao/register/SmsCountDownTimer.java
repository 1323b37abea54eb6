/*
 * Drives RegisterActivity's code button after a code is sent: each tick shows the whole seconds
 * left, and at the end the button reads as resend and becomes clickable again.
 */
package com.velnelia.haidibao.register;

import android.os.CountDownTimer;

class SmsCountDownTimer extends CountDownTimer {

	final RegisterActivity activity;

	SmsCountDownTimer(RegisterActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.phoneCodeButton.setText("重新发送");
		activity.phoneCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates: 59,980 ms left shows "59秒".
		activity.phoneCodeButton.setText(millisUntilFinished / 1000 + "秒");
	}
}
