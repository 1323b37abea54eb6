/*
 * Holds the eight views of one order row, filled by ViewUtils.inject from the ViewInject ids after
 * OrderListAdapter inflates order_list_item. The adapter keeps it in the row's tag and rebinds all
 * of its views on each getView.
 */
package com.velnelia.haidibao.search.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

class OrderViewHolder{
	final OrderListAdapter adapter;
	
	@ViewInject(R.id.tvNum)
	TextView orderNumText;

	@ViewInject(R.id.tvCardNum)
	TextView carNumText;

	@ViewInject(R.id.tvProdType)
	TextView productTypeText;

	@ViewInject(R.id.tvPersonName)
	TextView personNameText;

	@ViewInject(R.id.tvDate)
	TextView dateText;
	
	@ViewInject(R.id.itemParent)
	LinearLayout itemLayout;
	
	@ViewInject(R.id.btn_status)
	TextView statusText;
	
	@ViewInject(R.id.companyType)
	ImageView companyTypeImage;
	
	OrderViewHolder(OrderListAdapter orderListAdapter){
		adapter = orderListAdapter;
	}
}
