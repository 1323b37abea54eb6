/*
 * Holds the views of one product row. ProductExpandableListAdapter fills these fields with
 * findViewById when it inflates a child row, and stores the holder in the row's tag for reuse.
 */
package com.velnelia.haidibao.buy.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 产品列表视图设置类
 *
 */
class ProductChildViewHolder {
	ImageView icon;
	TextView productIdText;
	TextView remarkText;
	TextView baseDiscountText;
	TextView carTypeText;
	TextView insuranceTypeText;
	TextView beanReturnText;
	TextView goldenBeanText;
	LinearLayout labelLayout;
	Button inquiryButton;
	final ProductExpandableListAdapter adapter;

	ProductChildViewHolder(final ProductExpandableListAdapter adapter) {
		this.adapter = adapter;
	}

}
