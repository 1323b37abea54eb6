/*
 * Row holder for the car list. xUtils fills its four ViewInject text views from the row layout
 * when ChooseCarAdapter calls ViewUtils.inject, and it keeps a reference to that adapter.
 */
package com.velnelia.haidibao.buy.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

/**
 * 车辆列表视图设置类
 *
 */
class ChooseCarViewHolder {
	@ViewInject(R.id.tv_car_number)
	TextView carNumber;
	@ViewInject(R.id.text_car_vin)
	TextView vin;
	@ViewInject(R.id.text_car_model)
	TextView carModel;
	@ViewInject(R.id.text_register_date)
	TextView registerDate;
	final ChooseCarAdapter adapter;

	ChooseCarViewHolder(ChooseCarAdapter adapter) {
		this.adapter = adapter;
	}
}
