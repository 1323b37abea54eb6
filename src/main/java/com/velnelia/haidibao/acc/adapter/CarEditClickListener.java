/*
 * Click handler for a car row's edit button; it passes the car id and the row position, turned
 * into a string such as "3", to the adapter's CarEditListener.
 */
package com.velnelia.haidibao.acc.adapter;

import android.view.View;

class CarEditClickListener implements View.OnClickListener {
    private final String carId;
    final CarListAdapter adapter;
    private final int position;

    CarEditClickListener(CarListAdapter carListAdapter, String carId, int position) {
        this.adapter = carListAdapter;
        this.carId = carId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.editListener.onEdit(this.carId, "" + this.position);
    }
}
