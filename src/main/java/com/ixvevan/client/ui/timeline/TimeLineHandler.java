/*
 * Runs timeline UI steps for a TimeLineView on the given looper's thread, chosen by message code.
 * Code 1002 reports events to the callback and then builds the timeline. Code 1000 dismisses the
 * progress dialog, and 1001 passes timeLineEvents to removeEventsBeforeCharge.
 */
package com.ixvevan.client.ui.timeline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimeLineHandler extends Handler {
    TimeLineHandler(final TimeLineView view, final Looper looper) {
        super(looper);
        this.view = view;
    }

    final TimeLineView view;

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1002:
                // The callback receives the events before initTimeLine runs; codes not listed are
                // ignored.
                view.callback.onGetTimeLineEvent(view.events);
                view.initTimeLine();
                break;
            case 1000:
                view.callback.onDismissProgressDialog();
                break;
            case 1001:
                view.removeEventsBeforeCharge(view.timeLineEvents);
                break;
            default:
                break;
        }
    }
}
