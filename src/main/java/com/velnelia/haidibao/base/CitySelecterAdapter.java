/*
 * Feeds the city list screen with one row per entry of the activity's cities array. Each row is
 * freshly inflated, shows the city name and gets a click listener that carries the row position.
 * Rows alternate white and transparent backgrounds by position parity, and tapping a row's text
 * hands the city back through that listener.
 */
package com.velnelia.haidibao.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnelia.haidibao.R;

class CitySelecterAdapter extends BaseAdapter {

	final CitySelecterActivity cityActivity;
	
	CitySelecterAdapter(CitySelecterActivity cityActivity) {
		this.cityActivity = cityActivity;
	}

	@Override
	public int getCount() {
		return cityActivity.cities.length;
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
			// Parity picks the type: position 0 gives 0 and a white row, while position 3 gives 1
			// and a transparent row.
			return position % 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(cityActivity).inflate(R.layout.list_seleceter_item,null);
		LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.itemParent);
		TextView title = (TextView) convertView.findViewById(R.id.listSelecterTv);
		title.setText(cityActivity.cities[position]);
		title.setOnClickListener(new CitySelecterItemClickListener(this, position));
		
		if (getItemViewType(position) == 0) {
				layout.setBackgroundColor(cityActivity.getResources().getColor(R.color.white));
		} else if (getItemViewType(position) == 1) {
				layout.setBackgroundColor(cityActivity.getResources().getColor(R.color.transparent));
		}
		
		return convertView;
	}

	
}
