package com.velnelia.haidibao.base;

import android.content.Intent;
import android.view.View;

/**
 * Sends the city at this row's position back as the activity result.
 */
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
            // -1 is Activity.RESULT_OK, so the caller treats the "city" extra as a valid choice.
            adapter.cityActivity.setResult(-1, i);
            adapter.cityActivity.finish();
    }
}
