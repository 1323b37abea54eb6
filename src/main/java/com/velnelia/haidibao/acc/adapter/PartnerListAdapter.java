/*
 * Lists partners as numbered rows showing name, phone, grade and last-login date, with row
 * backgrounds that alternate by position. getItemViewType splits the rows into even and odd types,
 * and getView paints the background and then fills the texts from the string map at that position.
 * The list is fixed at construction and may be null, in which case getCount reports 0 and no row
 * is bound.
 */
package com.velnelia.haidibao.acc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.app.DatePickerHelper;
import com.velnelia.haidibao.base.BaseListAdapter;

import java.util.List;
import java.util.Map;

public class PartnerListAdapter extends BaseListAdapter {
    List<Map<String, String>> partnerList;

    public PartnerListAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.partnerList = list;
    }

    @Override
    public int getCount() {
        return this.partnerList == null ? 0 : this.partnerList.size();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 4 gives type 0 and position 5 gives type 1; because getViewTypeCount returns 2,
        // a recycled view only comes from a row of the same type.
        return position % 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PartnerViewHolder partnerViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.acc_my_partners_list_item, null);
            partnerViewHolder = new PartnerViewHolder(this);
            // The holder is tagged before injection, which works because the tag holds the same
            // object that inject then fills.
            convertView.setTag(partnerViewHolder);
            ViewUtils.inject(partnerViewHolder, convertView);
        } else {
            partnerViewHolder = (PartnerViewHolder) convertView.getTag();
        }
        // Even positions get white and odd positions transparent, and the color is set on every
        // bind rather than only when the row is inflated.
        if (getItemViewType(position) == 0) {
            partnerViewHolder.itemParent.setBackgroundColor(this.context.getResources().getColor(R.color.white));
        } else if (getItemViewType(position) == 1) {
            partnerViewHolder.itemParent.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
        }
        Map<String, String> map = this.partnerList.get(position);
        // Row numbers are 1-based and followed by two spaces, so position 2 shows "3  ".
        partnerViewHolder.numberText.setText((position + 1) + "  ");
        partnerViewHolder.nameText.setText(map.get("realName"));
        partnerViewHolder.phoneText.setText(map.get("userName"));
        partnerViewHolder.gradeText.setText("级别：" + map.get("longPosition"));
        String lastLoginTime = map.get("lastLoginTime");
        // The date line is written only when lastLoginTime is non-empty, and cleared otherwise;
        // formatTimestamp receives the raw string.
        if (lastLoginTime != null && !"".equals(lastLoginTime)) {
            partnerViewHolder.dateText.setText("最近登录：" + DatePickerHelper.formatTimestamp(lastLoginTime));
        } else {
            partnerViewHolder.dateText.setText("");
        }
        return convertView;
    }

    // Rows alternate between two background types, see getItemViewType.
    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
