/*
 * Per-slot click handler in which each instance holds a fixed photo index and forwards every click
 * to the activity's getPicture with that index.
 */
package com.velnelia.haidibao.buy;

import android.view.View;

/** 点击选择图片 */
class PictureClickListener implements View.OnClickListener {

    final InputInsuranceInfoActivity activity;
    private final int position;

    PictureClickListener(InputInsuranceInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.getPicture(position);
    }
}
