/*
 * Shows the user's golden bean totals and their record list. onCreateView sets my_golden_layout
 * and injects the annotated views from rootView. It then fills the labels and counts from the
 * session's user info, shows a progress dialog and requests the integral list. The reply arrives
 * in doSucess, which dismisses the dialog. For the "integral/bean" URL with a non-empty list,
 * doSucess shows the records through a new BeanRecordAdapter. The intro link opens
 * GoldenIntroActivity.
 */
package com.velnelia.haidibao.golden;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.base.BizBaseFragment;
import com.velnelia.haidibao.golden.adapter.BeanRecordAdapter;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.util.StringUtil;
import com.velnelia.haidibao.login.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGoldenPointView extends BizBaseFragment {

    @ViewInject(R.id.listview)
    private ListView listView;
    
    @ViewInject(R.id.golden_bean_intro)
    private TextView goldenBeanIntro;
    
    @ViewInject(R.id.total_dou)
    private TextView totalDouText;
    
    @ViewInject(R.id.available_dou)
    private TextView availableDouText;
    
    @ViewInject(R.id.counts)
    private TextView countsText;
    
    @ViewInject(R.id.golden_counts)
    private TextView goldenCountsText;
    
    BeanRecordAdapter adapter;
    
    /**
     * Must run after injection. Both counts are cast to String, so the user info map must hold
     * them as Strings or the casts throw.
     */
    private void initContentLayout(){
        countsText.setText("累计金小豆：");
        goldenCountsText.setText("可用金小豆：");
        Map<String,Object> userInfoMap = UserSession.getInstance().getUserInfo();
        totalDouText.setText((String)userInfoMap.get("allBeanCount"));
        availableDouText.setText((String)userInfoMap.get("availableBeanCount"));
        // The link is shown and underlined only when goldenPointType is 1, but its click listener
        // is attached in every case.
        if(LoginStatusHelper.goldenPointType==1){
        	goldenBeanIntro.setVisibility(View.VISIBLE);
        	goldenBeanIntro.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        goldenBeanIntro.setOnClickListener(new IntroClickListener(this));
    }
    
    
    @Override
	public boolean doSucess(Object data, String message,
			String requestUrl) {
    	// Dismissed for every successful reply, whatever its URL, before the URL is checked.
    	DialogManager.getInstance().dissMissProgressDialog();
    	if("integral/bean".equals(requestUrl)){
    		Map<String,Object> result = (Map<String,Object>)data;
    		// A null or empty list builds no adapter and leaves the ListView as it was.
    		if(!StringUtil.isNullOrEmpty(result.get("list"))){
    			List<Map<String,String>> recordMapList = (List<Map<String,String>>)result.get("list");
    			adapter = new BeanRecordAdapter(this.getActivity(), recordMapList);
    			listView.setAdapter(adapter);
    		}
    	}
		// Every reply, including the ones handled above, is passed on to the base class, whose
		// result is returned.
		return super.doSucess(data, message, requestUrl);
	}

	@Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentLayout(R.layout.my_golden_layout);
        // Must come before initContentLayout, because its fields stay null until they are injected
        // here.
        ViewUtils.inject(this, rootView);
        initContentLayout();
        // doSucess closes this dialog.
        DialogManager.getInstance().showProgressDialog(getActivity());
        RequestCenter.requestIntegralList(this);
        return rootView;
    }
    
}
