/*
 * Static intro screen: onCreate sets its layout, then initView sets the top bar title and
 * initListeren wires up the back action. initDate is empty and onCreate does not call it.
 */
package com.velnelia.haidibao.golden;

import android.os.Bundle;

import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;

/**
 * 金小豆介绍
 */
public class GoldenIntroActivity extends BaseActivity {
    
    
    @Override
    public void initDate() {
        
    }
    
    @Override
    public void initListeren() {
        setBackListener();
    }
    
    @Override
    public void initView() {
        setTopbarMiddleText(R.string.golden_intro);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g_golden_intro_activity);
        initView();
        initListeren();
    }
    
}
