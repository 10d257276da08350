package com.ixvevan.client.ui.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.TestCloud;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;
import com.torrelia.care.viewer.main.ViewerManager;
import com.torrelia.care.viewer.timeLine.DownLoadVideoActivity_;
import com.torrelia.care.viewer.timeLine.TimeLineActivity_;
import com.torrelia.framwork.manager.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import app.device.DeviceConfigManager;

/**
 * Playback of a camera's card: the app's timeline screen with the SDK's timeline view in it.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeLineActivityTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    private static void answer() {
        // Advances the main looper's clock by five seconds, so the queued SDK answers run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** A new account holding a camera whose card recorded ten minutes today, and its playback. */
    private Intent playbackOfANewCamera(String camera, String email, String today) {
        // Called only for its effect; the returned instance is not kept.
        ViewerManager.getInstance(context);
        String deviceId = TestCloud.camera(camera);
        // The recording runs from midnight to ten past, so any time in between, such as 00:05:00,
        // lies inside it.
        TestCloud.record(deviceId, today + " 00:00:00", today + " 00:10:00");
        HMViewer.getInstance().getHmViewerUser().registerByEmail(email, "pass-1");
        HMViewer.getInstance().getHmViewerUser().loginByEmail(email, "pass-1");
        answer();
        HMViewer.getInstance().getHmViewerUser().addDeviceByDeviceId("", deviceId);
        // Each answer() lets the reply to the step above arrive before the next step is sent.
        answer();
        DeviceManager.getInstance().refreshDeviceList(true);
        DeviceConfigManager.getInstance().loadDeviceConfig(deviceId);
        answer();
        // The mode extra picks card playback; the cloud check below reuses this intent with only
        // that extra changed.
        return new Intent(context, TimeLineActivity_.class).putExtra("deviceId", deviceId)
                .putExtra("device_name", "Porch").putExtra("time_line_mode", HMTimeLineView.TIME_LINE_MODE_RECORD);
    }

    @Test
    public void theTimelineShowsTheCardsRecording() {
        // Today's date in the pattern record() takes for its day part, so the slice and the
        // assertion line up.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Intent playback = playbackOfANewCamera("HMC200301", "timeline@example.com", today);
        TimeLineActivity_ screen = Robolectric.buildActivity(TimeLineActivity_.class, playback).setup().get();
        answer();
        // The SDK's timeline view is the first child the screen places in its container.
        HMTimeLineView timeline = (HMTimeLineView) ((ViewGroup) screen.findViewById(R.id.timeline_container)).getChildAt(0);
        MediaSlice recording = timeline.timeLineView.mediaSlices.get(0);
        assertEquals(today + " 00:00:00", recording.getStartTime());

        // a download at the timeline's point, no range dragged: the clip from that time
        String point = timeline.timeLineView.currentTime;
        timeline.findViewById(R.id.timeline_download).performClick();
        timeline.findViewById(R.id.start_download).performClick();
        Intent clip = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownLoadVideoActivity_.class.getName(), clip.getComponent().getClassName());
        assertEquals(point, clip.getStringExtra("startTime"));

        // cloud video of a camera with no cloud service: the store
        TimeLineActivity_ cloud = Robolectric.buildActivity(TimeLineActivity_.class,
                new Intent(playback).putExtra("time_line_mode", HMTimeLineView.TIME_LINE_MODE_CLOUD)).setup().get();
        answer();
        ViewGroup cloudTimeline = (ViewGroup) ((ViewGroup) cloud.findViewById(R.id.timeline_container)).getChildAt(0);
        cloudTimeline.findViewById(R.id.timeline_download).performClick();
        cloudTimeline.findViewById(R.id.start_download).performClick();
        assertEquals(CloudBuyActivity_.class.getName(), shadowOf(cloud).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playbackGoesOnWhenTheScreenComesBackFromAPauseWithoutAStop() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Intent playback = playbackOfANewCamera("HMC200302", "timeline-pause@example.com", today);
        ActivityController<TimeLineActivity_> screen = Robolectric.buildActivity(TimeLineActivity_.class, playback).setup();
        answer();
        HMTimeLineView timeline = (HMTimeLineView) ((ViewGroup) screen.get().findViewById(R.id.timeline_container)).getChildAt(0);
        timeline.timeLineView.onTimeClicked(today + " 00:05:00");
        answer();
        Map<?, ?> streams = ReflectionHelpers.getField(HMViewer.getInstance().getHmViewerMedia(), "streams");
        int playing = streams.size();
        assertTrue(playing > 0);

        // a dialog-like screen covers it for a while, without stopping it
        screen.pause();
        answer();
        screen.resume();
        answer();
        // The same map is read after the resume: the pause closed no stream and added none.
        assertEquals(playing, streams.size());
    }
}
