/*
 * Shows one order taken from SearchResultCache and handles its next step, depending on the order
 * status: saving a delivery address and invoice title and then opening the payment screen, or
 * confirming receipt. onCreate picks the order map by the "index" extra and sends requests for the
 * order info and the address list. It then calls initView, which fills every view and the four row
 * lists from orderInfo, and initListeren, which connects the buttons to onClick. Every request
 * reply comes back through doSucess, which branches on the url and updates shared fields such as
 * receiverInfo, addressItems, orderStatus and the payment fields. Those fields are then read by
 * onClick and onKeyDown. Child screens return through onActivityResult with request code 101 for
 * address editing and 102 for payment.
 */
package com.velnelia.haidibao.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.app.DatePickerHelper;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.acc.AddressManagerAcrtivity;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.buy.ChoosePayWayActivity;
import com.velnelia.haidibao.lib.constant.Constant;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.util.ListViewUtils;
import com.velnelia.haidibao.lib.util.StringUtil;
import com.velnelia.haidibao.search.adapter.CheckableAddressAdapter;
import com.velnelia.haidibao.search.adapter.ThreeTextAdapter;
import com.velnelia.haidibao.search.adapter.TwoTextAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetialActivity extends BaseActivity {
    /**
     * Flat string map for the order row from the search cache. It is set in onCreate before
     * initView, and initView reads it for every field it shows.
     */
    Map<String, String> orderInfo;
    /**
     * Holds the raw reply that reaches the fallback branch of doSucess. mobilePayData is its
     * "mobilePay" section, which may be absent.
     */
    Map<String, Object> responseData;
    Map<String, Object> mobilePayData;

    @ViewInject(R.id.listviewTop)
    private ListView topList;
    @ViewInject(R.id.listviewCenter)
    private ListView centerList;
    @ViewInject(R.id.listviewButom)
    private ListView buttomList;
    @ViewInject(R.id.listviewPhone)
    private ListView phoneList;
    @ViewInject(R.id.listview_address)
    private ListView addressList;
    @ViewInject(R.id.tvOrderNo)
    private TextView tvOrderNo;
    @ViewInject(R.id.prodinfo)
    private TextView tvProdInfo;
    @ViewInject(R.id.tvSaleInfo)
    private TextView tvSaleInfo;
    @ViewInject(R.id.tvOrderStatus)
    private TextView tvOrderStatus;
    @ViewInject(R.id.tvProdId)
    private TextView tvProdId;
    @ViewInject(R.id.tv_final_pay)
    private TextView tvFinalPay;

    @ViewInject(R.id.text_pay_bean_info)
    private TextView payBeanTextView;

    @ViewInject(R.id.sali_start)
    private TextView tvSaliStart;
    @ViewInject(R.id.bussiness_insurance_start)
    private TextView tvStart;
    @ViewInject(R.id.bussiness_total_full_price)
    private TextView tvFullPrice;
    @ViewInject(R.id.bussiness_total_net_price)
    private TextView tvNetPrice;
    @ViewInject(R.id.tv_full_pay)
    private TextView tvFullPay;
    @ViewInject(R.id.btn_pay)
    private Button payButton;
    @ViewInject(R.id.btn_get_express)
    private Button getExpressButton;
    @ViewInject(R.id.btn_edit_address)
    private Button editAddressButton;
    @ViewInject(R.id.btn_save_address)
    private Button saveAddressButton;
    @ViewInject(R.id.edit_invoice)
    private EditText editFaPiao;
    @ViewInject(R.id.layout_choose_address)
    private LinearLayout chooseAddressLayout;
    @ViewInject(R.id.layout_pay_info)
    private TableLayout payInfoTable;

    /**
     * The four payment fields are filled only from the mobilePay section in doSucess. Until that
     * reply arrives they keep their empty defaults, and the pay URL in onClick is built from
     * those.
     */
    private String payUrl = "";
    private String merchantAccount = "";
    private String payData = "";
    private String encryptKey = "";
    private String orderNum = "";
    private String productInfo = "";
    /**
     * Amount passed as "price" to the payment screen. It is taken from orderInfo "settlementFee"
     * in initView.
     */
    private String settlementFee = "";
    /**
     * Stays empty until the save-address reply arrives. The pay button refuses to continue while
     * it is empty.
     */
    private String receiverInfo = "";

    @ViewInject(R.id.pay_by_company)
    private TextView tvPayByCompany;
    @ViewInject(R.id.pay_time)
    private TextView tvPayTime;
    @ViewInject(R.id.pay_buyer_remark)
    private TextView tvBuyerRemark;
    @ViewInject(R.id.pay_seller_remark)
    private TextView tvSellerRemark;

    @ViewInject(R.id.tbr1)
    private TableRow tbr1;
    @ViewInject(R.id.tbr2)
    private TableRow tbr2;
    @ViewInject(R.id.tbr3)
    private TableRow tbr3;
    @ViewInject(R.id.tbr4)
    private TableRow tbr4;
    @ViewInject(R.id.tbr5)
    private TableRow tbr5;
    @ViewInject(R.id.tbr6)
    private TableRow tbr6;
    @ViewInject(R.id.tbr7)
    private TableRow tbr7;
    @ViewInject(R.id.tbr8)
    private TableRow tbr8;
    @ViewInject(R.id.tbr9)
    private TableRow tbr9;
    /**
     * Starts as orderInfo "status" and becomes "8" after a successful finish reply. onKeyDown
     * reads it to decide the result code.
     */
    String orderStatus = "";

    @ViewInject(R.id.express_receiver)
    private TextView tvExpressReceiver;
    @ViewInject(R.id.express_invoice)
    private TextView tvExpresInvoice;
    @ViewInject(R.id.express_by_company)
    private TextView tvExpressCompany;

    private String reservedInfo = "";
    private String reservedInfo2 = "";
    /**
     * Set only for carType "5" or "4". Any other value leaves it empty in the product info and the
     * owner rows.
     */
    private String carTypeName = "";

    /**
     * Replaced by the list from the "user/address" reply. Both save and pay require it to be
     * non-null and non-empty.
     */
    List<Map<String, String>> addressItems = new ArrayList<>();

    /**
     * Created on the first address list. Later lists go through setItems instead of building a new
     * adapter.
     */
    private CheckableAddressAdapter addressAdapter;

    /**
     * Builds the adapter on the first call and hands later lists to the existing adapter. In both
     * cases the list is then resized from its children.
     */
    private void showAddressList(List<Map<String, String>> addressItems) {

        if (addressAdapter == null) {
            addressAdapter = new CheckableAddressAdapter(this, this.addressItems);
            addressList.setAdapter(addressAdapter);
        } else {
            addressAdapter.setItems(addressItems);
        }
        ListViewUtils.setListViewHeightBasedOnChildren(addressList);
    }

    /**
     * Single success callback for every request sent with this activity as listener. The url names
     * the request being answered. The progress dialog is dismissed first, whatever the reply. The
     * three known urls are tested before the catch-all, which treats any other non-empty data as
     * the order info reply.
     */
    @Override
    public boolean doSucess(Object data, String message, String url) {
        DialogManager.getInstance().dissMissProgressDialog();
        if ("order/saveRecpAndInvoice".equals(url)) {
            // Reads the adapter's checked address text at the moment the save reply arrives and
            // keeps it as the receiver shown on the payment screen.
            receiverInfo = addressAdapter.getCheckedText();
            ToastUtil.getInstance().toastInCenter(this, "保存信息成功，请支付");
            payButton.setText(R.string.pay);
            payButton.setBackgroundResource(R.drawable.btn_register);
            payButton.setEnabled(true);
        } else if ("user/address".equals(url)) {
            // The reply for this url is cast directly to a list of string maps.
            addressItems = (List<Map<String, String>>) data;
            showAddressList(addressItems);
        } else if ("order/finish".equals(url)) {
            ToastUtil.getInstance().toastInCenter(this, "已确认收到该保单，订单完成");
            getExpressButton.setVisibility(View.GONE);
            // Only the local status changes to "8". Setting orderStatus makes the back key return
            // RESULT_OK.
            tvOrderStatus.setText(Constant.getStatus("8"));
            orderStatus = "8";
        } else if (!StringUtil.isNullOrEmpty(data)) {
            responseData = (Map<String, Object>) data;
            // When the reply has no mobilePay section, the null check skips it and the payment
            // fields keep their previous values.
            mobilePayData = (Map<String, Object>) responseData.get("mobilePay");
            if (!StringUtil.isNullOrEmpty(mobilePayData)) {
                payUrl = (String) mobilePayData.get("mobilePayUrl");
                merchantAccount = (String) mobilePayData.get("merchantaccount");
                payData = (String) mobilePayData.get("data");
                encryptKey = (String) mobilePayData.get("encryptkey");
            }
        }
        return super.doSucess(data, message, url);
    }

    /**
     * Nothing to prepare here; all data comes from orderInfo and the request replies.
     */
    @Override
    public void initDate() {
    }

    /**
     * The back image gets its own listener. All four buttons route to this activity's onClick,
     * which switches on the view id.
     */
    @Override
    public void initListeren() {
        topbarLeftImage = (ImageView) findViewById(R.id.image_back);
        topbarLeftImage.setOnClickListener(new BackClickListener(this));
        payButton.setOnClickListener(this);
        getExpressButton.setOnClickListener(this);
        editAddressButton.setOnClickListener(this);
        saveAddressButton.setOnClickListener(this);
    }

    private String beanType;

    /**
     * Fills the screen from orderInfo only; request replies are not needed here. The status code
     * selects which blocks are visible, and the remaining steps fill the price labels, the invoice
     * field and the four row lists.
     */
    @Override
    public void initView() {
        // goldenPointType 1 picks the first label for the bean name; any other value picks the
        // second.
        if (LoginStatusHelper.goldenPointType == 1) {
            beanType = "白金豆";
        } else {
            beanType = "金小豆";
        }
        tvOrderNo.setText(orderInfo.get("orderNum"));
        tvProdId.setText(orderInfo.get("protocolId"));
        if ("5".equals(orderInfo.get("carType"))) {
            carTypeName = "私家车";
        } else if ("4".equals(orderInfo.get("carType"))) {
            carTypeName = "公户车";
        }
        // Missing keys print as "null" through string concatenation. For example, company "A",
        // product "B" and carType "5" give "A|B|私家车".
        productInfo = orderInfo.get("protocolInsuranceCompany") + "|" + orderInfo.get("protocolInsuranceProduct") + "|" + carTypeName;
        tvProdInfo.setText(productInfo);
        orderStatus = orderInfo.get("status");
        tvOrderStatus.setText(Constant.getStatus(orderInfo.get("status")));
        // Each branch sets the visible controls for one status code. A code not listed here only
        // hides the pay button.
        if ("4".equals(orderStatus)) {
            //待支付
            payButton.setVisibility(View.VISIBLE);
            chooseAddressLayout.setVisibility(View.VISIBLE);
            payBeanTextView.setVisibility(View.VISIBLE);
            // With fullFee "1000" and payByBeanCount "50", the text reads "本次金额1000元，" followed by
            // the bean name and "抵现50元".
            payBeanTextView.setText("本次金额" + orderInfo.get("fullFee") + "元，" + beanType
                    + "抵现" + orderInfo.get("payByBeanCount") + "元");
        } else if ("7".equals(orderStatus)) {
            //隐藏支付按钮，显示确认收件按钮和支付相关信息
            payButton.setVisibility(View.GONE);
            getExpressButton.setVisibility(View.VISIBLE);
            payInfoTable.setVisibility(View.VISIBLE);
            tvPayByCompany.setText(orderInfo.get("payGateway"));
            // payTime is passed through DatePickerHelper.formatTimestamp before it is shown.
            tvPayTime.setText(DatePickerHelper.formatTimestamp(orderInfo.get("payTime")));
            tvBuyerRemark.setText(orderInfo.get("buyerReamrk"));
            tvSellerRemark.setText(orderInfo.get("sellerRemark"));
            tvExpressReceiver.setText(orderInfo.get("recipientsInfo"));
            tvExpresInvoice.setText(orderInfo.get("invoiceInfo"));
            // Shows the express company and policy number joined by " : ".
            tvExpressCompany.setText(orderInfo.get("expressCompany") + " : " + orderInfo.get("policyNum"));
            tvSaliStart.setText(orderInfo.get("compulsoryInsuranceStartDate"));
            tvStart.setText(orderInfo.get("businessInsuranceStartDate"));
        } else if ("8".equals(orderStatus)) { //已收件
            payButton.setVisibility(View.GONE);
            payInfoTable.setVisibility(View.VISIBLE);
            tvPayByCompany.setText(orderInfo.get("payGateway"));
            tvPayTime.setText(DatePickerHelper.formatTimestamp(orderInfo.get("payTime")));
            tvBuyerRemark.setText(orderInfo.get("buyerReamrk"));
            tvSellerRemark.setText(orderInfo.get("sellerRemark"));
            tvExpressReceiver.setText(orderInfo.get("recipientsInfo"));
            tvExpresInvoice.setText(orderInfo.get("invoiceInfo"));
            tvExpressCompany.setText(orderInfo.get("expressCompany") + " : " + orderInfo.get("policyNum"));
            tvSaliStart.setText(orderInfo.get("compulsoryInsuranceStartDate"));
            tvStart.setText(orderInfo.get("businessInsuranceStartDate"));

            // Same amount text as status "4", plus the count from "beanCount" of beans earned by
            // this order.
            payBeanTextView.setVisibility(View.VISIBLE);
            payBeanTextView.setText("本次金额" + orderInfo.get("fullFee") + "元，" + beanType
                    + "抵现" + orderInfo.get("payByBeanCount") + "元，此次交易为您增加" + beanType
                    + orderInfo.get("beanCount") + "个");
        } else if ("5".equals(orderStatus)
                || "6".equals(orderStatus)) {

            payButton.setVisibility(View.GONE);
            payBeanTextView.setVisibility(View.VISIBLE);
            settlementFee = orderInfo.get("settlementFee");
            payBeanTextView.setText("本次金额" + orderInfo.get("fullFee") + "元，" + beanType
                    + "抵现" + orderInfo.get("payByBeanCount") + "元");
        } else if ("3".equals(orderStatus)) {
            // Shows the pay info table with only row tbr6 visible, and fills only the seller
            // remark.
            payButton.setVisibility(View.GONE);
            payInfoTable.setVisibility(View.VISIBLE);
            tbr1.setVisibility(View.GONE);
            tbr2.setVisibility(View.GONE);
            tbr3.setVisibility(View.GONE);
            tbr4.setVisibility(View.GONE);
            tbr5.setVisibility(View.GONE);
            tbr6.setVisibility(View.VISIBLE);
            tbr7.setVisibility(View.GONE);
            tbr8.setVisibility(View.GONE);
            tbr9.setVisibility(View.GONE);
            tvSellerRemark.setText(orderInfo.get("sellerRemark"));

        } else {
            payButton.setVisibility(View.GONE);
        }

        // When goldenPointType is 2, the text shows the bean deduction percentage; with
        // beanPercent "30" it reads "可使用", the bean name, then "抵扣30%商业保险费". Otherwise it shows
        // the discounts: base "10", additional "5" and beanReturn "2" give "10%+5% || 2倍豆".
        if (LoginStatusHelper.goldenPointType == 2) {
            tvSaleInfo.setText("可使用" + beanType + "抵扣" + orderInfo.get("beanPercent") + "%商业保险费");
        } else {
            tvSaleInfo.setText(orderInfo.get("protocolBaseDiscount") + "%" + "+" + orderInfo.get("protocolAdditionalDiscount") + "% || " + orderInfo.get("beanReturn") + "倍豆");
        }
        tvFullPay.setText(orderInfo.get("fullFee"));

        // A missing fee shows "0元". An empty string shows " 元", because only null is tested here.
        settlementFee = orderInfo.get("settlementFee");
        if (orderInfo.get("settlementFee") == null) {
            tvFinalPay.setText("0元");
        } else {
            tvFinalPay.setText(orderInfo.get("settlementFee") + " 元");
        }

        // The invoice title starts as the insured name and falls back to the car owner name when
        // the insured name is null or empty.
        if (!StringUtil.isNullOrEmpty(orderInfo.get("insuredName"))) {
            editFaPiao.setText(orderInfo.get("insuredName"));
        } else {
            editFaPiao.setText(orderInfo.get("carOwnerName"));
        }

        tvFullPrice.setText(orderInfo.get("fullFeeInsuranceBusinessManualEntry"));
        tvNetPrice.setText(orderInfo.get("netFeeInsuranceBusinessManualEntry"));
        orderNum = orderInfo.get("orderNum");
        setTopbarMiddleText(R.string.order_detial);

        List<Map<String, String>> ownerRows;
        List<Map<String, String>> compulsoryRows;
        List<Map<String, String>> commercialRows;
        List<Map<String, String>> photoRows;
        Map<String, String> item;
        Map<String, String> item1;
        //车主信息
        ArrayList<String> key = new ArrayList<String>();
        key.add("车牌号码");
        key.add("车辆投保类型");
        key.add("被保险人姓名");
        key.add("被保险人身份证号");
        key.add("车主姓名");
        key.add("车主身份证号");
        key.add("车架号");
        key.add("发动机号");
        key.add("车辆品牌型号");
        key.add("车辆初次登记日期");
        key.add("上年度保险公司");

        ArrayList<String> value = new ArrayList<String>();
        value.add(orderInfo.get("carNum"));
        value.add(carTypeName);
        value.add(orderInfo.get("insuredName"));
        value.add(orderInfo.get("insuredID"));
        value.add(orderInfo.get("carOwnerName"));
        value.add(orderInfo.get("carOwnerID"));
        value.add(orderInfo.get("vin"));
        value.add(orderInfo.get("engineNum"));
        value.add(orderInfo.get("carBrandType"));
        value.add(orderInfo.get("carFirstRegDate"));
        value.add(orderInfo.get("lastYearInsuranceCompany"));

        // Each row is a map with "key" and "value", the two fields the two-column adapter is
        // given.
        ownerRows = new ArrayList<>();
        for (int i = 0; i < key.size(); i++) {
            item = new HashMap<>();
            item.put("key", key.get(i));
            item.put("value", value.get(i));
            ownerRows.add(item);
        }
        TwoTextAdapter topAdapter = new TwoTextAdapter(OrderDetialActivity.this, ownerRows);
        topList.setAdapter(topAdapter);
        // The list is sized from its rows only after its adapter is set, so this call has to stay
        // after setAdapter.
        ListViewUtils.setListViewHeightBasedOnChildren(topList);
        ListViewUtils.setListViewHeightBasedOnChildren(topList);

        //交强险
        ArrayList<String> keyJQ = new ArrayList<String>();
        keyJQ.add("交强险");
        keyJQ.add("车船税");

        ArrayList<String> valueF = new ArrayList<String>();
        valueF.add(orderInfo.get("fullFeeCompulsoryInsurance"));
        valueF.add(orderInfo.get("fullFeeVechileTax"));

        ArrayList<String> valueN = new ArrayList<String>();
        valueN.add(orderInfo.get("netFeeCompulsoryInsurance"));
        valueN.add(orderInfo.get("netFeeVechileTax"));
        compulsoryRows = new ArrayList<>();
        // In these rows "value" takes the net fee and "center" takes the full fee for the same
        // item.
        for (int i = 0; i < keyJQ.size(); i++) {
            item1 = new HashMap<>();
            item1.put("key", keyJQ.get(i));
            item1.put("value", valueN.get(i));
            item1.put("center", valueF.get(i));
            compulsoryRows.add(item1);
        }
        ThreeTextAdapter centerAdapter = new ThreeTextAdapter(OrderDetialActivity.this, compulsoryRows);
        centerList.setAdapter(centerAdapter);
        ListViewUtils.setListViewHeightBasedOnChildren(centerList);

        //商业险基础险种
        ArrayList<String> keyDB = new ArrayList<String>();
        keyDB.add("车辆损失险");
        keyDB.add("第三者责任险");
        keyDB.add("全车盗抢险");
        keyDB.add("驾驶人员责任险");
        keyDB.add("乘客责任险");
        keyDB.add("玻璃单独破碎险");
        keyDB.add("车身划痕险");
        keyDB.add("自燃损失险");
        keyDB.add("车辆涉水险");
        keyDB.add("倒车镜、车灯单独损坏险");
        // The blank last entry matches the blank entries at the end of valueDBBase and valueF2.
        // All three lists hold eleven entries and must stay aligned.
        keyDB.add(" ");

        ArrayList<String> valueDBBase = new ArrayList<String>();
        valueDBBase.add(("1".equals(orderInfo.get("isVehicleDamageInsurance")) ? "投保" : ""));
        // A flag of "1" adds "投保" before the coverage in brackets. For example, "1" with coverage
        // "50万" gives "投保(50万)", any other flag gives "(50万)", and a missing coverage prints
        // "(null)".
        valueDBBase.add(("1".equals(orderInfo.get("isThirdParityLiability")) ? "投保" : "") + "(" + orderInfo.get("thirdParityLiabilityCoverage") + ")");
        valueDBBase.add(("1".equals(orderInfo.get("isTheftInsurance")) ? "投保" : ""));
        valueDBBase.add(("1".equals(orderInfo.get("isDriverLiabilityInsurance")) ? "投保" : "") + "(" + orderInfo.get("driverLiabilityInsuranceCoverage") + ")");
        valueDBBase.add(("1".equals(orderInfo.get("isPassengerLiabilityInsurance")) ? "投保" : "") + "(" + orderInfo.get("passengerLiabilityInsuranceCoverage") + ")");
        valueDBBase.add(("1".equals(orderInfo.get("isGlassInsurance")) ? "投保" : "") + "(" + orderInfo.get("glassInsuranceType") + ")");
        valueDBBase.add(("1".equals(orderInfo.get("isScratchInsurance")) ? "投保" : "") + "(" + orderInfo.get("scratchInsuranceCoverage") + ")");
        valueDBBase.add(("1".equals(orderInfo.get("isSelfIgnitionInsurance")) ? "投保" : ""));
        valueDBBase.add(("1".equals(orderInfo.get("isWaterInsurance")) ? "投保" : ""));
        valueDBBase.add(("1".equals(orderInfo.get("isBackMirrorInsurance")) ? "投保" : "") + "(" + orderInfo.get("backMirrorInsuranceType") + ")");
        valueDBBase.add(" ");
        ArrayList<String> valueF2 = new ArrayList<String>();
        valueF2.add(("1".equals(orderInfo.get("isVehicleDamageInsuranceIOP")) ? "不计免赔" : ""));
        valueF2.add(("1".equals(orderInfo.get("isThirdParityLiabilityIOP")) ? "不计免赔" : ""));
        valueF2.add(("1".equals(orderInfo.get("isTheftInsuranceIOP")) ? "不计免赔" : ""));
        valueF2.add(("1".equals(orderInfo.get("isDriverLiabilityInsuranceIOP")) ? "不计免赔" : ""));
        valueF2.add(("1".equals(orderInfo.get("isPassengerLiabilityInsuranceIOP")) ? "不计免赔" : ""));
        // The glass row reads no flag in this column. The empty string keeps the later entries on
        // the same index as their keyDB names.
        valueF2.add("");
        valueF2.add(("1".equals(orderInfo.get("isScratchInsuranceIOP")) ? "不计免赔" : ""));
        valueF2.add(("1".equals(orderInfo.get("isSelfIgnitionInsuranceIOP")) ? "不计免赔" : ""));
        valueF2.add(("1".equals(orderInfo.get("isWaterInsuranceIOP")) ? "不计免赔" : ""));
        valueF2.add(("1".equals(orderInfo.get("isBackMirrorInsuranceIOP")) ? "不计免赔" : ""));
        valueF2.add(" ");
        commercialRows = new ArrayList<>();
        for (int i = 0; i < keyDB.size(); i++) {

            item = new HashMap<>();
            item.put("key", keyDB.get(i));
            // Here "value" holds the column read from the IOP flags and "center" holds the cover
            // column.
            item.put("value", valueF2.get(i));
            item.put("center", valueDBBase.get(i));
            commercialRows.add(item);
        }

        ThreeTextAdapter bottomAdapter = new ThreeTextAdapter(OrderDetialActivity.this, commercialRows);
        buttomList.setAdapter(bottomAdapter);
        ListViewUtils.setListViewHeightBasedOnChildren(buttomList);

        //图片
        ArrayList<String> keyPhoto = new ArrayList<String>();

        ArrayList<String> valuePhoto = new ArrayList<String>();

        // A photo row is added only when its URL key exists and its value is non-empty. keyPhoto
        // and valuePhoto grow together, so their indices match in the loop below.
        if (orderInfo.containsKey("insuredIDCardFrontPicUrl") && !StringUtil.isNullOrEmpty(orderInfo.get("insuredIDCardFrontPicUrl"))) {
            keyPhoto.add("被保险人身份证正面相片");
            valuePhoto.add(getSubmitStatus("insuredIDCardFrontPicUrl"));
        }
        if (orderInfo.containsKey("insuredIDCardBackPicUrl") && !StringUtil.isNullOrEmpty(orderInfo.get("insuredIDCardBackPicUrl"))) {
            keyPhoto.add("被保险人身份证反面相片");
            valuePhoto.add(getSubmitStatus("insuredIDCardBackPicUrl"));
        }
        if (orderInfo.containsKey("carOwnerIDCardFrontPicUrl") && !StringUtil.isNullOrEmpty(orderInfo.get("carOwnerIDCardFrontPicUrl"))) {
            keyPhoto.add("车主身份证正面相片");
            valuePhoto.add(getSubmitStatus("carOwnerIDCardFrontPicUrl"));
        }
        if (orderInfo.containsKey("carOwnerIDCardBackPicUrl") && !StringUtil.isNullOrEmpty(orderInfo.get("carOwnerIDCardBackPicUrl"))) {
            keyPhoto.add("车主身份证反面相片");
            valuePhoto.add(getSubmitStatus("carOwnerIDCardBackPicUrl"));
        }
        if (orderInfo.containsKey("vinAndPaperPicUrl") && !StringUtil.isNullOrEmpty(orderInfo.get("vinAndPaperPicUrl"))) {
            keyPhoto.add("当天报纸与车架号合影相片");
            valuePhoto.add(getSubmitStatus("vinAndPaperPicUrl"));
        }
        if (orderInfo.containsKey("carBackRightPicUrl") && !StringUtil.isNullOrEmpty(orderInfo.get("carBackRightPicUrl"))) {
            keyPhoto.add("车辆后右45°相片");
            valuePhoto.add(getSubmitStatus("carBackRightPicUrl"));
        }
        if (orderInfo.containsKey("temporaryCertificatesPicUrl") && !StringUtil.isNullOrEmpty(orderInfo.get("temporaryCertificatesPicUrl"))) {
            keyPhoto.add("暂住证或在京实用正面相片");
            valuePhoto.add(getSubmitStatus("temporaryCertificatesPicUrl"));
        }
        if (orderInfo.containsKey("vehicleLicensePicUrl") && !StringUtil.isNullOrEmpty(orderInfo.get("vehicleLicensePicUrl"))) {
            keyPhoto.add("行驶证照片");
            valuePhoto.add(getSubmitStatus("vehicleLicensePicUrl"));
        }
        if (orderInfo.containsKey("carFrontPicUrl") && !StringUtil.isNullOrEmpty(orderInfo.get("carFrontPicUrl"))) {
            keyPhoto.add("车辆正前相片");
            valuePhoto.add(getSubmitStatus("carFrontPicUrl"));
        }
        if (orderInfo.containsKey("carFrontLeftPicUrl") && !StringUtil.isNullOrEmpty(orderInfo.get("carFrontLeftPicUrl"))) {
            keyPhoto.add("车辆正左45°相片");
            valuePhoto.add(getSubmitStatus("carFrontLeftPicUrl"));
        }
        if (orderInfo.containsKey("carFrontRightPicUrl") && !StringUtil.isNullOrEmpty(orderInfo.get("carFrontRightPicUrl"))) {
            keyPhoto.add("车辆前右45°相片");
            valuePhoto.add(getSubmitStatus("carFrontRightPicUrl"));
        }
        if (orderInfo.containsKey("carBackPicUrl") && !StringUtil.isNullOrEmpty(orderInfo.get("carBackPicUrl"))) {
            keyPhoto.add("车辆正后相片");
            valuePhoto.add(getSubmitStatus("carBackPicUrl"));
        }
        if (orderInfo.containsKey("carBackLeftPicUrl") && !StringUtil.isNullOrEmpty(orderInfo.get("carBackLeftPicUrl"))) {
            keyPhoto.add("车辆后左45°相片");
            valuePhoto.add(getSubmitStatus("carBackLeftPicUrl"));
        }
        if (orderInfo.containsKey("carInsidePicUrl") && !StringUtil.isNullOrEmpty(orderInfo.get("carInsidePicUrl"))) {
            keyPhoto.add("车辆内饰（含仪盘表）相片");
            valuePhoto.add(getSubmitStatus("carInsidePicUrl"));
        }

        // The list may end up empty when no photo keys are present, and the adapter then gets no
        // rows.
        photoRows = new ArrayList<>();
        for (int i = 0; i < keyPhoto.size(); i++) {
            item1 = new HashMap<>();
            item1.put("key", keyPhoto.get(i));
            item1.put("value", valuePhoto.get(i));
            photoRows.add(item1);
        }
        TwoTextAdapter phoneAdapter = new TwoTextAdapter(OrderDetialActivity.this, photoRows);
        phoneList.setAdapter(phoneAdapter);
        ListViewUtils.setListViewHeightBasedOnChildren(phoneList);
    }

    /**
     * Request code 101 comes from the address manager, and on RESULT_OK the address list is
     * fetched again. Code 102 comes from the payment screen, and on RESULT_OK this screen passes
     * RESULT_OK up and closes. Every other combination is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            DialogManager.getInstance().showProgressDialog(this);
            RequestCenter.requestAddressLists(this);
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Returns "未提交" when the key is missing or StringUtil.isNull reports its value, and "已提交"
     * otherwise.
     */
    private String getSubmitStatus(String key) {
        return orderInfo.containsKey(key) ? (StringUtil.isNull(orderInfo.get(key)) ? "未提交" : "已提交") : "未提交";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // Payment needs at least one address and a completed save. receiverInfo is set
                // only by the save reply, so tapping pay before saving only shows the toast.
                if (addressItems == null || addressItems.isEmpty() || StringUtil.isNullOrEmpty(receiverInfo)) {
                    ToastUtil.getInstance().toastInCenter(this, "请先保存保单接收地址信息");
                    return;
                }
                String urlAndData = "";
                try {
                    // Each parameter is URL-encoded as UTF-8; for example, an account "m 1"
                    // becomes "m+1". Java guarantees UTF-8 support, so the catch below does not
                    // run in practice, and urlAndData would stay empty if it did.
                    urlAndData = payUrl
                            + "?merchantaccount="
                            + URLEncoder.encode(merchantAccount, "UTF-8")
                            + "&data="
                            + URLEncoder.encode(payData, "UTF-8")
                            + "&encryptkey="
                            + URLEncoder.encode(encryptKey, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Passes the built URL, order number, product text, settlement fee and receiver
                // text to the payment screen. Its RESULT_OK under code 102 closes this screen.
                Intent intent = new Intent(OrderDetialActivity.this, ChoosePayWayActivity.class);
                intent.putExtra("url", urlAndData);
                intent.putExtra("productInfo", "订单号：" + orderNum + "  产品信息：" + productInfo);
                intent.putExtra("orderNum", orderNum);
                intent.putExtra("prodInfoStr", productInfo);
                intent.putExtra("price", settlementFee);
                intent.putExtra("address", "收件信息：" + receiverInfo);
                startActivityForResult(intent, 102);
                break;
            case R.id.btn_save_address:
                // With no addresses there is no checked text to send, so the request is not made.
                if (addressItems == null || addressItems.isEmpty()) {
                    ToastUtil.getInstance().toastInCenter(this, "请增加地址信息");
                    return;
                }
                DialogManager.getInstance().showProgressDialog(OrderDetialActivity.this);
                // Sends the order number, the checked address text and the invoice title. The
                // reply in doSucess stores receiverInfo and turns on the pay button.
                RequestCenter.requestCommitExpress(orderNum,
                        addressAdapter.getCheckedText(), editFaPiao.getText().toString(), this);
                break;
            case R.id.btn_get_express:
                DialogManager.getInstance().showProgressDialog(this);
                // The reply to this request hides the confirm button and sets the status to "8" in
                // doSucess.
                RequestCenter.requestOrderFinish(orderNum, this);
                break;
            case R.id.btn_edit_address:
                Intent addressIntent = new Intent(OrderDetialActivity.this, AddressManagerAcrtivity.class);
                // Opens the address manager with the isOrderDetail extra set to 1. Its RESULT_OK
                // under code 101 triggers a new address list request.
                addressIntent.putExtra("isOrderDetail", 1);
                startActivityForResult(addressIntent, 101);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and the fields injected before any view field is used, because
        // initView and initListeren read them directly.
        setContentView(R.layout.order_detial_layout);
        ViewUtils.inject(this);
        //填充保单内容
        orderInfo =
                SearchResultCache.getInstance().getResults().get(getIntent().getIntExtra("index", 0));
        // The order info reply reaches the fallback branch of doSucess, which fills the payment
        // fields. The address reply fills the address list.
        RequestCenter.requestOrderInfo(orderInfo.get("id"), this);
        DialogManager.getInstance().showProgressDialog(OrderDetialActivity.this);
        RequestCenter.requestAddressLists(this);
        initView();
        initListeren();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press event (repeat count 0) and consumes it. Other keys and
        // repeated events go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // When the status is "8", the screen closes with RESULT_OK; for any other status it
            // closes with the default result.
            if ("8".equals(orderStatus)) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
