package com.velnelia.haidibao.acc;

import android.app.Activity;
import android.view.View;

class AddressBackListener implements View.OnClickListener {
    final AddressManagerAcrtivity activity;

    AddressBackListener(AddressManagerAcrtivity addressManagerAcrtivity) {
        this.activity = addressManagerAcrtivity;
    }

    @Override
    public void onClick(View view) {
        // In order detail mode, report RESULT_OK before finishing; otherwise finish without
        // setting a result.
        if (this.activity.orderDetailMode == 1) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            return;
        }
        this.activity.finish();
    }
}
