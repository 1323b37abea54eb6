/*
 * Callback that receives the car id and the string row position of an edit tap.
 */
package com.velnelia.haidibao.acc.adapter;

public interface CarEditListener {
    void onEdit(String id, String position);
}
