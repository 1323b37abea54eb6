/*
 * Returns the tapped car's row index to whoever started ChooseSaveCarActivity, then closes it.
 */
package com.velnelia.haidibao.buy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** 选择车辆后的响应回调 */
class ChooseSaveCarItemListener implements AdapterView.OnItemClickListener {

    final ChooseSaveCarActivity activity;

    ChooseSaveCarItemListener(ChooseSaveCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The intent that started the activity is reused as the result data, so the caller
        // receives its own extras back plus "position".
        Intent i = activity.getIntent();
        i.putExtra("position", position);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}
