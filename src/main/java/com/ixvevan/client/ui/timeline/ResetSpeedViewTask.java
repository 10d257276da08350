/*
 * Runnable that returns the speed control to its idle look. It animates and hides the speed
 * loading text, makes the speed button clickable again, and restores the speed icon and the
 * color_666666 text color.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

import com.ixvevan.client.R;

class ResetSpeedViewTask implements Runnable {
    final HMTimeLineViewBase owner;

    ResetSpeedViewTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.speed_loading_tv.startAnimation(owner.alpha_in);
        owner.speed_loading_tv.setVisibility(View.GONE);
        owner.timeline_speed.setClickable(true);
        owner.speed_iv.setImageResource(R.drawable.speed);
        owner.speed_tv.setTextColor(owner.getResources().getColor(R.color.color_666666));
    }
}
