/*
 * Adapter for rows of two texts, filling left and right from each map's "key" and "value" entries.
 * Rows are inflated once and reused through a TwoTextViewHolder kept in the row's tag.
 */
package com.velnelia.haidibao.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseListAdapter;

import java.util.List;
import java.util.Map;

public class TwoTextAdapter extends BaseListAdapter {

	public TwoTextAdapter(Context context, List<Map<String, String>> allLists) {
		this.context = context;
		items = allLists;
	}

	List<Map<String, String>> items;

	@Override
	public int getCount() {
		// With no list the adapter still reports 7 rows, which getView draws without text.
		if (items == null) {
			return 7;
		}
		return items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TwoTextViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.common_two_tv_list_item, null);

			holder = new TwoTextViewHolder(this);
			convertView.setTag(holder);
			ViewUtils.inject(holder, convertView);
		} else {
			holder = (TwoTextViewHolder)convertView.getTag();
		}

		// This check also covers a null list, so those placeholder rows bind nothing instead of
		// throwing.
		if (items != null && items.size() > position) {
			Map<String, String> map = items.get(position);
			holder.leftText.setText(map.get("key"));
			holder.rightText.setText(map.get("value"));
		}

		return convertView;
	}

}
