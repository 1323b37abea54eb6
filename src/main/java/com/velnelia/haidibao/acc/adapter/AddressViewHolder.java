/*
 * Holds the views of one address row. ViewUtils.inject fills each annotated field with the view of
 * the matching id in the row layout, and AddressListAdapter keeps the holder in the row's tag for
 * reuse.
 */
package com.velnelia.haidibao.acc.adapter;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

class AddressViewHolder {
    final AddressListAdapter adapter;
    @ViewInject(R.id.btn_delete)
    Button deleteButton;
    @ViewInject(R.id.btn_edit)
    Button editButton;
    @ViewInject(R.id.rbFirst)
    RadioButton defaultRadio;
    @ViewInject(R.id.tv_recipients)
    TextView recipientsText;
    @ViewInject(R.id.tv_address)
    TextView addressText;
    @ViewInject(R.id.tv_phone)
    TextView phoneText;
    @ViewInject(R.id.tv_fixedTelNum)
    TextView fixedTelText;
    @ViewInject(R.id.tv_postCode)
    TextView postCodeText;
    @ViewInject(R.id.tvId)
    TextView idText;

    AddressViewHolder(AddressListAdapter addressListAdapter) {
        this.adapter = addressListAdapter;
    }
}
