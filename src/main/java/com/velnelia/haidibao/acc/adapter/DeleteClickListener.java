/*
 * Click handler for an address row's delete button; it forwards the address id and the row
 * position, as a string such as "0", to the adapter's DeleteListener.
 */
package com.velnelia.haidibao.acc.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    private final String addressId;
    final AddressListAdapter adapter;
    private final int position;

    DeleteClickListener(AddressListAdapter addressListAdapter, String addressId, int position) {
        this.adapter = addressListAdapter;
        this.addressId = addressId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.deleteListener.onDelete(this.addressId, "" + this.position);
    }
}
