/*
 * Loads and draws one day of one device camera's recordings, from either the SD card or the cloud,
 * together with its motion and human-detection events and their thumbnails. Callers set the
 * device, camera, day, mode and callback, then call getTimeLineVideoList; slice results come back
 * through onRecordSliceList or onCloudSliceList into onGetSliceList. That method pages SD-card
 * results, draws the merged slices and starts getTimeLineEventList. The event reply arrives over
 * EventBus at onGetEventList, which picks out the events not yet drawn, queues thumbnail placement
 * and finally moves the cursor through handler messages. The stored request ids make responses to
 * superseded requests be ignored, and release resets per-load state before another day is loaded.
 */
package com.torrelia.care.viewer.timeLine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.model.ItemRecord;
import app.model.SlotRecord;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerMedia;
import com.ixvevan.client.callback.CloudMediaCallback;
import com.ixvevan.client.callback.RecordMediaCallback;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.AHCCommand.GetRecordTimelineIconCommand;
import listeners.CommandCallback;
import com.torrelia.care.viewer.message.LocalEventManager;
import com.torrelia.framwork.utiles.StringUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * init registers each instance as the record and cloud media callback on the shared HMViewer and
 * subscribes it to the default EventBus, so destory has to be called to end the EventBus
 * subscription.
 */
public class TimeLineView extends BaseTimeLineView implements RecordMediaCallback,CloudMediaCallback {
    /**
     * Static, so one monitor is shared by every instance; it only guards each iteration step in
     * filterCloudEvent.
     */
    private static final Object LOCK = new Object();
    private static final String TAG = TimeLineView.class.getName();
    public static final int TIME_LINE_MODE_RECORD = 1002; //Local Record(SD Card record)
    public static final int TIME_LINE_MODE_CLOUD = 1003; //Cloud Record
    /**
     * Decides which backend each request method and callback branch uses, and defaults to SD-card
     * mode.
     */
    private int curTimeLineMode = TIME_LINE_MODE_RECORD;

    /**
     * Page size for SD-card slice requests; a reply with at least this many slices makes
     * onGetSliceList ask for the next page.
     */
    private int countPerPage = 60;

    private Context mContext;
    private HMViewerMedia hmViewerMedia;
    private String deviceId;
    private int iCam;
    private boolean hasDrawTimeLine;
    private String mGivenTime;
    /**
     * Ids returned by the last calendar and slice requests; callbacks with any other requestId are
     * ignored.
     */
    private long timeLineCalendarID;
    private long timeLineVideoID;

    /**
     * Lets setTimeLineCurTime move the cursor only once per load; release clears it.
     */
    private boolean hasSetCurTime;

    /**
     * Accumulates every page of slices for the current day and is reversed once paging ends.
     */
    public List<MediaSlice> timeLineVideoList = new ArrayList<>(0);
    public List<Event> timeLineEventList = new ArrayList<>(0);
    /**
     * Holds only the events that have no thumbnail yet, so each refresh draws just the additions.
     */
    private List<Event> newTimeLineEventList = new ArrayList<>(0);
    /**
     * Insertion order follows the order in which thumbnails were added, which requestEventJpeg
     * walks backwards.
     */
    private Map<Event, RoundedImageView> imageViewMap = new LinkedHashMap<>();

    private TimeLineViewCallback timeLineViewCallback;
    /**
     * Set when this view issues an event query and cleared by the first matching reply, so
     * EventBus replies arriving at other times are skipped.
     */
    private boolean proactive;
    private LocalEventManager localEventManager;
    private com.torrelia.care.viewer.message.CloudEventManager cloudEventManager;
    /**
     * Single-slot out-parameter that GetRecordTimelineIconCommand fills with the icon path.
     */
    private String[] pathArray = new String[1];
    /**
     * Event count handled in the previous pass, used to cut the new events out of the next result.
     */
    private int lastEventSize;

    /**
     * firstImageView marks that no thumbnail has been placed yet; lastAlarmPicPos is the top edge
     * of the last placed thumbnail and drives the spacing check.
     */
    private boolean firstImageView = true;
    private int lastAlarmPicPos;

    private static final int MAX_DISTANCE_FOR_CLICK = 100;
    private static final int MAX_DOUBLE_CLICK_INTERVAL = 500;
    private static final int MAX_INTERVAL_FOR_CLICK = 250;
    private int mDownX = 0;
    private int mDownY = 0;
    private int mTempX = 0;
    private int mTempY = 0;

    /**
     * Double-tap state: count of downs in the current attempt, their timestamps, the 200 ms limit
     * and whether the zoom message may still be posted.
     */
    private int count = 0;
    private long firstClick = 0;
    private long secondClick = 0;
    private final int TOTAL_TIME = 200;
    public boolean zoomFlag = true;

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

    private void init(Context context) {
        mContext = context;
        hmViewerMedia = HMViewer.getInstance().getHmViewerMedia();
        HMViewer.getInstance().setRecordMediaCallback(this);
        HMViewer.getInstance().setCloudMediaCallback(this);
        cloudEventManager = com.torrelia.care.viewer.message.CloudEventManager.getInstance(mContext);
        localEventManager = LocalEventManager.getInstance();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    public Map<Event, RoundedImageView> getImageViewMap() {
        return imageViewMap;
    }

    /**
     * Get the time shaft calendar, which can be used to load the date when the time shaft has video.
     */
    public void getTimeLineCalendar(){
        // In cloud mode the calendar query starts the number of remaining event days before today,
        // e.g. with 7 remaining days it starts seven days back.
        timeLineViewCallback.onShowProgressDialog();
        if(curTimeLineMode == TIME_LINE_MODE_CLOUD) {
            String nowTime = DateUtils.formatDate("yyyy-MM-dd", DateUtils.addDays(new Date(), -com.torrelia.framwork.manager.ChargeManager.getInstance().getEventRemainingDays(deviceId)));
            timeLineCalendarID = hmViewerMedia.getCloudMediaCalendar(deviceId, iCam, nowTime);
        }else {
            timeLineCalendarID = hmViewerMedia.getRecordMediaCalendar(deviceId, iCam, currentDay);
        }
    }

    /**
     * Get events such as time shaft
     */
    public void getTimeLineEventList(){
        proactive = true;
        if(curTimeLineMode == TIME_LINE_MODE_CLOUD){
            // The two event types are OR-ed into one bit mask so a single query returns both.
            cloudEventManager.queryEvents(deviceId, EventType.MOTION.intValue() | EventType.HUMAN_DETECT.intValue(), currentDay);
        }else{
            localEventManager.queryEvents(deviceId, EventType.MOTION.intValue() | EventType.HUMAN_DETECT.intValue(), currentDay);
        }
    }

    /**
     * Obtain the snapshot of the time axis
     */
    public void getTimeLineIconPath(){
        if(curTimeLineMode == TIME_LINE_MODE_RECORD){
            // The command writes the path into pathArray[0], which onComplete then reads.
            GetRecordTimelineIconCommand iconPathRequest = new GetRecordTimelineIconCommand(mContext, deviceId, iCam, currentDay, pathArray);
            iconPathRequest.execute(new CommandCallback(){

                @Override
                public void onComplete() {
                    HmLog.i(TAG, "onCommonRequest iconPath:"+pathArray[0]);
                    timeLineViewCallback.onGetIconPath(pathArray[0]);
                }

                @Override
                public void onCommandFailed(HmError error) {

                }
            });
            // The array is reused across calls, so a path already present right after execute is
            // reported without waiting for onComplete.
            if(StringUtils.isNotEmpty(pathArray[0])){
                HmLog.i(TAG, "getTimeLineIconPath iconPath:"+pathArray[0]);
                timeLineViewCallback.onGetIconPath(pathArray[0]);
            }
        }
    }

    /**
     * Get a list of video clips, which is a list of valid video files
     * @param startTime Start time
     */
    public void getTimeLineVideoList(String startTime){
        if(curTimeLineMode == TIME_LINE_MODE_CLOUD){
            // Cuts the time part off startTime, since cloud slices are requested per day.
            String day = DateUtils.convertDate(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            // For a day outside the device's paid range nothing is requested: the dialog is
            // dismissed, video and events are reported empty and the timeline is marked drawn so
            // new-event notifications can still trigger a refresh.
            if (com.torrelia.framwork.manager.ChargeManager.getInstance().isDateInRange(deviceId,day)) {
                timeLineVideoID = hmViewerMedia.getCloudMediaSliceList(deviceId, iCam, day);
            }else {
                timeLineViewCallback.onDismissProgressDialog();
                setTimeLineVideoData(null);
                timeLineViewCallback.onGetTimeLineEvent(null);
                hasDrawTimeLine = true;
            }
        }else {
            // SD-card slices are requested in pages starting at startTime.
            timeLineVideoID = hmViewerMedia.getRecordMediaSliceList(deviceId, iCam, startTime, countPerPage);
        }
    }

    /**
     * Callback cloud calendar
     * @param requestId request ID
     * @param calendarInfos Video days without player record days
     * @param hmError status code
     */
    @Override
    public void onCloudCalendar(int requestId, List<CalendarInfo> calendarInfos, HmError hmError) {
        HmLog.i(TAG, "onCloudCalendar: timeLineCalendarID:"+timeLineCalendarID+",requestId:"+requestId+",hmError:"+hmError.intValue());
        onGetCalendar(requestId,calendarInfos,hmError);
    }

    /**
     * Callback cloud slice list
     * @param requestId request ID
     * @param sliceList list
     * @param hmError status code
     */
    @Override
    public void onCloudSliceList(int requestId, List<MediaSlice> sliceList, HmError hmError) {
        HmLog.i(TAG, "onCloudSliceList: timeLineVideoID:"+timeLineVideoID+",requestId:"+requestId+",hmError:"+hmError);
        onGetSliceList(requestId, sliceList, hmError);
    }

    /**
     * Runs on the main looper: 1000 dismisses the progress dialog, 1001 places the new thumbnails
     * and 1002 reports events and positions the cursor. onGetEventList sends them in that order,
     * so thumbnails exist before the cursor moves.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    timeLineViewCallback.onDismissProgressDialog();
                    break;

                case 1001:
                    setEventImageView(newTimeLineEventList);
                    break;

                case 1002:
                    timeLineViewCallback.onGetTimeLineEvent(timeLineEventList);
                    //After all data is loaded, the progress can be moved to the current time
                    setTimeLineCurTime();
                    break;
            }
        }
    };

    /**
     * Add alarm event picture
     * @param event Time shaft event object
     */
    private void addImageView(Event event,int pos){
        // Thumbnails are right-aligned, with size and margin taken from the base view.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(picWidth, picHeight);
        layoutParam.gravity = Gravity.END;
        layoutParam.rightMargin = picRightMargin;
        RoundedImageView imageView = new RoundedImageView(mContext);
        imageView.setCornerRadius(com.torrelia.framwork.tools.DensityUtils.dpToPx(mContext, 5));
        imageView.setBorderWidth(com.torrelia.framwork.tools.DensityUtils.dpToPx(mContext, 1));
        imageView.setBorderColor(getResources().getColor(R.color.time_line_pic_stroke));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewMap.put(event,imageView);
        // lastAlarmPicPos has to be updated by setEventImageView before this call, because the top
        // margin is derived from it.
        layoutParam.topMargin = lastAlarmPicPos+indicateLine-0;
        imageView.setLayoutParams(layoutParam);
        container.addView(imageView);
        setAlarmPicIndicate(pos);
        setAlarmPicClickListener(imageView,event.getCreateTime());

    }

    /**
     * Processing event callback
     * @param getEventList
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventList(event.EventMessage<Event> getEventList){
        // Handles only result codes 1015 or 1049 and only while a query of this view is pending.
        if((getEventList.getCode() == 1015 || getEventList.getCode() == 1049)
                 && proactive){
            // The dismiss message is queued first so the dialog closes before any drawing.
            handler.sendEmptyMessage(1000);
            proactive = false;
            List<Event> eventList;
            if(curTimeLineMode == TIME_LINE_MODE_CLOUD) {
                eventList = cloudEventManager.getEvents();
                // Cloud events older than the device's effective start time are removed before
                // use.
                filterCloudEvent(eventList);
            }else {
                eventList = localEventManager.getEvents();
            }
            if(eventList!=null&&eventList.size()>0){
                timeLineEventList.clear();
                timeLineEventList.addAll(eventList);
                HmLog.i(TAG, "onGetEventList new eventList:"+eventList.size());
                // For a refresh, the entries beyond the previous count are taken from the end of
                // the list. E.g. given [a,b,c,d,e] with lastEventSize 3: reversed it is
                // [e,d,c,b,a], indexes 3 and 4 give [b,a], and reversing again yields [a,b].
                if(lastEventSize>0){
                    newTimeLineEventList.clear();
                    // timeLineEventList was already filled, so this reversal does not change it.
                    Collections.reverse(eventList);
                    int size = eventList.size();
                    for(int i=lastEventSize;i<size;i++){
                        newTimeLineEventList.add(eventList.get(i));
                    }
                    Collections.reverse(newTimeLineEventList);
                }else{
                    newTimeLineEventList.clear();
                    newTimeLineEventList.addAll(eventList);
                }
                lastEventSize = timeLineEventList.size();
                // The base view merges the new events for the day before the thumbnails are
                // placed.
                setTimeLineEventData(mergeTimeEventList(currentDay, newTimeLineEventList));
                handler.sendEmptyMessage(1001);
            }
            // Sent even when no events came back, so the callback still gets the list and the
            // cursor is still positioned.
            handler.sendEmptyMessage(1002);
        }
    }

    /**
     * Compares time strings, which matches chronological order only when both sides use the same
     * fixed-width format.
     */
    private void filterCloudEvent(List<Event> list) {
        String i = com.torrelia.framwork.manager.ChargeManager.getInstance().getEffectiveStartTime(deviceId);
        Iterator<Event> iterator = list.iterator();
        while (iterator.hasNext()){
            synchronized (LOCK) {
                if (iterator.next().getCreateTime().compareTo(i) < 0 ){
                    iterator.remove();
                }
            }
        }
    }

    private void onGetCalendar(int requestId,List<CalendarInfo> calendarInfos,HmError hmError){
        // Calendars are reported only for the current request, a success status and a non-empty
        // list.
        if(timeLineCalendarID == requestId && hmError == HmError.HM_OK && calendarInfos!=null && calendarInfos.size()>0) {
            timeLineViewCallback.onGetTimeLineCalendar(calendarInfos);
        }
    }

    private void onGetSliceList(int requestId, List<MediaSlice> sliceList, HmError hmError){
        if(timeLineVideoID == requestId){
            if(sliceList != null && hmError == HmError.HM_OK){
                // Pages are appended until paging stops; the whole list is drawn only after that.
                timeLineVideoList.addAll(sliceList);
                if(curTimeLineMode == TIME_LINE_MODE_RECORD){
                    // A full SD-card page whose last slice still ends on currentDay asks for the
                    // next page from that end time. E.g. 60 slices ending within the day trigger
                    // another request, while a page of 45 ends paging.
                    if(sliceList.size()>=countPerPage){
                        String endTime = sliceList.get(sliceList.size()-1).getEndTime();
                        if(endTime.split(" ")[0].equals(currentDay)){
                            getTimeLineVideoList(endTime);
                            return;
                        }
                    }
                }
                // After reversal, index 0 is the slice setTimeLineCurTime falls back to when no
                // time was given.
                Collections.reverse(timeLineVideoList);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(timeLineVideoList!=null&&timeLineVideoList.size()>0){
                            setTimeLineVideoData(mergeTimeLineList(currentDay,timeLineVideoList));
                        }else{
                            setTimeLineVideoData(null);
                        }
                        hasDrawTimeLine = true;
                    }
                });
                // Events are queried only once the slice chain is finished, so video data is set
                // before event data.
                getTimeLineEventList();

            }else{
                // On a failed or null result, events are still loaded and the video bar is
                // cleared.
                getTimeLineEventList();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setTimeLineVideoData(null);
                        hasDrawTimeLine = true;
                    }
                });
            }
        }

    }

    /**
     * Must be called before any request; startTime, when non-empty, becomes the cursor target.
     */
    public void setParam(String deviceId, int iCam, String startTime, int timeLineMode) {
        this.deviceId = deviceId;
        this.iCam = iCam;
        this.mGivenTime = startTime;
        this.curTimeLineMode = timeLineMode;
    }

    /**
     * Clears views, lists and per-load flags so the next day starts from an empty timeline and a
     * fresh incremental event count.
     */
    public void release() {
        removeAllViews();
        timeLineVideoID = -1;
        lastEventSize = 0;
        firstImageView = true;
        beforeLastEvent = null;
        hasSetCurTime = false;
        if(timeLineVideoList != null) {
            timeLineVideoList.clear();
        }
        if(timeLineEventList != null) {
            timeLineEventList.clear();
        }
        if(newTimeLineEventList != null) {
            newTimeLineEventList.clear();
        }
        imageViewMap.clear();
    }

    public void destory(){
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    public void setTimeLineCallback(TimeLineViewCallback callback) {
        this.timeLineViewCallback = callback;
    }

    /**
     * Process and set the time axis event list
     * @param newTimeLineEventList New event list
     */
    private void setEventImageView(List<Event> newTimeLineEventList) {
        // Walks the events from last to first. The first thumbnail ever placed is centred on its
        // position. Each later one is placed only if it lies more than picDis plus picIndicDis
        // above the previous one. E.g. with lastAlarmPicPos 500, pos 400, picDis 10, picIndicDis 5
        // and picHeight 40: the distance is 100, reduced to 85, which is at least 40, so the
        // offset is 20 and the new top is 380.
        try {
            if (newTimeLineEventList != null && newTimeLineEventList.size()>0) {
                int len = newTimeLineEventList.size();
                for (int i = len-1; i >= 0; i--) {
                    Event event = newTimeLineEventList.get(i);
                    int pos = (int) getPositionByTime(event.getCreateTime());
                    if(firstImageView && i==len-1){
                        firstImageView = false;
                        lastAlarmPicPos = pos - picHeight/2;
                        this.addImageView(event,pos);
                    }else {
                        int distance = lastAlarmPicPos - pos;
                        if (distance > picDis + picIndicDis) {
                            distance = lastAlarmPicPos - pos - picDis - picIndicDis;
                            // When the gap is smaller than a thumbnail, the offset grows so the
                            // thumbnail is pushed up. It is never less than half the height: with
                            // a gap of 25 it gives 40-25-5=10, raised to 20.
                            int offset = (distance >= picHeight) ? picHeight / 2 : picHeight - distance - picIndicDis;
                            if (offset < picHeight / 2) {
                                offset = picHeight / 2;
                            }
                            lastAlarmPicPos = pos - offset;
                            this.addImageView(event,pos);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Request alarm screenshots
     */
    public void requestEventJpeg() {
        // Loads images in reverse insertion order. Cloud mode uses the cloud image file id,
        // SD-card mode the local and cloud event ids, and both show a default placeholder until
        // loaded.
        if(imageViewMap != null && imageViewMap.size()>0) {
            List<Map.Entry<Event, RoundedImageView>> imageViewList = new ArrayList<>(imageViewMap.entrySet());
            ListIterator<Map.Entry<Event, RoundedImageView> > iterator = imageViewList.listIterator(imageViewMap.size());
            while (iterator.hasPrevious()) {
                Map.Entry<Event, RoundedImageView> entry = iterator.previous();
                Event event = entry.getKey();
                RoundedImageView imageView = entry.getValue();
                if(curTimeLineMode == TIME_LINE_MODE_CLOUD){
                    com.ixvevan.client.glide.GlideImageManager.getInstance().requestCloudEventImage(mContext, deviceId, event.getCloudImageFileId(), imageView, R.drawable.cloud_snap_default);
                }else {
                    com.ixvevan.client.glide.GlideImageManager.getInstance().requestRecordEventImage(mContext, deviceId, event.getLocalEid(), event.getCloudEid(), imageView, R.drawable.cloud_snap_default);
                }
            }
        }
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }

    /**
     * The cursor target is chosen in this order: the given time, the first slice's start, the
     * first event's time, then the current clock time on currentDay. It runs only once per load.
     */
    private void setTimeLineCurTime(){
        if(!hasSetCurTime ) {
            hasSetCurTime = true;
            String fixedTime;
            if (TextUtils.isEmpty(mGivenTime)) {
                if (timeLineVideoList != null && timeLineVideoList.size() > 0) {
                    fixedTime = timeLineVideoList.get(0).getStartTime();
                } else if (timeLineEventList != null && timeLineEventList.size() > 0) {
                    fixedTime = timeLineEventList.get(0).getCreateTime();
                } else {
                    fixedTime = currentDay + " " + DateUtils.getCurrentTime("HH:mm:ss");
                }
            } else {
                fixedTime = mGivenTime;
            }
            setTimeLineCurTime(fixedTime);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:

                count++;
                if (1 == count) {
                    firstClick = System.currentTimeMillis();
                } else if (2 == count) {
                    secondClick = System.currentTimeMillis();
                    if (secondClick - firstClick < TOTAL_TIME) {
                        if(zoomFlag) {
                            zoomFlag=false;
                            org.greenrobot.eventbus.EventBus.getDefault().post(new event.EventMessage<>(1065));
                        }
                        //According to the double click to do the processing
                        count = 0;
                        firstClick = 0;
                    } else {
                        firstClick = secondClick;
                        count = 1;
                    }
                    secondClick = 0;
                }
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCloudEventNotify(ItemRecord cloudEvent){
        if(cloudEvent.getName().equals(deviceId) && cloudEvent.getPath().equals(currentDay) && hasDrawTimeLine){
            getTimeLineEventList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewLocalEventNotify(SlotRecord localEvent){
        if(localEvent.getName().equals(deviceId) && localEvent.getPath().equals(currentDay)&&hasDrawTimeLine){
            getTimeLineEventList();
        }
    }

    @Override
    public void onRecordCalendar(int requestId, List<CalendarInfo> calendarInfos, HmError hmError) {
        HmLog.i(TAG, "onRecordCalendar: timeLineCalendarID:"+timeLineCalendarID+",requestId:"+requestId+",hmError:"+hmError.intValue());
        onGetCalendar(requestId,calendarInfos,hmError);
    }

    @Override
    public void onRecordSliceList(int requestId, List<MediaSlice> sliceList, HmError hmError) {
        HmLog.i(TAG, "onRecordSliceList: timeLineVideoID:"+timeLineVideoID+",requestId:"+requestId+",hmError:"+hmError);
        onGetSliceList(requestId, sliceList, hmError);
    }

}
