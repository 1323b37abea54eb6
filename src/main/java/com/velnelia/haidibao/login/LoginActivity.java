/*
 * Login screen. It checks the phone and password locally, sends a login request, and on a "login"
 * success stores the returned map in UserSession. It then marks the user logged in through
 * LoginStatusHelper, saves login-name preferences and finishes with RESULT_OK. On startup the same
 * preference file restores the remembered name and the checkbox state. It also opens
 * RegisterActivity for result and copies the returned login name into the name field, and it opens
 * FindPasswordActivity.
 */
package com.velnelia.haidibao.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.util.StringUtil;
import com.velnelia.haidibao.register.RegisterActivity;

import java.util.Map;

public class LoginActivity extends BaseActivity {
	/**
	 * Injected by ViewUtils in onCreate, unlike the other views, which initView finds. Injection
	 * must therefore run before restoreSavedLogin reads it.
	 */
	@ViewInject(R.id.cb_save_password)
	private CheckBox rememberCheckBox;//记住用户名

	private EditText loginNameEdit;//登录名
	private EditText passwordEdit, imageCodeEdit;
	private Button loginButton, registerButton;
	private TextView findPasswordText;
	private ImageView headerImage;

	// 信息参数
	private String loginPhone;
	/**
	 * Hold the raw input and are replaced by trimmed values during validation; doSucess saves
	 * loginPhone as the name.
	 */
	private String loginPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		ViewUtils.inject(this);

		initView();
		initListeren();

	}

	@Override
	public void initView() {
		loginButton = (Button) findViewById(R.id.btn_login);
		registerButton = (Button) findViewById(R.id.btn_register);
		loginNameEdit = (EditText) findViewById(R.id.edit_login_name);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		imageCodeEdit = (EditText) findViewById(R.id.edit_image_code);
		findPasswordText = (TextView) findViewById(R.id.text_find_password);
		headerImage = (ImageView) findViewById(R.id.image_header_no_login);

		// Runs after the findViewById calls because it writes to loginNameEdit.
		restoreSavedLogin();

	}

	private void restoreSavedLogin() {
		// 记住用户名功能
		SharedPreferences sp = getSharedPreferences("com.android.chinamworld.bocmbci.guide.config", Context.MODE_PRIVATE);
		rememberCheckBox.setChecked(sp.getBoolean("loginremembernum", false));//是否记住用户名
		String loginName = sp.getString("loginName", null);
		if (loginName != null) {
			loginNameEdit.setText(sp.getString("loginName", null));
			// Puts the cursor after the restored name.
			loginNameEdit.setSelection(loginNameEdit.getText().toString().length());
		}
	}



	@Override
	public void initListeren() {

		setBackListener();

		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		findPasswordText.setOnClickListener(this);
	}

	@Override
	public void initDate() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 101 matches the request code used for RegisterActivity below; the result is expected to
		// carry a "loginName" extra.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			Bundle loginInfo = data.getExtras();
			String registerName = loginInfo.getString("loginName");

			loginNameEdit.setText(registerName);
		}
	}

	@Override
	public void onClick(View v) {

		Intent intent;
		switch (v.getId()) {
		case R.id.btn_login:
			loginPhone = loginNameEdit.getText().toString();
			loginPassword = passwordEdit.getText().toString();
			validateAndLogin();
			break;
		case R.id.btn_register:
			intent = new Intent(this, RegisterActivity.class);
			startActivityForResult(intent, 101);

			break;
		case R.id.text_find_password:
			intent = new Intent(this, FindPasswordActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 进行参数检查
	 */
	private void validateAndLogin() {
		// The empty check runs before trimming, so "   " passes here, trims to length 0 and gets
		// the wrong-format toast. " 13800000000 " trims to 11 characters and passes.
		if (StringUtil.isStrNullOrEmpty(loginPhone)) {
			ToastUtil.getInstance().toastInCenter(this, R.string.please_input_phoneNumber);
		} else {
			loginPhone = loginPhone.trim();
			if (loginPhone.length() != 11) {
				ToastUtil.getInstance().toastInCenter(this, R.string.please_input_correct_phoneNumber);
			} else {
				// 密码空校检
				if (StringUtil.isStrNullOrEmpty(loginPassword)) {
					ToastUtil.getInstance().toastInCenter(this, R.string.please_input_password);
				} else {
					loginPassword = loginPassword.trim();
					// At least 6 characters after trimming with no upper bound; "abc12" is
					// rejected.
					if (loginPassword.length() < 6) {
						ToastUtil.getInstance().toastInCenter(this, R.string.please_input_correct_password);
					} else {//格式正确
						doLogin();
					}
				}
			}
		}
	}

	private void doLogin() {
		// The dialog is dismissed in doSucess.
		DialogManager.getInstance().showProgressDialog(this);
		RequestCenter.requestLogin(loginPhone, loginPassword, this);
	}
	
	@Override
	public boolean doSucess(Object obj, String msg, String tag) {
		DialogManager.getInstance().dissMissProgressDialog();
		if ("login".equals(tag)) {
			ToastUtil.getInstance().toastInCenter(this, "登录成功");
			
			@SuppressWarnings("unchecked")
			Map<String, Object> userInfo = (Map<String, Object>) obj;
			
			//登录成功标志
			UserSession.getInstance().setUserInfo(userInfo);
			// Tells the launching activity the login succeeded.
			setResult(RESULT_OK);
			//登录成功
			LoginStatusHelper.setLoggedIn(true);
			// 用户类型存本地
			LoginStatusHelper.setGoldenPointType((String) userInfo.get("type"));
			
			SharedPreferences sp = getSharedPreferences("com.android.chinamworld.bocmbci.guide.config", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			
			// 存储登录名，用于日志上传
			editor.putString("loginNameForLog", loginPhone);
			// 记住用户名
			if (rememberCheckBox.isChecked()) {
				editor.putString("loginName", loginPhone);
				editor.putBoolean("loginremembernum", true);
			} else {
				// A null value removes the key, so restoreSavedLogin then leaves the name field
				// empty.
				editor.putString("loginName", null);
				editor.putBoolean("loginremembernum", false);
			}
			// commit writes synchronously, so the values are stored before finish().
			editor.commit();
			
			finish();
		}
		// Runs for every tag, not only "login".
		return super.doSucess(obj, msg, tag);
	}

}
