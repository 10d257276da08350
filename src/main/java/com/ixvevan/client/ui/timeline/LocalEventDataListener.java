/*
 * Handles local event results from the native layer for a TimeLineView. An event list is accepted
 * only when its request id matches the view's eventListRequestId and the error is HM_OK. It is
 * then narrowed to motion and human-detection events before onEventsLoaded. Calendar results are
 * ignored, and a new-event notification triggers requestEventList only after an earlier load
 * failed.
 */
package com.ixvevan.client.ui.timeline;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;

import java.util.ArrayList;
import java.util.List;

class LocalEventDataListener implements NativeInternal.LocalEventListener {
    LocalEventDataListener(final TimeLineView view) {
        this.view = view;
    }

    final TimeLineView view;

    @Override
    public void onGetLocalEventCalendar(final int requestId, final List<CalendarInfo> data, final HmError hmError) {
    }

    @Override
    public void onGetLocalEventList(final int requestId, final List<Event> data, final HmError hmError) {
        HmLog.i(TimeLineView.TAG, "onGetLocalEventList: " + "requestId:" + requestId + ",hmError:" + hmError);
        // Stale or failed responses are dropped with no callback to the view.
        if (view.eventListRequestId == requestId && hmError == HmError.HM_OK) {
            // A new list is built so that the native result is not modified.
            final List<Event> events = new ArrayList<>();
            for (int i = 0, size = data.size(); i < size; i++) {
                final Event event = data.get(i);
                // keep only motion and human detection events
                if ((event.getEventType() & (EventType.MOTION.intValue() | EventType.HUMAN_DETECT.intValue())) > 0) {
                    events.add(event);
                }
            }
            view.onEventsLoaded(events);
        }
    }

    @Override
    public void onNewLocalEventNotify(final String uuid, final int alarmType, final String eventId) {
        // While the last load succeeded, new events are not fetched here.
        if (!view.loadFailed) {
            return;
        }
        view.requestEventList();
    }

}
