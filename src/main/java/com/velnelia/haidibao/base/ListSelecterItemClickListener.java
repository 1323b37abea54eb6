/*
 * Reports the tapped row back to the activity's caller: on click it returns both the index and the
 * text of items at that index with RESULT_OK, then finishes the activity, so the caller can use
 * either.
 */
package com.velnelia.haidibao.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ListSelecterItemClickListener implements View.OnClickListener {
    
    private final int position;
    final ListSelecterAdapter adapter;
    
    ListSelecterItemClickListener(ListSelecterAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
    }
            
    @Override
    public void onClick(View v) {
            Intent i = new Intent();
            i.putExtra("position", position);
            i.putExtra("str", adapter.activity.items[position]);
            // The extras are "position" and "str".
            adapter.activity.setResult(Activity.RESULT_OK, i);
            adapter.activity.finish();
    }
}
