/*
 * Password-reset screen: the user requests an SMS code for a phone number, then submits the code
 * with a new password entered twice. Responses come back through the BaseActivity callbacks and
 * are told apart by tag: "forgot-1" for the code request and "forgot-3" for the reset.
 * sendCodeButton turns unclickable on tap. It becomes clickable again on failure, on a filtered
 * response, or when CodeCountDownTimer finishes after a successful send.
 */
package com.velnelia.haidibao.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.regexp.RegexpUtils;

public class FindPasswordActivity extends BaseActivity{

	@ViewInject( R.id.edit_phone )
	private EditText phoneEdit;
	@ViewInject( R.id.et_sms_Code )
	private EditText smsCodeEdit;
	@ViewInject( R.id.edit_password )
	private EditText passwordEdit;
	@ViewInject( R.id.edit_password_ensure )
	private EditText passwordConfirmEdit;
	@ViewInject( R.id.btn_confirm )
	private Button confirmButton;
	/**
	 * Package-private so CodeCountDownTimer can change its text and clickability.
	 */
	@ViewInject(R.id.btn_phone_code)
	Button sendCodeButton;
	
	@Override
	public boolean doFailure(HttpException e, String msg, String tag) {
		// No timer was started for a failed code request, so the button must be re-enabled here.
		if("forgot-1".equals(tag)){
			sendCodeButton.setClickable(true);
		}
		return super.doFailure(e, msg, tag);
	}
	
	@Override
	public boolean httpCallBackPreFilter(String res, String tag) {
		// A refusal (e.g. phone not registered) reaches neither doSucess nor doFailure, so the
		// button is enabled again here as well.
		boolean filtered = super.httpCallBackPreFilter(res, tag);
		if(filtered && "forgot-1".equals(tag)){
			sendCodeButton.setClickable(true);
		}
		return filtered;
	}
	
	@Override
	public boolean doSucess(Object obj, String msg, String tag) {
		// Dismissed for every tag; only the confirm path shows the dialog.
		DialogManager.getInstance().dissMissProgressDialog();
		if("forgot-3".equals(tag)){
			ToastUtil.getInstance().toastInCenter(this, "密码重置成功");
			
			finish();
		}else if("forgot-1".equals(tag)){
			// A new 60 s timer with 1 s ticks starts for each sent code; the button stays
			// unclickable until its onFinish.
			CodeCountDownTimer countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);
			countDownTimer.start();
			ToastUtil.getInstance().toastInCenter(this, "短信已发出，请注意查收");
		}
		return super.doSucess(obj, msg, tag);
	}
	
	@Override
	public void initDate() {}

	@Override
	public void initListeren() {
		
		setBackListener();
		
		sendCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void initView() {
		
		setTopbarMiddleText(R.string.find_password);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_activity);
		// Injection must come before initView and initListeren, which use the injected fields.
		ViewUtils.inject(this);
		initView();
		initListeren();
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			case R.id.btn_phone_code:
				if(RegexpUtils.regexEdttext(this, phoneEdit)){
					// Disabled before the request so repeated taps cannot send again before a
					// callback arrives.
					sendCodeButton.setClickable(false);
					
					RequestCenter.requestPhoneCodeForget(phoneEdit.getText().toString(), this);
				}
				break;
			case R.id.btn_confirm:
				if(RegexpUtils.regexEdttext(this, phoneEdit,smsCodeEdit ,passwordEdit, passwordConfirmEdit)){
						// Compared only after all four fields pass RegexpUtils; a mismatch shows a
						// toast and sends nothing.
						if(passwordEdit.getText().toString().equals(passwordConfirmEdit.getText().toString())){
							DialogManager.getInstance().showProgressDialog(this);
							// Only the SMS code and new password are passed; the phone number is
							// not part of this request.
							RequestCenter.requestFindPsd(smsCodeEdit.getText().toString(), passwordEdit.getText().toString(),this);
						}else{
						
							ToastUtil.getInstance().toastInCenter(FindPasswordActivity.this, "两次新密码输入不一致");
						}
				}
				break;
		}
	}
}
