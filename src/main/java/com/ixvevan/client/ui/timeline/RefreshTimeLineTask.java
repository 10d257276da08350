/*
 * Runnable that asks the owner's timeLineView to refresh, so the refresh can run as a posted task.
 */
package com.ixvevan.client.ui.timeline;

class RefreshTimeLineTask implements Runnable {
    final HMTimeLineViewBase owner;

    RefreshTimeLineTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.timeLineView.refresh();
    }
}
