/*
 * Static intro screen for white gold beans: onCreate sets golden_intro_activity, then sets the top
 * bar title and wires up the back action. The empty initDate is not called.
 */
package com.velnelia.haidibao.golden;

import android.os.Bundle;

import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;

/**
 * 白金豆介绍
 */
public class WhiteGoldenIntroActivity extends BaseActivity {
    
    @Override
    public void initDate() {
        
    }
    
    @Override
    public void initListeren() {
        setBackListener();
    }
    
    @Override
    public void initView() {
        setTopbarMiddleText(R.string.my_white_goold);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.golden_intro_activity);
        initView();
        initListeren();
    }
    
}
