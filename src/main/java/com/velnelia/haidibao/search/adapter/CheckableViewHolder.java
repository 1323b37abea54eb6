/*
 * Holds the text, radio button and clickable layout of one address row, filled by ViewUtils.inject
 * after inflation and kept in the row's tag for reuse.
 */
package com.velnelia.haidibao.search.adapter;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

class CheckableViewHolder {
	final CheckableAddressAdapter adapter;

	CheckableViewHolder(CheckableAddressAdapter checkableAddressAdapter){
		adapter = checkableAddressAdapter;
	}

	@ViewInject(R.id.rightTv)
	TextView rightText;

	@ViewInject(R.id.radiobutton)
	RadioButton radioButton;
	
	@ViewInject(R.id.layout_item)
	LinearLayout layout;

}
