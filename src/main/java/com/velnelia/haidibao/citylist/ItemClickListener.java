/*
 * Toasts the name of the tapped city; position indexes the adapter's current list, so taps on a
 * filtered list give the right city.
 */
package com.velnelia.haidibao.citylist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity activity;

    ItemClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(activity.getApplication(), ((City) activity.adapter.getItem(position)).getCityName(), Toast.LENGTH_SHORT).show();
    }
}
