/*
 * Registers each buy-wizard screen with ActivityStack on creation, so finishBuyActivities can
 * close them together; the three init hooks are empty for subclasses to fill.
 */
package com.velnelia.haidibao.buy;

import android.os.Bundle;

import com.velnelia.haidibao.base.ActivityStack;
import com.velnelia.haidibao.base.BaseActivity;

/**
 * 用来标记启动过购买向导
 */
public class BuyBaseActivity extends BaseActivity {
    @Override
    public void initDate() {

    }

    @Override
    public void initListeren() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addBuyActivity(this);
    }
}
