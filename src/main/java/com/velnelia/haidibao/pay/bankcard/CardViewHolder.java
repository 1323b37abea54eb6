/*
 * Row views for CardListAdapter: xUtils injects the bank name text, card info text and logo image
 * by resource id right after the row is inflated.
 */
package com.velnelia.haidibao.pay.bankcard;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

class CardViewHolder {
	@ViewInject(R.id.text_bank_name)
	TextView bankName;
	@ViewInject(R.id.text_card_info)
	TextView cardInfo;
	@ViewInject(R.id.image_bank)
	ImageView logo;
	final CardListAdapter adapter;

	CardViewHolder(CardListAdapter adapter) {
		this.adapter = adapter;
	}
}
