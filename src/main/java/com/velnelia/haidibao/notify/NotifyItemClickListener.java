/*
 * Handles taps in NotifyView's notice list and builds the Intent that opens NoticeDetialActivity.
 * detailIntent is static, so NoticeListClickListener reuses it for the activity version of the
 * list.
 */
package com.velnelia.haidibao.notify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnelia.haidibao.app.DatePickerHelper;

import java.util.Map;

class NotifyItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The fragment supplies both the Context for the Intent and the articleList being indexed.
     */
    final NotifyView fragment;

    NotifyItemClickListener(NotifyView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        // position indexes the same list the adapter shows.
        fragment.startActivity(detailIntent(fragment.getActivity(), fragment.articleList.get(position)));
    }

    /** publishTime is formatted here, and the detail screen displays it exactly as it is passed. */
    static Intent detailIntent(Context context, Map<String, String> map) {
        // Copies five fields from the article map into string extras under the same keys; keys
        // absent from the map become null extras.
        Intent intent = new Intent(context, NoticeDetialActivity.class);
        intent.putExtra("title", map.get("title"));
        intent.putExtra("subTitle", map.get("subTitle"));
        intent.putExtra("content", map.get("content"));
        intent.putExtra("publishTime", DatePickerHelper.formatTimestamp(map.get("publishTime")));
        intent.putExtra("publishUserName", map.get("publishUserName"));
        return intent;
    }
}
