package com.velnelia.haidibao.notify;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NoticeListClickListener implements AdapterView.OnItemClickListener {
    final NoticeListActivity activity;

    NoticeListClickListener(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No extras are added, so every getStringExtra call on the detail screen returns null.
        Intent intent = new Intent(activity, NoticeDetialActivity.class);
        activity.startActivity(intent);
    }
}
