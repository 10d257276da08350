/*
 * Receives cloud event callbacks for a TimeLineView and passes on only those that match its
 * pending event list request, keeping just motion-type events. A new-event notification requests
 * the list again, but only after an earlier load has failed. Calendar replies are ignored.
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

class CloudEventListenerImpl implements NativeInternal.CloudEventListener {
    final TimeLineView timeLineView;

    CloudEventListenerImpl(TimeLineView timeLineView) {
        this.timeLineView = timeLineView;
    }

    @Override
    public void onNewCloudEventNotify(String deviceId, int channelNo, String date) {
        // A notification is acted on only while loadFailed is set, so a timeline that loaded
        // normally is not reloaded for each new cloud event.
        if (!timeLineView.loadFailed) {
            return;
        }
        timeLineView.requestEventList();
    }

    @Override
    public void onGetCloudEventCalendar(int requestId, List<CalendarInfo> calendarInfos, HmError hmError) {

    }

    @Override
    public void onGetCloudEventList(int requestId, List<Event> events, HmError hmError) {
        HmLog.i(TimeLineView.TAG, "onGetLocalEventList: requestId:" + requestId + ",hmError:" + hmError);
        // Replies carrying an older request id, or any error, are dropped without calling
        // onEventsLoaded.
        if (timeLineView.eventListRequestId == requestId && hmError == HmError.HM_OK) {
            List<Event> motionEvents = new ArrayList<>();
            for (int i = 0, size = events.size(); i < size; i++) {
                Event event = events.get(i);
                // Event types are bit flags: an event passes when its MOTION bit is set, even if
                // other bits are set too.
                if ((event.getEventType() & EventType.MOTION.intValue()) > 0) {
                    motionEvents.add(event);
                }
            }
            timeLineView.onEventsLoaded(motionEvents);
        }
    }
}
