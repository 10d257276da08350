/*
 * Reports the stages of a version update: the check result with remote version, UpdateMode, url
 * and size; then update status with progress; then download status. Every report carries the
 * remote version url.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UpdateMode;
import com.ixvevan.client.constant.UpdateStatus;

public interface UpdateCallback {
    void onCheckVersionNotice(String remoteVersion, UpdateMode updateMode, String remoteVersionUrl, int size, HmError error);

    void onUpdateVersionStatus(String remoteVersionUrl, UpdateStatus status, int progress, HmError error);

    /**
     * Download status arrives as a raw int here, not as an UpdateStatus.
     */
    void onDownloadVersionStatus(String remoteVersionUrl, int status, HmError error);
}
