/*
 * Screen for changing the password. The user verifies by SMS code, old password and new password.
 * The code button starts a 60-second SendCodeTimer ticking every second and requests an SMS code
 * for the entered phone. Confirm checks all five fields and that both new passwords match, then
 * sends the update. A successful update ends the login: tracked activities are finished, the
 * logged-in flag is cleared and the main screen opens.
 */
package com.velnelia.haidibao.acc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.HaidibaoMainActivity;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.base.ActivityStack;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.regexp.RegexpUtils;

public class UpdatePasswordActivity extends BaseActivity{

	@ViewInject(R.id.edit_phone)
	private EditText phoneEdit;
	@ViewInject(R.id.et_sms_Code)
	private EditText smsCodeEdit;
	
	@ViewInject(R.id.et_old_psd)
	private EditText oldPasswordEdit;
	
	@ViewInject(R.id.edit_password)
	private EditText passwordEdit;
	
	@ViewInject(R.id.edit_password_ensure)
	private EditText passwordEnsureEdit;
	
	@ViewInject(R.id.btn_phone_code)
	Button phoneCodeButton;
	
	@ViewInject(R.id.btn_confirm)
	private Button confirmButton;
	
	@Override
	public boolean doSucess(Object result, String msg, String url) {
		DialogManager.getInstance().dissMissProgressDialog();
		if("user/update-password".equals(url)){
			ToastUtil.getInstance().toastInCenter(this, "密码修改成功，请使用新密码重新登录！");
			// Open activities are finished and the login flag is cleared before the main screen
			// starts, so the user must log in again with the new password.
			ActivityStack.getInstance().finishAll();
			LoginStatusHelper.setLoggedIn(false);
		    Intent intent = new Intent(UpdatePasswordActivity.this,HaidibaoMainActivity.class);
		    startActivity(intent);
			this.finish();
		}else if(RequestCenter.COMMON_PHONECODE_URL.equals(url)){
			ToastUtil.getInstance().toastInCenter(this, "短信已发出，请注意查收");
		}
		return super.doSucess(result, msg, url);
	}

	@Override
	public void initDate() {
	}

	@Override
	public void initListeren() {
		this.setBackListener();
		this.phoneCodeButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
	}

	@Override
	public void initView() {
		this.setTopbarMiddleText(R.string.changepsd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_phone_code:
			if(RegexpUtils.regexEdttext(UpdatePasswordActivity.this, phoneEdit)){
				// The button is disabled before the timer starts. The timer gets this activity, a
				// 60000 ms total and 1000 ms ticks.
				phoneCodeButton.setClickable(false);
				SendCodeTimer timer = new SendCodeTimer(UpdatePasswordActivity.this, 60000L,1000L);
				timer.start();
				RequestCenter.requestPhoneCodeCommon(phoneEdit.getText().toString(), UpdatePasswordActivity.this);
			}
			break;
		case R.id.btn_confirm:
			// All five fields must pass validation before the two new passwords are compared.
			if(RegexpUtils.regexEdttext(UpdatePasswordActivity.this, phoneEdit,smsCodeEdit,oldPasswordEdit,passwordEdit,passwordEnsureEdit)){
				if(passwordEdit.getText().toString().equals(passwordEnsureEdit.getText().toString())){
					DialogManager.getInstance().showProgressDialog(UpdatePasswordActivity.this);
					// The update sends the SMS code, the old password and the new password. The
					// phone number itself is not sent.
					RequestCenter.requestUpdatePsd(smsCodeEdit.getText().toString(), oldPasswordEdit.getText().toString(), passwordEdit.getText().toString(), UpdatePasswordActivity.this);
				}else{
					ToastUtil.getInstance().toastInCenter(this, "两次新密码输入不一致");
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
		this.setContentView(R.layout.update_password_activity);
		ViewUtils.inject(this);
		initView();
		initListeren();
	}
}
