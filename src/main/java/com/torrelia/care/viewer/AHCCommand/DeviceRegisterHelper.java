/*
 * Starts a record media download, chosen by user id and timeline, through the RequestManager
 * singleton and listens for its progress by the returned handle. release removes that listener and
 * cancels the record download with the same handle.
 */
package com.torrelia.care.viewer.AHCCommand;

import com.torrelia.framwork.base.RequestManager;

public class DeviceRegisterHelper {

    /**
     * connect overwrites this on each call, so only the latest download can be released.
     */
    private int handle;

    public void release() {
        RequestManager.getInstance().removeDownloadListener(handle);
        RequestManager.getInstance().cancelRecordDownload2(handle);
    }

    public void connect(String serverAddr, int serverPort, String userName, int userId, String timeline, RequestManager.DownloadProgressListener downloadProgressListener) {
        handle = RequestManager.getInstance().downloadRecordMedia2(serverAddr, serverPort, userName, userId, timeline);
        RequestManager.getInstance().addDownloadListener(handle, downloadProgressListener);
    }
}
