/*
 * Handler on the given looper that calls the owner's updateTimeStamp for messages whose what is
 * 1000 and ignores every other message.
 */
package com.ixvevan.client.ui.timeline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimeStampHandler extends Handler {
    final HMTimeLineViewBase owner;

    TimeStampHandler(HMTimeLineViewBase owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            owner.updateTimeStamp();
        }
    }
}
