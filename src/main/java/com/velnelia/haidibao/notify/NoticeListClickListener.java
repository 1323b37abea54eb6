package com.velnelia.haidibao.notify;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnelia.haidibao.app.DatePickerHelper;

import java.util.Map;

class NoticeListClickListener implements AdapterView.OnItemClickListener {
    final NoticeListActivity activity;

    NoticeListClickListener(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> map = activity.articleList.get(position);
        Intent intent = new Intent(activity, NoticeDetialActivity.class);
        intent.putExtra("title", map.get("title"));
        intent.putExtra("subTitle", map.get("subTitle"));
        intent.putExtra("content", map.get("content"));
        intent.putExtra("publishTime", DatePickerHelper.formatTimestamp(map.get("publishTime")));
        intent.putExtra("publishUserName", map.get("publishUserName"));
        activity.startActivity(intent);
    }
}
