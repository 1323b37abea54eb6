/*
 * Settings screen showing the user's name, level and area from UserSession, the app version, an
 * about entry, and a logout button that is visible only when logged in. onCreate shows a progress
 * dialog and requests the latest version, and doSucess dismisses that dialog. An "app/latest"
 * reply sets hasUpdate and logmessage, which the version row's click reads later. Logout goes
 * through a confirm dialog whose confirm button calls back into onClick. The "logout" reply then
 * clears the activity stack and reopens the home screen.
 */
package com.velnelia.haidibao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.base.ActivityStack;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.constant.SystemConfig;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.util.StringUtil;
import com.velnelia.haidibao.login.UserSession;

import java.util.Map;

public class SettingActivity extends BaseActivity {

	@ViewInject(R.id.about)
	private LinearLayout aboutLayout;
	@ViewInject(R.id.btn_logout)
	private Button logoutButton;
	@ViewInject(R.id.viersionView)
	private LinearLayout versionLayout;
	@ViewInject(R.id.tvVersion)
	private TextView versionText;
	@ViewInject(R.id.tvName)
	private TextView nameText;
	@ViewInject(R.id.label_grade)
	private TextView gradeLabel;
	@ViewInject(R.id.tvLevel)
	private TextView levelText;
	@ViewInject(R.id.tvLocal)
	private TextView localText;
	/**
	 * Stays false until an "app/latest" reply reports a newer version, so tapping the version row
	 * before the reply shows the up-to-date toast.
	 */
	private boolean hasUpdate = false;
	private String logmessage = "";

	@Override
	public boolean doSucess(Object result, String msg, String method) {
		// Dismissed for every reply, including the early return below when the reply has no
		// version.
		DialogManager.getInstance().dissMissProgressDialog();
		if ("logout".equals(method)) {
			ToastUtil.getInstance().toastInCenter(SettingActivity.this, "已退出登录");
			// 清空内存堆栈
			ActivityStack.getInstance().finishAll();
			startActivity(new Intent(this, HaidibaoMainActivity.class));
			// With loggedIn false, the logout button is hidden the next time this screen's
			// initView runs.
			LoginStatusHelper.setLoggedIn(false);
			finish();
		} else if ("app/latest".equals(method)) {
			Map<String, String> map = (Map<String, String>) result;
			String newVersion = map.get("appVersion");
			SystemConfig.DOWNLOAD_URL = map.get("downloadUrl");
			logmessage = "更新提示\n\n" + map.get("log");
			if (StringUtil.isNull(newVersion))
				return true;
			// This local flag shadows the field. The field is set in both branches, so a later
			// reply can also clear it.
			boolean hasUpdate = hasNewVersion(newVersion.replace("V", "").replace("v", ""));
			if (hasUpdate) {
				this.hasUpdate = true;
				// Replaces the "V"-prefixed current version with "new" plus the raw reply value,
				// giving for example "newV2.0".
				versionText.setText("new" + newVersion);
				versionText.setTextColor(getResources().getColor(R.color.red_light));
			} else {
				this.hasUpdate = false;
			}

		}
		return super.doSucess(result, msg, method);
	}

	@Override
	public void initDate() {

	}

	@Override
	public void initListeren() {
		setBackListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.abouthaidibao);
		aboutLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		versionLayout.setOnClickListener(this);

		// Reads the values that HaidibaoMainActivity stored in UserSession after login.
		nameText.setText("尊敬的" + UserSession.getInstance().getRealName());
		if (LoginStatusHelper.goldenPointType == 1) {
			levelText.setText(UserSession.getInstance().getLevel());
			gradeLabel.setVisibility(View.VISIBLE);
		}
		localText.setText(UserSession.getInstance().getAreaName());
		if (LoginStatusHelper.loggedIn) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}
		versionText.setText("V" + getVersion(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The confirm button of the logout dialog opened in the btn_logout case, which passes this
		// activity as its listener.
		case R.id.btn_confirm_on_dialog:
			RequestCenter.requestLogout(this);
			break;
		case R.id.viersionView:
			if (hasUpdate)
				DialogManager.getInstance().showMessageDialogWithDoubleButton(this, logmessage, new SettingDownloadClickListener(SettingActivity.this));
			else
				ToastUtil.getInstance().toastInCenter(this, "当前已是最新版本");
			break;
		case R.id.about:
			Intent inten = new Intent(this, AboutActivity.class);
			startActivity(inten);
			break;
		case R.id.btn_logout:
			DialogManager.getInstance().showMessageDialogWithDoubleButton(this, getResources().getString(R.string.logout_confirm), this);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		ViewUtils.inject(this);
		initView();
		initListeren();
		DialogManager.getInstance().showProgressDialog(SettingActivity.this);
		RequestCenter.requestLastVersion(this);
	}

}
