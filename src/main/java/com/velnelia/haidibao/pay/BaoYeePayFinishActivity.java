/*
 * Shows the paid amount after a successful payment and closes with RESULT_OK whether the user taps
 * the top-bar back image or the finish button, so the activity that opened it under request code
 * 102 also finishes.
 */
package com.velnelia.haidibao.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;

/**
 * 宝易付 支付完成
 * 
 */
public class BaoYeePayFinishActivity extends BaseActivity {

	@ViewInject(R.id.text_money)
	private TextView priceView;
	@ViewInject(R.id.btn_finish)
	private Button finishButton;

	private String price = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_baoyee_finish_activity);
		ViewUtils.inject(this);
		initDate();
		initView();
		initListeren();
	}

	@Override
	public void initDate() {
		price = getIntent().getStringExtra("price");
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.pay_finish);
		priceView.setText("￥" + price);
	}

	@Override
	public void initListeren() {
		// The back image is routed to onClick below so that leaving by it reports RESULT_OK, the
		// same as the finish button.
		topbarLeftImage = (ImageView) findViewById(R.id.image_back);
		topbarLeftImage.setOnClickListener(this);
		finishButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.btn_finish:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

}
