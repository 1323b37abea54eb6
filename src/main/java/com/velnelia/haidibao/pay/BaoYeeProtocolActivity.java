/*
 * Displays a static service-terms layout under the account_protocol title with a back listener; no
 * extras are read, no views are injected, and onCreate skips the empty initDate.
 */
package com.velnelia.haidibao.pay;

import android.os.Bundle;

import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;

/**
 * 宝易付 服务条款
 * 
 */
public class BaoYeeProtocolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_baoyee_protocol_activity);
		initView();
		initListeren();
	}

	@Override
	public void initDate() {

	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.account_protocol);
	}

	@Override
	public void initListeren() {
		setBackListener();
	}



}
