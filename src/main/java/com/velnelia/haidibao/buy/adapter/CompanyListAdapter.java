/*
 * List adapter for insurance companies. Each row shows a company logo loaded through Universal
 * Image Loader and a checkbox whose state comes from a static map from position to boolean. Every
 * constructor replaces that map and seeds it with false for each item, so all adapters share the
 * map built most recently. Other code reaches it through getCheckedStates.
 */
package com.velnelia.haidibao.buy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 公司列表适配器
 *
 */
public class CompanyListAdapter extends BaseListAdapter {
	/**
	 * Because the map is static, building a new adapter discards the check states seen through any
	 * earlier adapter.
	 */
	private static HashMap<Integer, Boolean> checkedStates;
	List<Map<String, Object>> items;

	public CompanyListAdapter(Context sContext, List<Map<String, Object>> items) {
		this.context = sContext;
		checkedStates = new HashMap<Integer, Boolean>();
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<Map<String, Object>>();
		}
		initCheckedStates();
	}

	public static HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}
	
	/**
	 * getView unboxes the map entry for its position, so every position shown needs an entry. This
	 * loop supplies one for each initial item, for example keys 0, 1 and 2 for three companies.
	 */
	private void initCheckedStates() {
		for (int i = 0; i < items.size(); i++) {
			CompanyListAdapter.getCheckedStates().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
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
		CompanyItemViewHolder itemViewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.company_list_item, null);
			itemViewHolder = new CompanyItemViewHolder(this);
			ViewUtils.inject(itemViewHolder, convertView);
			convertView.setTag(itemViewHolder);

		} else {
			itemViewHolder = (CompanyItemViewHolder) convertView.getTag();
		}
		// imgName is used as the image URI. The launcher icon is shown while loading, for an empty
		// URI and on failure. Images are cached in memory and on disk as RGB_565, which uses two
		// bytes per pixel instead of four.
		String imgName = (String) items.get(position).get("imgName");
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(imgName, itemViewHolder.image,
				options);
		// The checkbox is set from the shared map on every bind; otherwise a recycled row would
		// keep the previous row's check state.
		itemViewHolder.checkBox.setChecked(getCheckedStates().get(position));
		return convertView;
	}
}
