/*
 * Screen listing the user's cars, loaded from the "car/list" reply into AddressCache and the list
 * adapter. The adapter reports delete and edit taps with a car id and a position string. The
 * chosen index and id are recorded so the "car/del/<id>" reply can remove that row locally. Adding
 * (code 100) and editing (code 101) open AddCarActivity, and any RESULT_OK reply triggers a full
 * reload of the list. The back key sets RESULT_OK when the screen was opened with isOrderDetail
 * set to 1.
 */
package com.velnelia.haidibao.acc;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.acc.adapter.CarDeleteListener;
import com.velnelia.haidibao.acc.adapter.CarEditListener;
import com.velnelia.haidibao.acc.adapter.CarListAdapter;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;

import java.util.List;
import java.util.Map;

public class MyCarListActivity extends BaseActivity implements
		CarDeleteListener, CarEditListener {

	@ViewInject(R.id.listview)
	private ListView carListView;

	@ViewInject(R.id.btn_add_new)
	private Button addButton;

	CarListAdapter carAdapter;

	List<Map<String, String>> cars;

	/**
	 * Row index parsed from the adapter's position string, so "2" becomes 2. Together with
	 * selectedCarId, it identifies the car being deleted or edited.
	 */
	private int selectedIndex;
	private String selectedCarId;

	/**
	 * Equals 1 when the screen was started with the extra isOrderDetail set to 1, and 0 otherwise.
	 */
	int orderDetailMode=0;
	@Override
	public void onDelete(String carId, String position) {
		DialogManager.getInstance()
				.showProgressDialog(MyCarListActivity.this);
		RequestCenter.requestDeleteCar(carId, this);
		// Index and id are recorded so doSucess can match the delete url and remove the right row.
		selectedIndex = Integer.parseInt(position);
		selectedCarId = carId;
	}

	@Override
	public void onEdit(String carId, String position) {
		selectedIndex = Integer.parseInt(position);
		selectedCarId = carId;
		Intent editCarIntent = new Intent(this, AddCarActivity.class);
		// Only the list position is passed to the edit screen.
		editCarIntent.putExtra("position", selectedIndex);
		startActivityForResult(editCarIntent, 101);
	}

	@Override
	public boolean doSucess(Object result, String msg, String url) {
		DialogManager.getInstance().dissMissProgressDialog();
		// The reply is cast to a map whatever its url.
		Map<String, Object> resultsMap = (Map<String, Object>) result;
		if ("car/list".equals(url)) {
			cars = (List<Map<String, String>>) resultsMap.get("list");
			AddressCache.getInstance().setCars(cars);
			carAdapter.setCarList(cars);
		} else if (("car/del/" + selectedCarId)
				.equals(url)) {
			cars.remove(selectedIndex);
			carAdapter.setCarList(cars);
		}
		return super.doSucess(result, msg, url);
	}

	@Override
	public void initDate() {
		orderDetailMode=this.getIntent().getIntExtra("isOrderDetail", 0);
	}

	@Override
	public void initListeren() {
	}

	@Override
	public void initView() {
		
		// The back image gets its own MyCarBackListener instead of the base class's back listener.
		this.topbarLeftImage=(ImageView)  this.findViewById(R.id.image_back);
		this.topbarLeftImage.setOnClickListener(new MyCarBackListener(this));
		this.setTopbarMiddleText(R.string.my_cars);
		addButton.setOnClickListener(this);
		// The adapter starts with no list and is filled when the "car/list" reply arrives.
		carAdapter = new CarListAdapter(this, null);
		carAdapter.setDeleteListener(this);
		carAdapter.setEditListener(this);
		carListView.setAdapter(carAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the add and edit results reload the whole list instead of patching one row.
		if (resultCode == RESULT_OK) {
			DialogManager.getInstance().showProgressDialog(
					MyCarListActivity.this);
			RequestCenter.requestGetCarList(MyCarListActivity.this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_new:
			Intent addNewCarIntent = new Intent(MyCarListActivity.this,
					AddCarActivity.class);
			startActivityForResult(addNewCarIntent,
					100);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.acc_my_cars_manager);
		ViewUtils.inject(this);
		initDate();
		initView();
		DialogManager.getInstance().showProgressDialog(MyCarListActivity.this);
		RequestCenter.requestGetCarList(MyCarListActivity.this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key-down is handled here, and it always finishes the screen.
		// Repeated events and other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (orderDetailMode==1) {
				// In order-detail mode the caller receives RESULT_OK when the screen closes.
				setResult(RESULT_OK);
				finish();
			} else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;

	}
}
