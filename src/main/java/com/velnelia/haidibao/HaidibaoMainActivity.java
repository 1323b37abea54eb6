/*
 * Home screen with a six-entry icon menu, a header that switches from a login prompt to the user's
 * profile after login, a city picker on the top bar's left text, and an update prompt. onCreate
 * injects the views and runs initView before initListeren, because the listeners use views that
 * initView looks up. It then requests the latest version. Network replies arrive in doSucess,
 * keyed by method string. Activity results drive login (102), province pick (100) and city pick
 * (101), chained as tap, province request, selector 100, city request, selector 101, city name on
 * the top bar.
 */
package com.velnelia.haidibao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.acc.AccDataHolder;
import com.velnelia.haidibao.app.DatePickerHelper;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.constant.SystemConfig;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.log.LogGloble;
import com.velnelia.haidibao.lib.util.StringUtil;
import com.velnelia.haidibao.login.LoginActivity;
import com.velnelia.haidibao.login.UserSession;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HaidibaoMainActivity extends BaseActivity {

	private int[] iconIds;
	private String[] menuTitles;
	private ImageView noLoginImage;
	private TextView noLoginText;
	private LinearLayout headerLayout;
	private LinearLayout loginHeaderLayout;
	private GridView gridView;
	@ViewInject(R.id.text_header_login)
	private TextView headerLoginText;
	@ViewInject(R.id.text_welcome_customer)
	private TextView welcomeText;
	@ViewInject(R.id.text_invitation_code)
	private TextView invitationCodeText;
	@ViewInject(R.id.text_phone)
	private TextView phoneText;
	@ViewInject(R.id.text_last_login_time)
	private TextView lastLoginTimeText;
	@ViewInject(R.id.image_header_login_11)
	ImageView headerLoginImage;

	@ViewInject(R.id.layout_sale)
	private LinearLayout saleLayout;
	@ViewInject(R.id.layout_invitation)
	private LinearLayout invitationLayout;
	@ViewInject(R.id.text_invitate_bean)
	private TextView inviteBeanText;
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;
	Handler handler = new AvatarHandler(this);

	/**
	 * Pairs iconIds[i] with menuTitles[i], so both arrays must have the same length. SimpleAdapter
	 * copies the "ItemImage" and "ItemText" values into the R.id.ItemImage and R.id.ItemText views
	 * of each night_item cell.
	 */
	private void initMenu() {
		iconIds = new int[] { R.drawable.index_icon_01, R.drawable.index_icon_02, R.drawable.index_icon_03, R.drawable.index_icon_04, R.drawable.index_icon_05,
				R.drawable.index_icon_06 };
		menuTitles = new String[] { "购买车险", "账户中心", "公告信息", "订单查询", "我的金豆", "设置" };

		gridView = (GridView) findViewById(R.id.gridview);
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < iconIds.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", iconIds[i]);
			map.put("ItemText", menuTitles[i]);
			items.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, items, R.layout.night_item, new String[] { "ItemImage", "ItemText" }, new int[] { R.id.ItemImage,
				R.id.ItemText });
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * Downloads and decodes an image over HTTP with a 6000 ms connect timeout. Returns null when
	 * anything throws or when the stream does not decode. This is blocking network work, so it
	 * must run off the main thread.
	 */
	public Bitmap loadBitmap(String imageUrl) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(imageUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(6 * 1000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Also closes the stream when decoding threw.
			if (conn != null)
				conn.disconnect();
		}

		return bitmap;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		return super.doFailure(error, msg, method);
	}

	/**
	 * Routes each reply by its method string. The "areas/" + provinceId key matches only while
	 * provinceId still holds the province whose cities were requested in onActivityResult.
	 */
	@Override
	public boolean doSucess(Object result, String msg, String method) {

		if ("areas".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			AccDataHolder.getInstance().setProvinceList((List<Map<String, String>>) result);
			// 选择省份
			goToListSelecter(getValuesInMap(AccDataHolder.getInstance().getProvinceList(), "name"), 100);
		} else if (("areas/" + provinceId).equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			AccDataHolder.getInstance().setCityList((List<Map<String, String>>) result);
			// 获取城市
			goToListSelecter(getValuesInMap(AccDataHolder.getInstance().getCityList(), "name"), 101);
		} else if ("app/latest".equals(method)) {
			Map<String, String> map = (Map<String, String>) result;
			String newVersion = map.get("appVersion");
			SystemConfig.DOWNLOAD_URL = map.get("downloadUrl");
			String mesaage = "更新提示\n\n" + map.get("log");
			// With no version in the reply, returns true at once and skips the base class
			// handling.
			if (StringUtil.isNull(newVersion))
				return true;
			// Strips a "V" or "v" before comparing, so "V1.2.0" becomes "1.2.0".
			boolean hasUpdate = hasNewVersion(newVersion.replace("V", "").replace("v", ""));
			if (hasUpdate) {
				DialogManager.getInstance().showMessageDialogWithSingleButton(HaidibaoMainActivity.this, mesaage, new MainDownloadClickListener(this));
			}

		}
		return super.doSucess(result, msg, method);
	}

	@Override
	public boolean httpCallBackPreFilter(String res, String method) {
		return super.httpCallBackPreFilter(res, method);
	}

	@Override
	public void initDate() {

	}

	@Override
	public void initListeren() {
		noLoginImage.setOnClickListener(this);
		noLoginText.setOnClickListener(this);
		setTopbarLeftTextListener(this);
		// onClick reads this tag for the text_for_left_image view, where 0 and 1 both start the
		// province request.
		topbarLeftText.setTag(0);
	}

	@Override
	public void initView() {
		initMenu();
		noLoginImage = (ImageView) findViewById(R.id.image_header_no_login);
		noLoginText = (TextView) findViewById(R.id.text_header_no_login);
		headerLayout = (LinearLayout) findViewById(R.id.layout_header);
		loginHeaderLayout = (LinearLayout) findViewById(R.id.layout_main_header_login);

		setTopbarLeftImage(1);
		setTopbarLeftText("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 102 is the login started from the header prompt in onClick. On success the
		// header is filled from UserSession's user map, and the prompt is swapped for the
		// logged-in layout.
		if (requestCode == 102 && resultCode == RESULT_OK) {
			Map<String, Object> userMap = UserSession.getInstance().getUserInfo();
			String headUrl = (String) userMap.get("headUrl");
			// A URL without "http:" or "https:" gets the scheme prefixed. With no headUrl the
			// avatar stays as it is.
			if (headUrl != null) {
				if (!headUrl.contains("http:") && !headUrl.contains("https:")) {
					headUrl = "http://" + headUrl;
				}
				new Thread(new AvatarLoadTask(this, headUrl)).start();
			}
			// goldenPointType 1 shows the level in the header. Type 2 shows the sale layout and
			// hides the invitation and bean views. Any other value only hides the sale layout.
			if (LoginStatusHelper.goldenPointType == 1) {
				headerLoginText.setText((String) userMap.get("longPosition"));
			}
			welcomeText.setText("您好，" + (String) userMap.get("realName"));
			// SettingActivity reads these back: the greeting name, the level and the location text.
			UserSession.getInstance().setRealName((String) userMap.get("realName"));
			UserSession.getInstance().setAreaName((String) userMap.get("areaName"));
			UserSession.getInstance().setLevel((String) userMap.get("longPosition"));
			UserSession.getInstance().setInviteCode((String) userMap.get("inviteOutCode"));
			if (LoginStatusHelper.goldenPointType == 2) {
				saleLayout.setVisibility(View.VISIBLE);
				invitationLayout.setVisibility(View.GONE);
				inviteBeanText.setVisibility(View.GONE);
			} else {
				saleLayout.setVisibility(View.GONE);
			}
			if (userMap.get("inviteOutCode") != null)
				invitationCodeText.setText((String) userMap.get("inviteOutCode"));
			phoneText.setText((String) userMap.get("telephone"));
			// A missing or empty lastLoginTime shows the first-login text instead of a formatted
			// timestamp.
			if (userMap.get("lastLoginTime") != null && !"".equals(userMap.get("lastLoginTime"))) {
				lastLoginTimeText.setText(DatePickerHelper.formatTimestamp((String) userMap.get("lastLoginTime")));
			} else {
				lastLoginTimeText.setText("首次登陆");
			}
			noLoginImage.setVisibility(View.GONE);
			noLoginText.setVisibility(View.GONE);
			loginHeaderLayout.setVisibility(View.VISIBLE);
			headerLayout.setBackgroundResource(R.drawable.login_top_bg);
		}
		// Also runs after the login branch, but only request codes 100 and 101 act here. Both
		// expect data to carry the chosen "position", which defaults to 0.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 100:
				// Stores the picked province's id and name, then shows the progress dialog while
				// the city list for that id is requested. The reply arrives in doSucess.
				provinceId = getPositioinValueInMap(AccDataHolder.getInstance().getProvinceList(), "id", data.getIntExtra("position", 0));
				provinceName = getPositioinValueInMap(AccDataHolder.getInstance().getProvinceList(), "name",
						data.getIntExtra("position", 0));
				LogGloble.d("info", "  PROVINCE_ID =  " + provinceId);
				DialogManager.getInstance().showProgressDialog(HaidibaoMainActivity.this);
				RequestCenter.requestLocalCity(provinceId, HaidibaoMainActivity.this);

				break;
			case 101:
				cityId = getPositioinValueInMap(AccDataHolder.getInstance().getCityList(), "id", data.getIntExtra("position", 0));
				cityName = getPositioinValueInMap(AccDataHolder.getInstance().getCityList(), "name", data.getIntExtra("position", 0));
				// Ends the picker chain. Only the city name is shown, while cityId stays in its
				// field.
				topbarLeftText.setText(cityName);
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// System.exit(0) ends the whole process after finishing, so backing out here leaves no
		// activity of the app running.
		finish();
		System.exit(0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.image_header_no_login:
			startActivityForResult(new Intent(this, LoginActivity.class), 102);
			break;
		case R.id.text_header_no_login:
			startActivityForResult(new Intent(this, LoginActivity.class), 102);
			break;
		case R.id.text_for_left_image:
			// initListeren sets this tag to 0. Any value other than 0 or 1 does nothing.
			int indexLeftTag = (Integer) v.getTag();
			switch (indexLeftTag) {
			case 0:
			case 1:
				DialogManager.getInstance().showProgressDialog(HaidibaoMainActivity.this);
				RequestCenter.requesProvinceLists(HaidibaoMainActivity.this);
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ViewUtils.inject(this);
		initView();
		initListeren();
		// The "app/latest" branch of doSucess handles the reply.
		RequestCenter.requestLastVersion(this);
	}

	@Override
	protected void onResume() {
		if (SystemConfig.isHeaderChanged) {
			String headUrl = SystemConfig.headerUrl;
			if (!headUrl.contains("http:") && !headUrl.contains("https:")) {
				headUrl = "http://" + headUrl;
			}
			new Thread(new ImageLoadTask(this, headUrl)).start();
		}
		super.onResume();
	}
}
