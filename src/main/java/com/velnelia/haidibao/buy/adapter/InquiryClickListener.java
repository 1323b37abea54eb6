/*
 * Click handler for a product's inquiry button. When LoginStatusHelper reports a complete profile,
 * it opens InputInsuranceInfoActivity. It passes the adapter's product id and name, plus the
 * protocol, car type, company, discount, bean and area values copied from the clicked product map.
 * When the check fails, nothing further happens here.
 */
package com.velnelia.haidibao.buy.adapter;

import android.content.Intent;
import android.view.View;

import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.buy.InputInsuranceInfoActivity;
import com.velnelia.haidibao.lib.log.LogGloble;

import java.util.Map;

/**
 *	询价按钮的监听
 */
class InquiryClickListener implements View.OnClickListener {
	final ProductExpandableListAdapter adapter;
	/**
	 * One child product map from ProductExpandableListAdapter. Each value is cast to String, so a
	 * non-String value throws ClassCastException and a missing key sends a null extra.
	 */
	private final Map product;
	InquiryClickListener(final ProductExpandableListAdapter adapter, final Map product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		if (LoginStatusHelper.checkProfileComplete(adapter.context)) {
			// productId and productName are read from the adapter at click time. The extras
			// therefore carry the latest setProductId and setProductName values, not the ones in
			// effect when the row was bound.
			Intent intent = new Intent(adapter.context, InputInsuranceInfoActivity.class);
			// 产品id
			intent.putExtra("productId", adapter.productId);
			// 产品名称
			intent.putExtra("productName", adapter.productName);
			// "id" is sent as protocolId, the same value the row shows as the product number.
			intent.putExtra("protocolId", (String) product.get("id"));
			// 车辆类型
			intent.putExtra("carType", (String) product.get("carType"));
			LogGloble.d("info", "list carType== " + (String) product.get("carType"));
			// 保险公司id
			intent.putExtra("companyId", (String) product.get("companyId"));
			// 保险公司名称
			intent.putExtra("companyName", (String) product.get("companyName"));
			// 基本折扣率
			intent.putExtra("baseDiscount", (String) product.get("baseDiscount"));
			// 附加折扣率
			intent.putExtra("additionalDiscount",
					(String) product.get("additionalDiscount"));
			// 送的倍数
			intent.putExtra("beanReturn", (String) product.get("beanReturn"));
			// 区域id
			intent.putExtra("areaId", (String) product.get("areaId"));
			// 区域名称
			intent.putExtra("areaName", (String) product.get("areaName"));
			// 抵扣百分比
			intent.putExtra("beanPercent", (String) product.get("beanPercent"));
			adapter.context.startActivity(intent);
		}

	}
}
