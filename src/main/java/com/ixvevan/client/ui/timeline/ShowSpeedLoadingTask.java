/*
 * Runnable that animates in and shows the speed loading text only when the owner's timeLineMode is
 * 1002; in any other mode it does nothing.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

class ShowSpeedLoadingTask implements Runnable {
    final HMTimeLineViewBase owner;

    ShowSpeedLoadingTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.timeLineMode == 1002) {
            owner.speed_loading_tv.startAnimation(owner.alpha_out);
            owner.speed_loading_tv.setVisibility(View.VISIBLE);
        }
    }
}
