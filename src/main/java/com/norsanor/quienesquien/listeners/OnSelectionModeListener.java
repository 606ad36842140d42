/*
 * Callback that receives the new selection mode as an integer code.
 */
package com.norsanor.quienesquien.listeners;

public interface OnSelectionModeListener {

    void onSelectionModeChange(int selectionMode);
}
