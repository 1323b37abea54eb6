/*
 * Scrolls the city list to the first city under the touched letter, using the adapter's section
 * lookup.
 */
package com.velnelia.haidibao.citylist;

class LetterChangeListener implements OnLetterChangedListener {
    final CityListActivity activity;

    LetterChangeListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        // 该字母首次出现的位置
        int position = activity.adapter.getPositionForSection(letter.charAt(0));
        // -1 means no city has that letter, so the list stays where it is.
        if (position != -1) {
            activity.cityListView.setSelection(position);
        }
    }
}
