/*
 * Lists notices in an activity. onCreate shows a progress dialog and asks RequestCenter for the
 * common articles. The response arrives in doSucess, which closes the dialog, stores the article
 * maps in articleList and binds a new NoticeAdapter over them. NoticeListClickListener reads the
 * same articleList, so a tapped row position maps straight to the stored article.
 */
package com.velnelia.haidibao.notify;

import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.notify.adapter.NoticeAdapter;

import java.util.List;
import java.util.Map;

public class NoticeListActivity extends BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listView;
    NoticeAdapter adapter;
    /**
     * Package-private and null until the articles response arrives; the list has no rows before
     * then, so no click can reach it.
     */
    List<Map<String, String>> articleList;

    @Override
    public boolean doSucess(Object data, String message, String url) {
        // The dialog is dismissed for every successful response, whatever its URL.
        DialogManager.getInstance().dissMissProgressDialog();
        Map<String, Object> map = (Map<String, Object>) data;
        if ("common/articles".equals(url)) {
            articleList = (List<Map<String, String>>) map.get("list");
            adapter = new NoticeAdapter(this, articleList);
            listView.setAdapter(adapter);
        }


        return super.doSucess(data, message, url);
    }

    @Override
    public void initDate() {
    }

    @Override
    public void initListeren() {
        setBackListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.notifyinfo);
        listView.setOnItemClickListener(new NoticeListClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_list_layout);
        ViewUtils.inject(this);
        initView();
        initListeren();
        DialogManager.getInstance().showProgressDialog(this);
        RequestCenter.requestCommenAricles(this);
    }
}
