/*
 * Holds the logo ImageView that xUtils fills from R.id.image_bank when BankListAdapter inflates a
 * row.
 */
package com.velnelia.haidibao.pay.bankcard;

import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

class BankViewHolder {
	@ViewInject(R.id.image_bank)
	ImageView logo;
	final BankListAdapter adapter;

	BankViewHolder(BankListAdapter adapter) {
		this.adapter = adapter;
	}
}
