package com.torrelia.care.viewer.setting;

import listeners.ConfirmListener;

/**
 * Retries changeNickName on confirm. Both choices dismiss the activity's dialog.
 */
class NickNameRetryCallback implements ConfirmListener {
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
