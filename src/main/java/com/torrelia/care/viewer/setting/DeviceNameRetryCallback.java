package com.torrelia.care.viewer.setting;

import listeners.ConfirmListener;

/**
 * Retries the rename with the captured name on confirm. Both choices dismiss the activity's
 * dialog.
 */
class DeviceNameRetryCallback implements ConfirmListener {
    private final String name;
    private final EditDeviceNameActivity activity;

    DeviceNameRetryCallback(EditDeviceNameActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onConfirm() {
        activity.checkNameNick(name);
        activity.dismissDialog();
    }

    @Override
    public void onCancel() {
        activity.dismissDialog();
    }
}
