/*
 * Runnable that switches the panel to the no-video state. It shows the no-video view, hides the
 * alarm image, progress bar and video controls, and sets the owner's noVideo flag.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

class ShowNoVideoTask implements Runnable {
    final HMTimeLineViewBase owner;

    ShowNoVideoTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.no_video_rl.setVisibility(View.VISIBLE);
        owner.alarm_image_iv.setVisibility(View.GONE);
        owner.progressBar_rl.startAnimation(owner.alpha_in);
        owner.progressBar_rl.setVisibility(View.GONE);
        owner.control_video_ll.setVisibility(View.GONE);
        // The flag is set after the views change, so it records the state now on screen.
        owner.noVideo = true;
    }
}
