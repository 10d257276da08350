/*
 * Runnable that removes the owner's time_line view from timeLineView_container when run.
 */
package com.ixvevan.client.ui.timeline;

class RemoveTimeLineTask implements Runnable {
    final HMTimeLineViewBase owner;

    RemoveTimeLineTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.timeLineView_container.removeView(owner.time_line);
    }
}
