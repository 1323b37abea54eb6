package com.velnelia.haidibao.app;

import android.content.Context;
import android.widget.Button;

/**
 * 按钮倒计时管理类
 * 
 */
public class CountdownManager {

	private static CountdownManager instance;

	Context context;

	Button button;

	int secondsLeft;

	private SmsCountdownTimer timer;

	private CountdownManager() {

	}

	public static CountdownManager getInstance() {
		if (instance == null) {
			instance = new CountdownManager();
		}
		return instance;
	}

	/**
	 * 开始
	 * 
	 * @param context
	 * @param btn
	 */
	public void start(Context context, Button btn) {
		this.context = context;
		this.button = btn;
		// Counts down 60 seconds at one tick per second; the button stays unclickable until the
		// timer finishes.
		secondsLeft = 60;

		button.setClickable(false);
		// A countdown still running for an earlier button stops, so one timer drives secondsLeft.
		if (timer != null)
			timer.cancel();
		timer = new SmsCountdownTimer(this, 60000, 1000);
		timer.start();
	}

}
