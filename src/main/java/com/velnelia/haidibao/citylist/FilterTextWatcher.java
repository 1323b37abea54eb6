/*
 * Bridges the city search box to CityListActivity: on every change, including deletions, it passes
 * the whole current text to filterCities. The before and after hooks do nothing.
 */
package com.velnelia.haidibao.citylist;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the city list on each change of the search text.
 */
class FilterTextWatcher implements TextWatcher {
    final CityListActivity activity;

    FilterTextWatcher(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The full text is passed, not just the changed span, so the filter always sees the
        // complete query.
        activity.filterCities(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
