/*
 * RxJava consumer that, on each emitted value, adds 1000 to curTimeStamp and refreshes the shown
 * time, skipping the tick while video or speed play is paused.
 */
package com.ixvevan.client.ui.timeline;

class TimeStampTicker implements io.reactivex.functions.Consumer<Long> {
    final HMTimeLineViewBase owner;

    TimeStampTicker(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Long aLong) {
        // Skipped ticks are not made up later, so paused time never adds to curTimeStamp.
        if (owner.pauseVideo || owner.pauseSpeed) {
            return;
        }
        owner.curTimeStamp += 1000;
        owner.updateTimeStamp();
    }
}
