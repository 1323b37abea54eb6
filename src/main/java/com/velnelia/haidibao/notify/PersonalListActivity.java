/*
 * Sets up a list screen titled with the personal-info string and backed by a NoticeAdapter. Taps
 * go to PersonalItemClickListener, and initListeren wires the back button.
 */
package com.velnelia.haidibao.notify;

import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.notify.adapter.NoticeAdapter;

public class PersonalListActivity extends BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listView;
    NoticeAdapter adapter;

    @Override
    public void initDate() {

    }

    @Override
    public void initListeren() {
        setBackListener();

    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.personalInfo);
        // Passing null makes the adapter create its own empty list, so the screen shows no rows,
        // and nothing here fills it later.
        adapter = new NoticeAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PersonalItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_list_layout);
        ViewUtils.inject(this);
        initView();
        initListeren();
    }
}
