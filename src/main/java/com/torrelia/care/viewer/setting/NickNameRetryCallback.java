/*
 * Dialog callback that retries changeNickName on confirm, using the activity's current nickName,
 * and dismisses the dialog on either button.
 */
package com.torrelia.care.viewer.setting;

import listeners.DialogCallback2;

class NickNameRetryCallback implements DialogCallback2 {
    private final EditNickNameActivity activity;
    NickNameRetryCallback(EditNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.changeNickName();
        activity.dismissDialog();
    }

    @Override
    public void onCancel() {
        activity.dismissDialog();
    }
}
