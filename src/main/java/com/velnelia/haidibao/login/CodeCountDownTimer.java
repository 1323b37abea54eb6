/*
 * A CountDownTimer tied to a FindPasswordActivity: each tick writes the remaining whole seconds
 * onto sendCodeButton, and onFinish sets the label to "重新发送" and makes the button clickable again.
 */
package com.velnelia.haidibao.login;

import android.os.CountDownTimer;

/**
 * 
 * 发送短信倒计时
 * 
 */
class CodeCountDownTimer extends CountDownTimer {

		final private FindPasswordActivity activity;
		// 实例化对象 millisInFuture总计时长 countDownInterval 时间间隔 利用父类的构造方法
		CodeCountDownTimer(FindPasswordActivity activity, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.activity = activity;
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			activity.sendCodeButton.setText("重新发送");
			activity.sendCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates: 59800 ms left shows "59秒".
			activity.sendCodeButton.setText(millisUntilFinished / 1000L + "秒");
		}

	}
