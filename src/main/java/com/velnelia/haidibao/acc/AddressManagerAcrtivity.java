/*
 * Lists the user's delivery addresses and handles add, edit, delete and set-as-default. onCreate
 * reads the order-detail flag, builds an adapter with no data yet and requests the list. Every
 * server reply arrives in doSucess and is routed by its service identifier. Delete and set-default
 * record the tapped position and id before the reply arrives, and the reply then updates the local
 * list in place. Add and edit open AddAddressActivity, and any RESULT_OK from it reloads the whole
 * list.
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
import com.velnelia.haidibao.acc.adapter.AddressListAdapter;
import com.velnelia.haidibao.acc.adapter.DefaultSelectListener;
import com.velnelia.haidibao.acc.adapter.DeleteListener;
import com.velnelia.haidibao.acc.adapter.EditListener;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;

import java.util.List;
import java.util.Map;

/**
 * 
 * @description 个人中心 -- 地址管理  
 */
public class AddressManagerAcrtivity extends BaseActivity implements DeleteListener,
																		EditListener,
																		DefaultSelectListener {
	@ViewInject(R.id.listview)
	private ListView addressListView;
	@ViewInject(R.id.btn_add_address)
	private Button addAddressButton;
	
	List<Map<String,String>> addressList;
	AddressListAdapter addressAdapter;
	
	private int selectedPosition; // 选择的 position,删除、编辑、默认需要 
	private String selectedAddressId; 
	
	@Override
	public void initView() {
		topbarLeftImage = (ImageView) findViewById(R.id.image_back);
		// The back arrow uses its own listener here instead of setBackListener.
		topbarLeftImage.setOnClickListener(new AddressBackListener(AddressManagerAcrtivity.this)); 
		setTopbarMiddleText(R.string.accmanager);
		addAddressButton.setOnClickListener(this); 
		
		// Starts with no data; the list is supplied when the first user/address reply arrives.
		addressAdapter = new AddressListAdapter(AddressManagerAcrtivity.this,null);
		addressAdapter.setDeleteListener(this);
		addressAdapter.setDefaultListener(this);
		addressAdapter.setEditListener(this);
		
		addressListView.setAdapter(addressAdapter); 
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_add_address:
			Intent intent = new Intent(AddressManagerAcrtivity.this,AddAddressActivity.class);
			this.startActivityForResult(intent, 100);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_address_manager);
		ViewUtils.inject(this);
		initDate();
		initView(); 
		
		DialogManager.getInstance().showProgressDialog(this);
		RequestCenter.requestAddressLists(this);
	}	
	

	@Override
	public void initListeren() {
	}

	@Override
	public void initDate() {
		orderDetailMode = getIntent().getIntExtra("isOrderDetail", 0);  // 是否从订单详情进入 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 100 (add) and 101 (edit) are not told apart. Either result triggers a full
		// reload, which also refreshes AddressCache.
		if (resultCode == RESULT_OK) {
			DialogManager.getInstance().showProgressDialog(this);
			RequestCenter.requestAddressLists(this);
		}
	}


	@Override
	public void onDelete(String addressId, String position) {
		DialogManager.getInstance().showProgressDialog(this);
		RequestCenter.requestAddressDelete(addressId, this);
		// position must be an integer string, or parseInt throws. doSucess matches responses using
		// selectedAddressId, so only the latest delete or default action is recognised.
		selectedPosition = Integer.parseInt(position); 
		selectedAddressId = addressId; 
	}

	@Override
	public void onEdit(String addressId, String position) {
		// AddAddressActivity looks this index up in AddressCache, so the cache must still match
		// the displayed order.
		selectedPosition = Integer.parseInt(position); 
		selectedAddressId = addressId; 
		Intent intent = new Intent(AddressManagerAcrtivity.this,AddAddressActivity.class);
		intent.putExtra("position", selectedPosition); 
		startActivityForResult(intent,101); 
	}
	
	@Override
	public void onSelect(String addressId, String position) {
		DialogManager.getInstance().showProgressDialog(this);
		RequestCenter.requestAddressSetFirst(addressId, this);
		selectedPosition = Integer.parseInt(position); 
		selectedAddressId = addressId;
	}

	@Override
	public boolean doSucess(Object result, String message, String serviceIdentifying) {  
		DialogManager.getInstance().dissMissProgressDialog();
		// The list reply replaces the local list and is also stored in AddressCache, where the
		// editor looks up entries by position.
		if("user/address".equals(serviceIdentifying)){
			addressList = (List<Map<String,String>>) result;
			AddressCache.getInstance().setAddressList(addressList); 
			addressAdapter.setAddressList(addressList);
		}else if(("user/remove-address/" + selectedAddressId).equals(serviceIdentifying)){  // 删除成功 
			// Removes the entry locally without reloading, so the stored position must still point
			// at the deleted entry.
			addressList.remove(selectedPosition); 
			addressAdapter.setAddressList(addressList);
		}else if(("user/set-default-address/" + selectedAddressId).equals(serviceIdentifying)){  // 设为默认成功，修改默认值字段 
			// Exactly one entry ends up with isDefault set to 1. For three entries and
			// selectedPosition 1, the flags become 0, 1, 0.
			for(int i=0; i<addressList.size(); i++){ 
				if(i==selectedPosition){
					addressList.get(i).put("isDefault", "1");
				}else{
					addressList.get(i).put("isDefault", "0");
				}
			}
			addressAdapter.setAddressList(addressList);
		}
		return super.doSucess(result, message, serviceIdentifying);
	}

	/**
	 * Set from the isOrderDetail extra in initDate; 0 when that extra is absent.
	 */
	int orderDetailMode = 0; // 1 表示从订单详情进入 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true; 
		// The first back press finishes the screen. In order-detail mode it sets RESULT_OK first
		// so the caller receives it. Repeated back events and other keys go to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			if(orderDetailMode == 1){ 
				setResult(RESULT_OK); 
				finish();
			}else{
				finish();
			}
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
		
	}
	

}
