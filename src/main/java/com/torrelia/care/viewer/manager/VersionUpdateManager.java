/*
 * Relays device firmware checks, downloads and updates between callers and HMViewer. Requests are
 * forwarded one-to-one to the viewer, and the results come back through the UpdateCallback
 * methods. Each result is logged and posted on the default EventBus as UpdateRecord, ResultRecord
 * or UpdateState. The check notice can also be handed to a one-shot listener.
 */
package com.torrelia.care.viewer.manager;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.UpdateCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UpdateMode;
import com.ixvevan.client.constant.UpdateStatus;
import com.ixvevan.client.internal.HmLog;

import org.greenrobot.eventbus.EventBus;

import app.model.ResultRecord;
import app.model.UpdateRecord;
import app.model.UpdateState;

public class VersionUpdateManager implements UpdateCallback {

    private static VersionUpdateManager instance;
    private HMViewer viewer;
    private final String tag = VersionUpdateManager.class.getSimpleName();

    private VersionCheckListener checkListener;

    public interface VersionCheckListener {
        void onCheckVersionNotice(String deviceId, UpdateMode updateMode, String newVersion, int packageSize, HmError error);
    }

    private VersionUpdateManager() {
        viewer = HMViewer.getInstance();
        // Registering in the constructor means callbacks reach this class only after getInstance
        // has been called once.
        viewer.setUpdateCallback(this);
    }

    public static synchronized VersionUpdateManager getInstance() {
        if (instance == null) {
            instance = new VersionUpdateManager();
        }
        return instance;
    }

    public void checkVersion(String deviceId) {
        viewer.checkVersion(deviceId);
    }

    /**
     * Only one listener is held, so a second call before a notice arrives replaces the first
     * listener. The listener receives the next notice for any device, not just this deviceId.
     */
    public void checkVersionWithListener(String deviceId, VersionCheckListener listener) {
        checkListener = listener;
        viewer.checkVersion(deviceId);
    }

    public void cancelDownload(String deviceId) {

        viewer.cancelDownVersion(deviceId);
    }

    public void loadUpgradableDevices() {
        viewer.getCanUpdateToHmDevList();
    }

    public void downloadVersion(String deviceId) {
        viewer.downVersion(deviceId);
    }

    public void updateVersion(String deviceId) {
        viewer.updateVersion(deviceId);
    }

    @Override
    public void onCheckVersionNotice(String deviceId, UpdateMode updateMode, String newVersion, int packageSize, HmError error) {
        HmLog.i(tag, "onCheckVersionNotice: deviceId:" + deviceId + ",updateMode:" + updateMode + ",newVersion:" + newVersion + ",packageSize:" + packageSize + ",error:" + error);
        EventBus.getDefault().post(new UpdateRecord(deviceId, updateMode, newVersion, packageSize, error));
        // The listener is cleared after one notice, while EventBus subscribers still receive every
        // notice, including those from plain checkVersion calls.
        if (checkListener != null) {
            checkListener.onCheckVersionNotice(deviceId, updateMode, newVersion, packageSize, error);
            checkListener = null;
        }
    }

    @Override
    public void onDownloadVersionStatus(String deviceId, int value, HmError error) {
        HmLog.i(tag, "onDownloadVersionStatus: deviceId:" + deviceId + ",value:" + value + ",error:" + error);
        // The int value is passed on unchanged; its meaning, such as progress, is set by the
        // viewer.
        EventBus.getDefault().post(new ResultRecord(deviceId, value, error));
    }

    @Override
    public void onUpdateVersionStatus(String deviceId, UpdateStatus updateStatus, int value, HmError error) {
        HmLog.i(tag, "onUpdateVersionStatus: deviceId:" + deviceId + ",status:" + updateStatus + ",value:" + value + ",error:" + error);
        EventBus.getDefault().post(new UpdateState(deviceId, updateStatus, value, error));
    }
}
