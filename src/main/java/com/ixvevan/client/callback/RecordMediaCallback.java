/*
 * Answers recording queries through two methods: one returns CalendarInfo entries, the other a
 * MediaSlice list, each with its request id and an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.constant.HmError;
import java.util.List;

public interface RecordMediaCallback {
    void onRecordCalendar(int requestId, List<CalendarInfo> calendars, HmError error);

    void onRecordSliceList(int requestId, List<MediaSlice> mediaSlices, HmError error);
}
