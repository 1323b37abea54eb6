/*
 * Callback that receives a deleted car's id and its row position as a string.
 */
package com.velnelia.haidibao.acc.adapter;

public interface CarDeleteListener {
    void onDelete(String id, String position);
}
