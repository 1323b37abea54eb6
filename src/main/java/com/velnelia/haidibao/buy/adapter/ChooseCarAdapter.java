/*
 * List adapter for choosing a car. It keeps a list of car maps, uses an empty list in place of
 * null, and binds each map's plate number, VIN, model and first registration date into a recycled
 * row view.
 */
package com.velnelia.haidibao.buy.adapter;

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

/**
 * 选择车辆列表适配器
 *
 */
public class ChooseCarAdapter extends BaseListAdapter {
	
	/**
	 * 车辆列表数据
	 */
	List<Map<String, String>> carList;
	
	/**
	 * 构造方法
	 * @param sContext  上下文
	 * @param datas     车辆列表
	 */
	public ChooseCarAdapter(Context sContext, List<Map<String, String>> datas) {
		// context is inherited from BaseListAdapter and must be set before getView inflates rows.
		context = sContext;
		// Replacing null with an empty list keeps getCount and getView from dereferencing a null
		// carList.
		if (datas != null) {
			carList = datas;
		} else {
			carList = new ArrayList<Map<String, String>>();
		}
	}
	
	/**
	 * 为车辆列表创建数据源
	 * @param datas 车辆数据
	 */
	public void setCarList(List<Map<String, String>> datas) {
		if (datas != null) {
			carList = datas;
		} else {
			carList = new ArrayList<Map<String, String>>();
		}
		// Tells the attached list to rebind its rows from the new data.
		notifyDataSetChanged();
	}

	/**
	 * 获取车辆列表中车辆的总数
	 * @return 车辆总数，int类型
	 */
	@Override
	public int getCount() {
		return carList.size();
	}

	/**
	 * 获取列表中特定位置的view实例
	 * @param position    位置
	 * @param convertView 旧视图
	 * @param parent      父视图组
	 * @return 新视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChooseCarViewHolder chooseHolder = null;
		// Only new rows are inflated and injected. A recycled row reuses the holder stored in its
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.buy_choose_car_list_item, null);
			chooseHolder = new ChooseCarViewHolder(this);
			ViewUtils.inject(chooseHolder, convertView);
			convertView.setTag(chooseHolder);
		} else {
			chooseHolder = (ChooseCarViewHolder) convertView.getTag();
		}
		Map<String, String> carInfo = carList.get(position);
		// Reads the keys car_num, vin, car_brand_type and car_first_reg_date. A missing vin
		// becomes the text "车架号：null" through string concatenation, while the other keys pass null
		// straight to setText.
		chooseHolder.carNumber.setText(carInfo.get("car_num"));
		chooseHolder.vin.setText("车架号：" + carInfo.get("vin"));
		chooseHolder.carModel.setText(carInfo.get("car_brand_type"));
		chooseHolder.registerDate.setText(carInfo.get("car_first_reg_date"));
		return convertView;
	}
}
