/*
 * Backs a list of banks for a list view, where each row is a Map whose "bankLogo" value is a logo
 * URL. getView inflates the row layout once, injects a BankViewHolder into it with xUtils and
 * keeps that holder in the view tag so recycled rows reuse it; it then loads the logo with
 * Universal Image Loader.
 */
package com.velnelia.haidibao.pay.bankcard;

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
import java.util.List;
import java.util.Map;

public class BankListAdapter extends BaseListAdapter {

	List<Map<String, String>> bankList;

	/**
	 * A null list is replaced by an empty one, so the adapter starts with zero rows rather than a
	 * null field.
	 */
	public BankListAdapter(Context context, List<Map<String, String>> bankList) {
		this.context = context;
		if (bankList != null) {
			this.bankList = bankList;
		} else {
			this.bankList = new ArrayList<Map<String, String>>();
		}
	}

	@Override
	public int getCount() {
		return bankList == null ? -1 : bankList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pay_baoyee_bank_list_item, null);
			holder = new BankViewHolder(this);
			// 使用xUtils注入
			ViewUtils.inject(holder, convertView);
			// 设置holder
			convertView.setTag(holder);
		} else {
			holder = (BankViewHolder) convertView.getTag();
		}

		Map<String, String> item = bankList.get(position);

		String logoUrl = bankList.get(position).get("bankLogo");

		// imageloader
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(
						R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// The launcher icon shows while loading, for a null or empty URL and on failure. Images
		// are cached in memory and on disk and decoded as RGB_565.
		ImageLoader.getInstance().displayImage(logoUrl, holder.logo, options);

		return convertView;
	}
}
