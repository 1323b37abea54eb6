/*
 * Feeds the generic list selection screen with one row per entry of the activity's items array.
 * Each row is freshly inflated with the item text and a click listener holding the row's position.
 * The position doubles as item and id, and its parity sets the row background, with even rows
 * white and odd ones transparent.
 */
package com.velnelia.haidibao.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnelia.haidibao.R;

class ListSelecterAdapter extends BaseAdapter {

	final ListSelecterActivity activity;
	
	ListSelecterAdapter(ListSelecterActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.length;
	}

	@Override
	public Object getItem(int position) {
			return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
			return position % 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(activity).inflate(R.layout.list_seleceter_item,null);
		LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.itemParent);
		TextView title = (TextView) convertView.findViewById(R.id.listSelecterTv);
		title.setText(activity.items[position]);
		// The listener keeps this adapter so it can reach the activity's items when the text is
		// tapped.
		title.setOnClickListener(new ListSelecterItemClickListener(this, position));
		
		if (getItemViewType(position) == 0) {
				layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
		} else if (getItemViewType(position) == 1) {
				layout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
		}
		
		return convertView;
	}

	
}
