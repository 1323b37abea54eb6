/*
 * Shows the member center screen. After the layout is set and views are injected, it wires six
 * menu rows to open their activities. On every resume it fills the header from the session's user
 * info map when logged in, and shows the logged-out header otherwise. The avatar address comes
 * from the session, or from SystemConfig.headerUrl when SystemConfig.isHeaderChanged is set, and
 * is handed with this fragment to a BitmapLoadTask on a new thread.
 * LoginStatusHelper.goldenPointType decides which rows and texts are visible.
 */
package com.velnelia.haidibao.acc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BizBaseFragment;
import com.velnelia.haidibao.app.DatePickerHelper;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.lib.constant.SystemConfig;
import com.velnelia.haidibao.login.UserSession;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * @description 会员中心 
 */
public class AccCenterView extends BizBaseFragment implements View.OnClickListener {
	
	@ViewInject(R.id.acc_item_info)
	private LinearLayout infoItem; // 我的资料
	@ViewInject(R.id.acc_item_address)
	private LinearLayout addressItem; // 地址管理 
	@ViewInject(R.id.acc_item_headphone)
	private LinearLayout headphoneItem; // 头像 
	@ViewInject(R.id.acc_item_my_partners )
	private LinearLayout partnersItem; // 我的同人 
	@ViewInject(R.id.acc_item_my_car)
	private LinearLayout carItem; // 我的车辆 
	@ViewInject(R.id.acc_item_changpsd)
	private LinearLayout changePsdItem; // 修改密码 
	
	@ViewInject(R.id.layout_header)
	private LinearLayout headerLayout; // 未登陆显示头像 
	@ViewInject(R.id.layout_main_header_login)
	private LinearLayout loginHeaderLayout;				// 头像   登录状态显示头像 
	
	@ViewInject(R.id.text_header_login) 
	private TextView headerLoginText; 
	@ViewInject(R.id.text_welcome_customer)
	private TextView welcomeText; // 欢迎文字 
	@ViewInject(R.id.text_invitation_code)
	private TextView invitationCodeText; // 邀请码 
	@ViewInject(R.id.text_phone) 
	private TextView phoneText; // 电话号码 
	@ViewInject(R.id.text_last_login_time)  
	private TextView lastLoginTimeText;	// 上次登录时间
	@ViewInject(R.id.image_header_login_11)
	ImageView headerImage; // 用户头像 
	@ViewInject(R.id.layout_invitation)
	private LinearLayout invitationLayout; 
	@ViewInject(R.id.text_invitate_bean)
	private TextView inviteBeanText; 
	
	Handler handler = new AccCenterImageHandler(this); 
	
	private void initContentLayout(){
		
		// Only goldenPointType 1 keeps the partners row. Any other value hides it; its listener is
		// still attached below, but a GONE row receives no clicks.
		if(LoginStatusHelper.goldenPointType != 1){
			partnersItem.setVisibility(LinearLayout.GONE);
		}
		infoItem.setOnClickListener(this);
		addressItem.setOnClickListener(this);
		headphoneItem.setOnClickListener(this);
		partnersItem.setOnClickListener(this);
		carItem.setOnClickListener(this);
		changePsdItem.setOnClickListener(this);
	}
	
	/**
	 * This is a blocking download, so it must run off the main thread, where Android rejects
	 * network calls. It waits up to 6 seconds to connect, sets no read timeout and skips the HTTP
	 * cache. It returns the decoded bitmap, or null if connecting, reading or decoding fails,
	 * because every exception is caught and only printed.
	 */
	public Bitmap loadBitmap(String url){
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
        try {
        	conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
             e.printStackTrace();
        } finally {
            // Also closes the stream when reading or decoding threw.
            if (conn != null)
                conn.disconnect();
        }
        return bitmap;
	}
	
	@Override
	public void onClick(View v) {
		// One intent is reused for whichever row was tapped. Ids not listed fall to default and
		// start nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.acc_item_info: // 我的个人资料
			intent.setClass(getActivity(),UserInfoAcrtivity.class);
			startActivity(intent);
			
			break;
		case R.id.acc_item_address: // 收货地址管理
			intent.setClass(getActivity(),AddressManagerAcrtivity.class);
			startActivity(intent);
			
			break;
		case R.id.acc_item_headphone: // 头像
			intent.setClass(getActivity(),AccHeadPhoneActivity.class);
			startActivity(intent);
			
			break;
		case R.id.acc_item_my_partners: // 我的同人
			intent.setClass(getActivity(),MypartnersActivity.class);
			startActivity(intent);
			
			break;	
		case R.id.acc_item_my_car: // 我的车辆
			intent.setClass(getActivity(),MyCarListActivity.class);
			startActivity(intent);
			
			break;	
		case R.id.acc_item_changpsd: // 修改密码
			intent.setClass(getActivity(),UpdatePasswordActivity.class);
			startActivity(intent);
			
			break;	
		
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// Order matters here. The layout is set first, then the @ViewInject fields are filled from
		// rootView, and only then does initContentLayout use them; before inject runs those fields
		// are still null.
		setContentLayout(R.layout.acc_center_layout);
        ViewUtils.inject(this, rootView);
        initContentLayout();
        
		return rootView;
	}
	
	@Override
	public void onResume() {
		// Runs on every return to this screen, so the header is rebuilt from the current session
		// and flags each time.
		super.onResume();
		
		if(LoginStatusHelper.loggedIn){// 登陆状态显示头像 
			Map<String,String> userInfoMap = (Map) UserSession.getInstance().getUserInfo();
			String url = userInfoMap.get("headUrl");
			// The changed-header flag overrides the session's headUrl. It is read but not cleared
			// here, so the override applies on every later resume while the flag stays set.
			if(SystemConfig.isHeaderChanged){
				url = SystemConfig.headerUrl;
			}
			// With no address the avatar stays as it is.
			if(url != null){
				if(!url.contains("http:") && !url.contains("https:")){
					url = "http://"+url;
				}
				// 在后台线程加载头像
				new Thread(new BitmapLoadTask(AccCenterView.this,url)).start();
			}
			
			// goldenPointType 1 puts longPosition in the header text, and type 2 hides the
			// invitation block and bean text. Any other type changes neither.
			if(LoginStatusHelper.goldenPointType == 1){
				headerLoginText.setText(userInfoMap.get("longPosition"));
			}
			
			if(LoginStatusHelper.goldenPointType == 2){
				invitationLayout.setVisibility(View.GONE);
				inviteBeanText.setVisibility(View.GONE);
			}
			
			// If realName is missing, the greeting shows the text "null", because Java string
			// concatenation renders a null that way.
			welcomeText.setText("您好，"+userInfoMap.get("realName"));
			if(userInfoMap.get("inviteOutCode") != null){
				invitationCodeText.setText(userInfoMap.get("inviteOutCode"));
			}
			phoneText.setText(userInfoMap.get("telephone")); 
			// Null and empty are both treated as a first login and show 首次登陆. Any other value is
			// passed to DatePickerHelper.formatTimestamp.
			if(userInfoMap.get("lastLoginTime") != null && !"".equals(userInfoMap.get("lastLoginTime"))){
				lastLoginTimeText.setText(DatePickerHelper.formatTimestamp(userInfoMap.get("lastLoginTime"))); 
			}else{
				lastLoginTimeText.setText("首次登陆");
			}
			
			
			// The two header layouts are toggled as a pair, so exactly one of them shows in each
			// login state.
			loginHeaderLayout.setVisibility(LinearLayout.VISIBLE);
			loginHeaderLayout.setBackgroundResource(R.drawable.login_top_bg); // 设置背景图片 
			headerLayout.setVisibility(LinearLayout.GONE); 
		}else{
			loginHeaderLayout.setVisibility(LinearLayout.GONE);
			headerLayout.setVisibility(LinearLayout.VISIBLE);
		}
	}
	
	
}
