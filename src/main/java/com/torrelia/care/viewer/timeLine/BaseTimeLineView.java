/*
 * Draws a vertically scrolling 24-hour timeline and converts between times and scroll positions.
 * initScaleValue fills scalePosMap with the content y of each hour tick, with hour 24 at the top
 * and hour 0 at the bottom, scaleValue pixels apart. getPositionByTime and getTimeByPosition both
 * work from that map, the latter relative to curHour, which setTimeLineCurTime or smoothScroll
 * must set first. initTimeLineView builds the axis and tick labels in the single FrameLayout
 * child, and the data setters then add event and recording bars after merging entries less than 30
 * seconds apart. Scrolling reports times through OnScrollListener while moving and, through a
 * main-looper handler that polls the position, once it settles.
 */
package com.torrelia.care.viewer.timeLine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.ExtendedProperties;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.bean.TimeBean;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.tools.DensityUtils;
import com.torrelia.framwork.utiles.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public class BaseTimeLineView extends ScrollView {
    public final String TAG = BaseTimeLineView.class.getSimpleName();
    /**
     * Message codes for the main-looper handler: a pending scroll-stop check, and a batch of
     * merged events to draw.
     */
    private final int MSG_IS_SCROLL_STOP = 1000;
    private final int DRAW_TIMELINE_EVENT_VIEW = 1001;
    /**
     * Interval in milliseconds between scroll-stop checks.
     */
    private final int delay_ms = 200;
    /**
     * Reference hour for getTimeByPosition; it stays -1 until locateCurTime or smoothScroll sets
     * it, and after that each converted position updates it.
     */
    private int curHour = -1;//记录当前时
    /**
     * Maps each hour from 0 to 24 to the content y of its tick; a smaller y means a later hour.
     */
    protected Map<Integer, Integer> scalePosMap = new HashMap<>(0);
    protected final int HOUR = 24;
    protected int numLinesInPerHour = 6;//每小时 刻度线 个数
    private HMViewer hmViewer;
    private TimeBean mTimeBean;
    protected PlayTimeLineListener playTimeLineListener;
    /**
     * Scroll position seen at the previous stop check; a check that finds it unchanged treats the
     * scroll as settled.
     */
    private int lastY;
    /**
     * Scroll bounds used by onScrollChanged: the hour-24 tick and the hour-0 tick, each less
     * indicateLine.
     */
    private float topPos;
    private float bottomPos;
    /**
     * Latest merged event of the previous setTimeLineEventData batch, put back into the next batch
     * before merging.
     */
    protected Event beforeLastEvent;
    public int scaleValue;//每小时的刻度高度
    public int rateMax;//每像素对应的秒数
    /**
     * Ten dp of scroll expressed as milliseconds of time; at 3 px per dp this is 30 px × 3 × 1000
     * = 90000.
     */
    public long adsorbDist;//吸附位置
    /**
     * Offset of the reference line from the top of the viewport; getPositionByTime subtracts it,
     * and the drawing code adds it back to get content y.
     */
    public int indicateLine;//参考刻度线
    protected Context mContext;
    private int scaleHeight;
    private int textSize, scaleLineWidth, scaleLineHeight;
    protected int picIndicDis;
    protected int screenWidth;
    private int timeLineWidth;
    /**
     * Lets drawScaleView add the bottom spacer once per initTimeLineView.
     */
    private boolean isDraw = true;
    public boolean isTouch;
    private Scroller mScroller;
    private boolean isAmplify;//刻度格式
    protected String currentDay;
    /**
     * Time last passed to onScrollStopped; the handler path skips a stop whose time equals it.
     */
    private String lastStopTime;
    /**
     * Most recent time computed from the scroll position, reported when the scroll stops.
     */
    protected String stopTime;
    private OnScrollListener onScrollListener;
    protected FrameLayout container;
    protected int axisLeftMargin;//时间轴左边距
    public interface PlayTimeLineListener {
        void onTimeChanged(String curTime);
    }

    public void setPlayTimeLineListener(PlayTimeLineListener playTimeLineListener) {
        this.playTimeLineListener = playTimeLineListener;
    }

    /**
     * Tap-detection state for setAlarmPicClickListener, shared by every picture the listener is
     * attached to.
     */
    long currentMS;
    float moveX;
    float moveY;
    float DownX;
    float DownY;
    protected int picWidth;
    protected int picHeight;
    protected int picRightMargin;
    protected int picDis;//截图 之间 的间隔

    public BaseTimeLineView(Context context) {
        super(context);
        init(context);
    }

    public BaseTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseTimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        hmViewer = HMViewer.getInstance();
        mTimeBean = new TimeBean();
        mScroller = new Scroller(mContext);
        container = new FrameLayout(mContext);

        // The context is cast to Activity to read the display width, so this view can only be
        // created with an Activity context.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        scaleLineWidth = DensityUtils.dpToPx(mContext, 10);//刻度线 宽度
        scaleLineHeight = DensityUtils.dpToPx(mContext, 1);
        textSize = 12;

        scaleHeight = DensityUtils.dpToPx(mContext, 20);
        scaleValue = DensityUtils.dpToPx(mContext, 400);//每小时的刻度高度
        indicateLine = DensityUtils.dpToPx(mContext, 0);//指示刻度线位置

        timeLineWidth = DensityUtils.dpToPx(mContext, 80);//时间轴时间线的宽度
        picHeight = DensityUtils.dpToPx(mContext, 56);//报警图片的高度
        picWidth = DensityUtils.dpToPx(mContext, 100);//报警图片的宽度
        picDis = DensityUtils.dpToPx(mContext, 10);//报警图片之间的间隔
        picIndicDis = DensityUtils.dpToPx(mContext, 10);

        // Integer division truncates: at 3 px per dp scaleValue is 1200 and this is 3; at 2.75 px
        // per dp scaleValue is 1100 and this is still 3.
        rateMax = 3600 / scaleValue;//每像素对应的秒数
        adsorbDist = DensityUtils.dpToPx(mContext, 10) * rateMax * 1000;//吸附的位置

        axisLeftMargin = DensityUtils.dpToPx(mContext, 80);//时间轴左边距
        picRightMargin = DensityUtils.dpToPx(mContext, 60);//报警图片距离右边的距离

        setVerticalScrollBarEnabled(false);
        // Fills scalePosMap and the scroll bounds, which both scroll conversion and drawing depend
        // on.
        initScaleValue();
    }

    /**
     * Returns the scroll position that puts the given time on the reference line, or 0 when the
     * map is empty or when parsing or lookup throws.
     */
    public float getPositionByTime(String time) {
        try {
            if (scalePosMap == null || scalePosMap.size() <= 0) return 0;
            hmViewer.parseTime(time, mTimeBean);
            if (mTimeBean == null) {
                return 0;
            }
            int hour = mTimeBean.getHour();
            int minute = mTimeBean.getMinute();
            int second = mTimeBean.getSecond();
            // Starts from the hour tick and moves up by the elapsed minutes and seconds in integer
            // arithmetic: with scaleValue 1200 and indicateLine 0, 10:30:00 gives 18000 - 600 - 0
            // = 17400.
            float pos = scalePosMap.get(hour) - minute * scaleValue / 60 - second * scaleValue / 3600 - indicateLine;
            return pos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A position out of range is snapped to the bound, which triggers one more callback at the
        // bound, where scrollTo no longer moves; no time is reported at the bounds.
        if (t <= topPos) {
            scrollTo(0, (int) topPos);
        } else if (t >= bottomPos) {
            scrollTo(0, (int) bottomPos);
        } else {
            getTimeByPosition(t);
        }
    }

    /**
     * Converts a scroll position to a time relative to the curHour tick and reports it through
     * onScrolling.
     */
    private void getTimeByPosition(int scrollY) {
        try {
            String time = null;
            StringBuilder str = new StringBuilder();
            // Two-digit hour text for the reference timestamp; while curHour is still -1,
            // scalePosMap has no entry for it, so the try ends in the catch before anything is
            // reported.
            String hour = curHour < 10 ? (str.append(0).append(curHour)).toString() : str.append(curHour).toString();
            long d = hmViewer.dateToStamp(currentDay + " " + hour + ":00:00");
            // Seconds from the curHour tick to the reference line, positive below the tick,
            // meaning earlier: with scaleValue 1200, curHour 10 and scrollY 17400, s = -600 × 3600
            // / 1200 = -1800, so the time is 10:30:00.
            long s = (scrollY + indicateLine - scalePosMap.get(curHour)) * 3600 / scaleValue;
            time = hmViewer.stampToDate(d - s * 1000);

            stopTime = time;
            if (onScrollListener != null && StringUtils.isNotEmpty(stopTime)) {
                onScrollListener.onScrolling(stopTime, scrollY);
            }

            hmViewer.parseTime(time, mTimeBean);
            if (mTimeBean != null) {
                curHour = mTimeBean.getHour();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void computeScroll() {
        // Advances the animation started by smoothScrollToSlow one frame at a time; invalidate
        // schedules the next frame until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            smoothScrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any stop check still pending from the previous gesture.
                handler.removeMessages(MSG_IS_SCROLL_STOP);
                isTouch = true;
                downY = ev.getY();
                if (onScrollListener != null) {
                    onScrollListener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // A release with no vertical movement schedules no stop check and reports the stop
                // at once.
                if (ev.getY() != downY) {
                    // A release after movement starts polling: the handler re-posts itself until
                    // two checks see the same scroll position, which also covers a fling that
                    // follows the release.
                    handler.sendEmptyMessageDelayed(MSG_IS_SCROLL_STOP, delay_ms);
                } else {
                    isTouch = false;
                    if (onScrollListener != null && StringUtils.isNotEmpty(stopTime)) {
                        lastStopTime = stopTime;
                        onScrollListener.onScrollStopped(stopTime, getScrollY());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onTouchEvent(ev);
    }

    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_IS_SCROLL_STOP:
                    // A position unchanged since the previous check means the scroll has settled;
                    // lastY is 0 before the first re-post.
                    if (lastY == getScrollY()) {
                        if(onScrollListener != null && StringUtils.isNotEmpty(stopTime)){
                            // Only a time different from the last reported one is sent, so
                            // repeated checks at a settled position report once.
                            if (!stopTime.equals(lastStopTime)) {
                                lastStopTime = stopTime;
                                isTouch = false;
                                onScrollListener.onScrollStopped(stopTime, lastY);
                            }
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_IS_SCROLL_STOP, delay_ms);
                        lastY = BaseTimeLineView.this.getScrollY();
                    }
                    break;
                case DRAW_TIMELINE_EVENT_VIEW:
                    // The batch comes from setTimeLineEventData, so the views are created on the
                    // main looper whatever thread set the data.
                    List<Event> eventList = (List<Event>) msg.obj;
                    drawTimeLineEventView(eventList);
                    break;
            }
        }
    };

    /**
     * Y of the last ACTION_DOWN on this view, compared on release.
     */
    private float downY;




    @Override
    public void fling(int velocityY) {
        // Halving the velocity shortens each fling.
        super.fling(velocityY / 2);
    }

    /**
     * 初始化绘制 时间
     */
    protected void initScaleValue() {
        // Walks from hour 24 down to 0 so each earlier hour sits scaleValue lower: hour 24 lands
        // at scaleValue and hour 0 at 25 × scaleValue.
        int heightTotal = 0;
        for (int i = HOUR; i >= 0; i--) {
            heightTotal += scaleValue;
            scalePosMap.put(i, heightTotal);
        }
        // These bounds keep scrolling between the hour-24 and hour-0 ticks.
        topPos = scalePosMap.get(HOUR) - indicateLine;
        bottomPos = scalePosMap.get(0) - indicateLine;

    }


    protected void initTimeLineView() {
        initTimeLineView(false);
    }

    /**
     * 是否滚动停止
     */
    public boolean isfinishScroll() {
        // Reads the ScrollView's private mScroller field through reflection and asks whether its
        // animation has finished; any reflection failure returns false.
        boolean isFinished = false;
        try {
            Field field = ScrollView.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Object object = field.get(this);
            Method method = field.getType().getMethod("isFinished");
            method.setAccessible(true);
            isFinished = (boolean) method.invoke(object);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return isFinished;
    }

    /**
     * 绘制时间轴
     */
    private void drawTimeLineAxisView() {
        View timelineView = new View(mContext);
        timelineView.setBackgroundColor(getResources().getColor(R.color.color_EBEBEB));
        // A grey strip as tall as the span from the hour-24 tick to the hour-0 tick, shifted 15 px
        // down.
        FrameLayout.LayoutParams timelineLp = new FrameLayout.LayoutParams(timeLineWidth, (int) (bottomPos - topPos));
        timelineLp.topMargin = (int) topPos + 15;
        timelineView.setLayoutParams(timelineLp);
        container.addView(timelineView);
    }

    /**
     * Adds one block per event, from its end position (higher, later) down to its start position,
     * converting scroll position to content y by adding indicateLine back.
     */
    private void drawTimeLineEventView(List<Event> eventList) {
        for (Event event : eventList) {
            String startTime = event.getCreateTime();
            String endTime = event.getEndTime();
            float startPos = getPositionByTime(startTime);
            float endPos = getPositionByTime(endTime);
            float lineHeight = Math.abs(startPos - endPos);
            // Equal or unparsable times give zero height, so the block gets 1 dp to stay visible.
            if (lineHeight == 0) {
                lineHeight = DensityUtils.dpToPx(mContext, 1);
            }
            View view = new View(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(timeLineWidth, (int) lineHeight);
            params.topMargin = (int) (endPos + BaseTimeLineView.this.indicateLine);
            view.setLayoutParams(params);
            view.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
            container.addView(view);
        }
        // The ticks and labels are added again after the blocks so they draw on top of them;
        // isDraw keeps the bottom spacer from being added a second time.
        drawScaleView(isAmplify);
    }

    private void drawTimeLineVideoView(List<MediaSlice> mediaList) {
        // Same geometry as the event blocks, but starting at axisLeftMargin and screenWidth wide.
        if (mediaList != null && mediaList.size() > 0) {
            for (int i = 0; i < mediaList.size(); i++) {
                float startPos = getPositionByTime(mediaList.get(i).getStartTime());
                float endPos = getPositionByTime(mediaList.get(i).getEndTime());
                float lineHeight = Math.abs(startPos - endPos);
                if (lineHeight == 0) {
                    lineHeight = DensityUtils.dpToPx(mContext, 1);
                }
                View view = new View(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, (int) lineHeight);
                params.topMargin = (int) (endPos + BaseTimeLineView.this.indicateLine);
                params.leftMargin = axisLeftMargin;
                view.setLayoutParams(params);
                view.setBackgroundColor(getResources().getColor(R.color.time_line_video_bg));
                container.addView(view);
            }
        } else {
            // A null or empty list reports an empty time instead, so playTimeLineListener must be
            // set.
            playTimeLineListener.onTimeChanged("");
        }
    }

    /**
     * 绘制 分钟刻度点
     */
    protected void drawScaleView(boolean isAmplify) {
        int height = 0;
        for (int i = HOUR; i >= 0; i--) {
            // Within hour i the ticks run from minute 50 at the top down to minute 0, which lands
            // on scalePosMap.get(i) when scaleValue divides evenly by numLinesInPerHour.
            int hourUnit = scaleValue / numLinesInPerHour;
            for (int j = numLinesInPerHour - 1; j >= 0; j--) {
                height += hourUnit;
                TextView TV = new TextView(mContext);
                TV.setTextSize(textSize);
                TV.setTextColor(mContext.getResources().getColor(R.color.color_A494C1));
                // Minutes step by 60 / numLinesInPerHour. With six lines they are 0, 10 and so on
                // up to 50, so both branches print the same text, e.g. hour 9 with j 0 gives
                // "09:00". They differ only for single-digit minutes above zero, which isAmplify
                // pads in front and the other branch follows with a zero.
                int minute = 60 / numLinesInPerHour * j;
                if (isAmplify) {
                    if (i < 10) {
                        if (minute < 10) TV.setText("0" + i + ":0" + minute);
                        else TV.setText("0" + i + ":" + minute);
                    } else {
                        if (minute < 10) TV.setText(i + ":0" + minute);
                        else TV.setText(i + ":" + minute);
                    }
                } else {
                    if (i < 10) {
                        if (minute < 10) TV.setText("0" + i + ":" + minute + "0");
                        else TV.setText("0" + i + ":" + minute);
                    } else {
                        if (minute < 10) TV.setText(i + ":" + minute + "0");
                        else TV.setText(i + ":" + minute);
                    }
                }
                FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, scaleHeight);
                LP.leftMargin = scaleLineWidth + DensityUtils.dpToPx(mContext, 2);
                // Centres the 20 dp label on its tick and places it 2 dp right of the tick line.
                LP.topMargin = height - scaleHeight / 2;
                TV.setLayoutParams(LP);
                container.addView(TV);

                View lineView = new View(mContext);
                FrameLayout.LayoutParams lineP = new FrameLayout.LayoutParams(
                        scaleLineWidth, scaleLineHeight);
                lineP.topMargin = height;
                lineView.setLayoutParams(lineP);
                lineView.setBackgroundColor(mContext.getResources().getColor(R.color.color_A494C1));
                container.addView(lineView);
            }
        }

        // Adds a spacer six hours of scale tall starting at bottomPos; its top margin makes the
        // container measure well past the hour-0 tick, which gives the scroll range room to reach
        // bottomPos.
        if (isDraw) {
            isDraw = false;
            View bottomV = new View(mContext);
            FrameLayout.LayoutParams bottomLP = new FrameLayout.LayoutParams(
                    screenWidth, scaleValue * 6);
            bottomLP.gravity = Gravity.BOTTOM;
            bottomLP.topMargin = (int) bottomPos;
            bottomV.setLayoutParams(bottomLP);
            container.addView(bottomV);
        }
    }

    protected void initTimeLineView(boolean isAmplify) {
        this.isAmplify = isAmplify;
        isDraw = true;
        // Clears previous ticks and bars; the axis is added first so everything added later draws
        // over it.
        container.removeAllViews();
        drawTimeLineAxisView();
        drawScaleView(isAmplify);
        // ScrollView accepts one direct child and container can have only one parent, so this is
        // meant to run once per view; a second call would throw while container is still attached.
        addView(container);
    }

    /**
     * Starts the Scroller from the current position toward the destination over duration ms;
     * computeScroll then moves the view each frame.
     */
    protected void smoothScrollToSlow(int destX, int destY, int duration) {
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        int dx = destX - scrollX;
        int dy = destY - scrollY;
        mScroller.startScroll(scrollX, scrollY, dx, dy, duration);
        invalidate();
    }

    protected void setTimeLineVideoData(List<MediaSlice> mediaList) {
        drawTimeLineVideoView(mediaList);
    }

    protected void setTimeLineEventData(List<Event> eventList) {
        if (beforeLastEvent != null) {
            // Modifies the caller's list, so it must be modifiable; the previous batch's latest
            // merged event is merged again with the new ones.
            eventList.add(beforeLastEvent);
        }
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Sorts latest first by comparing createTime strings, which matches time order for
        // fixed-width timestamps; mergeTimeEventList relies on this order.
        Collections.sort(eventList, new Comparator<Event>() {
            @Override
            public int compare(Event o1, Event o2) {
                return o2.getCreateTime().compareTo(o1.getCreateTime());
            }
        });

        List<Event> dividedList = mergeTimeEventList(currentDay, eventList);
        // dividedList is empty when eventList is empty and beforeLastEvent is null, and
        // beforeLastEvent then stays null.
        if (!dividedList.isEmpty()) {
            // After the descending sort, index 0 is the latest merged group, which is carried into
            // the next batch.
            beforeLastEvent = dividedList.get(0);
        }
        // The views are created by the main-looper handler, not here.
        handler.sendMessage(handler.obtainMessage(DRAW_TIMELINE_EVENT_VIEW, dividedList));
    }

    /**
     * 合并部分时间
     */
    protected List<Event> mergeTimeEventList(String currentDay, List<Event> list) {
        // Walks the latest-first list, growing one group while the gap between the group's start
        // and the next event's end is under 30 seconds, and emitting the group otherwise; a null
        // or empty list gives an empty result.
        List<Event> dividedList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            String s = list.get(0).getCreateTime();
            String e = list.get(0).getEndTime();
            int eventType = list.get(0).getEventType();
            String cloudEid = list.get(0).getCloudEid();
            String localEid = list.get(0).getLocalEid();
            String deviceId = list.get(0).getDeviceId();
            String cloudImageFileId = list.get(0).getCloudImageFileId();
            ExtendedProperties extendedProperties = list.get(0).getExtendedProperties();
            String endTime = null;
            // Only the first (latest) event's end is clipped to the end of currentDay; later
            // groups take their ends unchanged.
            if (e.split(" ")[0].equals(currentDay)) {
                endTime = e;
            } else {
                endTime = currentDay + " " + "23:59:59";
            }
            for (int i = 1; i < list.size(); i++) {
                Event event = list.get(i);
                String createTime = event.getCreateTime();
                String endTime1 = event.getEndTime();
                int eventType1 = event.getEventType();
                String cloudEid1 = event.getCloudEid();
                String localEid1 = event.getLocalEid();
                String deviceId1 = event.getDeviceId();
                String cloudImageFileId1 = event.getCloudImageFileId();
                ExtendedProperties extendedProperties1 = event.getExtendedProperties();
                long start = hmViewer.dateToStamp(s);
                long end = hmViewer.dateToStamp(endTime1);
                long diff = start - end;
                // Example: a group starting 10:05:00 and a next event 10:04:50-10:04:55 are 5 s
                // apart and merge to start at 10:04:50; a following event ending 10:01:00 is 230 s
                // away and starts a new group.
                if (diff >= 30 * 1000) {
                    Event event1 = new Event();
                    event1.setCreateTime(s);
                    event1.setEndTime(endTime);
                    event1.setEventType(eventType);
                    event1.setCloudEid(cloudEid);
                    event1.setLocalEid(localEid);
                    event1.setDeviceId(deviceId);
                    event1.setCloudImageFileId(cloudImageFileId);
                    event1.setExtendedProperties(extendedProperties);
                    dividedList.add(event1);
                    s = createTime;
                    endTime = endTime1;
                    eventType = eventType1;
                    cloudEid = cloudEid1;
                    localEid = localEid1;
                    deviceId = deviceId1;
                    cloudImageFileId = cloudImageFileId1;
                    extendedProperties = extendedProperties1;
                } else {
                    // Merging moves the group start earlier and takes this event's type, ids,
                    // image and properties, so a group carries its earliest event's details but
                    // keeps its first end time.
                    s = createTime;
                    eventType = eventType1;
                    cloudEid = cloudEid1;
                    localEid = localEid1;
                    deviceId = deviceId1;
                    cloudImageFileId = cloudImageFileId1;
                    extendedProperties = extendedProperties1;
                }
            }
            // The group still open after the loop is always emitted.
            Event event1 = new Event();
            event1.setCreateTime(s);
            event1.setEndTime(endTime);
            event1.setEventType(eventType);
            event1.setCloudEid(cloudEid);
            event1.setLocalEid(localEid);
            event1.setDeviceId(deviceId);
            event1.setCloudImageFileId(cloudImageFileId);
            event1.setExtendedProperties(extendedProperties);
            dividedList.add(event1);
        }
        return dividedList;
    }

    /**
     * Merges recording slices in the same way as events, but endTime holds the group's start and
     * startTime its end; the "00:00:00" pair means no group yet, which a full date-time value
     * never equals.
     */
    protected List<MediaSlice> mergeTimeLineList(String currentDay, List<MediaSlice> list) {
        List<MediaSlice> dividedList = new ArrayList<>();
        String endTime = "00:00:00";
        String startTime = "00:00:00";
        for (int i = 0; i < list.size(); i++) {
            MediaSlice slice = list.get(i);
            String s = slice.getStartTime();
            String e = slice.getEndTime();
            // Slices with neither end on currentDay are skipped; a slice that starts on currentDay
            // and ends later is cut at 23:59:59.
            if (!s.split(" ")[0].equals(currentDay) && !e.split(" ")[0].equals(currentDay)) {
                continue;
            }
            if (s.split(" ")[0].equals(currentDay) && !e.split(" ")[0].equals(currentDay)) {
                e = currentDay + " " + "23:59:59";
            }
            if (!endTime.equals("00:00:00") || !startTime.equals("00:00:00")) {
                long start = hmViewer.dateToStamp(endTime);
                long end = hmViewer.dateToStamp(e);
                long diff = start - end;
                // A slice ending after the current group's start is dropped, so slices are merged
                // only when they come latest first.
                if (diff < 0) {
                    continue;
                }
                // Example: group 10:10:00-10:20:00 and slice 10:09:40-10:09:50 are 10 s apart and
                // merge to 10:09:40-10:20:00; a following slice 09:00:00-09:30:00 is 2380 s away,
                // so that group is emitted and a new one starts.
                if (diff >= 30 * 1000) {
                    MediaSlice slice1 = new MediaSlice();
                    slice1.setStartTime(endTime);
                    slice1.setEndTime(startTime);
                    dividedList.add(slice1);
                    startTime = e;
                    endTime = s;
                } else {
                    endTime = s;
                }
            } else {
                startTime = e;
                endTime = s;
            }
        }
        // Always adds the open group; when no slice falls on currentDay, the only entry has
        // "00:00:00" for both times.
        MediaSlice slice1 = new MediaSlice();
        slice1.setStartTime(endTime);
        slice1.setEndTime(startTime);
        dividedList.add(slice1);
        return dividedList;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * onScrollStart fires on touch down, onScrolling with each in-range scroll change, and
     * onScrollStopped once the position settles; y is the scroll position.
     */
    public interface OnScrollListener {

        void onScrollStart();

        void onScrolling(String time, int y);

        void onScrollStopped(String time, int y);

    }


    protected void setTimeLineCurTime(String startTime) {
        locateCurTime(startTime);
        // playTimeLineListener must be set before this is called.
        playTimeLineListener.onTimeChanged(startTime);
    }

    private void locateCurTime(String time) {
        // An empty time does nothing. Otherwise curHour is set at once so scroll conversion works,
        // and 200 ms later the view scrolls to the time on the main looper, which then reports
        // through onScrolling.
        if (StringUtils.isNotEmpty(time)) {
            hmViewer.parseTime(time, mTimeBean);
            if (mTimeBean != null) {
                curHour = mTimeBean.getHour();
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int y = (int) getPositionByTime(time);
                    scrollTo(0, y);
                }
            }, 200);
        }
    }

    /**
     * Reports the time to playTimeLineListener and sets curHour from it; the scroll position is
     * not changed here.
     */
    public void smoothScroll(String time) {
        getPositionByTime(time);
        playTimeLineListener.onTimeChanged(time);
        hmViewer.parseTime(time, mTimeBean);
        curHour = mTimeBean.getHour();
    }


    @SuppressLint("ClickableViewAccessibility")
    protected void setAlarmPicClickListener(final RoundedImageView pic, final String time) {
        // Being clickable makes the picture consume ACTION_DOWN in its own onTouchEvent when this
        // listener returns false, so it keeps receiving the MOVE and UP events that follow.
        pic.setClickable(true);
        pic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouch = true;
                        DownX = event.getX();
                        DownY = event.getY();
                        moveX = 0;
                        moveY = 0;
                        currentMS = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Adds the absolute step along each axis, so the totals are path lengths
                        // in pixels rather than net displacement.
                        moveX += Math.abs(event.getX() - DownX);
                        moveY += Math.abs(event.getY() - DownY);
                        DownX = event.getX();
                        DownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        long moveTime = System.currentTimeMillis() - currentMS;
                        // A tap is a press under 200 ms or one that moved under 20 px on both
                        // axes, so a 150 ms press dragged 50 px still counts.
                        if (moveTime < 200 || (moveX < 20 && moveY < 20)) {
                            smoothScroll(time);
                            isTouch = false;
                            return true;
                        }
                        break;
                }

                // Other events fall through to the picture's own touch handling.
                return false;
            }
        });
    }

    /**
     * Draws a 1 px line across the row at content y = y + indicateLine, leaving picWidth +
     * picRightMargin free on the right.
     */
    protected void setAlarmPicIndicate(int y) {
        View imageIndicate = new View(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
        params.topMargin = (int) (y + indicateLine);
        params.rightMargin = picWidth + picRightMargin;
        imageIndicate.setLayoutParams(params);
        imageIndicate.setBackgroundColor(getResources().getColor(R.color.time_line_pic_indicate));
        container.addView(imageIndicate);
    }
}
