/*
 * Shows a list of addresses, each a string map, and forwards each row's edit, set-default and
 * delete taps to listeners set by the owner. getView binds each row from the map at its position
 * and gives every button a new click listener that carries that row's id and position. A null list
 * is replaced by an empty one, so getCount returns 0 rather than failing.
 */
package com.velnelia.haidibao.acc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressListAdapter extends BaseListAdapter {
    List<Map<String, String>> addressList;
    DefaultSelectListener defaultListener;
    DeleteListener deleteListener;
    EditListener editListener;

    /**
     * The given list is kept as the same object, not copied, and the constructor does not refresh
     * the view.
     */
    public AddressListAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        if (list != null) {
            this.addressList = list;
        } else {
            this.addressList = new ArrayList();
        }
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public void setDefaultListener(DefaultSelectListener defaultSelectListener) {
        this.defaultListener = defaultSelectListener;
    }

    /**
     * Replaces the backing list and calls notifyDataSetChanged so the list view rebinds its rows.
     */
    public void setAddressList(List<Map<String, String>> list) {
        if (list != null) {
            this.addressList = list;
        } else {
            this.addressList = new ArrayList();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.addressList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder;
        // A row is inflated, and its holder fields filled by ViewUtils.inject, only when no view
        // is recycled; a recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.acc_address_item, null);
            viewHolder = new AddressViewHolder(this);
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }
        Map<String, String> map = this.addressList.get(position);
        String addressId = map.get("id");
        // Only the exact string "1" marks the default; null or any other value shows the normal,
        // unchecked radio.
        if ("1".equals(map.get("isDefault"))) {
            viewHolder.defaultRadio.setChecked(true);
            viewHolder.defaultRadio.setBackgroundResource(R.drawable.acc_btn_check);
        } else {
            viewHolder.defaultRadio.setChecked(false);
            viewHolder.defaultRadio.setBackgroundResource(R.drawable.acc_btn_normal);
        }
        viewHolder.recipientsText.setText(map.get("recipients"));
        viewHolder.addressText.setText(map.get("address"));
        viewHolder.phoneText.setText(map.get("mobileNum"));
        viewHolder.fixedTelText.setText(map.get("fixedTelNum"));
        viewHolder.postCodeText.setText(map.get("postCode"));
        // The label is 1-based, so position 0 shows 地址1.
        viewHolder.idText.setText("地址" + (position + 1));
        // Listeners are rebuilt on each bind so a recycled row acts on the address it now shows,
        // not the one it showed before.
        viewHolder.editButton.setOnClickListener(new EditClickListener(this, addressId, position));
        viewHolder.defaultRadio.setOnClickListener(new DefaultClickListener(this, addressId,position));
        viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, addressId, position));
        return convertView;
    }
}
