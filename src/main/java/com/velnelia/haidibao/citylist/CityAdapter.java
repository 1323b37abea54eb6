/*
 * Feeds the sorted City list to a ListView and supports jumping to a letter. getView inflates
 * R.layout.item only for rows that are not being reused, and caches the row's two TextViews in a
 * CityViewHolder stored as the row's tag. A row shows its letter header only when it is the first
 * row with that letter, which getView finds by comparing the row's letter char with the first
 * index that getPositionForSection returns for it. This needs the list sorted so that equal
 * letters sit next to each other; setCities swaps in a new list and redraws.
 */
package com.velnelia.haidibao.citylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velnelia.haidibao.R;

import java.util.List;

/**
 * 适配器列表
 */
public class CityAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * The caller's list is stored by reference, not copied, so setCities replaces the whole list
     * instead of editing it.
     */
    private List<City> cities = null;

    private Context context;

    public CityAdapter(Context mContext, List<City> list) {
        this.context = mContext;
        this.cities = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     * 
     * @param cities
     */
    public void setCities(List<City> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        City city = this.cities.get(position);
        CityViewHolder viewHolder;
        if (view == null) {
            viewHolder = new CityViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            viewHolder.catalogView = (TextView) view.findViewById(R.id.catalog);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CityViewHolder) view.getTag();
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
            viewHolder.catalogView.setText(city.getLetter());
        } else {
            // Example with letters [A, A, B]: row 1 has section 'A', but the first 'A' is row 0,
            // so its header is hidden; row 2 is the first 'B' and shows it.
            viewHolder.catalogView.setVisibility(View.GONE);
        }

        viewHolder.titleView.setText(this.cities.get(position).getCityName());

        return view;

    }

    /**
     * Scans from the top and returns the first index whose upper-cased letter starts with the
     * given char, or -1 if no letter does; '#' can be looked up as a section too.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = cities.get(i).getLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the letter's first char without upper-casing it; the letters built by
     * CityListActivity are already upper case or '#'.
     */
    @Override
    public int getSectionForPosition(int position) {
        return cities.get(position).getLetter().charAt(0);
    }


    @Override
    public Object[] getSections() {
        return null;
    }
}
