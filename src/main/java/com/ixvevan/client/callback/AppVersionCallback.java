/*
 * Listener for an app version notice: a version, a URL, a description and an int priority.
 */
package com.ixvevan.client.callback;

public interface AppVersionCallback {
    void onAppVersionNotice(String version, String url, String describe, int priority);
}
