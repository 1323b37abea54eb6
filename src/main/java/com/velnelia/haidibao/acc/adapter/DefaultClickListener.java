/*
 * Click handler for an address row's default radio button; it sends the address id and the row
 * position, as a string, to the adapter's DefaultSelectListener.
 */
package com.velnelia.haidibao.acc.adapter;

import android.view.View;

class DefaultClickListener implements View.OnClickListener {
    private final String addressId;
    final AddressListAdapter adapter;
    private final int position;

    DefaultClickListener(AddressListAdapter addressListAdapter, String addressId, int position) {
        this.adapter = addressListAdapter;
        this.addressId = addressId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.defaultListener.onSelect(this.addressId, "" + this.position);
    }
}
