/*
 * Signals a group state change; it takes no arguments, so the receiver learns only that a change
 * happened.
 */
package com.ixvevan.client.callback;

public interface GroupStateChangeCallback {
    void onGroupStateChange();
}
