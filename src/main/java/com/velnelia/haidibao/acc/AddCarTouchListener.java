/*
 * Opens a date picker when a touch on the view ends, and the chosen date reaches the field through
 * AddCarInputCallback.
 */
package com.velnelia.haidibao.acc;

import android.view.MotionEvent;
import android.view.View;

import com.velnelia.haidibao.app.DatePickerHelper;

class AddCarTouchListener implements View.OnTouchListener {
    final AddCarActivity activity;
    int clickCount;

    AddCarTouchListener(AddCarActivity addCarActivity) {
        this.activity = addCarActivity;
        this.clickCount = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.clickCount++;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            DatePickerHelper.createDatePickerDialog(this.activity, "", new AddCarInputCallback(this)).show();
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch as
        // usual.
        return false;
    }
}
