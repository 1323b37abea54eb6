/*
 * Shows the user's cars, one string map per row, with edit and delete buttons whose taps go to the
 * listeners set on the adapter. getView binds each row from the map at its position and attaches
 * new click listeners that hold that row's id and position. A null list becomes an empty one, so
 * getCount returns 0.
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

public class CarListAdapter extends BaseListAdapter {
    List<Map<String, String>> carList;
    CarDeleteListener deleteListener;
    CarEditListener editListener;

    /**
     * The list is stored as passed, without copying it or refreshing the view.
     */
    public CarListAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        if (list != null) {
            this.carList = list;
        } else {
            this.carList = new ArrayList();
        }
    }

    public void setEditListener(CarEditListener carEditListener) {
        this.editListener = carEditListener;
    }

    public void setDeleteListener(CarDeleteListener carDeleteListener) {
        this.deleteListener = carDeleteListener;
    }

    /**
     * Swaps in the new list and triggers a rebind of all visible rows.
     */
    public void setCarList(List<Map<String, String>> list) {
        if (list != null) {
            this.carList = list;
        } else {
            this.carList = new ArrayList();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.carList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarViewHolder carViewHolder;
        // A row is inflated and injected only when nothing is recycled; otherwise the holder comes
        // back from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.acc_my_car_list_item, null);
            carViewHolder = new CarViewHolder(this);
            ViewUtils.inject(carViewHolder, convertView);
            convertView.setTag(carViewHolder);
        } else {
            carViewHolder = (CarViewHolder) convertView.getTag();
        }
        Map<String, String> map = this.carList.get(position);
        String carId = map.get("id");
        // Shows a 1-based label, so position 0 gives 车辆1.
        carViewHolder.idText.setText("车辆" + (position + 1));
        carViewHolder.numberText.setText(map.get("car_num"));
        carViewHolder.vinText.setText(map.get("vin"));
        carViewHolder.engineText.setText(map.get("engine_num"));
        carViewHolder.modelText.setText(map.get("car_brand_type"));
        carViewHolder.registerDateText.setText(map.get("car_first_reg_date"));
        // Listeners are replaced on every bind so a recycled row never acts on a car it showed
        // earlier.
        carViewHolder.editButton.setOnClickListener(new CarEditClickListener(this, carId, position));
        carViewHolder.deleteButton.setOnClickListener(new CarDeleteClickListener(this, carId, position));
        return convertView;
    }
}
