/*
 * Fetches cloud-stored device events and per-device event calendars through the shared
 * HMViewerMedia instance, and collects the asynchronous replies that arrive on the
 * CloudEventCallback methods this singleton registers for in its constructor. Calendar requests
 * are tracked in deviceIdByCalendarRequest and list requests in pendingRequestIds, so each reply
 * is matched by its request id and merged into calendarsByDevice or events. When the last tracked
 * reply is in, an EventBus message is posted, and listeners then read the results through
 * getCalendars or getEvents. requestEventList is a separate single-slot path that hands one reply
 * to a caller's EventsCallback; new-event notifications use it to fetch today's list and raise an
 * alert.
 */
package com.torrelia.care.viewer.message;

import android.content.Context;
import android.text.TextUtils;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerMedia;
import com.ixvevan.client.callback.CloudEventCallback;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.adapter.DeviceListViewAdapter;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.manager.ChargeManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import event.EventMessage;

import app.model.ItemRecord;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Only one instance ever registers as the SDK's cloud callback, so every cloud reply, whichever
 * query started it, passes through this object's shared fields.
 */
public class CloudEventManager implements CloudEventCallback {
    private final String TAG = "CloudEventManager";
    private static CloudEventManager instance;
    private HMViewerMedia hmViewerMedia;
    private EventsCallback callback;
    private ItemRecord eventNotice;
    /**
     * Maps each outstanding calendar request id to its device. Entries are removed as replies
     * arrive, so an empty map means every calendar reply has come back.
     */
    private Map<Integer, String> deviceIdByCalendarRequest = new HashMap<>();
    private Map<String, List<CalendarInfo>> calendarsByDevice = new HashMap<>();
    private List<Event> events = new ArrayList<>();
    /**
     * Ids of the list requests started by queryEvents that are still unanswered. Emptying this
     * list is what triggers message 1015.
     */
    private List<Integer> pendingRequestIds = new ArrayList<>();
    private boolean filterByType;
    /**
     * Set when at least one device in the loop was queried. If it stays false, 1041 is posted at
     * once, because no reply will ever arrive.
     */
    private boolean hasDevices;
    /**
     * Holds only the most recent requestEventList id, so a newer call replaces both this id and
     * the callback, and the earlier caller is never answered.
     */
    private int listRequestId;
    private int eventTypeFilter;

    /**
     * Starts one list request per device in DeviceListViewAdapter.deviceList1 whose id is
     * non-empty and whose date lies in its ChargeManager range, and clears the type filter so
     * replies are merged unfiltered.
     */
    private void queryDevicesEvents(String date) {
        filterByType = false;
        hasDevices = false;
        List<Device> list = DeviceListViewAdapter.deviceList1;
        if (list.size() > 0) {
            for (Device device : list) {
                if (ChargeManager.getInstance().isDateInRange(device.getDeviceId(), date) && !TextUtils.isEmpty(device.getDeviceId())) {
                    hasDevices = true;
                    int requestId = hmViewerMedia.getCloudEventList(device.getDeviceId(), date);
                    pendingRequestIds.add(requestId);
                }
            }
        }
        if (!hasDevices) {
            EventBus.getDefault().post(new EventMessage(1041));
        }
    }

    /**
     * Queries a single device and records the request id. An empty or unknown device id posts 1041
     * instead, since no reply would come.
     */
    private void queryDeviceEvents(String deviceId, String date) {
        filterByType = false;
        if (!TextUtils.isEmpty(deviceId) && DeviceManager.getInstance().containsDevice(deviceId)) {
            int requestId = hmViewerMedia.getCloudEventList(deviceId, date);
            pendingRequestIds.add(requestId);
        } else {
            EventBus.getDefault().post(new EventMessage(1041));
        }
    }

    /**
     * Works like queryDeviceEvents, but sets filterByType and the mask first, so the reply handler
     * keeps only matching events.
     */
    private void queryFilteredEvents(String deviceId, int eventType, String date) {
        filterByType = true;
        eventTypeFilter = eventType;
        if (!TextUtils.isEmpty(deviceId) && DeviceManager.getInstance().containsDevice(deviceId)) {
            int requestId = hmViewerMedia.getCloudEventList(deviceId, date);
            pendingRequestIds.add(requestId);
        } else {
            EventBus.getDefault().post(new EventMessage(1041));
        }
    }

    /**
     * Queries every in-range device with the type mask set. The empty-list case and the no-match
     * case both post 1041.
     */
    private void queryAllDevicesFilteredEvents(int eventType, String date) {
        filterByType = true;
        hasDevices = false;
        eventTypeFilter = eventType;
        List<Device> list = DeviceListViewAdapter.deviceList1;
        if (list.size() > 0) {
            for (Device device : list) {
                if (ChargeManager.getInstance().isDateInRange(device.getDeviceId(), date)) {
                    hasDevices = true;
                    int requestId = hmViewerMedia.getCloudEventList(device.getDeviceId(), date);
                    pendingRequestIds.add(requestId);
                }
            }
        }
        if (!hasDevices) {
            EventBus.getDefault().post(new EventMessage(1041));
        }

    }

    /**
     * Creates the instance lazily on the first call. Later calls return it and ignore their
     * context argument.
     */
    public static CloudEventManager getInstance(Context context) {
        if (instance == null) {
            instance = new CloudEventManager(context);
        }
        return instance;
    }

    private CloudEventManager(Context context) {
        this.hmViewerMedia = HMViewer.getInstance().getHmViewerMedia();
        // Registering here routes all cloud replies to this instance. That is why the constructor
        // must run before any request is issued.
        HMViewer.getInstance().setCloudEventCallback(this);
        this.eventNotice = new ItemRecord();
    }

    /**
     * Reads the per-device switch from the "full_screen_alert" preferences. A device with no
     * stored value counts as enabled.
     */
    private boolean isFullScreenAlertEnabled(String deviceId) {
        final PreferenceHelper sp =
                PreferenceHelper.getInstance(CareViewerApplication.getInstance().getContext(),
                        "full_screen_alert");
        return sp.getBoolean(deviceId,
                true);
    }

    /**
     * Fetches today's cloud list for the device and alerts on the first event of the reply: a
     * full-screen alarm if enabled, otherwise a local push, but only while the app is in the
     * background.
     */
    private void pushLatestAlert(final String deviceId) {
        Date date = new Date();
        String nowTime = "";
        if (CommonUtils.useViewerTimeZone()) {
            try {
                // Keeps only the date part before the first space of the viewer-zone timestamp. If
                // that throws, nowTime stays "" and the request goes out with it.
                nowTime = HMViewer.getInstance().stampToDate(date.getTime()).split(" ")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nowTime = DateUtils.formatDate("yyyy-MM-dd", date);
        }
        requestEventList(deviceId, nowTime, new CloudEventManager.EventsCallback() {
            @Override
            public void onEventsLoaded(List<Event> events) {
                // Both the empty-device-id path of requestEventList (null) and an empty reply end
                // here without any alert.
                if (events == null || events.size() == 0) {
                    HmLog.e(TAG, "get new event list null!");
                    return;
                }
                if (isFullScreenAlertEnabled(deviceId)) {
                    NotificationManager.getInstance().alarmMsg(events.get(0));
                } else {
                    HmLog.e(TAG, "full screen alert closed");
                    if (!CareViewerApplication.isForeground) {
                        NotificationManager.getInstance().localPush(events.get(0));
                    }
                }
            }
        });
    }

    public Map<String, List<CalendarInfo>> getCalendars() {
        return calendarsByDevice;
    }

    public List<Event> getEvents() {
        return events;
    }

    /**
     * Resets calendars, events and outstanding calendar ids, then asks for one calendar per
     * device, starting at today minus that device's remaining event days.
     */
    public void loadCalendarCounts(List<Device> deviceList) {
        calendarsByDevice.clear();
        events.clear();
        deviceIdByCalendarRequest.clear();
        if (deviceList != null && deviceList.size() > 0) {
            for (Device device : deviceList) {
                if (!TextUtils.isEmpty(device.getDeviceId())) {
                    int queryDay = ChargeManager.getInstance().getEventRemainingDays(device.getDeviceId());
                    HmLog.i(TAG, "calculateQueryCount deviceId:" + device.getDeviceId() + ",queryDay:" + queryDay);
                    // For example, with 7 remaining days on the 10th, the calendar query begins on
                    // the 3rd of the same month.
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
                    int requestId = hmViewerMedia.getCloudEventCalender(device.getDeviceId(), nowTime);
                    // Stores the device under its request id so that onGetCloudEventCalendar can
                    // file the reply under the right device.
                    deviceIdByCalendarRequest.put(requestId, device.getDeviceId());
                }
            }
        } else {
            // No devices means no replies, so the sticky 1042 and the plain 1041 are posted at
            // once in their place.
            EventBus.getDefault().postSticky(new EventMessage(1042));
            EventBus.getDefault().post(new EventMessage(1041));
        }
    }

    /**
     * Clears the collected events and pending ids before starting, so replies to an earlier query
     * are not merged into this one. The header entry stands for all devices, and EventType.ALL
     * means no type filter.
     */
    public void queryEvents(String deviceId, int eventType, String date) {
        events.clear();
        pendingRequestIds.clear();
        if (deviceId.equals(MessageDeviceAdapter.HEADER_NAME)) {
            if (eventType == EventType.ALL.intValue()) {
                queryDevicesEvents(date);
            } else {
                queryAllDevicesFilteredEvents(eventType, date);
            }
        } else {
            if (eventType == EventType.ALL.intValue()) {
                queryDeviceEvents(deviceId, date);
            } else {
                queryFilteredEvents(deviceId, eventType, date);
            }
        }
    }

    /**
     * An empty device id answers the callback synchronously with null. Otherwise the reply comes
     * later through onGetCloudEventList.
     */
    public void requestEventList(String deviceId, String date, EventsCallback callback) {
        if (TextUtils.isEmpty(deviceId)) {
            callback.onEventsLoaded(null);
            return;
        }
        this.callback = callback;
        listRequestId = hmViewerMedia.getCloudEventList(deviceId, date);
    }

    @Override
    public void onGetCloudEventCalendar(int requestId, List<CalendarInfo> calendars, HmError hmError) {
        if (deviceIdByCalendarRequest.containsKey(requestId)) {
            String deviceId = deviceIdByCalendarRequest.get(requestId);
            calendarsByDevice.put(deviceId, calendars);
            deviceIdByCalendarRequest.remove(requestId);
        }
        if (deviceIdByCalendarRequest.size() == 0) {
            EventBus.getDefault().postSticky(new EventMessage(1014));
        }
    }

    @Override
    public void onGetCloudEventList(int requestId, List<Event> eventList, HmError hmError) {
        if (pendingRequestIds.contains(requestId)) {
            // The Integer cast makes this remove the matching value rather than the element at
            // index requestId.
            pendingRequestIds.remove((Integer) requestId);
            if (filterByType) {
                for (Event event : eventList) {
                    // A match is any shared bit between the event type and the mask. So a mask
                    // combining two types, such as the doorbell pair, keeps events of either type.
                    if (eventTypeFilter == EventType.ALL.intValue()) {
                        events.add(event);
                    } else if ((event.getEventType() & eventTypeFilter) > 0) {
                        events.add(event);
                    }
                }
            } else {
                events.addAll(eventList);
            }
        }
        // Low-power notices are not handed to the list callback
        Iterator<Event> iterator = eventList.iterator();
        // The events list was filled before this loop, so it still holds the low-power entries.
        // Only the reply list passed to the callback loses them.
        while (iterator.hasNext()) {
            Event event = iterator.next();
            if (event.getEventType() == EventType.LOW_POWER_ALARM.intValue() || event.getEventType() == EventType.LOW_POWER_SHUTDOWN.intValue()) {
                iterator.remove();
            }
        }
        // This is checked on every list reply, including requestEventList replies, so 1015 can be
        // posted again while no queryEvents request is outstanding.
        if (pendingRequestIds.size() == 0) {
            EventBus.getDefault().post(new EventMessage(1015));
        }
        // A reply can be merged into events and also handed to the callback, if its id is both
        // pending and the latest requestEventList id.
        if (listRequestId == requestId && callback != null) {
            callback.onEventsLoaded(eventList);
        }
    }

    @Override
    public void onNewCloudEventNotify(String deviceId, int count, String path) {
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(path)) {
            // Adds count to a running total kept in the preferences under the device id followed
            // by "Event".
            int num = PreferenceHelper.getInstance(CareViewerApplication.getInstance().getContext()).getInt(deviceId+"Event", 0);
            num += count;
            PreferenceHelper.getInstance(CareViewerApplication.getInstance().getContext()).putInt(deviceId + "Event", num);
            eventNotice.setName(deviceId);
            eventNotice.setCount(count);
            eventNotice.setPath(path);
            // The same ItemRecord object is reused and posted for every notification, so
            // subscribers that keep it will see later values written into it.
            EventBus.getDefault().post(eventNotice);
            pushLatestAlert(deviceId);
        }
    }

    /**
     * Receives a reply list with low-power events removed, or null when no device id was given.
     */
    public interface EventsCallback {
        void onEventsLoaded(List<Event> events);
    }

}
