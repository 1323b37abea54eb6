/*
 * Opens a date picker when a finger lifts off the view, and the chosen date is written into the
 * activity's editFirstRecord through TouchDialogCallback.
 */
package com.velnelia.haidibao.buy;

import android.view.MotionEvent;
import android.view.View;

import com.velnelia.haidibao.app.DatePickerHelper;

/**
 * 抬起时弹出日期选择框
 */
class InsuranceInfoTouchListener implements View.OnTouchListener {

    final InputInsuranceInfoActivity activity;
    /**
     * Incremented for every touch event this listener receives, of any action.
     */
    int touchCount;

    InsuranceInfoTouchListener(InputInsuranceInfoActivity activity) {
        this.activity = activity;
        touchCount = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchCount++;
        // Down and move events do nothing, so one tap opens one dialog.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            DatePickerHelper.createDatePickerDialog(activity, "",
                    new TouchDialogCallback(this)).show();
        }
        // Returning false leaves the event unconsumed, so the view still does its normal touch
        // handling.
        return false;
    }
}
