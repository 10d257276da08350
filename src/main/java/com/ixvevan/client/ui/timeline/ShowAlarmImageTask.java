/*
 * Runnable that only makes the owner's alarm image view visible, without loading or changing its
 * image.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

class ShowAlarmImageTask implements Runnable {
    final HMTimeLineViewBase owner;

    ShowAlarmImageTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.alarm_image_iv.setVisibility(View.VISIBLE);
    }
}
