/*
 * Callback that receives the id and the string row position of an address to delete.
 */
package com.velnelia.haidibao.acc.adapter;

public interface DeleteListener {
    void onDelete(String id, String position);
}
