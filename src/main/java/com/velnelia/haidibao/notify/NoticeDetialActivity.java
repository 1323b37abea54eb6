/*
 * Shows one notice on a detail screen. onCreate inflates the layout and injects the four text
 * views. initView then copies the title, publisher name, publish time and content extras from the
 * launching Intent into those views, and initListeren wires the back button.
 */
package com.velnelia.haidibao.notify;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;

public class NoticeDetialActivity extends BaseActivity {
    @ViewInject(R.id.text_title)
    private TextView titleView;
    @ViewInject(R.id.text_author)
    private TextView authorView;
    @ViewInject(R.id.text_date)
    private TextView dateView;
    @ViewInject(R.id.text_content)
    private TextView contentView;

    @Override
    public void initDate() {

    }

    @Override
    public void initListeren() {
        setBackListener();

    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.notifydetial);
        // Each extra is read as a string; a missing extra gives null, which TextView shows as
        // empty text.
        titleView.setText(getIntent().getStringExtra("title"));
        authorView.setText(getIntent().getStringExtra("publishUserName"));
        dateView.setText(getIntent().getStringExtra("publishTime"));
        contentView.setText(getIntent().getStringExtra("content"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_deital_layout);
        // The @ViewInject fields are filled here, so this must run before initView touches them.
        ViewUtils.inject(this);
        initView();
        initListeren();
    }
}
