/*
 * Callback fired when a task completes, naming the finished task by its type string.
 */
package com.norsanor.quienesquien.listeners;

public interface OnTaskCompleted {
    void onTaskCompleted(String typeTask);
}
