/*
 * Top-bar back handler for ChooseSaveCarActivity that follows the same rule as its back key: with
 * orderDetailFlag at 1 it sets RESULT_OK before finishing, otherwise it finishes without setting a
 * result.
 */
package com.velnelia.haidibao.buy;

import android.app.Activity;
import android.view.View;

class ChooseSaveCarBackListener implements View.OnClickListener {

    final ChooseSaveCarActivity activity;

    ChooseSaveCarBackListener(ChooseSaveCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.orderDetailFlag == 1) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.finish();
        }
    }
}
