/*
 * Holds the four views injected from one inflated notice row, plus the adapter that created it, so
 * getView can refill a recycled row without searching its view tree again.
 */
package com.velnelia.haidibao.notify.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

/**
 * view 复用的holder对象
 */
class ViewHolder {
    final NoticeAdapter outerAdapter;
    @ViewInject(R.id.detialParent) LinearLayout detailParent;
    @ViewInject(R.id.text_title) TextView titleView;
    @ViewInject(R.id.text_date) TextView dateView;
    @ViewInject(R.id.text_author) TextView authorView;

    ViewHolder(NoticeAdapter adapter) {
        this.outerAdapter = adapter;
    }
}
