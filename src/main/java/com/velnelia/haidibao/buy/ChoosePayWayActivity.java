/*
 * Shows an order summary taken from intent extras and lets the user choose between two payment
 * channels. When baoyiRadio is not checked, next opens YeePayActivity with the payment url. When
 * it is checked, next queries customer info, and doSucess opens BaoYeePayActivity if the reply is
 * empty, or stores the card list in InsuranceDataHolder and opens BaoYeeSaveCardActivity. Each of
 * these screens is started with request code 102, and onActivityResult passes a RESULT_OK from
 * them back to this screen's caller and finishes.
 */
package com.velnelia.haidibao.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.util.StringUtil;
import com.velnelia.haidibao.pay.BaoYeePayActivity;
import com.velnelia.haidibao.pay.BaoYeeSaveCardActivity;
import com.velnelia.haidibao.pay.YeePayActivity;

import java.util.List;
import java.util.Map;

/**
 * 选择支付方式
 */
public class ChoosePayWayActivity extends BaseActivity {

    @ViewInject(R.id.layout_yibao_pay)
    private LinearLayout yibaoPayLayout; // 易宝支付
    @ViewInject(R.id.layout_baoyi_pay)
    private LinearLayout baoyiPayLayout; // 宝易互联

    @ViewInject(R.id.rb_yibao)
    private RadioButton yibaoRadio; // 易宝支付
    @ViewInject(R.id.rb_baoyi)
    private RadioButton baoyiRadio; // 宝易互联

    @ViewInject(R.id.btn_next)
    private Button nextButton; // 下一步

    @ViewInject(R.id.product_info)
    private TextView productInfoText; // 产品的信息
    @ViewInject(R.id.product_price)
    private TextView productPriceText; // 价格

    @ViewInject(R.id.text_address)
    private TextView addressView; // 地址

    /**
     * All six strings are filled from extras in initDate; a missing extra makes getStringExtra
     * return null, replacing the "" default.
     */
    private String payUrl = ""; // 支付的网页地址
    private String productInfo = ""; // 产品信息
    private String orderNumber = ""; // 订单号
    private String productInfoString = ""; // 商品名字
    private String price = ""; // 商品金额
    private String address = ""; // 地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_choose_pay_way);
        ViewUtils.inject(this); // 不要忘要注入，不然无法绑定View
        // Data is read before initView because initView displays these fields.
        initDate(); // 初始化数据
        initView();
        initListeren();
    }

    @Override
    public void initDate() {
        payUrl = getIntent().getStringExtra("url");
        productInfo = getIntent().getStringExtra("productInfo");
        orderNumber = getIntent().getStringExtra("orderNum");
        productInfoString = getIntent().getStringExtra("prodInfoStr");
        price = getIntent().getStringExtra("price");

        address = getIntent().getStringExtra("address");
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.pay);

        productInfoText.setText(productInfo);
        // For example, price "120.5" is shown as "￥120.5元".
        productPriceText.setText("￥" + price + "元");
        addressView.setText(address);
    }

    @Override
    public void initListeren() {
        setBackListener();
        // The activity itself handles clicks in onClick, switching on the view id.
        yibaoPayLayout.setOnClickListener(this);
        baoyiPayLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public boolean doSucess(Object result, String method, String url) {
        // Closes the dialog opened when next was pressed with baoyi selected.
        DialogManager.getInstance().dissMissProgressDialog();
        if ("bypay/queryCustInfo".equals(url)) {
            // 根据是否已有客户信息，决定跳转哪个界面

            Map<String, Object> data = (Map<String, Object>) result;

            // When StringUtil.isNullOrEmpty reports the reply empty, the user has no saved
            // customer info and goes to the card-less payment screen.
            if (StringUtil.isNullOrEmpty(data)) {
                // 跳转到 宝易互联无卡支付
                Intent i = new Intent(ChoosePayWayActivity.this, BaoYeePayActivity.class);
                i.putExtra("orderNum", orderNumber);
                i.putExtra("prodInfoStr", productInfoString);
                i.putExtra("price", price);

                startActivityForResult(i, 102);
            } else {
                // Cards are read from key "list" and placed in the singleton for the next screen
                // to read.
                List<Map<String, String>> list = (List<Map<String, String>>) data.get("list");
                // 保存单例
                InsuranceDataHolder.getInstance().setCardList(list);

                // 跳转宝易互联绑信用卡
                Intent i = new Intent(ChoosePayWayActivity.this, BaoYeeSaveCardActivity.class);
                i.putExtra("orderNum", orderNumber);
                i.putExtra("prodInfoStr", productInfoString);
                i.putExtra("price", price);

                startActivityForResult(i, 102);
                // Returning true here skips the base class handler for this branch.
                return true;
            }

        }
        return super.doSucess(result, method, url);
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String url) {
        return super.doFailure(error, msg, url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_yibao_pay:
                // 选择易宝支付
                yibaoRadio.setChecked(true);
                baoyiRadio.setChecked(false);
                break;

            case R.id.layout_baoyi_pay:
                // 选择宝易互联
                yibaoRadio.setChecked(false);
                baoyiRadio.setChecked(true);
                break;

            case R.id.btn_next:
                // Only baoyiRadio is tested, so any other state, including neither being checked,
                // goes to the web page.
                if (baoyiRadio.isChecked()) {
                    // 选择宝易支付

                    // 请求已绑定的信用卡信息
                    DialogManager.getInstance().showProgressDialog(this);
                    // The reply returns to doSucess with url "bypay/queryCustInfo".
                    RequestCenter.requestQueryCustInfo(this);
                } else {
                    // 选择易宝支付

                    // 跳转到易宝支付的web页面
                    Intent i = new Intent(this, YeePayActivity.class);
                    i.putExtra("url", payUrl);
                    startActivityForResult(i, 102);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 102 together with RESULT_OK finishes this screen; a cancel leaves it
        // open so another channel can be chosen.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                // 支付成功之后，就直接finish
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

}
