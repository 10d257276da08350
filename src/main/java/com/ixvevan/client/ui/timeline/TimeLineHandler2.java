/*
 * Runs on the given looper and handles two messages for a BaseTimeLineView. Message 1000 checks
 * the scroll offset every 200 ms until it stops changing, then reports the stop. Message 1001
 * passes the event list carried in the message to onEventTimeLoaded.
 */
package com.ixvevan.client.ui.timeline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

class TimeLineHandler2 extends Handler {
    final BaseTimeLineView view;

    TimeLineHandler2(BaseTimeLineView view, Looper mainLooper) {
        super(mainLooper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // An offset unchanged since the previous check counts as the end of a scroll.
                // Otherwise the check is rescheduled and the new offset is saved for the next
                // comparison.
                if (view.lastScrollY == view.getScrollY()) {
                    view.isTouching = false;
                    if (view.scrollListener != null && !TextUtils.isEmpty(view.currentTime)) {
                        view.reportedTime = view.currentTime;
                        view.scrollListener.onScrollStop(view.currentTime, view.lastScrollY);
                    }
                } else {
                    view.scrollHandler.sendEmptyMessageDelayed(1000, 200);
                    view.lastScrollY = view.getScrollY();
                }
                break;
            case 1001:
                List eventList = (List) msg.obj;
                view.onEventTimeLoaded(eventList);
                break;
        }
    }
}
