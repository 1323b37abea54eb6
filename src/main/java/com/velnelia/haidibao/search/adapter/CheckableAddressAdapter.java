/*
 * Single-choice address list: each row shows recipient, mobile number and address, and a radio
 * button marks the row at checkedIndex. A row tap goes through ItemCheckClickListener to
 * setCheckedIndex, which redraws the list. While binding the checked row, getView stores that
 * row's full text in checkedText, so getCheckedText returns whatever was bound last for the
 * checked position.
 */
package com.velnelia.haidibao.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckableAddressAdapter extends BaseListAdapter {
	/**
	 * Starts at 0, so the first row is checked before any tap.
	 */
	private int checkedIndex = 0;
	/**
	 * Stays empty until getView binds the checked row.
	 */
	private String checkedText = "";

	public CheckableAddressAdapter(Context context, List<Map<String, String>> allLists) {
		this.context = context;
		items = allLists;
	}

	List<Map<String, String>> items;

	void setCheckedIndex(int checkedIndex) {
		this.checkedIndex = checkedIndex;
		notifyDataSetChanged();
	}

	public String getCheckedText() {
		return checkedText;
	}

	public void setItems(List<Map<String, String>> items) {
		this.items = items;
		notifyDataSetChanged();
	}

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
		CheckableViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.common_checkbox_tv_list_item, null);

			holder = new CheckableViewHolder(this);
			convertView.setTag(holder);
			ViewUtils.inject(holder, convertView);
		} else {
			holder = (CheckableViewHolder) convertView.getTag();
		}
		// An empty map stands in when position is past the list, so the checked branch below can
		// still read from it.
		Map<String, String> map = new HashMap<String, String>();
		if (items != null && items.size() > position) {
			map = items.get(position);
			holder.rightText.setText(map.get("recipients") + "," + map.get("mobileNum") + "," + map.get("address"));
		}

		if (checkedIndex == position) {
			holder.radioButton.setChecked(true);
			// Five fields joined by commas, e.g. recipients A, mobileNum 1, address X, fixedTelNum
			// T, postCode P give "A,1,X,T,P".
			checkedText = map.get("recipients") + "," + map.get("mobileNum") + "," + map.get("address") + ","
					+ map.get("fixedTelNum") + "," + map.get("postCode");
		} else {
			holder.radioButton.setChecked(false);
		}

		// A new listener on each bind ties the row to its current position, since recycled views
		// move between positions.
		holder.layout.setOnClickListener(new ItemCheckClickListener(this, position));
		return convertView;
	}
}
