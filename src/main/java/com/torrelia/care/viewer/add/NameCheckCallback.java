/*
 * Adapts `NameCheckListener` to a `NamingCameraActivity`, forwarding name checks to
 * `checkNameNick` and dialog dismissal to `dismissDialog`.
 */
package com.torrelia.care.viewer.add;

import listeners.NameCheckListener;

class NameCheckCallback implements NameCheckListener {
    final NamingCameraActivity activity;

    NameCheckCallback(NamingCameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckName() {
        activity.checkNameNick();
    }
    @Override
    public void onDismissDialog() {
        activity.dismissDialog();
    }
}
