/*
 * Caches the views of one partner row. ViewUtils.inject sets each field from the view with the
 * annotated id, including itemParent, whose background PartnerListAdapter switches by row.
 */
package com.velnelia.haidibao.acc.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

class PartnerViewHolder {
    final PartnerListAdapter adapter;
    @ViewInject(R.id.text_date)
    TextView dateText;
    @ViewInject(R.id.text_grade)
    TextView gradeText;
    @ViewInject(R.id.itemParent)
    LinearLayout itemParent;
    @ViewInject(R.id.text_name)
    TextView nameText;
    @ViewInject(R.id.text_number)
    TextView numberText;
    @ViewInject(R.id.text_phone_number)
    TextView phoneText;

    PartnerViewHolder(PartnerListAdapter partnerListAdapter) {
        this.adapter = partnerListAdapter;
    }
}
