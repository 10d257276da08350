/*
 * Fetches the event calendar and the event list stored locally for one device at a time, through
 * the shared HMViewerMedia instance, and takes the asynchronous replies on the LocalEventCallback
 * methods this singleton registers for. Each kind of request keeps only its latest id, so a reply
 * is used only when it answers the most recent queryCalendars or queryEvents call, and older
 * replies are dropped. Accepted replies are stored in calendarsByDevice or events, after which an
 * EventBus message tells listeners to read them through the getters. New-event notifications are
 * forwarded as a reused SlotRecord.
 */
package com.torrelia.care.viewer.message;

import android.text.TextUtils;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerMedia;
import com.ixvevan.client.callback.LocalEventCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.manager.ChargeManager;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import event.EventMessage;

import app.model.SlotRecord;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalEventManager implements LocalEventCallback {
    private final String TAG = "LocalEventManager";
    private static LocalEventManager instance;
    private HMViewerMedia hmViewerMedia;
    private SlotRecord localNotice;
    private Map<String, List<CalendarInfo>> calendarsByDevice = new HashMap<>();
    private List<Event> events = new ArrayList<>();
    /**
     * Device id of the last query. Calendars are stored under the id passed to queryCalendars.
     */
    private String deviceId;
    private String calendarDeviceId;
    private int calendarRequestId;
    private int listRequestId;
    private int eventTypeFilter;

    /**
     * Creates the instance lazily on the first call, and that call also registers it as the SDK's
     * local-event callback.
     */
    public static LocalEventManager getInstance() {
        if (instance == null) {
            instance = new LocalEventManager();
        }
        return instance;
    }

    private LocalEventManager() {
        this.hmViewerMedia = HMViewer.getInstance().getHmViewerMedia();
        HMViewer.getInstance().setLocalEventCallback(this);
        this.localNotice = new SlotRecord();
    }

    public Map<String, List<CalendarInfo>> getCalendars() {
        return calendarsByDevice;
    }

    public List<Event> getEvents() {
        return events;
    }

    /**
     * Asks for the calendar starting at today minus the device's remaining event days; with 3 days
     * left on the 10th, it starts on the 7th. The viewer-zone path keeps only the part before the
     * first space, and leaves "" if that fails.
     */
    public void queryCalendars(String deviceId) {
        this.deviceId = deviceId;
        this.calendarDeviceId = deviceId;
        int queryDay = ChargeManager.getInstance().getEventRemainingDays(deviceId);
        HmLog.i(TAG, "calculateQueryCount deviceId:" + deviceId + ",queryDay:" + queryDay);
        Date currentQueryDate = DateUtils.addDays(new Date(), -queryDay);
        String nowTime = "";
        if (CommonUtils.useViewerTimeZone()) {
            try {
                nowTime = HMViewer.getInstance().stampToDate(currentQueryDate.getTime()).split(" ")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nowTime = DateUtils.formatDate("yyyy-MM-dd", currentQueryDate);
        }
        calendarRequestId = hmViewerMedia.getLocalEventCalender(deviceId, nowTime);
    }

    /**
     * Clearing events here, rather than in the reply handler, means the list stays empty until the
     * matching reply arrives.
     */
    public void queryEvents(String deviceId, int eventType, String date) {
        this.deviceId = deviceId;
        this.eventTypeFilter = eventType;
        events.clear();
        listRequestId = hmViewerMedia.getLocalEventList(deviceId, date);
    }

    @Override
    public void onGetLocalEventCalendar(int requestId, List<CalendarInfo> calendars, HmError hmError) {
        HmLog.i(TAG, "onGetLocalEventCalendar: requestId:" + requestId + ",hmError:" + hmError);
        // A stale id is ignored. A matching reply is stored even when it is null or empty, and the
        // sticky 1047 is still posted.
        if (calendarRequestId == requestId) {
            if (calendars != null && calendars.size() > 0) {
                for (CalendarInfo calendarInfo : calendars) {
                    HmLog.i(TAG, "onGetLocalEventCalendar: " + calendarInfo.getDay());
                }
            }
            calendarsByDevice.put(calendarDeviceId, calendars);
            EventBus.getDefault().postSticky(new EventMessage(1047));
        }
    }

    @Override
    public void onGetLocalEventList(int requestId, List<Event> eventList, HmError hmError) {
        HmLog.i(TAG, "onGetLocalEventList: requestId:" + requestId + ",hmError:" + hmError);
        if (listRequestId == requestId) {
            for (int i = 0, size = eventList.size(); i < size; i++) {
                Event event = eventList.get(i);
                // Keeps an event only if its type shares a bit with the mask from queryEvents. A
                // zero mask would keep nothing.
                if ((event.getEventType() & eventTypeFilter) > 0) {
                    events.add(event);
                }
            }
            // Posted once per accepted reply, even when no event matched.
            EventBus.getDefault().post(new EventMessage(1049));
        }
    }

    @Override
    public void onNewLocalEventNotify(String deviceId, int count, String filePath) {
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(filePath)) {
            localNotice.setName(deviceId);
            localNotice.setCount(count);
            localNotice.setPath(filePath);
            // One SlotRecord is overwritten and re-posted for each notification, so earlier
            // receivers see later values in it.
            EventBus.getDefault().post(localNotice);
        }
    }
}
