/*
 * Collects cardholder details for the chosen payment card and pays in two requests. initDate reads
 * the order from the Intent and the card from InsuranceDataHolder. initView shows the amount,
 * bank, card tail and logo, and reveals the expiry and CVV2 rows only for card type "0". The
 * message button validates the fields and requests an SMS code, and the pay button sends that code
 * with doPay. doSucess starts a 60-second countdown after the code request and opens
 * BaoYeePayFinishActivity after payment; that screen's RESULT_OK closes this one too.
 */
package com.velnelia.haidibao.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velnelia.haidibao.lib.regexp.RegexpUtils;
import com.velnelia.haidibao.lib.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入第一次信息界面
 * 1、如果为信用卡，需要输入信用卡有效期和CVV2码
 * 2、如果为借记卡，无需输入信用卡有效期和CVV2码
 */
public class BaoYeeInputFirstInfoActivity extends BaseActivity {
    /**
     * Card map from InsuranceDataHolder; initDate reads cardType, bankNo, bankName, cardNo and
     * bankLogo from it, so it must be non-null when this screen opens.
     */
    private Map<String, String> cardInfo;
    @ViewInject(R.id.layout_expired_date)
    private LinearLayout expiredDateLayout;
    @ViewInject(R.id.line_expired_date)
    private View expiredDateLine;
    @ViewInject(R.id.layout_cvv2)
    private LinearLayout cvv2Layout;
    @ViewInject(R.id.line_cvv2)
    private View cvv2Line;

    @ViewInject(R.id.text_money_number)
    private TextView moneyText;
    @ViewInject(R.id.edit_card_owner)
    private EditText cardOwnerEdit;
    @ViewInject(R.id.edit_owener_id)
    private EditText ownerIdEdit;
    @ViewInject(R.id.edit_phone_number)
    private EditText phoneEdit;
    @ViewInject(R.id.edit_phone_code)
    private EditText phoneCodeEdit;

    //信用卡有效期和CVV2码
    @ViewInject(R.id.edit_expired_date)
    EditText expiredDateEdit;
    @ViewInject(R.id.edit_cvv2)
    private EditText cvv2Edit;

    @ViewInject(R.id.btn_get_message)
    Button getMessageButton;
    @ViewInject(R.id.btn_insure_pay)
    private Button payButton;

    @ViewInject(R.id.image_bank)
    private ImageView bankImage;
    @ViewInject(R.id.text_bank_name)
    private TextView bankNameText;
    @ViewInject(R.id.text_card_info)
    private TextView cardInfoText;
    @ViewInject(R.id.text_protocol)
    private TextView protocolText;

    private String orderNum = "";
    private String prodInfoStr = "";
    private String price = "";
    /**
     * Filled from the code field when pay is tapped and sent as the doPay verification code.
     */
    private String smsCode = "";
    private String cardNo = "";
    private String cardType = "";
    private String bankNo = "";
    private String bankName = "";
    private String bankLogo = "";
    /**
     * Package-private and not assigned in this class; both SMS branches send its current value as
     * expiredDate, not the text of expiredDateEdit.
     */
    String expiredDate = "";

    /**
     * 请求失败的回调方法
     */
    @Override
    public boolean doFailure(HttpException e, String msg, String url) {
        // Only a failed code request re-enables the message button, so the user can ask for a code
        // again.
        if ("bypay/getPhoneVerCode".equals(url)) {
            getMessageButton.setClickable(true);
        }
        return super.doFailure(e, msg, url);
    }

    @Override
    public boolean doSucess(Object result, String message, String url) {
        // Runs for every successful reply, doPay included, so the message button stays unclickable
        // after any success.
        getMessageButton.setClickable(false);
        DialogManager.getInstance().dissMissProgressDialog();
        if ("bypay/getPhoneVerCode".equals(url)) {
            // 60 * 1000 ms in total with a tick every 1000 ms gives a 60-second countdown in
            // one-second steps; the timer is given this activity.
            new InputInfoCountDownTimer(this, 60 * 1000, 1000).start();
            ToastUtil.getInstance().toastInCenter(this, "短信已发出，请注意查收");

        } else if ("bypay/doPay".equals(url)) {
            Intent intent = new Intent(this, BaoYeePayFinishActivity.class);
            intent.putExtra("price", price);
            // Request code 102 ties this launch to onActivityResult below.
            startActivityForResult(intent, 102);
        }
        return super.doSucess(result, message, url);
    }

    @Override
    public void initDate() {
        orderNum = getIntent().getStringExtra("orderNum");
        prodInfoStr = getIntent().getStringExtra("prodInfoStr");
        price = getIntent().getStringExtra("price");
        cardInfo = InsuranceDataHolder.getInstance().getCardInfo();
        cardType = cardInfo.get("cardType");
        bankNo = cardInfo.get("bankNo");
        bankName = cardInfo.get("bankName");
        cardNo = cardInfo.get("cardNo");
        bankLogo = cardInfo.get("bankLogo");

    }

    @Override
    public void initListeren() {
        setBackListener();
        payButton.setOnClickListener(this);
        getMessageButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.bao_yi_pay);
        moneyText.setText("￥" + price);
        bankNameText.setText(bankName);
        // Only "1" gets the savings-card label; any other cardType, "0" included, is labeled as a
        // credit card. For cardNo "1234567890123456", substring(12) gives "3456"; a cardNo shorter
        // than four characters makes substring throw.
        if ("1".equals(cardType)) {
            cardInfoText.setText("尾号" + cardNo.substring(cardNo.length() - 4) + "储蓄卡");
        } else {
            cardInfoText.setText("尾号" + cardNo.substring(cardNo.length() - 4) + "信用卡");
        }
        // Loading, empty-URI and failed loads all show the launcher icon; RGB_565 uses two bytes
        // per pixel, and the image is cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(bankLogo, bankImage, options);

        // The expiry and CVV2 rows are shown only for "0"; for other types they keep the
        // visibility the layout gives them.
        if ("0".equals(cardType)) {
            expiredDateLayout.setVisibility(View.VISIBLE);
            expiredDateLine.setVisibility(View.VISIBLE);
            cvv2Layout.setVisibility(View.VISIBLE);
            cvv2Line.setVisibility(View.VISIBLE);
        }

        // Touches on the expiry field go to InputInfoTouchListener, which is given this activity.
        expiredDateEdit.setOnTouchListener(new InputInfoTouchListener(this));


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When BaoYeePayFinishActivity, started with 102, returns RESULT_OK, that result is passed
        // on and this screen closes.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_message:
                //如果是信用卡
                if ("0".equals(cardType)) {
                    boolean inputValid = RegexpUtils.regexEdttext(
                            this, cardOwnerEdit, ownerIdEdit,
                            phoneEdit, expiredDateEdit, cvv2Edit);
                    if (inputValid) {
                        DialogManager.getInstance().showProgressDialog(this);
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("orderNum", orderNum);
                        params.put("phoneNo", phoneEdit.getText().toString());
                        params.put("custName", cardOwnerEdit.getText().toString());
                        params.put("custIdNo", ownerIdEdit.getText().toString());
                        // custIdType is the fixed value "0" in both branches.
                        params.put("custIdType", "0");
                        params.put("bankNo", bankNo);
                        params.put("expiredDate", expiredDate);
                        params.put("cvv2", cvv2Edit.getText().toString());
                        // The button is made clickable here, before the request. doSucess then
                        // disables it, and doFailure re-enables it for this URL.
                        getMessageButton.setClickable(true);
                        RequestCenter.requestGetPhoneVerCode(params, this);
                    }
                } else {//储蓄卡
                    // Other card types validate only owner, ID and phone, yet build the same
                    // parameter set, including the cvv2 field text.
                    boolean inputValid = RegexpUtils.regexEdttext(
                            this, cardOwnerEdit, ownerIdEdit, phoneEdit);
                    if (inputValid) {
                        DialogManager.getInstance().showProgressDialog(this);
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("orderNum", orderNum);
                        params.put("phoneNo", phoneEdit.getText().toString());
                        params.put("custName", cardOwnerEdit.getText().toString());
                        params.put("custIdNo", ownerIdEdit.getText().toString());
                        params.put("custIdType", "0");
                        params.put("bankNo", bankNo);
                        params.put("expiredDate", expiredDate);
                        params.put("cvv2", cvv2Edit.getText().toString());
                        getMessageButton.setClickable(true);
                        RequestCenter.requestGetPhoneVerCode(params, this);
                    }
                }
                break;
            case R.id.text_protocol:
                Intent intent = new Intent(this, BaoYeeProtocolActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_insure_pay:
                // The code is only checked for being null or empty; any non-empty text is sent.
                smsCode = phoneCodeEdit.getText().toString();
                if (StringUtil.isNullOrEmpty(smsCode)) {
                    ToastUtil.getInstance().toastInCenter(this, "请输入短信验证码");
                    return;
                }
                DialogManager.getInstance().showProgressDialog(this);
                // doPay receives the SMS code and an empty string; its reply is handled in
                // doSucess.
                RequestCenter.requestDoPay(smsCode, "", this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_baoyee_input_all_info_activity);
        // Views are injected before initDate and initView. initDate must run before initView,
        // which displays the card fields that initDate reads.
        ViewUtils.inject(this);
        initDate();
        initView();
        initListeren();
    }
}
