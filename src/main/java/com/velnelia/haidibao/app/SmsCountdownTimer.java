/*
 * Drives the countdown label of a CountdownManager's button. Each tick shows and then decrements
 * the owner's secondsLeft. When the timer finishes, it restores the get-again text and makes the
 * button clickable again.
 */
package com.velnelia.haidibao.app;

import android.os.CountDownTimer;

import com.velnelia.haidibao.R;

/**
 * “再次获取”按钮的倒计时计时器
 * 
 */
public class SmsCountdownTimer extends CountDownTimer {

	final CountdownManager owner;

	/**
	 * @param millisInFuture
	 * @param countDownInterval
	 */
	public SmsCountdownTimer(CountdownManager owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.button.setText(owner.context.getString(R.string.get_again));
		owner.button.setClickable(true);
		this.cancel();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (owner.button != null) {
			// The number comes from the owner's counter, not from millisUntilFinished, so the
			// label depends on how many ticks actually fire.
			owner.button.setText(String.valueOf(owner.secondsLeft) + "秒后再次获取");
			owner.secondsLeft--;
		}
	}

}
