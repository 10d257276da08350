package com.torrelia.care.viewer.timeLine;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;

import java.util.List;

/**
 * What TimeLineView reports to its host: progress, the axis icon, the day's events and the
 * calendar of days that have video.
 */
public interface TimeLineViewCallback {
    void onShowProgressDialog();

    void onDismissProgressDialog();

    void onGetIconPath(String path);

    void onGetTimeLineEvent(List<Event> events);

    void onGetTimeLineCalendar(List<CalendarInfo> calendars);
}
