/*
 * Callback that receives the id and the string row position of the address chosen as default.
 */
package com.velnelia.haidibao.acc.adapter;

public interface DefaultSelectListener {
    void onSelect(String id, String position);
}
