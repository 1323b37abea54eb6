/*
 * Keeps the views of one car row. ViewUtils.inject fills each field from the view with the
 * annotated id, and CarListAdapter stores the holder in the row's tag so recycled rows skip the
 * lookup.
 */
package com.velnelia.haidibao.acc.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

class CarViewHolder {
    final CarListAdapter adapter;
    @ViewInject(R.id.btn_delete)
    Button deleteButton;
    @ViewInject(R.id.btn_edit)
    Button editButton;
    @ViewInject(R.id.text_engine_number)
    TextView engineText;
    @ViewInject(R.id.tvId)
    TextView idText;
    @ViewInject(R.id.text_car_model)
    TextView modelText;
    @ViewInject(R.id.tv_car_number)
    TextView numberText;
    @ViewInject(R.id.text_register_date)
    TextView registerDateText;
    @ViewInject(R.id.text_car_vin)
    TextView vinText;

    CarViewHolder(CarListAdapter carListAdapter) {
        this.adapter = carListAdapter;
    }
}
