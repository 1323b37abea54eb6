/*
 * Returns the tapped city to whoever started the city screen: on click it puts the name at the
 * stored position under the "city" extra, sets RESULT_OK and finishes the activity.
 */
package com.velnelia.haidibao.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CitySelecterItemClickListener implements View.OnClickListener {
    
    private final int position;
    final CitySelecterAdapter adapter;
    
    CitySelecterItemClickListener(CitySelecterAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
    }
            
    @Override
    public void onClick(View v) {
            Intent i = new Intent();
            i.putExtra("city", adapter.cityActivity.cities[position]);
            adapter.cityActivity.setResult(Activity.RESULT_OK, i);
            adapter.cityActivity.finish();
    }
}
