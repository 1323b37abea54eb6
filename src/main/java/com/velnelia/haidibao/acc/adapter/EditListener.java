/*
 * Callback that receives the id and the string row position of an address to edit.
 */
package com.velnelia.haidibao.acc.adapter;

public interface EditListener {
    void onEdit(String id, String position);
}
