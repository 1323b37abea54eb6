/*
 * Drives the SMS button countdown started in BaoYeeSaveCardActivity.doSucess: with 60000 ms and
 * 1000 ms ticks the label drops a second at a time, truncated (59900 ms shows 59秒), then reads
 * 重新发送 and becomes clickable.
 */
package com.velnelia.haidibao.pay;

import android.os.CountDownTimer;

class SaveCardCountDownTimer extends CountDownTimer{
	final BaoYeeSaveCardActivity activity;
	SaveCardCountDownTimer(BaoYeeSaveCardActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.getMessageButton.setText("重新发送");
		activity.getMessageButton.setClickable(true);
	}
	@Override
	public void onTick(long millisUntilFinished) {
		activity.getMessageButton.setText(millisUntilFinished / 1000 + "秒");
	}

}
