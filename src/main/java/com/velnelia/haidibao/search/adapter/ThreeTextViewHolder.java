/*
 * Holds the left, center and right texts of one ThreeTextAdapter row, filled by ViewUtils.inject
 * and kept in the row's tag for reuse.
 */
package com.velnelia.haidibao.search.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

class ThreeTextViewHolder {
	final ThreeTextAdapter adapter;
	
	@ViewInject(R.id.leftTv)
	TextView leftText;
	
	@ViewInject(R.id.centerTv)
	TextView centerText;
	
	@ViewInject(R.id.rightTv)
	TextView rightText;
	
	ThreeTextViewHolder(ThreeTextAdapter threeTextAdapter){
		adapter = threeTextAdapter;
	}
}
