/*
 * Registration screen. The code button validates an 11-character phone number, disables itself and
 * requests an SMS code, and the register button validates the form through RegexpUtils before
 * posting it to "reg/step1". Both requests answer through the BaseActivity callbacks, which tell
 * them apart by request URL. A successful code request starts a 60-second SmsCountDownTimer that
 * labels the button and later re-enables it, while a failed or filtered one re-enables it at once;
 * a successful registration returns the login name to the caller and finishes.
 */
package com.velnelia.haidibao.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.http.HttpManager;
import com.velnelia.haidibao.lib.http.entity.IRequestData;
import com.velnelia.haidibao.lib.regexp.RegexpUtils;
import com.velnelia.haidibao.lib.util.StringUtil;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {

	private Button registerButton;
	/**
	 * Package-private and injected by xUtils so SmsCountDownTimer can reach it; it stays null
	 * until ViewUtils.inject runs in onCreate.
	 */
	@ViewInject(R.id.btn_phone_code)
	Button phoneCodeButton;
	private TextView protocolText;
	private EditText loginNameEdit;
	private EditText phoneCodeEdit;
	private EditText passwordEdit;
	private EditText passwordConfirmEdit;
	private EditText inviteCodeEdit;
	/**
	 * Trimmed phone number captured on the code-button click and sent with the code request.
	 */
	private String phoneNumber;

	// 格式检测通过后，请求获取手机验证码接口
	private void requestPhoneCode() {
		RequestCenter.requestPhoneCode(phoneNumber, this);
	}

	// 提交注册(phone,pass,confire,phoneCode,invateCode)
	private void submitRegister() {
		IRequestData requestData = new IRequestData();
		// Values are the raw field text, untrimmed, unlike the phone number used for the code
		// request.
		HashMap params = new HashMap();

		params.put("telephone", loginNameEdit.getText().toString());
		params.put("pwd", passwordEdit.getText().toString());
		params.put("ensure_pwd", passwordConfirmEdit.getText().toString());
		params.put("sms_code", phoneCodeEdit.getText().toString());
		params.put("invite_code", inviteCodeEdit.getText().toString());
		requestData.setParams(params);
		requestData.setUrl("reg/step1");
		HttpManager.requestPost(requestData, this);

	}

	@Override
	public boolean doFailure(HttpException e,
			String msg, String requestUrl) {
		// Only a failed code request re-enables the button; a failed registration just falls to
		// the base handling.
		if ("common/getSmsCode".equals(requestUrl)) {
			phoneCodeButton.setClickable(true);
		}
		return super.doFailure(e, msg, requestUrl);
	}

	@Override
	public boolean httpCallBackPreFilter(String res, String requestUrl) {
		// A refusal (e.g. phone already registered) reaches neither doSucess nor doFailure, so the
		// button is enabled again here as well.
		boolean filtered = super.httpCallBackPreFilter(res, requestUrl);
		if (filtered && "common/getSmsCode".equals(requestUrl)) {
			phoneCodeButton.setClickable(true);
		}
		return filtered;
	}

	@Override
	public boolean doSucess(Object result, String message, String requestUrl) {
		if ("reg/step1".equals(requestUrl)) {
			// 注册成功后返回登录界面，用bundle传递手机号
			ToastUtil.getInstance().toastInCenter(this,
					"注册成功，请登录");
			// The caller receives RESULT_OK with the entered phone number under "loginName".
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("loginName", loginNameEdit.getText().toString());
			data.putExtras(bundle);
			this.setResult(RESULT_OK, data);
			finish();// 结束Activity
		} else if ("common/getSmsCode".equals(requestUrl)) {
			// Counts 60000 ms in 1000 ms steps; the button stays unclickable until the timer's
			// onFinish.
			new SmsCountDownTimer(this, 60000, 1000).start();
			ToastUtil.getInstance().toastInCenter(this,
					"短信已发出，请注意查收");
		}
		return super.doSucess(result, message, requestUrl);
	}

	@Override
	public void initDate() {
	}

	@Override
	public void initListeren() {
		registerButton.setOnClickListener(this);
		protocolText.setOnClickListener(this);
		phoneCodeButton.setOnClickListener(this);
		setBackListener();
	}

	@Override
	public void initView() {
		registerButton = (Button) findViewById(R.id.btn_register);
		protocolText = (TextView) findViewById(R.id.text_protocol);

		loginNameEdit = (EditText) findViewById(R.id.edit_login_name);
		phoneCodeEdit = (EditText) findViewById(R.id.edit_phone_code);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		passwordConfirmEdit = (EditText) findViewById(R.id.edit_password_ensure);
		inviteCodeEdit = (EditText) findViewById(R.id.edit_invitate);
		setTopbarMiddleText(R.string.haidibao_register);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case R.id.btn_phone_code:
			phoneNumber = loginNameEdit.getText().toString();
			if (!StringUtil.isStrNullOrEmpty(phoneNumber)) {
				// 简单验证手机号码是否11位
				phoneNumber = phoneNumber.trim();
				// " 13800000000 " trims to 11 characters and passes; a 10- or 12-character entry
				// shows the same toast as an empty field.
				if (phoneNumber.length() != 11) {
					ToastUtil.getInstance().toastInCenter(this,
							R.string.please_input_correct_phoneNumber);
				} else {
					phoneCodeButton.setClickable(false);// 点击后设置false,请求失败则设置true
					requestPhoneCode();
				}
			} else {
				ToastUtil.getInstance().toastInCenter(this,
						R.string.please_input_correct_phoneNumber);
			}
			break;
		// 点击进行注册按钮
		case R.id.btn_register:
			// RegexpUtils decides whether the form is valid; the invite code field is not passed
			// to it and is sent with whatever it holds.
			if (RegexpUtils.regexEdttext(this, loginNameEdit, phoneCodeEdit,
					passwordEdit, passwordConfirmEdit)) {
				submitRegister();
			}
			break;
		case R.id.text_protocol:
			startActivity(new Intent(this, ProtocolActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		// Injection must come before initListeren, which sets a listener on phoneCodeButton.
		ViewUtils.inject(this);
		initView();
		initListeren();
	}
}
