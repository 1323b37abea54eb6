/*
 * Click handler for an address row's edit button; it forwards the address id and the row position,
 * in string form, to the adapter's EditListener, which is read when the click happens.
 */
package com.velnelia.haidibao.acc.adapter;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    private final String addressId;
    final AddressListAdapter adapter;
    private final int position;

    EditClickListener(AddressListAdapter addressListAdapter, String addressId, int position) {
        this.adapter = addressListAdapter;
        this.addressId = addressId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.editListener.onEdit(this.addressId, "" + this.position);
    }
}
