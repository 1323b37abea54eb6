package com.velnelia.haidibao.register;

import android.os.CountDownTimer;

/**
 * Updates the code button each second after an SMS has been sent.
 */
class SmsCountDownTimer extends CountDownTimer {

	final RegisterActivity activity;

	SmsCountDownTimer(RegisterActivity paramRegisterActivity,
			long paramLong1, long paramLong2) {
		super(paramLong1, paramLong2);
		this.activity = paramRegisterActivity;
	}

	@Override
	public void onFinish() {
		activity.phoneCodeButton.setText("重新发送");
		// Restores the clickability that was removed in onClick.
		activity.phoneCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long paramLong) {
		// Shows whole seconds rounded down, so 59500 ms shows "59秒".
		activity.phoneCodeButton.setText(paramLong / 1000 + "秒");
	}
}
