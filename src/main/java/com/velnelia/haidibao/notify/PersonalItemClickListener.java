/*
 * Opens NoticeDetialActivity when a row in PersonalListActivity is tapped. The Intent carries no
 * extras, so the detail screen's text views receive null strings and show empty text.
 */
package com.velnelia.haidibao.notify;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PersonalItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalListActivity activity;

    PersonalItemClickListener(PersonalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        Intent intent = new Intent(activity, NoticeDetialActivity.class);
        activity.startActivity(intent);
    }
}
