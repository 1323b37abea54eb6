/*
 * Screen where the user completes their profile, in a form chosen by
 * LoginStatusHelper.goldenPointType. In mode 1 the title and identity code rows are shown, and the
 * user picks a province and then a city. In mode 2 the company rows are filled from the session,
 * the province comes from the session and is locked, and its cities are loaded at start. Province
 * and city lists arrive through RequestCenter into doSucess and are stored in AccDataHolder. They
 * are shown with goToListSelecter using request codes 100 and 101, and onActivityResult maps the
 * picked position back to an id and a name. A successful submission writes a new "status" into
 * UserSession and closes the screen.
 */
package com.velnelia.haidibao.acc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.velnelia.haidibao.lib.regexp.RegexpUtils;
import com.velnelia.haidibao.login.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComlapteInfoActivity extends BaseActivity {
	@ViewInject(R.id.layout_company_name)
	private LinearLayout companyNameLayout;
	@ViewInject(R.id.layout_apartment)
	private LinearLayout apartmentLayout;
	@ViewInject(R.id.layout_address)
	private LinearLayout addressLayout;

	@ViewInject(R.id.layout_title_code)
	private RelativeLayout titleCodeLayout;
	@ViewInject(R.id.layout_identity_code)
	private RelativeLayout identityCodeLayout;

	@ViewInject(R.id.text_company_name)
	private TextView companyNameText;
	@ViewInject(R.id.text_apartment)
	private TextView apartmentText;
	@ViewInject(R.id.text_address)
	private TextView addressText;

	@ViewInject(R.id.et_titleCode)
	private EditText titleCodeEdit;
	@ViewInject(R.id.et_Name)
	private EditText nameEdit;
	@ViewInject(R.id.et_identityCode)
	private EditText identityCodeEdit;
	@ViewInject(R.id.et_mail)
	private EditText mailEdit;
	@ViewInject(R.id.tvChooseProvince)
	private TextView provinceText;
	@ViewInject(R.id.tvChooseCity)
	private TextView cityText;

	@ViewInject(R.id.btn_confirm)
	private Button confirmButton;

	/**
	 * Id of the chosen province. It also builds the "areas/<id>" url that doSucess matches for the
	 * city list reply. In mode 2 it comes from the session.
	 */
	private String areaId;
	private String areaName;
	private String cityId;
	private String cityName;

	/**
	 * Names from the latest city list, kept so a later tap on the city field opens the selector
	 * without fetching again.
	 */
	private String[] cityNames;

	/**
	 * Replaced by the session map in initDate, so initView reads the session's values.
	 */
	Map<String, Object> userInfo = new HashMap<String, Object>();

	@Override
	public boolean doSucess(Object result, String msg, String url) {
		// The progress dialog is dismissed for every reply, whatever its url.
		DialogManager.getInstance().dissMissProgressDialog();
		// A group registration reply stores status "1". An agent registration reply stores status
		// "3". Both then close the screen.
		if ("do-reg-group".equals(url)) {
			ToastUtil.getInstance().toastInCenter(this, "资料完善成功，请选择购买车险");
			UserSession.getInstance().putInfo("status", "1");
			this.finish();
		} else if ("do-reg-agent".equals(url)) {
			ToastUtil.getInstance().toastInCenter(this, "资料已提交，工作人员会尽快审核，请耐心等待");
			UserSession.getInstance().putInfo("status", "3");
			this.finish();
		} else if ("areas".equals(url)) {
			AccDataHolder.getInstance().setProvinceList((List) result);
			goToListSelecter(
					getValuesInMap(AccDataHolder.getInstance().getProvinceList(),
							"name"), 100);
		} else if (("areas/" + areaId).equals(url)) {
			AccDataHolder.getInstance().setCityList((List) result);
			cityNames = getValuesInMap(AccDataHolder.getInstance()
					.getCityList(), "name");
			// The first city is taken by default: index 0 of the "id" values pairs with index 0 of
			// the "name" values. For example, a list starting {id "11", name "A"} gives cityId
			// "11" and cityName "A".
			cityId = getValuesInMap(AccDataHolder.getInstance()
					.getCityList(), "id")[0];
			cityName = cityNames[0];
			cityText.setText(cityName);
		}
		// Every reply, matched or not, is also passed to the base class, and its result is
		// returned.
		return super.doSucess(result, msg, url);
	}

	@Override
	public void initDate() {
		userInfo = UserSession.getInstance().getUserInfo();
	}

	@Override
	public void initListeren() {
		this.setBackListener();
		confirmButton.setOnClickListener(this);
		this.provinceText.setOnClickListener(this);
		this.cityText.setOnClickListener(this);
	}

	@Override
	public void initView() {
		this.setTopbarMiddleText(R.string.completedInfo);
		// Mode 2 fills the company rows from the session, hides the title and identity code rows,
		// and starts loading the session province's cities right away.
		if(LoginStatusHelper.goldenPointType==2){
			companyNameLayout.setVisibility(View.VISIBLE);
			apartmentLayout.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.VISIBLE);

			titleCodeLayout.setVisibility(View.GONE);
			identityCodeLayout.setVisibility(View.GONE);

			companyNameText.setText((String) userInfo.get("unitName"));
			apartmentText.setText((String) userInfo.get("department"));
			addressText.setText((String) userInfo.get("companyAddress"));
			this.provinceText.setText((String) userInfo.get("areaName"));
			// The province cannot be changed in this mode, so areaId always stays the session's
			// value.
			this.provinceText.setEnabled(false);
			areaId = (String) userInfo.get("areaId");
			DialogManager.getInstance().showProgressDialog(
					ComlapteInfoActivity.this);
			RequestCenter.requestLocalCity(areaId, ComlapteInfoActivity.this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selector returns no RESULT_OK, so the current choices stay unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100: // 居住地一级
				// The "position" extra indexes the same province list that fed the selector and
				// defaults to 0.
				areaId = getPositioinValueInMap(AccDataHolder.getInstance()
						.getProvinceList(), "id", data.getIntExtra("position",
						0));
				areaName = getPositioinValueInMap(AccDataHolder.getInstance()
						.getProvinceList(), "name", data.getIntExtra("position",
						0));
				LogGloble.d("info", "  PROVINCE_ID =  " + areaId);
				provinceText.setText(areaName);
				// The city picked before belongs to the old province, so it is dropped.
				cityId = null;
				cityName = null;
				cityText.setText("");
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
		case R.id.tvChooseProvince:
			DialogManager.getInstance().showProgressDialog(this);
			RequestCenter.requesProvinceLists(this);
			break;
		case R.id.tvChooseCity:
			// In mode 1 a province must be chosen before any city. In mode 2 areaId was already
			// set from the session.
			if (areaId == null && LoginStatusHelper.goldenPointType==1) {
				ToastUtil.getInstance().toastInCenter(this, "请先选择省份");
				break;
			}
			// With no city chosen yet, the tap fetches the list, and doSucess then preselects the
			// first city instead of opening the selector. Once a city is set, the stored cityNames
			// open the selector directly.
			if (cityId == null) {
				DialogManager.getInstance().showProgressDialog(this);
				RequestCenter.requestLocalCity(areaId, this);
				break;
			}
			goToListSelecter(cityNames, 101);
			break;
		case R.id.btn_confirm:
			// Mode 1 validates name, identity code and mail, needs both area and city, and also
			// sends the title code.
			if(LoginStatusHelper.goldenPointType==1){
				if (RegexpUtils
						.regexEdttext(this, nameEdit, identityCodeEdit, mailEdit)) {
					if (areaId != null && cityId != null) {
						DialogManager.getInstance().showProgressDialog(
								ComlapteInfoActivity.this);
						RequestCenter.requestComplateInfo(titleCodeEdit.getText()
								.toString(), nameEdit.getText().toString(),
								identityCodeEdit.getText().toString(), areaId, cityId,
								mailEdit.getText().toString(),
								ComlapteInfoActivity.this);
					} else {
						ToastUtil.getInstance().toastInCenter(this, "请选择区域");
					}
				}
			}else{
				// Other modes validate only name and mail and send the city as "id:name", for
				// example "11:A".
				if (RegexpUtils.regexEdttext(this, nameEdit, mailEdit)) {
					DialogManager.getInstance().showProgressDialog(
							ComlapteInfoActivity.this);
					RequestCenter.requestComplateInfoGroup(nameEdit.getText().toString(), cityId+":"+cityName,
							mailEdit.getText().toString(),
							ComlapteInfoActivity.this);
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
		this.setContentView(R.layout.complete_user_info_layout);
		// Views must be injected before the init methods run, because those methods use the
		// injected fields.
		ViewUtils.inject(this);
		initDate();
		initView();
		initListeren();
	}
}
