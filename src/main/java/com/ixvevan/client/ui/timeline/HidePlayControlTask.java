/*
 * Runnable that hides the play-control panel, starting the owner's alpha_in animation on it first.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

class HidePlayControlTask implements Runnable {
    final HMTimeLineViewBase owner;

    HidePlayControlTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The visibility check keeps the animation from replaying when the panel is already
        // hidden.
        if (owner.play_control_rl.getVisibility() == View.VISIBLE) {
            owner.play_control_rl.startAnimation(owner.alpha_in);
            owner.play_control_rl.setVisibility(View.GONE);
        }
    }
}
