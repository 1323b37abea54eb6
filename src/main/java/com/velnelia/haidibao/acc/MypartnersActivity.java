/*
 * Screen listing the user's partners. It requests the partner list with the arguments "1" and
 * "1000" once the views are set up. A non-empty "list" in the reply is shown through
 * PartnerListAdapter. Otherwise the text asks the user to share their invite code, which is read
 * from UserSession.
 */
package com.velnelia.haidibao.acc;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.acc.adapter.PartnerListAdapter;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.util.StringUtil;
import com.velnelia.haidibao.login.UserSession;

import java.util.List;
import java.util.Map;

public class MypartnersActivity extends BaseActivity {
	@ViewInject(R.id.listview)
	private ListView partnerListView;
	@ViewInject(R.id.text_partners_ad)
	private TextView partnersAdText;

	private PartnerListAdapter partnerAdapter;

	/**
	 * Read from the session in initDate, before initView puts it into the text.
	 */
	private String inviteCode="";

	@Override
	public boolean doSucess(Object result, String msg, String url) {
		DialogManager.getInstance().dissMissProgressDialog();
		if ("user/my_underlines".equals(url)) {
			Map<String, Object> results = (Map<String, Object>) result;
			// The adapter is created only when the reply holds a non-empty list. An empty or
			// missing list instead changes the text to a no-partners message that includes the
			// invite code.
			if(!StringUtil.isNullOrEmpty(results.get("list"))){
				List<Map<String, String>> partners = (List<Map<String, String>>) results
						.get("list");
				partnerAdapter = new PartnerListAdapter(
						MypartnersActivity.this, partners);
				partnerListView.setAdapter(partnerAdapter);
			}else{

				partnersAdText.setText("您还没有伙伴,发送您的邀请码 "+inviteCode+" 可增员， 获得白金豆奖励");
			}
		}
		return super.doSucess(result, msg, url);
	}

	@Override
	public void initDate() {
		inviteCode=UserSession.getInstance().getInviteCode();
	}

	@Override
	public void initListeren() {
	}

	@Override
	public void initView() {
		this.setBackListener();
		this.setTopbarMiddleText(R.string.my_partners);
		partnersAdText.setText("发送您的邀请码 "+inviteCode+" 可增员， 获得白金豆奖励");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.acc_my_partners_layout);
		ViewUtils.inject(this);
		initDate();
		initView();
		DialogManager.getInstance().showProgressDialog(
				MypartnersActivity.this);
		// The request goes out after initView, so the default invite text is already showing while
		// it loads.
		RequestCenter.requestPartnersList("1", "1000", this);

	}
}
