/*
 * Fills list rows from a list of string maps, one map per row, reusing each row view through a
 * holder kept in its tag. getView copies the map's content, beanCount, orderNum and accountTime
 * values into the holder's text views. It colours rows by the parity view type.
 */
package com.velnelia.haidibao.golden.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.app.DatePickerHelper;
import com.velnelia.haidibao.base.BaseListAdapter;

import java.util.List;
import java.util.Map;

public class BeanRecordAdapter extends BaseListAdapter {
	/**
	 * Holds the caller's list reference; it may be null, which getCount reports as zero rows.
	 */
	List<Map<String,String>> records;
	public BeanRecordAdapter(Context context,List<Map<String,String>> records) {
		this.context = context;
		this.records = records;
	}
	@Override
	public int getCount() {
		return records == null ? 0 : records.size(); 
	}
	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}
	@Override
	public int getItemViewType(int position) {
		// Position parity picks the background: position 4 gives type 0 (white), position 5 gives
		// type 1 (transparent).
		return position % 2;
	}
	@Override
	public int getViewTypeCount() {
		// rows alternate between two background types
		return 2;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;
		// Only a new row inflates the layout and injects a holder; a recycled row reuses the
		// holder from its tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.my_golden_list_item, null);
			holder = new RecordViewHolder(this);
			convertView.setTag(holder);
			ViewUtils.inject(holder,convertView);
		}
		holder = (RecordViewHolder) convertView.getTag();
		if(this.getItemViewType(position)==0){
			holder.itemParent.setBackgroundColor(context.getResources().getColor(R.color.white));
		}else if(this.getItemViewType(position)==1){
			holder.itemParent.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}
		
		// Indexes records directly, so position must stay below records.size(), which getCount
		// keeps true.
		Map<String, String> item = records.get(position);
		holder.content.setText(item.get("content"));
		holder.beanCount.setText(item.get("beanCount"));
		holder.orderNum.setText(item.get("orderNum"));
		holder.date.setText(DatePickerHelper.formatTimestamp(item.get("accountTime")));
		return convertView;
	}

}
