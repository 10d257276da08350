/*
 * Wraps a single startStream call for a fixed URL so that the call can be posted to a handler and
 * run later.
 */
package com.ixvevan.client.ui.timeline;

class StreamStartTask implements Runnable {
    final HMTimeLineViewBase timeLineView;
    final String streamUrl;

    StreamStartTask(HMTimeLineViewBase timeLineView, String streamUrl) {
        this.timeLineView = timeLineView;
        this.streamUrl = streamUrl;
    }

    @Override
    public void run() {
        timeLineView.startStream(streamUrl);
    }
}
