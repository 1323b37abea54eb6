/*
 * Edits one delivery address or creates a new one, depending on the integer extra position. A
 * value of -1, or a missing extra, means a new address. Any other value is an index into the list
 * held by AddressCache; that entry prefills the five inputs, and its id is kept for the edit
 * request. Saving validates all five inputs through RegexpUtils and, only if they pass, shows a
 * progress dialog and sends an edit or add request with this activity as callback. On success it
 * shows a toast, returns RESULT_OK and finishes, and the address manager then reloads its list.
 */
package com.velnelia.haidibao.acc;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.regexp.RegexpUtils;

import java.util.Map;

/**
 * @description 地址编辑 
 */
public class AddAddressActivity extends BaseActivity {
	@ViewInject(R.id.addressTvName)
	private TextView nameLabel;
	@ViewInject(R.id.addressTvPhone)
	private TextView phoneLabel;
	@ViewInject(R.id.addressTvAddress)
	private TextView addressLabel;
	@ViewInject(R.id.btn_save)
	private Button saveButton;
	@ViewInject(R.id.etAddressName)
	private EditText recipientsEdit;
	@ViewInject(R.id.etAddress)
	private EditText addressEdit;
	@ViewInject(R.id.etPhone)
	private EditText phoneEdit;
	@ViewInject(R.id.etHomeTel)
	private EditText homeTelEdit;
	@ViewInject(R.id.etZipCode)
	private EditText zipCodeEdit;
	
	/**
	 * -1 for a new address, otherwise the list index passed by the caller; doSucess reads it to
	 * choose the toast text.
	 */
	int addressIndex; 
	/**
	 * Set only in edit mode and still null when adding, since the add request takes no id.
	 */
	String addressId; 
	
	@Override 
	public boolean doSucess(Object result, String message, String serviceIdentifying) {
		// Any success reply dismisses the progress dialog shown before the request and then closes
		// the screen.
		DialogManager.getInstance().dissMissProgressDialog();
		if(addressIndex !=-1){
			ToastUtil.getInstance().toastInCenter(this, "地址修改成功");
		}else{
			ToastUtil.getInstance().toastInCenter(this, "新增地址成功");
		}
		// RESULT_OK makes the address manager request its list again.
		setResult(RESULT_OK);
		finish();
		return super.doSucess(result, message, serviceIdentifying);
	}
	
	@Override
	public void initView() {
		setBackListener();
		setTopbarMiddleText(R.string.addaddress);
		String name = nameLabel.getText().toString();
		// Appends a red asterisk to mark a required field. The span runs from the old text length
		// to one past it, so it covers only the asterisk; for a three-character label the span
		// runs from 3 to 4.
		SpannableStringBuilder builderName = new SpannableStringBuilder(name +"*"); 
		ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.RED); 
		builderName.setSpan(nameSpan, name.length(), name.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		nameLabel.setText(builderName); 
		
		String address = addressLabel.getText().toString();
		SpannableStringBuilder builderAddress = new SpannableStringBuilder(address +"*"); 
		ForegroundColorSpan addreassSpan = new ForegroundColorSpan(Color.RED); 
		builderAddress.setSpan(addreassSpan, address.length(), address.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		addressLabel.setText(builderAddress); 
		
		String phone = phoneLabel.getText().toString();
		SpannableStringBuilder builderPhone = new SpannableStringBuilder(phone +"*"); 
		ForegroundColorSpan phoneSpan = new ForegroundColorSpan(Color.RED); 
		builderPhone.setSpan(phoneSpan, phone.length(), phone.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		phoneLabel.setText(builderPhone); 
		
		saveButton.setOnClickListener(this); 
		
		addressIndex = getIntent().getIntExtra("position", -1); 
		if(addressIndex != -1){ // 不是新增地址，从列表过来的，编辑地址 
			// The index must be valid for the cached list. The address manager stores the same
			// list it displays in AddressCache, so adapter positions match the cached entries.
			Map<String,String> addressItem = AddressCache.getInstance().getAddressList().get(addressIndex); 
			recipientsEdit.setText(addressItem.get("recipients"));
			addressEdit.setText(addressItem.get("address"));
			phoneEdit.setText(addressItem.get("mobileNum"));
			homeTelEdit.setText(addressItem.get("fixedTelNum"));
			zipCodeEdit.setText(addressItem.get("postCode"));
			
			addressId = addressItem.get("id"); 
			
			// Replaces the add title set earlier in this method.
			setTopbarMiddleText(R.string.eidtaddress); 
		}
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_save: // 保存 
			if(addressIndex != -1){ // 编辑现有地址 
				// Both branches validate the same five fields. No dialog is shown and no request
				// is sent unless RegexpUtils.regexEdttext returns true.
				if(RegexpUtils.regexEdttext(AddAddressActivity.this,recipientsEdit, addressEdit, phoneEdit, homeTelEdit, zipCodeEdit)){
					DialogManager.getInstance().showProgressDialog(this);
					RequestCenter.requestEditAddress(addressId,recipientsEdit.getText().toString(),addressEdit.getText().toString(), phoneEdit.getText().toString(), homeTelEdit.getText().toString(), zipCodeEdit.getText().toString(), this);
				}
			}else{
				if(RegexpUtils.regexEdttext(AddAddressActivity.this,recipientsEdit, addressEdit, phoneEdit, homeTelEdit, zipCodeEdit)){
					DialogManager.getInstance().showProgressDialog(this);
					RequestCenter.requestAddAddress(recipientsEdit.getText().toString(), addressEdit.getText().toString(), phoneEdit.getText().toString(), homeTelEdit.getText().toString(), zipCodeEdit.getText().toString(), this);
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
		setContentView(R.layout.acc_address_add_layout);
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
