package com.velnelia.haidibao.citylist;

import android.widget.TextView;

/**
 * Caches a row's views; CityAdapter.getView stores it as the row's tag.
 */
final  class CityViewHolder {
    TextView catalogView;
    TextView titleView;
}
