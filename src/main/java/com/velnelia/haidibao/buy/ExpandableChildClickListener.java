/*
 * Child-click listener for ChooseProductActivity's list that returns false, leaving every child
 * click to the list's default handling.
 */
package com.velnelia.haidibao.buy;

import android.view.View;
import android.widget.ExpandableListView;

/** 子项点击不做处理 */
class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {

    final ChooseProductActivity activity;

    ExpandableChildClickListener(ChooseProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        return false;
    }

}
