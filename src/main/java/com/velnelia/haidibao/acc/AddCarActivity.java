/*
 * Adds a car or edits one from the car list in AddressCache, chosen by the position extra: -1
 * means a new car. The area spinner is filled from LocalDataCenter.carAreaList. When editing, the
 * first character of car_num selects the area and the rest fills the number field. Saving
 * validates five inputs and sends the number and the selected area as separate values in an add or
 * update request. On success it shows a toast, returns RESULT_OK and finishes.
 */
package com.velnelia.haidibao.acc;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.LocalDataCenter;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.regexp.RegexpUtils;

import java.util.Map;

/**
 * @description 新增车辆  
 */
public class AddCarActivity extends BaseActivity {
	
	@ViewInject(R.id.btn_save)
	private Button saveButton;
	
	@ViewInject(R.id.edit_car_number)
	private EditText carNumberEdit; // 车牌号 
	
	@ViewInject(R.id.edit_car_vin)
	private EditText vinEdit; // 车架号 VIN
	
	@ViewInject(R.id.edit_engine_number)
	private EditText engineNumberEdit; // 发动机号 
	
	@ViewInject(R.id.edit_car_model)
	private EditText carModelEdit; // 车型 
	
	
	@ViewInject(R.id.edit_first_register_date)
	EditText firstRegisterDateEdit; // 初次注册时间 
	
	@ViewInject(R.id.sp_car_area)
	private Spinner carAreaSpinner; // 地区 
	

	
	int carPosition; // 车辆在列表中的位置 
	String carId; // 车辆 id 
	
	@Override
	public boolean doSucess(Object result, String message, String serviceIdentifying) {
		DialogManager.getInstance().dissMissProgressDialog();
		// carPosition only chooses the toast text here; both paths return RESULT_OK so the list
		// screen can refresh.
		if(carPosition != -1){
			ToastUtil.getInstance().toastInCenter(this, "修改车辆信息成功");
		}else{
			ToastUtil.getInstance().toastInCenter(this, "新增车辆成功");
		}
		setResult(RESULT_OK);
		finish();
		return super.doSucess(result, message, serviceIdentifying);
	}
	
	@Override
	public void initView() {
		setBackListener();
		setTopbarMiddleText(R.string.my_cars);
		
		// The spinner's items are the strings of carAreaList in order, so a spinner index equals a
		// list index. The edit branch relies on that when it selects an area.
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, LocalDataCenter.carAreaList);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		carAreaSpinner.setAdapter(spinnerAdapter);
		
		firstRegisterDateEdit.setOnTouchListener(new AddCarTouchListener(AddCarActivity.this)); 
		saveButton.setOnClickListener(this); 
		
		carPosition = getIntent().getIntExtra("position", -1); 
		if(carPosition != -1){ // 不是新增车辆，从列表过来的，编辑车辆 
			Map<String,String> carItem = AddressCache.getInstance().getCars().get(carPosition); 
			// car_num holds an area prefix followed by the number. For one area character followed
			// by 12345, carArea is that character and the number field gets 12345. car_num must
			// have at least one character, or substring throws.
			String carArea = carItem.get("car_num").substring(0, 1);
			
			// The loop does not stop at a match, so if an area appears more than once the last
			// index wins. With no match, the spinner keeps its default first item.
			for(int i = 0;i<LocalDataCenter.carAreaList.size();i++){
				if(LocalDataCenter.carAreaList.get(i).equals(carArea)){
					carAreaSpinner.setSelection(i); 
				}
			}
			
			carNumberEdit.setText(carItem.get("car_num").substring(1));
			vinEdit.setText(carItem.get("vin"));
			engineNumberEdit.setText(carItem.get("engine_num"));
			carModelEdit.setText(carItem.get("car_brand_type"));
			firstRegisterDateEdit.setText(carItem.get("car_first_reg_date"));
			
			carId = carItem.get("id"); 
			
			setTopbarMiddleText(R.string.my_cars); 
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_save: // 保存 
			if(carPosition != -1){ // 编辑现有车辆 
				// Nothing is sent unless all five inputs pass validation. getSelectedItem is read
				// when the request is sent, so the spinner's current choice is what goes out.
				if(RegexpUtils.regexEdttext(AddCarActivity.this,carNumberEdit, vinEdit, engineNumberEdit, carModelEdit, firstRegisterDateEdit)){
					DialogManager.getInstance().showProgressDialog(this);
					RequestCenter.requestUpdateCar(carId, carNumberEdit.getText().toString(), vinEdit.getText().toString(),
							engineNumberEdit.getText().toString(), carModelEdit.getText().toString(),
							firstRegisterDateEdit.getText().toString(), carAreaSpinner.getSelectedItem().toString(), this);
				}
			}else{
				if(RegexpUtils.regexEdttext(AddCarActivity.this,carNumberEdit, vinEdit, engineNumberEdit, carModelEdit, firstRegisterDateEdit)){
					DialogManager.getInstance().showProgressDialog(this);
					RequestCenter.requestAddCar(carNumberEdit.getText().toString(), vinEdit.getText().toString(),
							engineNumberEdit.getText().toString(), carModelEdit.getText().toString(),
							firstRegisterDateEdit.getText().toString(), carAreaSpinner.getSelectedItem().toString(), this);
				}
			}
			break; 
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_add_car_activity);
		ViewUtils.inject(this);
		initView(); 
	}

	@Override
	public void initListeren() {
	}

	@Override
	public void initDate() {
	}

	
}
