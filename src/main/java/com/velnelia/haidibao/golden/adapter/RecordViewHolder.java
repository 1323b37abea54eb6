/*
 * Holds one list row's views, which xUtils fills from the ViewInject ids after BeanRecordAdapter
 * inflates the row, plus a reference to that adapter.
 */
package com.velnelia.haidibao.golden.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

class RecordViewHolder {
	RecordViewHolder(BeanRecordAdapter adapter) {
		this.adapter = adapter;
	}
	final BeanRecordAdapter adapter;
	@ViewInject(R.id.itemParent)
	LinearLayout itemParent;
	@ViewInject(R.id.text_content)
	TextView content;
	@ViewInject(R.id.text_bean_count)
	TextView beanCount;
	@ViewInject(R.id.text_order_number)
	TextView orderNum;
	@ViewInject(R.id.text_date)
	TextView date;

}
