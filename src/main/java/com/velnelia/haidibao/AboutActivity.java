/*
 * Shows a static about screen. onCreate sets the layout and injects annotated views, then sets the
 * top bar title and the back listener. onClick ignores every click.
 */
package com.velnelia.haidibao;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.velnelia.haidibao.base.BaseActivity;

public class AboutActivity extends BaseActivity {

	@Override
	public void initDate() {

	}

	@Override
	public void initListeren() {
		setBackListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.abouthaidibao);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		ViewUtils.inject(this);
		initView();
		initListeren();
	}
}
