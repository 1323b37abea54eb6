/*
 * Holds a group header's title view. ProductExpandableListAdapter sets the title in getGroupView
 * and keeps the holder in the header row's tag.
 */
package com.velnelia.haidibao.buy.adapter;

import android.widget.TextView;

/**
 * 一级公司列表视图设置类
 *
 */
class ProductGroupViewHolder {
	TextView titleText;
	final ProductExpandableListAdapter adapter;

	ProductGroupViewHolder(final ProductExpandableListAdapter adapter) {
		this.adapter = adapter;
	}
}
