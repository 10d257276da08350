package com.ixvevan.client.ui.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.ixvevan.client.R;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.business.HMViewer;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A day as a vertical axis, the end of the day at the top: recordings are drawn as bars, alarms as
 * marks with their pictures beside them. The time at the middle of the view is the current time;
 * dragging reports it while it changes and once the axis has stopped.
 */
class BaseTimeLineView extends ScrollView {
    private static final long HOUR = 3600_000L;

    interface PlayListener {
        void onPlayTimeLine(String playTime);
    }

    interface ScrollListener {
        void onScrollEnd();

        void onTimeSelected(String time, int scrollY);

        void onScrolling(String time, int scrollY);

        /**
         * The axis came to rest: the time under the middle is the one chosen.
         */
        default void onScrollStop(String time, int scrollY) {
            onTimeSelected(time, scrollY);
        }
    }

    String selectedDate = "";
    String selectedDateEnd = "";
    int eventImageWidth;
    int eventImageHeight;
    int eventImageMarginEnd;
    int eventImageSpacing;
    int eventImageGap;
    /** Space above 24:00 and below 00:00, so both ends can reach the middle. */
    int contentTopOffset;
    /** Pixels per hour. */
    int timeLineHeight;
    final FrameLayout eventContainer;
    String cachedSelection;
    String currentTime = "";
    String reportedTime = "";
    int lastScrollY;
    boolean isTouching;
    boolean userScrolling;
    boolean scrollEnabled = true;
    float lastTouchX;
    float lastTouchY;
    float movedX;
    float movedY;
    long touchDownTime;
    ScrollListener scrollListener;
    PlayListener playListener;
    final Handler scrollHandler = new TimeLineHandler2(this, Looper.getMainLooper());
    /** Top and bottom of each recording bar. */
    List<Long> videoSegments = new ArrayList<>();
    /** Times of the alarms on the axis. */
    List<String> timeSegments = new ArrayList<>();
    /** The latest time the axis shows (top end). */
    String startTime = "";
    int minScrollX;
    int maxScrollX;
    private final List<Long> eventMarks = new ArrayList<>();
    private final List<Integer> pictureMarks = new ArrayList<>();
    private final List<String> markedEventTimes = new ArrayList<>();

    BaseTimeLineView(Context context) {
        this(context, null);
    }

    BaseTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    BaseTimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        eventImageWidth = (int) (112 * density);
        eventImageHeight = (int) (63 * density);
        eventImageMarginEnd = (int) (16 * density);
        eventImageSpacing = (int) (6 * density);
        eventImageGap = (int) (2 * density);
        timeLineHeight = getResources().getDimensionPixelSize(R.dimen.dp_240);
        setVerticalScrollBarEnabled(false);
        eventContainer = new Axis(context);
        super.addView(eventContainer);
    }

    /**
     * A new day: the axis ends now for today, else at the end of the day.
     */
    void setDay(String date) {
        String now = HMViewer.getInstance().stampToDate(System.currentTimeMillis());
        startTime = now.startsWith(date) ? now : date + " 23:59:59";
    }

    private long dayEnd() {
        return HMViewer.getInstance().dateToStamp(selectedDate + " 00:00:00") + 24 * HOUR;
    }

    float getTimePosition(String time) {
        return contentTopOffset + (dayEnd() - HMViewer.getInstance().dateToStamp(time)) * timeLineHeight / (float) HOUR;
    }

    float getPositionByTime(String time) {
        return getTimePosition(time);
    }

    private String timeAt(float y) {
        long time = dayEnd() - (long) ((y - contentTopOffset) * HOUR / timeLineHeight);
        long start = dayEnd() - 24 * HOUR;
        return HMViewer.getInstance().stampToDate(Math.max(start, Math.min(dayEnd() - 1000, time)));
    }

    /**
     * Brings the time to the middle of the view; this scroll is not the user's.
     */
    void scrollToTime(String time) {
        userScrolling = false;
        post(() -> scrollTo(0, (int) getTimePosition(time) - getHeight() / 2));
    }

    /**
     * The line across the middle that marks the current time.
     */
    void attachTimeLine(android.view.View line) {
        line.bringToFront();
    }

    void refresh() {
        eventContainer.invalidate();
    }

    /**
     * Reset keeps the axis and clears what was drawn on it.
     */
    @Override
    public void removeAllViews() {
        eventContainer.removeAllViews();
        videoSegments = new ArrayList<>();
        timeSegments = new ArrayList<>();
        eventMarks.clear();
        pictureMarks.clear();
        eventContainer.invalidate();
    }

    /**
     * A new scale: the axis is laid out again and its pictures are dropped, to be placed again.
     */
    void applyScale(boolean zoomIn) {
        eventContainer.removeAllViews();
        pictureMarks.clear();
        eventContainer.requestLayout();
    }

    /**
     * Recordings of the day as bars (top, bottom), joining those less than mergeMillis apart.
     */
    List<Long> getMediaSegmentPositions(String date, List<MediaSlice> slices, long mergeMillis) {
        List<String[]> ranges = new ArrayList<>();
        for (MediaSlice slice : slices) {
            if (slice.getStartTime().startsWith(date)) {
                ranges.add(new String[]{slice.getStartTime(), slice.getEndTime()});
            }
        }
        return merge(ranges, mergeMillis);
    }

    /**
     * Alarms of the day as marks (top, bottom), joining those less than mergeMillis apart.
     */
    List<Long> getEventPositions(String date, List<Event> events, long mergeMillis) {
        List<String[]> ranges = new ArrayList<>();
        markedEventTimes.clear();
        for (Event event : events) {
            if (event.getCreateTime().startsWith(date)) {
                ranges.add(new String[]{event.getCreateTime(), event.getEndTime()});
                markedEventTimes.add(event.getCreateTime());
            }
        }
        return merge(ranges, mergeMillis);
    }

    private List<Long> merge(List<String[]> ranges, long mergeMillis) {
        List<Long> positions = new ArrayList<>();
        long gap = mergeMillis * timeLineHeight / HOUR;
        ranges.sort((a, b) -> b[0].compareTo(a[0]));
        for (String[] range : ranges) {
            long top = Math.round(getTimePosition(range[1]));
            long bottom = Math.round(getTimePosition(range[0]));
            int last = positions.size() - 1;
            if (last > 0 && top - positions.get(last) <= gap) {
                positions.set(last, Math.max(bottom, positions.get(last)));
            } else {
                positions.add(top);
                positions.add(bottom);
            }
        }
        return positions;
    }

    void drawMediaSegments(List<Long> positions) {
        videoSegments = positions == null ? new ArrayList<>() : positions;
        eventContainer.invalidate();
    }

    void drawEventMarks(List<Long> positions, long mergeMillis) {
        eventMarks.clear();
        eventMarks.addAll(positions);
        scrollHandler.obtainMessage(1001, new ArrayList<>(markedEventTimes)).sendToTarget();
        eventContainer.invalidate();
    }

    void onEventTimeLoaded(List eventTimes) {
        timeSegments = new ArrayList<String>(eventTimes);
    }

    /**
     * Links the alarm at y to its picture.
     */
    void markEventPosition(int y) {
        pictureMarks.add(y);
        eventContainer.invalidate();
    }

    /**
     * A tap on the picture plays from the alarm's time.
     */
    void bindEventImage(RoundedImageView imageView, String createTime) {
        imageView.setOnTouchListener(new TimeLineTouchListener(this, createTime));
    }

    /**
     * Plays from the time when a recording holds it, else reports that there is none.
     */
    void onTimeClicked(String time) {
        cachedSelection = time;
        scrollToTime(time);
        if (playListener != null) {
            long y = Math.round(getTimePosition(time));
            boolean recorded = false;
            for (int i = 0; i + 1 < videoSegments.size(); i += 2) {
                recorded |= y >= videoSegments.get(i) && y <= videoSegments.get(i + 1);
            }
            playListener.onPlayTimeLine(recorded ? time : "");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                userScrolling = true;
                if (scrollListener != null) {
                    scrollListener.onScrollEnd();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollHandler.sendEmptyMessageDelayed(1000, 200);
                break;
            default:
                break;
        }
        return scrollEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        currentTime = timeAt(t + getHeight() / 2f);
        if (userScrolling && scrollListener != null) {
            scrollListener.onScrolling(currentTime, t);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentTopOffset = h / 2;
        eventContainer.requestLayout();
    }

    /**
     * The axis: hour ticks and labels, recording bars, alarm marks and the links to their pictures.
     */
    private final class Axis extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density = getResources().getDisplayMetrics().density;

        Axis(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setTextSize(11 * density);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = contentTopOffset * 2 + 24 * timeLineHeight;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            minScrollX = 0;
            maxScrollX = Math.max(0, height - BaseTimeLineView.this.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float axisX = 64 * density;
            paint.setColor(Color.LTGRAY);
            for (int hour = 0; hour <= 24; hour++) {
                float y = contentTopOffset + (24 - hour) * timeLineHeight;
                canvas.drawLine(axisX - 6 * density, y, axisX + 6 * density, y, paint);
                canvas.drawText(String.format("%02d:00", hour % 24), 8 * density, y + 4 * density, paint);
            }
            canvas.drawLine(axisX, contentTopOffset, axisX, contentTopOffset + 24 * timeLineHeight, paint);
            paint.setColor(Color.rgb(0x39, 0x78, 0xfb));
            for (int i = 0; i + 1 < videoSegments.size(); i += 2) {
                canvas.drawRect(axisX - 4 * density, videoSegments.get(i), axisX + 4 * density, videoSegments.get(i + 1), paint);
            }
            paint.setColor(Color.rgb(0xf5, 0xa6, 0x23));
            for (int i = 0; i + 1 < eventMarks.size(); i += 2) {
                canvas.drawRect(axisX + 6 * density, eventMarks.get(i), axisX + 10 * density, Math.max(eventMarks.get(i) + 2 * density, eventMarks.get(i + 1)), paint);
            }
            for (int y : pictureMarks) {
                canvas.drawLine(axisX + 10 * density, y, getWidth() - eventImageMarginEnd - eventImageWidth, y, paint);
            }
        }
    }
}
