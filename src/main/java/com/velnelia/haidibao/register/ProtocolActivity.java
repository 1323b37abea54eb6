/*
 * Shows the account protocol page: onCreate sets the layout, then initView sets the top bar title
 * and initListeren attaches the base class back listener.
 */
package com.velnelia.haidibao.register;

import android.os.Bundle;

import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;

public class ProtocolActivity extends BaseActivity {

	@Override
	public void initDate() {
	}

	@Override
	public void initListeren() {
		setBackListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.account_protocol);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protocol_activity);
		initView();
		initListeren();
	}

}
