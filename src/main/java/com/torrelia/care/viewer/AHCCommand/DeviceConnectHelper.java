/*
 * Starts a cloud media download, chosen by user id and timeline, on the RequestManager singleton
 * and registers a progress listener under the returned handle. release removes that listener and
 * cancels the cloud download by the same handle.
 */
package com.torrelia.care.viewer.AHCCommand;

import com.torrelia.framwork.base.RequestManager;

public class DeviceConnectHelper {

    /**
     * Holds the handle from the most recent connect only, so release cannot reach a download
     * started by an earlier call.
     */
    private int handle;

    public void release() {
        RequestManager.getInstance().removeDownloadListener(handle);
        RequestManager.getInstance().cancelCloudDownload2(handle);
    }

    public void connect(String serverAddr, int serverPort, String userName, int userId, String timeline, RequestManager.DownloadProgressListener downloadProgressListener) {
        handle = RequestManager.getInstance().downloadCloudMedia2(serverAddr, serverPort, userName, userId, timeline);
        RequestManager.getInstance().addDownloadListener(handle, downloadProgressListener);
    }
}
