/*
 * Backs a list of bank cards, where each row Map supplies "bankLogo", "bankName" and
 * "storableCardNo". getView inflates the row once, binds a CardViewHolder by xUtils injection and
 * keeps it in the view tag so recycled rows skip the lookup. Each call then fills the logo, name
 * and card text from the row at that position.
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
import com.velnelia.haidibao.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardListAdapter extends BaseListAdapter {

	List<Map<String, String>> cardList;

	/**
	 * A null list becomes an empty one, so the adapter shows zero rows instead of starting with a
	 * null field.
	 */
	public CardListAdapter(Context context, List<Map<String, String>> cardList) {
		this.context = context;
		if (cardList != null) {
			this.cardList = cardList;
		} else {
			this.cardList = new ArrayList<Map<String, String>>();
		}
	}

	@Override
	public int getCount() {
		return cardList == null ? -1 : cardList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pay_baoyee_choose_card_list_item, null);
			holder = new CardViewHolder(this);
			// 使用xUtils注入
			ViewUtils.inject(holder, convertView);
			// 设置holder
			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}

		Map<String, String> item = cardList.get(position);
		
		String logoUrl = cardList.get(position).get("bankLogo");
		
		//imageloader
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(
						R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Uses the same image options as the bank list: launcher icon while loading, for an empty
		// URL and on failure, memory and disk caching, and RGB_565 decoding.
		ImageLoader.getInstance().displayImage(logoUrl, holder.logo, options);
				

		holder.bankName.setText(item.get("bankName"));
		// The raw card number goes through StringUtil.getCardInfo before display; a missing key
		// hands it null, since Map.get returns null.
		holder.cardInfo.setText(StringUtil.getCardInfo(item
				.get("storableCardNo")));
		return convertView;
	}
}
