/*
 * Receives cloud calendar and cloud media-slice results from the native layer and forwards each
 * one to the owning TimeLineView. No filtering happens here: every callback is passed on whatever
 * its request id or error, and the view's calendarRequestId and sliceRequestId are only logged
 * next to the incoming id.
 */
package com.ixvevan.client.ui.timeline;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;

import java.util.List;

class CloudDataListener implements NativeInternal.CloudMediaListener {
    CloudDataListener(final TimeLineView view) {
        this.view = view;
    }

    final TimeLineView view;

    @Override
    public void onCloudCalendar(final int requestId, final List<CalendarInfo> datas, final HmError hmError) {
        // Expects a non-null hmError, because its int value is read for the log before the result
        // is forwarded.
        HmLog.i(TimeLineView.TAG, "onCloudCalendar: " + "timeLineCalendarID:" + view.calendarRequestId + ",requestId:" + requestId + ",hmError:" + hmError.intValue());
        view.onCalendarLoaded(requestId, datas, hmError);
    }

    @Override
    public void onCloudSliceList(final int requestId, final List<MediaSlice> data, final HmError hmError) {
        // Unlike the calendar callback, hmError is concatenated as an object here, so the log
        // shows its string form.
        HmLog.i(TimeLineView.TAG, "onCloudSliceList: " + "timeLineVideoID:" + view.sliceRequestId + ",requestId:" + requestId + ",hmError:" + hmError);
        view.onMediaSlicesLoaded(requestId, data, hmError);
    }
}
