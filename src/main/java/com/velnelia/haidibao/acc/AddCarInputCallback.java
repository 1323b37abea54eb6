/*
 * Receives the date chosen in the picker that AddCarTouchListener opens and writes it into the
 * activity's first-registration date field.
 */
package com.velnelia.haidibao.acc;

import com.velnelia.haidibao.app.DatePickCallback;

class AddCarInputCallback implements DatePickCallback {
    final AddCarTouchListener touchListener;

    AddCarInputCallback(AddCarTouchListener addCarTouchListener) {
        this.touchListener = addCarTouchListener;
    }

    @Override
    public void onDatePicked(String date) {
        this.touchListener.activity.firstRegisterDateEdit.setText(date);
    }
}
