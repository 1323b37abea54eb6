/*
 * Starts NoticeDetialActivity from the adapter's stored Context with no extras attached, so the
 * detail screen shows empty text.
 */
package com.velnelia.haidibao.notify.adapter;

import android.content.Intent;
import android.view.View;

import com.velnelia.haidibao.notify.NoticeDetialActivity;

/**
 * 消息详情点击事件
 */
class NoticeItemButtonClickListener implements View.OnClickListener {
    final NoticeAdapter adapter;

    NoticeItemButtonClickListener(NoticeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // adapter.context is the Context handed to the NoticeAdapter constructor.
        Intent intent = new Intent(adapter.context, NoticeDetialActivity.class);
        adapter.context.startActivity(intent);
    }
}
