/*
 * Click handler for a car row's delete button; it passes the car id and the row position, as a
 * decimal string, to the adapter's CarDeleteListener.
 */
package com.velnelia.haidibao.acc.adapter;

import android.view.View;

class CarDeleteClickListener implements View.OnClickListener {
    private final String carId;
    final CarListAdapter adapter;
    private final int position;

    CarDeleteClickListener(CarListAdapter carListAdapter, String carId, int position) {
        this.adapter = carListAdapter;
        this.carId = carId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.deleteListener.onDelete(this.carId, "" + this.position);
    }
}
