/*
 * Starts a time-based cloud media download with a user name and password, then binds a progress
 * listener to the returned handle. release undoes both through that handle, so it only affects the
 * download from the last connect.
 */
package com.torrelia.care.viewer.AHCCommand;

import com.torrelia.framwork.base.RequestManager;

public class DeviceLoginHelper {

    /**
     * Stays 0 until connect runs, so release before connect passes 0 to both RequestManager calls.
     */
    private int handle;

    public void release() {
        RequestManager.getInstance().removeDownloadListener(handle);
        RequestManager.getInstance().cancelCloudDownload2(handle);
    }

    public void connect(String serverAddr, int serverPort, String userName, String userPwd, String timeline, RequestManager.DownloadProgressListener downloadProgressListener) {
        handle = RequestManager.getInstance().downloadCloudMediaByTime2(serverAddr, serverPort, userName, userPwd, timeline);
        RequestManager.getInstance().addDownloadListener(handle, downloadProgressListener);
    }
}
