/*
 * ActivityFileFolder calls it with the new mode: 0 for grid, 1 for list.
 */
package com.norsanor.quienesquien.listeners;

/**
 * Receives the new recycler menu mode value after a change.
 */
public interface OnChangeRecyclerModeListener {

    void onRecyclerMenuChange(int recyclerMenuMode);
}
