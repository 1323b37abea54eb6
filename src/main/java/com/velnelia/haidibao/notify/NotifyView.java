/*
 * Shows the notice list inside a fragment, following the same flow as NoticeListActivity.
 * onCreateView sets the content layout, injects views against rootView, attaches the item click
 * listener, shows a progress dialog and requests the common articles. For the "common/articles"
 * URL, doSucess dismisses the dialog, keeps the returned list in articleList and binds a
 * NoticeAdapter to it. NotifyItemClickListener later reads that list by position.
 */
package com.velnelia.haidibao.notify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BizBaseFragment;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.notify.adapter.NoticeAdapter;

import java.util.List;
import java.util.Map;

public class NotifyView extends BizBaseFragment implements View.OnClickListener {
    @ViewInject(R.id.listview)
    private ListView listView;
    NoticeAdapter adapter;
    List<Map<String, String>> articleList;

    @Override
    public void onClick(View v) {
    }

    private void initContentLayout() {
        listView.setOnItemClickListener(new NotifyItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentLayout(R.layout.notify_list_layout);
        // Injection searches rootView, so it runs after setContentLayout and before
        // initContentLayout uses listView.
        ViewUtils.inject(this, rootView);
        initContentLayout();
        DialogManager.getInstance().showProgressDialog(getActivity());
        RequestCenter.requestCommenAricles(this);
        return rootView;
    }

    @Override
    public boolean doSucess(Object data, String message, String url) {
        DialogManager.getInstance().dissMissProgressDialog();
        Map<String, Object> map = (Map<String, Object>) data;
        if ("common/articles".equals(url)) {
            articleList
                    = (List<Map<String, String>>) map.get("list");
            // getActivity() serves as the adapter's Context for inflating rows.
            adapter = new NoticeAdapter(getActivity(), articleList);
            listView.setAdapter(adapter);
        }
        return super.doSucess(data, message, url);
    }


}
