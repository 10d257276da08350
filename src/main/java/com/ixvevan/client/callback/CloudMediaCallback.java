/*
 * Listener for cloud media queries, each giving a request id, an HmError and a list of either
 * CalendarInfo or MediaSlice entries.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.constant.HmError;
import java.util.List;

public interface CloudMediaCallback {
    void onCloudCalendar(int requestId, List<CalendarInfo> calendars, HmError error);

    void onCloudSliceList(int requestId, List<MediaSlice> mediaSlices, HmError error);
}
