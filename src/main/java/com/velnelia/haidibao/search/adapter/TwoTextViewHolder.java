/*
 * Holds the left and right texts of one TwoTextAdapter row, filled by ViewUtils.inject and kept in
 * the row's tag.
 */
package com.velnelia.haidibao.search.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

class TwoTextViewHolder {
	final TwoTextAdapter adapter;
	
	@ViewInject(R.id.leftTv)
	TextView leftText;
	
	@ViewInject(R.id.rightTv)
	TextView rightText;
	
	TwoTextViewHolder(TwoTextAdapter twoTextAdapter){
		adapter = twoTextAdapter;
	}
}
