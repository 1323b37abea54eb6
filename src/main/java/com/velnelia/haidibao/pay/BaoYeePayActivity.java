/*
 * Collects a bank card number for a new-card payment and asks the server about it through
 * RequestCenter.requestQueryCardInfo. When the reply for bypay/queryCardInfo arrives, the card map
 * is stored in the shared InsuranceDataHolder and BaoYeeInputFirstInfoActivity is opened with the
 * same order extras under request code 102. A RESULT_OK coming back for 102 is passed up with
 * setResult and this screen closes, so the whole payment chain unwinds to its caller.
 */
package com.velnelia.haidibao.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.buy.InsuranceDataHolder;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.util.StringUtil;

import java.util.Map;

/**
 * 宝易付 填写卡信息
 * 
 */
public class BaoYeePayActivity extends BaseActivity {

	@ViewInject(R.id.text_money_number)
	private TextView moneyNumberView;
	@ViewInject(R.id.text_order_number)
	private TextView orderNumberView;
	@ViewInject(R.id.text_describe)
	private TextView describeView;
	@ViewInject(R.id.text_view_bank_list)
	private TextView bankListView;
	@ViewInject(R.id.edit_card_number)
	private EditText cardNumberInput;
	@ViewInject(R.id.btn_commit_card)
	private Button commitButton;

	private String orderNum = "";
	private String prodInfo = "";
	private String price = "";
	private String cardNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_baoyee_first_activity);
		// Injection must run before initView, which writes to the annotated views; before it they
		// are still null.
		ViewUtils.inject(this);
		initDate();
		initView();
		initListeren();
	}

	@Override
	public void initDate() {
		// getStringExtra returns null for a missing key, replacing these empty defaults; initView
		// would then show ￥null.
		orderNum = getIntent().getStringExtra("orderNum");
		prodInfo = getIntent().getStringExtra("prodInfoStr");
		price = getIntent().getStringExtra("price");
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.bao_yi_pay);
		moneyNumberView.setText("￥" + price);
		orderNumberView.setText(orderNum);
		describeView.setText(prodInfo);
		bankListView.setText(Html.fromHtml("<u>查看支持银行列表</u>"));
	}

	@Override
	public void initListeren() {
		setBackListener();
		commitButton.setOnClickListener(this);
		bankListView.setOnClickListener(this);
	}

	@Override
	public boolean doSucess(Object result, String msg, String url) {
		DialogManager.getInstance().dissMissProgressDialog();
		// Only the card query leads to navigation; the progress dialog above is dismissed for
		// every URL. The result is cast to a raw Map and shared through the holder for the next
		// screen.
		if ("bypay/queryCardInfo".equals(url)) {
			Map map = (Map) result;
			InsuranceDataHolder.getInstance().setCardInfo(map);
			Intent intent = new Intent(this, BaoYeeInputFirstInfoActivity.class);
			intent.putExtra("orderNum", orderNum);
			intent.putExtra("prodInfoStr", prodInfo);
			intent.putExtra("price", price);
			startActivityForResult(intent, 102);
		}
		return super.doSucess(result, msg, url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit_card:
			cardNumber = cardNumberInput.getText().toString();
			// Only null or empty input is rejected here; any other text is sent as is and the
			// server reply decides.
			if (!StringUtil.isNullOrEmpty(cardNumber)) {
				DialogManager.getInstance().showProgressDialog(this);
				RequestCenter.requestQueryCardInfo(cardNumber, this);
			} else {
				ToastUtil.getInstance().toastInCenter(this, "请输入正确的卡号");
			}
			break;

		case R.id.text_view_bank_list:
			Intent intent = new Intent(BaoYeePayActivity.this, BaoYeeBankListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String url) {
		return super.doFailure(error, msg, url);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes or a cancel leave this screen open for another try.
		if (requestCode == 102 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
