/*
 * Splash screen. onCreate shows the start layout and posts message 0 with a 1700 ms delay to a
 * Handler whose callback is StartHandlerCallback.
 */
package com.velnelia.haidibao;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.velnelia.haidibao.base.BaseActivity;

public class StartActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Built on the thread that creates the activity, so the delayed message is handled on that
	 * thread.
	 */
	private Handler handler = new Handler(new StartHandlerCallback(this));

	@Override
	public void initDate() {

	}

	@Override
	public void initListeren() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);
		handler.sendEmptyMessageDelayed(0, 1700);
	}

}
