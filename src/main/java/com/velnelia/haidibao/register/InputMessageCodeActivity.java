/*
 * Screen for entering an SMS verification code. The get-code button hands itself to
 * CountdownManager, and the next button checks that the trimmed input is six characters long
 * before opening LoginActivity. Listeners are wired in initView, which onCreate calls after
 * setting the layout, so the empty initDate and initListeren hooks take no part.
 */
package com.velnelia.haidibao.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelia.haidibao.R;
import com.velnelia.haidibao.app.CountdownManager;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.util.StringUtil;
import com.velnelia.haidibao.login.LoginActivity;

public class InputMessageCodeActivity extends BaseActivity {
	private Button getMessageButton;
	private Button nextButton;
	private ImageView backImage;
	private EditText messageEdit;
	private String messageCode;

	private TextView titleView;

	@Override
	public void initDate() {
	}

	@Override
	public void initListeren() {
	}

	@Override
	public void initView() {
		titleView = (TextView) findViewById(R.id.top_bar_title);
		
		nextButton = (Button) findViewById(R.id.btn_next);
		getMessageButton = (Button) findViewById(R.id.btn_get_message);
		
		titleView.setText(R.string.input_message_code);
		
		backImage = (ImageView) findViewById(R.id.image_back);
		messageEdit = (EditText) findViewById(R.id.edit_message);

		// 设置监听器
		nextButton.setOnClickListener(this);
		getMessageButton.setOnClickListener(this);
		backImage.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击获取验证码
		case R.id.btn_get_message:
			// Passes this activity and the button to the shared CountdownManager instance.
			CountdownManager.getInstance().start(this, getMessageButton);
			break;
		// 点击下一步
		case R.id.btn_next:
			messageCode = messageEdit.getText().toString();
			// Empty input falls through with no message.
			if (!StringUtil.isStrNullOrEmpty(messageCode)) {
				// 对数据简单验证6个数字
				messageCode = messageCode.trim();
				// Only the length of the trimmed text is checked: " 12345 " trims to 5 characters
				// and shows the six-number toast, while "123456" passes.
				if (messageCode.length() != 6) {
					Toast.makeText(InputMessageCodeActivity.this,
							R.string.message_contain_six_number,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(InputMessageCodeActivity.this, "创建账户成功，跳转到登录页面",
							Toast.LENGTH_SHORT).show();
					// 跳转到登录页面
					startActivity(new Intent(InputMessageCodeActivity.this,
							LoginActivity.class));
				}
			}
			break;
		case R.id.image_back:
			finish();// 返回上一层注册页面
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_input_msg_activity);

		// Only initView runs, and it also sets the click listeners.
		initView();

	}
}
