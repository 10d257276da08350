/*
 * Callbacks about events held on a device: the event list answering a request, the calendar
 * entries answering a request, and a new-event notice that carries a device uuid instead of a
 * request id.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.HmError;
import java.util.List;

public interface LocalEventCallback {
    void onGetLocalEventList(int requestId, List<Event> events, HmError error);

    void onNewLocalEventNotify(String uuid, int evtId, String evtName);

    void onGetLocalEventCalendar(int requestId, List<CalendarInfo> calendars, HmError error);
}
