/*
 * Loads and draws one day's timeline for a device channel through asynchronous SDK requests; their
 * replies come back through listeners registered in init and are matched against stored request
 * ids. sourceType 1003 uses the cloud calls, and any other value uses the recording calls, with
 * 1002 also enabling slice paging and the time axis icon. A load runs in order: requestCalendar,
 * then onCalendarLoaded requests slices, and onMediaSlicesLoaded collects every page before
 * requesting events. onEventsLoaded then stores the events, draws their marks and asks for the
 * icon. reset clears drawn views, cached lists and one-time flags between loads.
 */
package com.ixvevan.client.ui.timeline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvevan.client.R;
import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.EventChargeInfo;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerMedia;
import com.ixvevan.client.business.ListenerManager;
import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.glide.GlideImageManager;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.ixvevan.client.util.PersianDate;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

final class TimeLineView extends BaseTimeLineView {
    final static String TAG = TimeLineView.class.getName();

    interface TimeLineCallback {
        void onShowProgressDialog();

        void onDismissProgressDialog();

        void onGetTimeLineCalendar(List<CalendarInfo> calendars);

        void onGetTimeLineEvent(List<Event> events);

        void onTimeLineIconLoading();

        void onTimeLineIconLoaded();

        void onGetIconPath(String path);
    }

    /**
     * Must be set before requestCalendar or requestMediaSlices runs, because both call it without
     * a null check.
     */
    TimeLineCallback callback;
    private String deviceId;
    private int channelId;
    int iconRequestId;
    /**
     * Event count from the previous successful load. Zero means the next load draws every event;
     * otherwise only the leading new ones are drawn.
     */
    private int lastEventCount;
    /**
     * Number of recording slices asked for per page; a reply holding a full page triggers a
     * request for the next one.
     */
    private int pageSize = 60;
    private int sourceType;
    private boolean startLoaded;
    private HMViewerMedia media;
    private String preferredStartTime;
    /**
     * Set when slices fail to load or the date is outside storage range. A later new-cloud-event
     * notification then retries the event list.
     */
    boolean loadFailed;
    private int anchorY;
    public List<MediaSlice> mediaSlices = new ArrayList<>(0);
    public List<Event> events = new ArrayList<>(0);
    /**
     * One-element out-parameter passed to getRecordTimeAxisIcon and read as soon as that call
     * returns.
     */
    private String[] iconPathHolder = new String[1];


    public TimeLineView(Context context) {
        super(context);
        init(context);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setCallback(TimeLineCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs once per load until reset clears startLoaded. When no preferred start exists and there
     * are no slices or events, it scrolls to the selected date at the current time of day.
     */
    final void initTimeLine() {
        if (!startLoaded) {
            startLoaded = true;
            String startTime = "";
            if (TextUtils.isEmpty(preferredStartTime)) {//若无指定起始时间，则使用第一段录像或事件的时间。
                if (mediaSlices != null && mediaSlices.size() > 0) {
                    startTime = mediaSlices.get(0).getStartTime();
                } else if (events != null && events.size() > 0) {
                    startTime = events.get(0).getCreateTime();
                } else {
                    startTime = selectedDate + " " + HMUtil.parseTimeFormater("HH:mm:ss");
                }
            } else {
                startTime = preferredStartTime;
            }
            scrollToTime(startTime);
        }
    }


    /**
     * Must run before any request: startTime becomes the scroll target for initTimeLine, and
     * sourceType picks the cloud or recording calls.
     */
    public void setDeviceParams(String deviceId, int channelId, String startTime, int sourceType) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.preferredStartTime = startTime;
        this.sourceType = sourceType;
    }

    /**
     * Removes the same five listener objects that init added, so the registration stays balanced.
     */
    public void release() {
        reset();
        ListenerManager.getInstance().removeListener(mediaListener);
        ListenerManager.getInstance().removeListener(calendarListener);
        ListenerManager.getInstance().removeListener(recordListener);
        ListenerManager.getInstance().removeListener(iconListener);
        ListenerManager.getInstance().removeListener(cloudEventListener);
    }

    /**
     * Field initializers have already run when a constructor calls this, so all five listener
     * fields are set before they are registered.
     */
    private void init(Context context) {
        this.context = context;
        media = HMViewer.getInstance().getHmViewerMedia();
        ListenerManager.getInstance().addListener(mediaListener);
        ListenerManager.getInstance().addListener(calendarListener);
        ListenerManager.getInstance().addListener(recordListener);
        ListenerManager.getInstance().addListener(iconListener);
        ListenerManager.getInstance().addListener(cloudEventListener);
    }

    long sliceRequestId;

    /**
     * For 1003, only the date part of startTime is used, and a date outside the storage range
     * clears the segments and the events callback and marks the load failed instead of sending a
     * request. Other sources send the full start time with pageSize.
     */
    public void requestMediaSlices(String startTime) {
        if (sourceType == 1003) {
            String startTimeDate = "";
            // In RTL mode the date is the text before the first space; otherwise it is reformatted
            // from yyyy-MM-dd HH:mm:ss. If the split throws, the date stays empty and the parse in
            // isDateInRange fails, so the request is skipped.
            if (HMUtil.isRtl()) {
                try {
                    startTimeDate = startTime.split(" ")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                startTimeDate = HMUtil.dateString2dateString(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            }
            if (isDateInRange(deviceId, startTimeDate)) {
                sliceRequestId = media.getCloudMediaSliceList(deviceId, channelId, startTimeDate);
            } else {
                callback.onDismissProgressDialog();
                drawMediaSegments(null);
                callback.onGetTimeLineEvent(null);
                loadFailed = true;
            }
        } else {
            sliceRequestId = media.getRecordMediaSliceList(deviceId, channelId, startTime, pageSize);
        }
    }

    /**
     * Every request and position calculation reads selectedDate, so this must be called before
     * loading.
     */
    public void setDate(String date) {
        selectedDate = date;
        selectedDateEnd = date + " 24:00:00";
    }

    long calendarRequestId;

    /**
     * Cloud calendars start from the earliest day still stored: with 7 storage days, the search
     * starts 6 days before today. Other sources pass selectedDate.
     */
    public void requestCalendar() {
        callback.onShowProgressDialog();
        if (sourceType == 1003) {
            Date today = new Date();
            Date searchDay = HMUtil.calculateByDate(today, -getSearchDays(deviceId));
            String date = "";
            if (HMUtil.isRtl()) {
                // The Gregorian fields of the Persian date are joined into yyyy-MM-dd, padding
                // single digits, so month 3 becomes 03.
                PersianDate pDate = new PersianDate(searchDay);
                int year = pDate.getGrgYear();
                int month = pDate.getGrgMonth();
                int day = pDate.getGrgDay();
                date = year + "-" + (month < 10 ? "0" + month : month + "") + "-" + (day < 10 ? "0" + day : day + "");
            } else {
                date = HMUtil.date2String("yyyy-MM-dd", searchDay);
            }
            calendarRequestId = media.getCloudMediaCalendar(deviceId, channelId, date);
        } else {
            calendarRequestId = media.getRecordMediaCalendar(deviceId, channelId, selectedDate);
        }
    }

    /**
     * Places a thumbnail at the anchorY that placeEvents sets just before each call, offset by
     * contentTopOffset. It also records the thumbnail in eventImages for later image loading and
     * marks eventY on the axis.
     */
    private void addEventView(Event event, int eventY) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(eventImageWidth, eventImageHeight);
        layoutParams.gravity = Gravity.END;
        layoutParams.setMarginEnd(eventImageMarginEnd);
        RoundedImageView eventImageView = new RoundedImageView(context);
        eventImageView.setCornerRadius(HMUtil.dp2px(context, 5));
        eventImageView.setBorderWidth(HMUtil.dp2px(context, 1));
        eventImageView.setBorderColor(getResources().getColor(R.color.time_line_pic_stroke));
        eventImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        eventImages.put(event, eventImageView);

        layoutParams.topMargin = anchorY + contentTopOffset;
        eventImageView.setLayoutParams(layoutParams);
        eventContainer.addView(eventImageView);

        markEventPosition(eventY);

        bindEventImage(eventImageView, event.getCreateTime());

    }

    private Context context;
    private Map<Event, RoundedImageView> eventImages = new LinkedHashMap<>();

    /**
     * Walks a copy of eventImages backwards, in reverse order of placement. 1003 loads each image
     * by its cloud image file id; other sources use the local and cloud event ids.
     */
    public void loadEventImages() {
        if (!(eventImages == null || eventImages.size() <= 0)) {
            ListIterator<Map.Entry<Event, RoundedImageView>> iterator =
                    new ArrayList<Map.Entry<Event, RoundedImageView>>(eventImages.entrySet()).listIterator(eventImages.size());
            while (iterator.hasPrevious()) {
                Map.Entry<Event, RoundedImageView> preEntry = iterator.previous();
                Event event = preEntry.getKey();
                RoundedImageView imageView = preEntry.getValue();
                if (sourceType == 1003) {
                    GlideImageManager.getInstance().requestCloudEventImage(context, deviceId, event.getCloudImageFileId(), imageView, R.drawable.snap_default);
                } else {
                    GlideImageManager.getInstance().requestRecordEventImage(context, deviceId, event.getLocalEid(), event.getCloudEid(), imageView, R.drawable.snap_default);
                }
            }
        }
    }

    /**
     * Id of the latest event list request; CloudEventListenerImpl ignores replies that carry any
     * other id.
     */
    int eventListRequestId;

    public void requestEventList() {
        if (sourceType == 1003) {
            eventListRequestId = media.getCloudEventList(deviceId, selectedDate);
        } else {
            eventListRequestId = media.getLocalEventList(deviceId, selectedDate);
        }
    }

    boolean iconLoading;

    /**
     * Only 1002 asks for the icon. If the holder comes back with a non-empty path, the callback
     * receives it at once.
     */
    public void requestTimeAxisIcon() {
        if (sourceType == 1002) {
            iconLoading = false;
            iconRequestId = media.getRecordTimeAxisIcon(deviceId, channelId, selectedDate, iconPathHolder);
            if (iconPathHolder != null && iconPathHolder.length > 0 && !TextUtils.isEmpty(iconPathHolder[0])) {
                HmLog.i(TAG, "onCommonRequest iconPath:" + iconPathHolder[0]);
                callback.onGetIconPath(iconPathHolder[0]);
            }
        }
    }

    /**
     * Returns the view to its pre-load state. It sets sliceRequestId to -1 so a late slice reply
     * for the old request no longer matches, and it re-arms the one-time steps startLoaded,
     * iconFetched and firstPlacement.
     */
    public void reset() {
        removeAllViews();
        sliceRequestId = -1;
        lastEventCount = 0;
        firstPlacement = true;
        cachedSelection = null;
        startLoaded = false;
        iconFetched = false;
        eventImages.clear();
        if (mediaSlices != null) {
            mediaSlices.clear();
        }
        if (events != null) {
            events.clear();
        }

        if (timeLineEvents != null) {
            timeLineEvents.clear();
        }
    }

    /**
     * Handles only the current slice request. Whether it succeeds or fails, the event list is
     * requested next, so events still load when there are no recordings.
     */
    void onMediaSlicesLoaded(int requestId, List<MediaSlice> mediaSlices, HmError hmError) {
        if (sliceRequestId == requestId) {
            if (mediaSlices != null && hmError == HmError.HM_OK) {
                this.mediaSlices.addAll(mediaSlices);

                //若SDK未返回完整的录像数据，则请求下一页录像数据。
                if (sourceType == 1002) {
                    // A full page whose last slice still ends on selectedDate may have more after
                    // it. The next page starts at that end time, and this reply returns here
                    // without reversing or drawing.
                    if (mediaSlices.size() >= pageSize) {
                        String endTime = mediaSlices.get(mediaSlices.size() - 1).getEndTime();
                        String endTimeDate = "";
                        endTimeDate = endTime.split(" ")[0];
                        if (endTimeDate.equals(selectedDate)) {
                            requestMediaSlices(endTime);
                            return;
                        }
                    }
                }

                // Reached once per load, after the last page, so the accumulated slices are
                // reversed only once.
                Collections.reverse(this.mediaSlices);

                handler.post(new PostMediaRunnable(this));

                requestEventList();
            } else {
                // On a failed or null reply, the segments are cleared and loadFailed is set, which
                // lets a later new-cloud-event notification retry the event list.
                requestEventList();

                drawMediaSegments(null);
                loadFailed = true;
            }
        }
    }

    /**
     * The first call after reset also requests the time axis icon. Messages 1000 and 1002 are sent
     * every time; 1001 is sent only when new events were drawn.
     */
    void onEventsLoaded(List<Event> eventList) {
        if (!iconFetched) {
            //事件列表请求成功后，再请求时间轴图标
            iconFetched = true;
            requestTimeAxisIcon();
        }
        handler.sendEmptyMessage(1000);

        // For 1003, events created before the active charge package started are removed from the
        // list before it is stored.
        if (sourceType == 1003 && eventList != null) {
            removeEventsBeforeCharge(eventList);
        }

        // A null or empty list keeps the previously stored events and their marks.
        if (eventList != null && eventList.size() > 0) {
            events.clear();
            events.addAll(eventList);
            HmLog.i(TAG, "onGetEventList new eventList:" + eventList.size());
            if (lastEventCount > 0) {
                timeLineEvents.clear();
                // After an earlier load, only the first size - lastEventCount events are kept.
                // With 10 new and 7 earlier events, indices 0 to 2 are kept; no growth keeps
                // none.
                for (int i = 0; i < eventList.size() - lastEventCount; i++) {
                    timeLineEvents.add(eventList.get(i));
                }
            } else {
                timeLineEvents.clear();
                timeLineEvents.addAll(eventList);
            }

            lastEventCount = events.size();

            // Marks use the 30000 unit, the same one zoomOut uses, while zoomIn uses 15000.
            List<Long> rtList = getEventPositions(selectedDate, timeLineEvents, 30000L);
            drawEventMarks(rtList, 30000L);

            handler.sendEmptyMessage(1001);
        }
        handler.sendEmptyMessage(1002);
    }

    /**
     * Compares createTime text with the charge start lexicographically, which relies on both
     * having the same fixed-width format. An empty start time removes nothing, since any string
     * compares at or above "". The lock is static, so it is shared by every TimeLineView.
     */
    void removeEventsBeforeCharge(List<Event> eventList) {
        String startTime = getChargeStartTime(deviceId);
        Iterator<Event> it = eventList.iterator();
        while (it.hasNext()) {
            synchronized (lock) {
                String time = it.next().getCreateTime();
                if (time.compareTo(startTime) < 0) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Returns the start time of the first package in effect, or an empty string when the device id
     * is empty, there are no packages, or none is in effect.
     */
    String getChargeStartTime(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        List<ChargePackageInfo> packageInfos = HMViewer.getInstance().getHmViewerDevice().getAllChargePackageInfo(deviceId);
        if (packageInfos == null || packageInfos.size() == 0) {
            return "";
        }
        for (ChargePackageInfo info : packageInfos) {
            if (info.isInEffect()) {
                return info.getStartTime();
            }
        }

        return "";
    }


    /**
     * Accepts level 2 (480 dp) or level 3 (720 dp); any other value returns without change. It
     * rescales, optionally scrolls to startTime, then redraws segments and marks for all stored
     * events at the 15000 unit and places their thumbnails again.
     */
    public void zoomIn(int zoomIn, String startTime) {
        if (zoomIn < 2 || zoomIn > 3) {
            return;
        }
        switch (zoomIn) {
            case 2:
                timeLineHeight = getResources().getDimensionPixelSize(R.dimen.dp_480);
                break;
            case 3:
                timeLineHeight = getResources().getDimensionPixelSize(R.dimen.dp_720);
                break;
        }
        applyScale(true);

        if (!TextUtils.isEmpty(startTime)) {
            scrollToTime(startTime);
        }

        List<Long> cutRtList = getMediaSegmentPositions(selectedDate, mediaSlices, 15000L);
        drawMediaSegments(cutRtList);

        List<Long> eventRtList = getEventPositions(selectedDate, events, 15000L);
        drawEventMarks(eventRtList, 15000L);

        // Re-arming firstPlacement makes placeEvents start a new anchor at the last event instead
        // of continuing from the anchorY left at the old scale.
        firstPlacement = true;
        placeEvents(events);

        loadEventImages();
    }

    /**
     * Accepts level 1 (240 dp) or level 2 (480 dp) and otherwise follows the same steps as zoomIn,
     * using the 30000 unit.
     */
    public void zoomOut(int zoomOut, String startTime) {
        if (zoomOut < 1 || zoomOut > 2) {
            return;
        }
        switch (zoomOut) {
            case 1:
                timeLineHeight = getResources().getDimensionPixelSize(R.dimen.dp_240);
                break;
            case 2:
                timeLineHeight = getResources().getDimensionPixelSize(R.dimen.dp_480);
        }
        applyScale(false);

        if (!TextUtils.isEmpty(startTime)) {
            scrollToTime(startTime);
        }

        List<Long> cutRtList = getMediaSegmentPositions(selectedDate, mediaSlices, 30000L);
        drawMediaSegments(cutRtList);

        List<Long> eventRtList = getEventPositions(selectedDate, events, 30000L);
        drawEventMarks(eventRtList, 30000L);

        firstPlacement = true;
        placeEvents(events);

        loadEventImages();
    }

    /**
     * Number of past days still stored besides today: 7 storage days give 6, and unsupported or
     * zero storage gives 0.
     */
    private int getSearchDays(String deviceId) {
        int storageDays = getStorageDays(deviceId);
        if (storageDays > 0) {
            return storageDays - 1;
        }
        return 0;
    }

    private int getStorageDays(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return 0;
        }

        EventChargeInfo eventChargeInfo = HMViewer.getInstance().getHmViewerDevice().getCurChargeInfo(deviceId).getEventChargeInfo();
        if (eventChargeInfo.isSupport()) {
            return eventChargeInfo.getStorageDay();
        }

        return 0;
    }

    /**
     * 判断日期是否在服务器保存的范围内
     *
     * @param searchDate 指定日期（yyyy-MM-dd）
     */
    private boolean isDateInRange(String deviceId, String searchDate) {
        try {
            Date dTarget = new SimpleDateFormat("yyyy-MM-dd").parse(searchDate);
            int days = getSearchDays(deviceId);
            Date date = new Date();
            // The date is accepted only when the distance HMUtil.getTimeDistance reports is
            // between 0 and getSearchDays inclusive, which is 0 to 6 with 7 storage days. An
            // unparsable date returns false.
            long signedDayDiff = HMUtil.getTimeDistance(dTarget, date);
            if (signedDayDiff >= 0 && signedDayDiff <= days) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    NativeInternal.RecordMediaListener calendarListener = new RecordDataListener(this);

    /**
     * A matching successful reply passes the calendar to the callback and starts loading slices
     * from midnight of selectedDate. A matching failed reply only sends message 1000.
     */
    void onCalendarLoaded(int requestId, List<CalendarInfo> calendarList, HmError hmError) {
        if (calendarRequestId != requestId) {
            return;
        }

        if (hmError == HmError.HM_OK) {
            callback.onGetTimeLineCalendar(calendarList);
            //获取当前日期以后的录像
            requestMediaSlices(selectedDate + " 00:00:00");
        } else {
            handler.sendEmptyMessage(1000);
        }
    }

    NativeInternal.CloudMediaListener recordListener = new CloudDataListener(this);

    NativeInternal.CommonRequestListener mediaListener = new CommonRequestListenerImpl(this);

    NativeInternal.LocalEventListener iconListener = new LocalEventDataListener(this);

    /**
     * Bound to the main looper, so its messages and posted runnables run on the main thread.
     */
    Handler handler = new TimeLineHandler(this, Looper.getMainLooper());

    boolean iconFetched;

    NativeInternal.CloudEventListener cloudEventListener = new CloudEventListenerImpl(this);

    /**
     * Events whose marks were drawn by the last onEventsLoaded; the zoom redraws use events
     * instead.
     */
    List<Event> timeLineEvents = new ArrayList<>(0);
    private int scaleFactor = 1;

    private static final Object lock = new Object();
    private boolean firstPlacement = true;

    /**
     * 从最新的事件开始放置事件图，跳过会与上一张事件图重叠的事件
     */
    void placeEvents(List<Event> eventList) {
        try {
            if (eventList == null || eventList.size() <= 0) {
                return;
            }

            for (int i = eventList.size() - 1; i >= 0; i--) {
                Event event = eventList.get(i);
                int eventY = (int) getTimePosition(event.getCreateTime());
                // Only the first placement since reset or a zoom positions the thumbnail by the
                // last event alone, centering it on eventY. Later events continue from the stored
                // anchorY.
                if (firstPlacement && i == eventList.size() - 1) {
                    firstPlacement = false;
                    anchorY = eventY - eventImageHeight / 2;
                    addEventView(event, eventY);
                } else {
                    // Free space between the previous anchor and this event after spacing and gap.
                    // If it is zero or less, the event is skipped. Example with height 100,
                    // spacing 10, gap 5, anchorY 500 and eventY 400: 85 becomes 100-85-5=10, is
                    // raised to the minimum of 50, and anchorY becomes 350.
                    int notOccupiedSpace = anchorY - eventY - eventImageSpacing - eventImageGap;
                    if (notOccupiedSpace > 0) {
                        if (notOccupiedSpace < eventImageHeight) {
                            notOccupiedSpace = eventImageHeight - notOccupiedSpace - eventImageGap;
                        } else {
                            notOccupiedSpace = eventImageHeight / 2;
                        }
                        if (notOccupiedSpace < eventImageHeight / 2) {
                            notOccupiedSpace = eventImageHeight / 2;
                        }
                        anchorY = eventY - notOccupiedSpace;
                        addEventView(event, eventY);
                    }
                }
            }
        } catch (Exception exp) {
            // Any exception stops the loop, so the remaining events are not placed.
            exp.printStackTrace();
        }
    }
}
