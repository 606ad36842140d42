/*
 * Callback for keyboard visibility changes, reported as STATUS_HIDDEN (0) or STATUS_ACTIVE (1).
 */
package com.norsanor.quienesquien.listeners.keyboardstatuslistener;

public interface KeyboardStatusListener {

    int STATUS_HIDDEN = 0;
    int STATUS_ACTIVE = 1;

    void onKeyboardStatusChange(int status);
}
