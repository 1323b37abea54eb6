/*
 * Lists the user's saved cars and returns the tapped row to the caller. The first list comes from
 * InsuranceDataHolder's car list; whenever a started screen returns RESULT_OK, car/list is
 * requested again and doSucess pushes the new list into the adapter. The "isOrderDetail" extra,
 * stored in orderDetailFlag, decides whether leaving through the back key or the top-bar back
 * reports RESULT_OK (when 1) or finishes with no result, while picking a car always returns
 * RESULT_OK with its position.
 */
package com.velnelia.haidibao.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.buy.adapter.ChooseCarAdapter;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;

import java.util.List;
import java.util.Map;

/**
 * 选择车辆界面
 */
public class ChooseSaveCarActivity extends BaseActivity {
    @ViewInject(R.id.listview)
    private ListView carListView;

    ChooseCarAdapter adapter;
    List<Map<String, String>> cars;

    /**
     * Package-visible so ChooseSaveCarBackListener can read it.
     */
    int orderDetailFlag = 0; // 是否从订单详情进入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_choose_car_activity);
        ViewUtils.inject(this); // 不要忘要注入，不然无法绑定View
        initDate(); // 初始化数据
        initView();
    }

    @Override
    public boolean doSucess(Object result, String method, String url) {
        DialogManager.getInstance().dissMissProgressDialog();

        // The result is cast to a Map before the url is checked, so every reply reaching this
        // method is treated as a map.
        Map<String, Object> data = (Map<String, Object>) result;
        if ("car/list".equals(url)) {
            // 获取车辆列表
            cars = (List<Map<String, String>>) data.get("list");
            // Relies on the adapter created in initView.
            adapter.setCarList(cars);
        }
        return super.doSucess(result, method, url);
    }

    @Override
    public void initDate() {
        Intent i = getIntent();
        orderDetailFlag = i.getIntExtra("isOrderDetail", 0);
    }

    @Override
    public void initView() {
        // The top-bar back gets its own listener here, so the flag-dependent result also applies
        // to that button; initListeren is left empty.
        topbarLeftImage = (ImageView) findViewById(R.id.image_back);
        topbarLeftImage.setOnClickListener(new ChooseSaveCarBackListener(this));
        setTopbarMiddleText(R.string.my_cars);

        adapter = new ChooseCarAdapter(this, InsuranceDataHolder.getInstance().getCarList());
        carListView.setAdapter(adapter);

        carListView.setOnItemClickListener(new ChooseSaveCarItemListener(this));
    }

    @Override
    public void initListeren() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here and consumed by returning true; repeats and
        // other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (orderDetailFlag == 1) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code refreshes the list as long as the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            // 刷新车辆列表
            DialogManager.getInstance().showProgressDialog(this);
            RequestCenter.requestGetCarList(this);
        }
    }

}
