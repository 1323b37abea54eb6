/*
 * Turns a list of article maps into notice rows; each row shows the title, the publisher name and
 * a publishTime formatted by DatePickerHelper. Rows are recycled through a ViewHolder stored as
 * the view's tag.
 */
package com.velnelia.haidibao.notify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseListAdapter;
import com.velnelia.haidibao.app.DatePickerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoticeAdapter extends BaseListAdapter {
    List<Map<String, String>> articles;

    /**
     * Keeps the caller's list itself rather than a copy, so NoticeListActivity and NotifyView
     * index the same objects the rows show; a null list is replaced by a new empty ArrayList.
     */
    public NoticeAdapter(Context context, List<Map<String, String>> articles) {
        this.context = context;
        if (articles != null) {
            this.articles = articles;
        } else {
            this.articles = new ArrayList<Map<String, String>>();
        }
    }

    @Override
    public int getCount() {
        return articles == null ? -1 : articles.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh view gets its fields injected once and its holder kept in the tag, so recycled
        // views skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notify_list_item, null);
            viewHolder = new ViewHolder(this);
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> articleMap = articles.get(position);
        viewHolder.titleView.setText(articleMap.get("title"));
        viewHolder.authorView.setText(articleMap.get("publishUserName"));
        viewHolder.dateView.setText(DatePickerHelper.formatTimestamp(articleMap.get("publishTime")));
        return convertView;
    }
}
