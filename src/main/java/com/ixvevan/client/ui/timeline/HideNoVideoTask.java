/*
 * Runnable that hides the owner's no-video panel with GONE, so the panel also gives up its layout
 * space.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

class HideNoVideoTask implements Runnable {
    final HMTimeLineViewBase owner;

    HideNoVideoTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.no_video_rl.setVisibility(View.GONE);
    }
}
