/*
 * Screen showing the user's profile from UserSession, where only the mail, province and city can
 * be saved. Tapping the province fetches "areas" and opens the selector under code 100. Picking a
 * province clears the city and fetches that province's cities, whose reply opens the selector
 * under code 101. Saving sends the province and city as "id:name" pairs. A successful reply
 * replaces the session map and area name, refills the fields and closes the screen.
 */
package com.velnelia.haidibao.acc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.log.LogGloble;
import com.velnelia.haidibao.lib.util.StringUtil;
import com.velnelia.haidibao.login.UserSession;

import java.util.List;
import java.util.Map;

public class UserInfoAcrtivity extends BaseActivity {

	@ViewInject(R.id.user_tv_usernname)
	private TextView usernameText;

	@ViewInject(R.id.user_tv_realname)
	private TextView realNameText;

	@ViewInject(R.id.user_tv_phone)
	private TextView phoneText;

	@ViewInject(R.id.user_tv_code)
	private TextView codeText;

	@ViewInject(R.id.user_tv_competence)
	private TextView competenceText;

	@ViewInject(R.id.user_tv_mail)
	private TextView mailText;

	@ViewInject(R.id.user_tv_invidate_code)
	private TextView inviteCodeText;
	@ViewInject(R.id.tvChooseProvince)
	private TextView provinceText;
	@ViewInject(R.id.tvChooseCity)
	private TextView cityText;

	@ViewInject(R.id.btn_save)
	private Button saveButton;

	@ViewInject(R.id.zgzs)
	private LinearLayout certificateLayout;

	@ViewInject(R.id.sfId)
	private LinearLayout identityLayout;
	/**
	 * Set only by the selectors on this screen. The session's area is shown as text but not loaded
	 * here, so a save needs both choices made here first.
	 */
	private String provinceId;
	private String provinceName;

	private String cityId;
	private String cityName;

	private void fillUserInfo() {
		Map<String, Object> info = UserSession.getInstance().getUserInfo();
		usernameText.setText((String) info.get("userName"));
		realNameText.setText((String) info.get("realName"));
		phoneText.setText((String) info.get("telephone"));
		codeText.setText((String) info.get("identityCode"));
		competenceText.setText((String) info.get("certificateCode"));
		mailText.setText((String) info.get("email"));
		inviteCodeText.setText((String) info.get("inviteOutCode"));
		provinceText.setText((String) info.get("areaName"));
		// The city row shows the session's "areaNameLevel2" value.
		cityText.setText((String) info.get("areaNameLevel2"));
	}

	@Override
	public boolean doSucess(Object result, String msg, String url) {
		DialogManager.getInstance().dissMissProgressDialog();
		if("user/update-base-info".equals(url)){
			ToastUtil.getInstance().toastInCenter(this, "修改资料成功");
			// The session map is replaced by the response before the fields are refilled.
			UserSession.getInstance().setUserInfo((Map<String, Object>) result);
			UserSession.getInstance().setAreaName(
					(String) ((Map<String, Object>) result).get("areaName"));
			// 更新详情界面
			fillUserInfo();
			this.finish();
		}else if ("areas".equals(url)) {
			AccDataHolder.getInstance().setProvinceList((List) result);
			goToListSelecter(
					getValuesInMap(AccDataHolder.getInstance().getProvinceList(),
							"name"), 100);
		} else if (("areas/" + provinceId).equals(url)) {
			AccDataHolder.getInstance().setCityList((List) result);
			goToListSelecter(
					getValuesInMap(AccDataHolder.getInstance().getCityList(),
							"name"), 101);
		}
		return super.doSucess(result, msg, url);
	}

	@Override
	public void initDate() {
	}

	@Override
	public void initListeren() {
		this.provinceText.setOnClickListener(this);
		this.cityText.setOnClickListener(this);
		this.saveButton.setOnClickListener(this);
	}

	@Override
	public void initView() {
		// Type 1 hides the certificate row and shows the identity row. Other types keep the
		// layout's own visibility.
		if (LoginStatusHelper.goldenPointType == 1) {
			certificateLayout.setVisibility(View.GONE);
			identityLayout.setVisibility(View.VISIBLE);
		}
		this.setBackListener();
		this.setTopbarMiddleText(R.string.userinfo);
		fillUserInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100: // 居住地一级
				provinceId = getPositioinValueInMap(AccDataHolder.getInstance()
						.getProvinceList(), "id", data.getIntExtra("position", 0));
				provinceName = getPositioinValueInMap(AccDataHolder
						.getInstance().getProvinceList(), "name",
						data.getIntExtra("position", 0));
				LogGloble.d("info", "  PROVINCE_ID =  " + provinceId);
				provinceText.setText(provinceName);
				// The old province's city no longer applies.
				cityId = null;
				cityText.setText("");
				// If no id came back for the picked position, the user is asked to choose a
				// province and no cities are fetched.
				if (provinceId == null) {
					ToastUtil.getInstance().toastInCenter(UserInfoAcrtivity.this, "请先选择省份");
					break;
				}
				DialogManager.getInstance().showProgressDialog(
						UserInfoAcrtivity.this);
				RequestCenter.requestLocalCity(provinceId,
						UserInfoAcrtivity.this);
				break;
			case 101:
				cityId = getPositioinValueInMap(AccDataHolder.getInstance()
						.getCityList(), "id", data.getIntExtra("position", 0));
				cityName = getPositioinValueInMap(AccDataHolder.getInstance()
						.getCityList(), "name", data.getIntExtra("position", 0));
				cityText.setText(cityName);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// Nothing is sent unless both a province and a city were chosen on this screen. For
			// example, "11"/"A" and "22"/"B" are sent as "11:A" and "22:B".
			if( !StringUtil.isNullOrEmpty(provinceId) && !StringUtil.isNullOrEmpty(cityId))
			{
				RequestCenter.requestUpdateBaseInfo(mailText.getText().toString(), provinceId+":"+provinceName,
						cityId+":"+cityName, this);
			}
			break;
		case R.id.tvChooseProvince:
			DialogManager.getInstance().showProgressDialog(this);
			RequestCenter.requesProvinceLists(this);
			break;
		case R.id.tvChooseCity:
			// A city can only be chosen after a province has been picked on this screen.
			if (provinceId == null) {
				ToastUtil.getInstance().toastInCenter(UserInfoAcrtivity.this, "请先选择省份");
				break;
			}
			DialogManager.getInstance().showProgressDialog(
					UserInfoAcrtivity.this);
			RequestCenter.requestLocalCity(provinceId, UserInfoAcrtivity.this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_info_layout);
		ViewUtils.inject(this);
		initView();
		initListeren();
	}

}
