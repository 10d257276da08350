/*
 * Runnable that, when run, hands the owner's time_line to its timeLineView through attachTimeLine.
 */
package com.ixvevan.client.ui.timeline;

class AddTimeLineTask implements Runnable {
    final HMTimeLineViewBase owner;

    AddTimeLineTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.timeLineView.attachTimeLine(owner.time_line);
    }
}
