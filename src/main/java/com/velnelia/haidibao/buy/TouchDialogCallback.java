/*
 * Receives the date string chosen in the dialog and writes it into editFirstRecord of the activity
 * reached through the touch listener.
 */
package com.velnelia.haidibao.buy;

import com.velnelia.haidibao.app.DatePickCallback;

class TouchDialogCallback implements DatePickCallback {

    final InsuranceInfoTouchListener touchListener;

    TouchDialogCallback(InsuranceInfoTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onDatePicked(String date) {
        touchListener.activity.editFirstRecord.setText(date);
    }
}
