package com.velnelia.haidibao.acc;

import android.app.Activity;
import android.view.View;

class MyCarBackListener implements View.OnClickListener {
    final MyCarListActivity activity;

    MyCarBackListener(MyCarListActivity myCarListActivity) {
        this.activity = myCarListActivity;
    }

    @Override
    public void onClick(View view) {
        // In order detail mode, return RESULT_OK to the caller; otherwise finish without a
        // result.
        if (this.activity.orderDetailMode == 1) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            return;
        }
        this.activity.finish();
    }
}
