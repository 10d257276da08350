/*
 * Dialog callback that, on confirm, runs the activity's checkNameNick again with the name given at
 * construction and then dismisses the dialog; cancel only dismisses it.
 */
package com.torrelia.care.viewer.setting;

import listeners.DialogCallback2;

class DeviceNameRetryCallback implements DialogCallback2 {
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
