/*
 * Shows the buyer's filled-in car and insurance details for a last check before the enquiry is
 * confirmed. onCreate sets the layout and injects the views, then initView builds three read-only
 * lists from the map held by InsuranceDataHolder and initListeren wires the buttons to onClick.
 * Confirm sends the enquiry under the "id" extra. On success, doSucess opens the result screen
 * with the returned ranking and asks ActivityStack to finish the registered buy-wizard screens,
 * this one among them.
 */
package com.velnelia.haidibao.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.MainViewActivity;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.ActivityStack;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.util.ListViewUtils;
import com.velnelia.haidibao.search.adapter.ThreeTextAdapter;
import com.velnelia.haidibao.search.adapter.TwoTextAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyInfoConfirmActivity extends BuyBaseActivity {

	@ViewInject(R.id.listviewTop)
	private ListView topListView;
	
	@ViewInject(R.id.listviewCenter)
	private ListView centerListView;
	
	@ViewInject(R.id.listviewButom)
	private ListView bottomListView;
	
	@ViewInject(R.id.btnEdit)
	private Button editButton;
	
	@ViewInject(R.id.btnConfirm)
	private Button confirmButton;
	
	/**
	 * Product data read in initView; every key looked up below must be present, and the flag keys
	 * must hold Boolean values.
	 */
	private Map<String, Object> infoMap;
	
	/**
	 * Taken from the "id" extra in initView and sent with the confirm request.
	 */
	private String requestId = "";
	
	/**
	 * 生成其他险种保险是否投保的文字
	 */
	private String getInsuranceText(String key, boolean isIOP){
		// Unboxing a missing key throws, so each flag read here must exist in the map; a false
		// flag gives an empty string whichever column asks.
		boolean isInsurance = (Boolean)infoMap.get(key);
		if (isInsurance) {
			if (isIOP) {
				return "不计免赔";
			}else {
				return "投保";
			}
		}else {
			return "";
		}
	}
	
	/**
	 * 生成简单的数据Map
	 */
	private List<Map<String, String>> buildItems(ArrayList<String> keys, ArrayList<String> values){
		List<Map<String, String>> items = new ArrayList<Map<String,String>>();
		// Keys drive the loop, so values must be at least as long as keys or get(i) throws; each
		// row becomes a map with "key" and "value" entries for the two-column adapter.
		for (int i = 0; i < keys.size(); i++){
			Map<String, String> item = new HashMap<String, String>();
			item.put("key", keys.get(i));
			item.put("value", values.get(i));
			items.add(item);
		}
		return items;
	}
	
	/**
	 * 生成三列的adapter的数据
	 */
	private List<Map<String, String>> buildItemsWithCenter(ArrayList<String> keys, ArrayList<String> centers, ArrayList<String> values){
		List<Map<String, String>> items = new ArrayList<Map<String,String>>();
		// Same pairing with a third "center" entry for the three-column adapter; all three lists
		// are walked by the key count.
		for (int i = 0; i < keys.size(); i++){
			Map<String, String> item = new HashMap<String, String>();
			item.put("key", keys.get(i));
			item.put("value", values.get(i));
			item.put("center", centers.get(i));
			items.add(item);
		}
		return items;
	}
	@Override
	public boolean doSucess(Object data, String message, String url) {
		// 确认成功，关闭 MainViewActivity
		if (MainViewActivity.instance != null) {
			MainViewActivity.instance.finish();
		}
		// The result screen is started before the wizard screens are closed, and data must be a
		// String because it is cast for the "ranking" extra.
		Intent intent = new Intent(this, InquirySuccessActivity.class);
		intent.putExtra("ranking", (String)data);
		startActivity(intent);
		// 并退出购买向导流程
		ActivityStack.getInstance().finishBuyActivities();
		return super.doSucess(data, message, url);
	}
	
	@Override
	public void initDate() {
	}

	@Override
	public void initListeren() {
		// 返回按钮添加监听
		setBackListener();
		// 编辑按钮添加监听
		editButton.setOnClickListener(this);
		// 确认按钮添加监听
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void initView() {
		// Read before the lists are built; getStringExtra gives null when the caller sent no "id".
		requestId = getIntent().getStringExtra("id");
		infoMap = InsuranceDataHolder.getInstance().getProductMap();
		// Car type "4" switches the owner and insured labels to organisation wording; the values
		// list below is the same either way, so both branches must add the same number of keys.
		String carType = (String)infoMap.get("carType");
		setTopbarMiddleText(R.string.order_confirm);
		
		// 顶上的列表
		ArrayList<String> topListViewKeys = new ArrayList<String>();
		topListViewKeys.add("车牌号码");
		topListViewKeys.add("车架号");
		topListViewKeys.add("发动机号");
		if("4".equals(carType)){
			topListViewKeys.add("车主单位/组织名称/姓名");
			topListViewKeys.add("车主组织机构代码/身份证号码");
		}else{
			topListViewKeys.add("车主姓名");
			topListViewKeys.add("车主身份证号");
		}
		
		if("4".equals(carType)){
		topListViewKeys.add("被保险人单位/组织名称");
		topListViewKeys.add("被保险人组织机构代码");
		}else{
			topListViewKeys.add("被保险人姓名");
			topListViewKeys.add("被保险人身份证号");
		}
		topListViewKeys.add("上年投保公司");
		topListViewKeys.add("备注");
		
		// Nine values in the same order as the nine keys above, since buildItems pairs them by
		// index.
		ArrayList<String> topListViewValues = new ArrayList<String>();
		topListViewValues.add((String)infoMap.get("carNum"));
		topListViewValues.add((String)infoMap.get("vin"));
		topListViewValues.add((String)infoMap.get("engineNum"));
		topListViewValues.add((String)infoMap.get("carOwnerName"));
		topListViewValues.add((String)infoMap.get("carOwnerID"));
		topListViewValues.add((String)infoMap.get("insuredName"));
		topListViewValues.add((String)infoMap.get("insuredID"));
		topListViewValues.add((String)infoMap.get("lastYearInsuranceCompany"));
		topListViewValues.add((String)infoMap.get("remark"));
		
		List<Map<String, String>> items = buildItems(topListViewKeys, topListViewValues);
		TwoTextAdapter topTextAdapter = new TwoTextAdapter(this, items);
		topListView.setAdapter(topTextAdapter);
		ListViewUtils.setListViewHeightBasedOnChildren(topListView);
		
		
		// 中间两个不可编辑的条目
		ArrayList<String> centerListKeyS = new ArrayList<String>();
		centerListKeyS.add("交强险");
		centerListKeyS.add("车船税");
		ArrayList<String> centerListValues = new ArrayList<String>();
		// The two values read as one sentence split across the two rows.
		centerListValues.add("交强险和车船税是按照国家规定行业");
		centerListValues.add("统一价格，各家保险公司价格一致");
		items = buildItems(centerListKeyS, centerListValues);
		TwoTextAdapter centerTextAdapter = new TwoTextAdapter(this, items);
		centerListView.setAdapter(centerTextAdapter);
		ListViewUtils.setListViewHeightBasedOnChildren(centerListView);
		
		
		// 最底部各种险种列表
		ArrayList<String> bottomListViewKeyS = new ArrayList<String>();
		bottomListViewKeyS.add("车辆损失险");
		bottomListViewKeyS.add("第三者责任险");
		bottomListViewKeyS.add("全车盗抢险");
		bottomListViewKeyS.add("驾驶人员责任险");
		bottomListViewKeyS.add("乘客责任险");
		bottomListViewKeyS.add("玻璃单独破碎险");
		bottomListViewKeyS.add("车身划痕险");
		bottomListViewKeyS.add("自燃损失险");
		bottomListViewKeyS.add("车辆涉水险");
		bottomListViewKeyS.add("倒车镜、车灯单独损坏险");
		// A blank eleventh row follows the ten cover types, and the center and value lists add a
		// matching blank entry so all three stay eleven long.
		bottomListViewKeyS.add(" ");
		
		// 中间列：是否投保及保额/类型
		ArrayList<String> bottomListViewCenterS = new ArrayList<String>();
		bottomListViewCenterS.add(getInsuranceText("isVehicleDamageInsurance", false));
		// Covers with an amount or type append it in parentheses: a chosen third-party cover with
		// coverage X shows "投保(X)", and an unchosen one shows just "(X)".
		bottomListViewCenterS.add(getInsuranceText("isThirdParityLiability", false) + "("+ (String)infoMap.get("thirdParityLiabilityCoverage") +")");
		bottomListViewCenterS.add(getInsuranceText("isTheftInsurance", false));
		bottomListViewCenterS.add(getInsuranceText("isDriverLiabilityInsurance", false)+"("+ (String)infoMap.get("driverLiabilityInsuranceCoverage") +")");
		bottomListViewCenterS.add(getInsuranceText("isPassengerLiabilityInsurance", false)+"("+ (String)infoMap.get("passengerLiabilityInsuranceCoverage") +")");
		bottomListViewCenterS.add(getInsuranceText("isGlassInsurance", false)+"("+ (String)infoMap.get("glassInsuranceType") +")");
		bottomListViewCenterS.add(getInsuranceText("isScratchInsurance", false)+"("+ (String)infoMap.get("scratchInsuranceCoverage") +")");
		bottomListViewCenterS.add(getInsuranceText("isSelfIgnitionInsurance", false));
		bottomListViewCenterS.add(getInsuranceText("isWaterInsurance", false));
		bottomListViewCenterS.add(getInsuranceText("isBackMirrorInsurance", false)+"("+ (String)infoMap.get("backMirrorInsuranceType") +")");
		bottomListViewCenterS.add(" ");
		
		// 第三列：是否不计免赔
		ArrayList<String> bottomListViewValues = new ArrayList<String>();
		bottomListViewValues.add(getInsuranceText("isVehicleDamageInsuranceIOP", true));
		bottomListViewValues.add(getInsuranceText("isThirdParityLiabilityIOP", true));
		bottomListViewValues.add(getInsuranceText("isTheftInsuranceIOP", true));
		bottomListViewValues.add(getInsuranceText("isDriverLiabilityInsuranceIOP", true));
		bottomListViewValues.add(getInsuranceText("isPassengerLiabilityInsuranceIOP", true));
		// The glass row has no deductible flag, so an empty string keeps the columns aligned by
		// index.
		bottomListViewValues.add("");
		bottomListViewValues.add(getInsuranceText("isScratchInsuranceIOP", true));
		bottomListViewValues.add(getInsuranceText("isSelfIgnitionInsuranceIOP", true));
		bottomListViewValues.add(getInsuranceText("isWaterInsuranceIOP", true));
		bottomListViewValues.add(getInsuranceText("isBackMirrorInsuranceIOP", true));
		bottomListViewValues.add(" ");
		items = buildItemsWithCenter(bottomListViewKeyS, bottomListViewCenterS, bottomListViewValues);
		ThreeTextAdapter bottomTextAdapter = new ThreeTextAdapter(this, items);
		bottomListView.setAdapter(bottomTextAdapter);
		ListViewUtils.setListViewHeightBasedOnChildren(bottomListView);
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnConfirm:
			// requestId is the "id" extra read in initView; this activity is passed along with it.
			RequestCenter.requestConfirmEnquiry(requestId, this);
			break;
		// The form is still open beneath, so editing is going back to it.
		case R.id.btnEdit:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyinfo_confirm_layout);
		// Injection must come before initView and initListeren, which use the injected list views
		// and buttons.
		ViewUtils.inject(this);
		initView();
		initListeren();
	}
	
}
