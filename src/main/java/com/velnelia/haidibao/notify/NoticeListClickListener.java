/*
 * Opens the detail screen for a tapped notice: it takes the activity's articleList entry at the
 * tapped position and passes that map to NotifyItemClickListener.detailIntent.
 */
package com.velnelia.haidibao.notify;

import android.view.View;
import android.widget.AdapterView;

class NoticeListClickListener implements AdapterView.OnItemClickListener {
    final NoticeListActivity activity;

    NoticeListClickListener(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(NotifyItemClickListener.detailIntent(activity, activity.articleList.get(position)));
    }
}
