/*
 * Listener for cloud events: the event list and the calendar list, each with a request id and an
 * HmError, plus a notice of each new event by uuid, id and name.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.HmError;
import java.util.List;

public interface CloudEventCallback {
    void onGetCloudEventList(int requestId, List<Event> events, HmError error);

    void onNewCloudEventNotify(String uuid, int evtId, String evtName);

    void onGetCloudEventCalendar(int requestId, List<CalendarInfo> calendars, HmError error);
}
