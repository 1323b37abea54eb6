package com.velnelia.haidibao.notify;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnelia.haidibao.app.DatePickerHelper;

import java.util.Map;

class NotifyItemClickListener implements AdapterView.OnItemClickListener {
    final NotifyView fragment;

    NotifyItemClickListener(NotifyView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        // position indexes the same list the adapter shows. publishTime is formatted here, and the
        // detail screen displays it exactly as it is passed.
        Map<String, String> map = fragment.articleList.get(position);
        Intent intent = new Intent(fragment.getActivity(), NoticeDetialActivity.class);
        intent.putExtra("title", map.get("title"));
        intent.putExtra("subTitle", map.get("subTitle"));
        intent.putExtra("content", map.get("content"));
        intent.putExtra("publishTime", DatePickerHelper.formatTimestamp(map.get("publishTime")));
        intent.putExtra("publishUserName", map.get("publishUserName"));
        fragment.startActivity(intent);
    }
}
