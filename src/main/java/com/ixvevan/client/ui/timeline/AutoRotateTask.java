/*
 * Runnable that lifts a forced screen orientation, but only when the system auto-rotate setting is
 * on; the owner's context must be an Activity or the cast fails.
 */
package com.ixvevan.client.ui.timeline;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

class AutoRotateTask implements Runnable {
    final HMTimeLineViewBase owner;

    AutoRotateTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 判断系统是否开启自动旋转
        if (Settings.System.getInt(owner.context.getContentResolver(), "accelerometer_rotation", 0) == 1) {
            ((Activity) (owner.context)).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
