/*
 * Hosts one camera's day playback. The inflated layout supplies the video, calendar and control
 * views, and a TimeLineView built here sits under them and reports back through the
 * TimeLineCallback methods and its play and scroll listeners. startTimeLine resets the axis for a
 * device, day and mode. A time chosen on the axis goes through playVideo, which checks the loaded
 * slices and queues a delayed StreamStartTask. Each timestamp the stream reports comes back
 * through a handler to updateTimeStamp, which moves the clock text and the axis. Speed play drives
 * that same path from an Rx ticker instead of the stream, and curPlayTime and curTimeStamp are
 * shared by both.
 */
package com.ixvevan.client.ui.timeline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.R;
import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.glide.GlideImageManager;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Plays back one camera's recordings of a day (SD card, mode 1002, or cloud, mode 1003): the
 * video above, the day's axis below with its alarms. Dragging the axis shows the alarm pictures
 * and plays from where it stops; speed play steps through the alarm pictures; a range on the axis
 * can be downloaded.
 */
public class HMTimeLineViewBase extends RelativeLayout implements TimeLineView.TimeLineCallback {
    static final String TAG = "HMTimeLineView";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    final Context context;
    /**
     * Carries UI work and delayed tasks onto the main thread. Some tasks are posted with their
     * class as the token, so one kind can be cancelled without touching the rest.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Gets an empty message 1000 each time the stream reports a timestamp, after curTimeStamp has
     * been set.
     */
    private final Handler timeStampHandler = new TimeStampHandler(this, Looper.getMainLooper());
    /** Fades a view out as it is hidden. */
    final Animation alpha_in;
    /** Fades a view in as it is shown. */
    final Animation alpha_out;
    final HMMediaRenderView renderView;
    final ImageView alarm_image_iv;
    final View calendar_layout;
    final TextView calendar_year_text;
    final TextView calendar_month_text;
    private final LinearLayout calendar_days;
    final View control_video_ll;
    final TextView current_time_tv;
    final View detail_container_rl;
    final DownloadView download_view;
    final View no_video_rl;
    final View play_control_rl;
    final View progressBar_rl;
    final ImageView speed_iv;
    final TextView speed_loading_tv;
    final TextView speed_tv;
    final TextView start_download;
    final ViewGroup timeLineView_container;
    final View time_line;
    final View timeline_download;
    final View timeline_speed;
    final ImageView zoom_iv;
    final TimeLineView timeLineView;
    /**
     * Set by startTimeLine and used for the stream, the alarm pictures and the download callbacks.
     */
    String deviceId;
    /**
     * Compared with HMTimeLineView.TIME_LINE_MODE_CLOUD to choose the cloud or record stream, how
     * alarm pictures load and whether a download needs a purchase first.
     */
    int timeLineMode;
    /** 0 plays normally; 3 steps through the alarms; 4 does so until smartEndTime. */
    int timeLineSpeed;
    /**
     * The last time asked to play or reached by the clock. While it is empty, speed play and zoom
     * fall back to the axis's currentTime and continueStream does nothing.
     */
    String curPlayTime = "";
    /**
     * The clock in milliseconds. startStream fills it from the stream's seconds, and
     * startSpeedPlay seeds it from the played time.
     */
    long curTimeStamp;
    /**
     * True while the range view and start button are shown; only toggleDownload flips it.
     */
    boolean downloading;
    /**
     * Both ends are set to the axis time when download mode opens. An end that is empty or equal
     * to the start means no range was dragged.
     */
    String downloadStartTime = "";
    String downloadEndTime = "";
    boolean isTimeLine;
    boolean noVideo;
    /**
     * Set true as speed play starts, with a ResumeSpeedTask posted 500 ms later.
     */
    boolean pauseSpeed;
    /**
     * Flipped by the pause button and reset to false on every startStream, so a new stream never
     * begins paused.
     */
    boolean pauseVideo;
    /**
     * The stop time for speed mode 4; while it is empty, mode 4 never stops on its own.
     */
    String smartEndTime = "";
    /**
     * Cycles 1, 2, 3 and then back to 1 in zoom().
     */
    private int zoomLevel = 1;
    /**
     * The render view's callbacks are registered on the first startStream only. Until then,
     * stopStream leaves the render view alone.
     */
    private boolean streamInitialised;
    /**
     * The speed-play interval subscription; null whenever speed play is not running.
     */
    private Disposable speedTicker;
    private HMTimeLineView.DownloadVideoCallback downloadVideoCallback;

    public HMTimeLineViewBase(Context context) {
        this(context, null);
    }

    public HMTimeLineViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before the findViewById calls can find its views. The axis is
     * created in code and added at index 0 of its container, so the container's other children
     * draw above it.
     */
    public HMTimeLineViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.sdk_timeline_view, this, true);
        alpha_in = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        alpha_out = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        renderView = findViewById(R.id.render_view);
        alarm_image_iv = findViewById(R.id.alarm_image_iv);
        calendar_layout = findViewById(R.id.calendar_layout);
        calendar_year_text = findViewById(R.id.calendar_year_text);
        calendar_month_text = findViewById(R.id.calendar_month_text);
        calendar_days = findViewById(R.id.calendar_days);
        control_video_ll = findViewById(R.id.control_video_ll);
        current_time_tv = findViewById(R.id.current_time_tv);
        detail_container_rl = findViewById(R.id.detail_container_rl);
        download_view = findViewById(R.id.download_view);
        no_video_rl = findViewById(R.id.no_video_rl);
        play_control_rl = findViewById(R.id.play_control_rl);
        progressBar_rl = findViewById(R.id.progressBar_rl);
        speed_iv = findViewById(R.id.speed_iv);
        speed_loading_tv = findViewById(R.id.speed_loading_tv);
        speed_tv = findViewById(R.id.speed_tv);
        start_download = findViewById(R.id.start_download);
        timeLineView_container = findViewById(R.id.timeLineView_container);
        time_line = findViewById(R.id.time_line);
        timeline_download = findViewById(R.id.timeline_download);
        timeline_speed = findViewById(R.id.timeline_speed);
        zoom_iv = findViewById(R.id.zoom_iv);

        timeLineView = new TimeLineView(context);
        timeLineView_container.addView(timeLineView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        timeLineView.setCallback(this);
        timeLineView.playListener = new TimeLinePlayListener(this);
        timeLineView.scrollListener = new TimeLineScrollListener(this);
        // Posted rather than run now, so it runs from the main loop after the constructor has
        // returned.
        handler.post(new AddTimeLineTask(this));

        timeline_speed.setOnClickListener(v -> toggleSpeedPlay());
        zoom_iv.setOnClickListener(v -> zoom());
        timeline_download.setOnClickListener(v -> toggleDownload());
        start_download.setOnClickListener(v -> download());
        findViewById(R.id.calendar_tv).setOnClickListener(v -> toggleCalendar());
        findViewById(R.id.video_rl).setOnClickListener(v -> togglePlayControl());
        findViewById(R.id.play_pause_iv).setOnClickListener(v -> togglePause());
    }

    /**
     * An empty date means today, formatted as yyyy-MM-dd from the device clock. The stream and
     * speed play stop and the axis is cleared before the new day and device are set. Picking a day
     * in the calendar calls this method again.
     */
    public void startTimeLine(String deviceId, String date, int mode) {
        this.deviceId = deviceId;
        timeLineMode = mode;
        isTimeLine = true;
        String day = TextUtils.isEmpty(date) ? HMUtil.parseTimeFormater("yyyy-MM-dd") : date;
        stopStream();
        timeLineView.reset();
        timeLineView.setDay(day);
        timeLineView.setDate(day);
        timeLineView.setDeviceParams(deviceId, 0, "", mode);
        timeLineView.requestCalendar();
    }

    /**
     * Also disposes the speed-play ticker, so the clock stops too. The render view is only told to
     * stop once startStream has set it up.
     */
    public void stopStream() {
        stopSpeedTicker();
        if (streamInitialised) {
            renderView.stopStream();
        }
    }

    /**
     * Replays from the last known time; with none, it does nothing.
     */
    public void continueStream() {
        if (!TextUtils.isEmpty(curPlayTime)) {
            playVideo(curPlayTime);
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending task, including a queued stream start
     * or control hide. RemoveTimeLineTask is queued after that, so it is not dropped.
     */
    public void destroy() {
        stopStream();
        handler.removeCallbacksAndMessages(null);
        handler.post(new RemoveTimeLineTask(this));
        timeLineView.release();
        renderView.destroy();
    }

    public void setDeviceName(String deviceName) {
        ((TextView) findViewById(R.id.device_name_tv)).setText(deviceName);
    }

    public void setDownloadVideoCallback(HMTimeLineView.DownloadVideoCallback callback) {
        downloadVideoCallback = callback;
    }

    /**
     * Plays from the time when a recording holds it, else shows that there is no video there.
     */
    void playVideo(String time) {
        curPlayTime = time;
        // A time plays only if a slice has start <= time < end, compared as strings, so all times
        // must share one fixed-width format. For example, a slice from 10:00:00 to 10:05:00 covers
        // 10:04:59 but not 10:05:00.
        if (recordingAt(time) == null) {
            // Cancels any stream start still pending from an earlier call, so it cannot begin
            // behind the no-video view.
            handler.removeCallbacksAndMessages(StreamStartTask.class);
            showNoVideoView();
            return;
        }
        handler.post(new HideNoVideoTask(this));
        progressBar_rl.setVisibility(VISIBLE);
        // With the class as token, each call cancels the previous pending start and schedules its
        // own for 300 ms later. A burst of calls while dragging therefore starts only the last
        // time.
        handler.removeCallbacksAndMessages(StreamStartTask.class);
        handler.postAtTime(new StreamStartTask(this, time), StreamStartTask.class, android.os.SystemClock.uptimeMillis() + 300);
    }

    /**
     * Registers the first-frame, timestamp and play-ended callbacks once per view. Every call then
     * stops the current stream before starting the new one: from the cloud in cloud mode,
     * otherwise from the recording.
     */
    void startStream(String time) {
        HmLog.i(TAG, "startStream deviceId:" + deviceId + ",time:" + time + ",mode:" + timeLineMode);
        noVideo = false;
        pauseVideo = false;
        if (!streamInitialised) {
            streamInitialised = true;
            renderView.initStream(deviceId, 0, 0, VRMode.None);
            // The view changes are posted to the handler, so they run on the main thread whichever
            // thread calls back.
            renderView.setFirstVideoFrameShowCallback(() -> handler.post(() -> {
                progressBar_rl.setVisibility(GONE);
                alarm_image_iv.setVisibility(GONE);
            }));
            renderView.setTimeStampChangedCallback(timeStamp -> {
                // Seconds to milliseconds: a stamp of 3600 becomes 3,600,000.
                curTimeStamp = timeStamp * 1000L;
                timeStampHandler.sendEmptyMessage(1000);
            });
            // When the stream reaches its end, the no-video view is shown.
            renderView.setPlayEndedCallback(() -> handler.post(new ShowNoVideoTask(this)));
        }
        renderView.stopStream();
        if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_CLOUD) {
            renderView.startCloudStream(time);
        } else {
            renderView.startRecordStream(time);
        }
        control_video_ll.setVisibility(VISIBLE);
    }

    /**
     * Returns the first slice in list order that holds the time, or null when none does, including
     * for an empty list.
     */
    private MediaSlice recordingAt(String time) {
        for (MediaSlice slice : timeLineView.mediaSlices) {
            if (slice.getStartTime().compareTo(time) <= 0 && slice.getEndTime().compareTo(time) > 0) {
                return slice;
            }
        }
        return null;
    }

    void showNoVideoView() {
        // Stops the stream first, so nothing keeps playing behind the no-video view.
        stopStream();
        handler.post(new ShowNoVideoTask(this));
    }

    void refreshCurTime(String time) {
        // Keeps what follows the first space, so yyyy-MM-dd HH:mm:ss shows as HH:mm:ss. A time
        // with no space is shown whole, since indexOf returns -1 and substring(0) is the whole
        // string.
        current_time_tv.setText(time.substring(time.indexOf(' ') + 1));
    }

    void scrollTo(String time) {
        timeLineView.scrollToTime(time);
    }

    /**
     * The picture of the alarm under the time, if one is; with force it stays shown even while a
     * video plays.
     */
    void showImageByTime(String time, boolean force) {
        // Unlike recordingAt, both ends are inclusive here, so a time equal to an event's end
        // still matches; the first matching event wins. Cloud mode loads the picture by its cloud
        // file id through a task. Otherwise the view is shown and GlideImageManager fills it from
        // the local and cloud event ids.
        for (Event event : timeLineView.events) {
            if (event.getCreateTime().compareTo(time) <= 0 && event.getEndTime().compareTo(time) >= 0) {
                if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_CLOUD) {
                    handler.post(new LoadAlarmImageTask(this, event.getCloudImageFileId()));
                } else {
                    handler.post(new ShowAlarmImageTask(this));
                    GlideImageManager.getInstance().requestRecordEventImage(context, deviceId, event.getLocalEid(), event.getCloudEid(), alarm_image_iv, -1);
                }
                return;
            }
        }
        // With force, the last picture stays when the time is outside every alarm; without force,
        // it is hidden.
        if (!force) {
            alarm_image_iv.setVisibility(GONE);
        }
    }

    /**
     * The clock moved (a played frame or a speed-play step): the axis follows it.
     */
    void updateTimeStamp() {
        String time = HMViewer.getInstance().stampToDate(curTimeStamp);
        curPlayTime = time;
        refreshCurTime(time);
        // The axis is not scrolled while a finger is on it, so the user's drag is not overridden.
        if (!timeLineView.isTouching) {
            scrollTo(time);
        }
        if (timeLineSpeed != 0) {
            showImageByTime(time, true);
            // Mode 4 stops once the clock reaches smartEndTime, compared as text; mode 3 keeps
            // ticking until toggled off.
            if (timeLineSpeed == 4 && !TextUtils.isEmpty(smartEndTime) && time.compareTo(smartEndTime) >= 0) {
                stopSpeedPlay();
            }
        }
    }

    /**
     * From normal play it enters mode 3. From either speed mode it stops the ticker, resets the
     * speed view and plays normally from where the clock had reached.
     */
    private void toggleSpeedPlay() {
        if (timeLineSpeed == 0) {
            timeLineSpeed = 3;
            startSpeedPlay();
        } else {
            stopSpeedPlay();
            timeLineSpeed = 0;
            handler.post(new ResetSpeedViewTask(this));
            playVideo(curPlayTime);
        }
    }

    /**
     * Steps the clock one second per tick, eight ticks a second, showing the alarm pictures.
     */
    void startSpeedPlay() {
        // Stopping the video leaves the ticker as the only thing moving the clock. Because
        // stopStream also disposes any earlier ticker, two tickers never run at once.
        stopStream();
        handler.post(new ShowSpeedLoadingTask(this));
        timeline_speed.setClickable(true);
        speed_tv.setTextColor(getResources().getColor(R.color.color_F5A623));
        // The clock starts from the last played time, or from the axis time when nothing has
        // played.
        curTimeStamp = HMViewer.getInstance().dateToStamp(TextUtils.isEmpty(curPlayTime) ? timeLineView.currentTime : curPlayTime);
        pauseSpeed = true;
        handler.postDelayed(new ResumeSpeedTask(this), 500);
        // observeOn delivers each tick on the main thread, where TimeStampTicker receives it.
        speedTicker = Observable.interval(125, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new TimeStampTicker(this));
    }

    /**
     * Leaves timeLineSpeed unchanged; toggleSpeedPlay sets it back to 0 itself.
     */
    void stopSpeedPlay() {
        stopSpeedTicker();
        handler.post(new ResetSpeedViewTask(this));
    }

    private void stopSpeedTicker() {
        if (speedTicker != null) {
            speedTicker.dispose();
            speedTicker = null;
        }
    }

    /**
     * Zooms in to levels 2 and 3, then one zoomOut returns to 1. Each call passes the played time,
     * or the axis time when nothing has played.
     */
    private void zoom() {
        String time = TextUtils.isEmpty(curPlayTime) ? timeLineView.currentTime : curPlayTime;
        if (zoomLevel < 3) {
            timeLineView.zoomIn(++zoomLevel, time);
        } else {
            zoomLevel = 1;
            timeLineView.zoomOut(zoomLevel, time);
        }
    }

    /**
     * Starts or ends choosing a range to download; it starts at the current time, which can be
     * downloaded alone (a clip from that time) until a range is dragged.
     */
    private void toggleDownload() {
        downloading = !downloading;
        download_view.reset();
        download_view.setVisibility(downloading ? VISIBLE : GONE);
        start_download.setVisibility(downloading ? VISIBLE : GONE);
        if (downloading) {
            stopStream();
            downloadStartTime = timeLineView.currentTime;
            // Start and end begin equal, which checkDownload reads as no range dragged.
            downloadEndTime = downloadStartTime;
            download_view.setDownloadStartPos(timeLineView.getPositionByTime(downloadStartTime));
            start_download.setClickable(true);
            start_download.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * True only when an end is set and differs from the start; their order is not checked here.
     */
    boolean checkDownload() {
        return !TextUtils.isEmpty(downloadEndTime) && !downloadEndTime.equals(downloadStartTime);
    }

    /**
     * Cloud video of a camera with no cloud package in effect is bought first; otherwise the
     * range dragged, or the clip at the start time when none was.
     */
    private void download() {
        // With no callback set, nothing happens and download mode stays open.
        if (downloadVideoCallback == null) {
            return;
        }
        if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_CLOUD && timeLineView.getChargeStartTime(deviceId).isEmpty()) {
            downloadVideoCallback.onPurchaseCloud(deviceId);
        } else if (checkDownload()) {
            // A range dragged backwards is swapped before sending: start 10:05:00 and end 10:00:00
            // go out as 10:00:00 to 10:05:00. The comparison is done on the text.
            boolean forward = downloadStartTime.compareTo(downloadEndTime) < 0;
            downloadVideoCallback.onDownloadByRange(forward ? downloadStartTime : downloadEndTime, forward ? downloadEndTime : downloadStartTime);
        } else {
            downloadVideoCallback.onDownloadByTime(downloadStartTime);
        }
        // Closes download mode after any request, and that also resets the range view.
        toggleDownload();
    }

    /**
     * Removes the detail panel's elevation while the calendar is open and restores dp_2 when it
     * closes.
     */
    private void toggleCalendar() {
        boolean show = calendar_layout.getVisibility() != VISIBLE;
        calendar_layout.setVisibility(show ? VISIBLE : GONE);
        detail_container_rl.setElevation(show ? 0 : getResources().getDimension(R.dimen.dp_2));
    }

    /**
     * Each toggle cancels the pending auto-hide by its class token. Showing schedules a new hide 3
     * s later, so the controls disappear 3 s after they were last shown.
     */
    private void togglePlayControl() {
        boolean show = play_control_rl.getVisibility() != VISIBLE;
        play_control_rl.startAnimation(show ? alpha_out : alpha_in);
        play_control_rl.setVisibility(show ? VISIBLE : GONE);
        handler.removeCallbacksAndMessages(HidePlayControlTask.class);
        if (show) {
            handler.postAtTime(new HidePlayControlTask(this), HidePlayControlTask.class, android.os.SystemClock.uptimeMillis() + 3000);
        }
    }

    /**
     * Only pauses or resumes the render view; startStream resets the flag for each new stream.
     */
    private void togglePause() {
        pauseVideo = !pauseVideo;
        if (pauseVideo) {
            renderView.pauseStream();
        } else {
            renderView.resumeStream();
        }
    }

    @Override
    public void onShowProgressDialog() {
        progressBar_rl.setVisibility(VISIBLE);
    }

    @Override
    public void onDismissProgressDialog() {
        progressBar_rl.setVisibility(GONE);
    }

    /**
     * The days with recordings, to choose another day from.
     */
    @Override
    public void onGetTimeLineCalendar(List<CalendarInfo> calendars) {
        calendar_days.removeAllViews();
        String selected = timeLineView.selectedDate;
        calendar_year_text.setText(selected.substring(0, 4));
        calendar_month_text.setText(selected.substring(5, 7));
        for (CalendarInfo calendar : calendars == null ? java.util.Collections.<CalendarInfo>emptyList() : calendars) {
            String day = calendar.getDay();
            TextView dayView = (TextView) LayoutInflater.from(context).inflate(R.layout.sdk_timeline_day, calendar_days, false);
            dayView.setText(day.substring(8));
            dayView.setSelected(day.equals(selected));
            dayView.setOnClickListener(v -> {
                toggleCalendar();
                startTimeLine(deviceId, day, timeLineMode);
            });
            calendar_days.addView(dayView);
        }
    }

    /**
     * The alarms are on the axis: their pictures go beside them.
     */
    @Override
    public void onGetTimeLineEvent(List<Event> events) {
        // A null list is ignored and leaves the axis unchanged.
        if (events != null) {
            timeLineView.placeEvents(events);
            timeLineView.loadEventImages();
        }
    }

    @Override
    public void onTimeLineIconLoading() {
    }

    @Override
    public void onTimeLineIconLoaded() {
        // The axis is redrawn by a task on the main handler.
        handler.post(new RefreshTimeLineTask(this));
    }

    @Override
    public void onGetIconPath(String path) {
        HmLog.i(TAG, "time axis icon:" + path);
    }
}
