/*
 * Confirmation screen that displays the ranking text passed in the "ranking" extra; its button is
 * handled by BackToHomeListener, and the top-bar back uses the shared back listener.
 */
package com.velnelia.haidibao.buy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

/**
 * 询价成功
 */
public class InquirySuccessActivity extends BuyBaseActivity {

    @ViewInject(R.id.btn_to_search)
    private Button searchButton;

    @ViewInject(R.id.text_ranking)
    private TextView rankingText; // 显示排名

    private String ranking = ""; // 排名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_inquiry_success_activity);
        ViewUtils.inject(this); // 不要忘要注入，不然无法绑定View
        // The extra is read first because initView shows it.
        initDate(); // 初始化数据
        initView();
        initListeren();
    }

    @Override
    public void initDate() {
        Intent i = getIntent();
        // A missing extra gives null, replacing the "" default.
        ranking = i.getStringExtra("ranking");
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.comit_success);
        rankingText.setText(ranking);
    }

    @Override
    public void initListeren() {
        setBackListener();
        searchButton.setOnClickListener(new BackToHomeListener(this));
    }
}
