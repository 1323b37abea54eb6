package com.velnelia.haidibao.acc;

import com.velnelia.haidibao.app.DatePickCallback;

/**
 * Writes the picked date string into the first registration date field as given.
 */
class AddCarInputCallback implements DatePickCallback {
    final AddCarTouchListener outer;

    AddCarInputCallback(AddCarTouchListener addCarTouchListener) {
        this.outer = addCarTouchListener;
    }

    @Override
    public void onDatePicked(String date) {
        this.outer.activity.firstRegisterDateEdit.setText(date);
    }
}
