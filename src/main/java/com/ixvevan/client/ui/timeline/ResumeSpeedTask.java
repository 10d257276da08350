/*
 * Runnable that clears pauseSpeed, so TimeStampTicker advances curTimeStamp again unless
 * pauseVideo is also set.
 */
package com.ixvevan.client.ui.timeline;

class ResumeSpeedTask implements Runnable {
    final HMTimeLineViewBase owner;

    ResumeSpeedTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pauseSpeed = false;
    }
}
