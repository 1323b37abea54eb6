/*
 * Pays an order with a card already saved on the account. The screen starts on the first map of
 * InsuranceDataHolder's card list and can switch to another through BaoYeeChooseCardActivity under
 * request 101. The user first asks for an SMS code for the selected card, which on success starts
 * a 60-second countdown on the send button, then submits the code with the card's storableCardNo
 * through requestDoPay. A successful payment opens BaoYeePayFinishActivity under request 102, and
 * any RESULT_OK other than a card pick closes this screen with RESULT_OK.
 */
package com.velnelia.haidibao.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.buy.InsuranceDataHolder;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.http.HttpBitmapUtils;
import com.velnelia.haidibao.lib.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 已保存卡信息
 * 
 */
public class BaoYeeSaveCardActivity extends BaseActivity {

	@ViewInject(R.id.text_money_number)
	private TextView moneyNumberView;
	@ViewInject(R.id.image_bank)
	private ImageView bankLogoView;
	@ViewInject(R.id.text_bank_name)
	private TextView bankNameView;
	@ViewInject(R.id.text_card_info)
	private TextView cardInfoView;
	@ViewInject(R.id.edit_phone_code)
	private EditText phoneCodeInput;
	/**
	 * Package-private rather than private because SaveCardCountDownTimer sets its text and
	 * clickability directly.
	 */
	@ViewInject(R.id.btn_get_message)
	Button getMessageButton;
	@ViewInject(R.id.layout_select_card)
	private RelativeLayout selectCardLayout;
	@ViewInject(R.id.btn_insure_pay)
	private Button insurePayButton;
	@ViewInject(R.id.text_view_bank_list)
	private TextView bankListView;

	private String orderNum = "";
	private String price = "";
	private String phoneCode = "";
	private String prodInfo = "";

	/**
	 * The card currently selected; its storableCardNo is what both the SMS request and the payment
	 * send, and it is replaced after a pick in onActivityResult.
	 */
	Map<String, String> bankInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_baoyee_save_card_activity);
		// initDate writes to injected views, so injection has to come first.
		ViewUtils.inject(this);
		initDate();
		initView();
		initListeren();
	}

	@Override
	public void initDate() {
		// Expects at least one card map in the holder's card list; an empty list throws
		// IndexOutOfBoundsException. The first card is the default.
		bankInfo = InsuranceDataHolder.getInstance().getCardList().get(0);
		orderNum = getIntent().getStringExtra("orderNum");
		price = getIntent().getStringExtra("price");
		prodInfo = getIntent().getStringExtra("prodInfoStr");

		bankNameView.setText(bankInfo.get("bankName"));
		cardInfoView.setText(StringUtil.getCardInfo(bankInfo.get("storableCardNo")));
		String imagePath = bankInfo.get("bankLogo");
		// The launcher icon stands in while loading, for an empty URI and on failure; RGB_565 uses
		// two bytes per pixel instead of four, trading alpha for memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(imagePath, bankLogoView, options);
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.bao_yi_pay);
		moneyNumberView.setText("￥" + price);
		bankListView.setText(Html.fromHtml("<u>查看支持银行列表</u>"));
	}

	@Override
	public void initListeren() {
		setBackListener();
		selectCardLayout.setOnClickListener(this);
		insurePayButton.setOnClickListener(this);
		bankListView.setOnClickListener(this);
		getMessageButton.setOnClickListener(this);
	}

	@Override
	public boolean doSucess(Object result, String msg, String url) {
		// Every successful reply disables the SMS button here, including the payment reply; the
		// countdown's onFinish and a failed code request re-enable it.
		getMessageButton.setClickable(false);
		DialogManager.getInstance().dissMissProgressDialog();
		if ("bypay/getPhoneVerCode".equals(url)) {
			// 倒计时
			SaveCardCountDownTimer timer = new SaveCardCountDownTimer(this,
					60000L, 1000L);
			// Sixty seconds with one-second ticks; the timer rewrites the button label on each
			// tick and sets it to 重新发送 at the end.
			timer.start();
			ToastUtil.getInstance().toastInCenter(this, "短信已发出，请注意查收");
		} else if ("bypay/doPay".equals(url)) {
			Intent intent = new Intent(BaoYeeSaveCardActivity.this,
					BaoYeePayFinishActivity.class);
			intent.putExtra("price", price);
			startActivityForResult(intent, 102);
		}
		return super.doSucess(result, msg, url);
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String url) {
		if ("bypay/getPhoneVerCode".equals(url)) {
			getMessageButton.setClickable(true);
		}
		return super.doFailure(error, msg, url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_select_card:
			// 选卡
			Intent intent = new Intent(BaoYeeSaveCardActivity.this,
					BaoYeeChooseCardActivity.class);
			intent.putExtra("orderNum", orderNum);
			intent.putExtra("prodInfoStr", prodInfo);
			intent.putExtra("price", price);
			startActivityForResult(intent, 101);
			break;
		case R.id.btn_insure_pay:
			// 支付
			phoneCode = phoneCodeInput.getText().toString();
			if (StringUtil.isNullOrEmpty(phoneCode)) {
				ToastUtil.getInstance().toastInCenter(this, "请输入短信验证码");
			} else {
				DialogManager.getInstance().showProgressDialog(this);
				// The code is paired with the currently selected card, so picking another card
				// after requesting a code sends that code with the new card number.
				RequestCenter.requestDoPay(phoneCode,
						bankInfo.get("storableCardNo"), this);
			}
			break;
		case R.id.text_view_bank_list:
			// 银行卡列表
			Intent bankIntent = new Intent(BaoYeeSaveCardActivity.this,
					BaoYeeBankListActivity.class);
			startActivity(bankIntent);
			break;
		case R.id.btn_get_message:
			DialogManager.getInstance().showProgressDialog(this);
			// The code is requested for the card shown now; the progress dialog is dismissed in
			// doSucess, and the button is disabled there once the server answers.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("orderNum", orderNum);
			params.put("storableCardNo", bankInfo.get("storableCardNo"));
			getMessageButton.setClickable(true);
			RequestCenter.requestGetPhoneVerCode(params, this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.hasExtra("index")) {
			// 选卡完成，选中的位置在返回的Intent里
			int index = data.getIntExtra("index", 0);
			// The index comes from the chooser's list position and must fall inside the holder's
			// card list, or get throws IndexOutOfBoundsException. The logo is reloaded through
			// HttpBitmapUtils, so the ImageLoader options built in initDate do not apply here.
			bankInfo = InsuranceDataHolder.getInstance().getCardList()
					.get(index);
			bankNameView.setText(bankInfo.get("bankName"));
			cardInfoView.setText(StringUtil.getCardInfo(bankInfo.get("storableCardNo")));
			String imagePath = bankInfo.get("bankLogo");
			HttpBitmapUtils.getInstance(this).displaySmall(bankLogoView,
					imagePath, null);
		} else if(resultCode == RESULT_OK) { // 102, or 101 without "index": paid by a card added in the card list
			setResult(RESULT_OK);
			finish();
		}
	}

}
