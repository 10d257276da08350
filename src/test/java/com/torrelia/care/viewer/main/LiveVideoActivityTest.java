package com.torrelia.care.viewer.main;

import static com.ixvevan.client.business.StandInCameras.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.business.StandInCameras;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.framwork.manager.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * Live view of one stand-in camera, opened as the device list opens it: LiveVideoActivity_ with
 * the camera's group and device ids. Each test has its own account and camera.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {

    private static LiveVideoActivity_ open(String deviceId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LiveVideoActivity_.class)
                .putExtra("groupId", DeviceManager.getInstance().getGroupIdByDevice(deviceId)).putExtra("deviceId", deviceId);
        LiveVideoActivity_ activity = Robolectric.buildActivity(LiveVideoActivity_.class, intent).setup().get();
        idle(1);
        return activity;
    }

    /**
     * Robolectric has no GL surface, so the test draws the frames a GL thread would draw (the
     * first 30 go to the phone's decoder, which Robolectric lacks, before the SDK decodes itself).
     */
    private static void drawFrames(LiveVideoActivity_ activity) throws InterruptedException {
        // The render view's GLSurfaceView field is read by reflection, because nothing public
        // returns the renderer.
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(activity.findViewById(R.id.hmMediaRenderView), "mRenderer");
        // The three renderer calls run in the order a real GL thread makes them: surface created,
        // size set, then frames. Forty frames exceed the thirty mentioned above, so at least ten
        // go through the SDK's own decoding.
        Thread glThread = new Thread(() -> {
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, 640, 360);
            for (int i = 0; i < 40; i++) {
                renderer.onDrawFrame(null);
            }
        });
        glThread.start();
        // Joining waits for every frame to be drawn before the main looper is idled and assertions
        // run.
        glThread.join();
        idle(1);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0. Only the action and position matter to
        // the views under test.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch, returning it to MotionEvent's pool.
        event.recycle();
    }

    @Test
    public void theStreamPlays() throws InterruptedException {
        StandInCameras.signUpWith("live-a@example.com", "HMC100004");
        LiveVideoActivity_ activity = open("HMC100004");
        drawFrames(activity);
        idle(20);
        assertEquals(View.GONE, activity.findViewById(R.id.loading_progressbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.connect_fail_view).getVisibility());
    }

    @Test
    public void aSnapshotIsSavedAsAPicture() throws InterruptedException {
        StandInCameras.signUpWith("live-b@example.com", "HMC100005");
        LiveVideoActivity_ activity = open("HMC100005");
        drawFrames(activity);
        // The file count before the click is the baseline, so earlier pictures in the shared
        // directory do not affect the result.
        int before = FileUtils.getDirectory("app_cache/local/picture").listFiles().length;
        activity.findViewById(R.id.capture_imgBtn).performClick();
        File[] after = FileUtils.getDirectory("app_cache/local/picture").listFiles();
        // Exactly one new file is expected for a single capture.
        assertEquals(before + 1, after.length);
        assertEquals(activity.getString(R.string.client_save_photo_suc_tips),
                ((TextView) activity.findViewById(R.id.record_capture_prompt_label)).getText().toString());
    }

    @Test
    public void aRecordingIsSavedAsAVideo() throws InterruptedException {
        StandInCameras.signUpWith("live-e@example.com", "HMC100019");
        // External storage is reported as mounted before the activity opens, so the activity sees
        // it from its first check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LiveVideoActivity_ activity = open("HMC100019");
        drawFrames(activity);
        int before = FileUtils.getDirectory("app_cache/local/video").listFiles().length;
        activity.findViewById(R.id.record_imgBtn).performClick();
        // Frames are drawn between the start and stop clicks, so the recording has content to
        // write.
        drawFrames(activity);
        activity.findViewById(R.id.record_imgBtn).performClick();
        File[] after = FileUtils.getDirectory("app_cache/local/video").listFiles();
        assertEquals(before + 1, after.length);
        assertEquals(activity.getString(R.string.client_save_video_suc_tips),
                ((TextView) activity.findViewById(R.id.record_capture_prompt_label)).getText().toString());
    }

    /** The quality button goes from the main stream (4K) to the sub-stream (1080p) and back. */
    @Test
    public void theQualityButtonSwitchesBetweenTheTwoStreams() throws InterruptedException {
        StandInCameras.signUpWith("live-f@example.com", "HMC100020");
        LiveVideoActivity_ activity = open("HMC100020");
        drawFrames(activity);
        TextView label = activity.findViewById(R.id.current_quality_tv);
        // The render view's controller holds the stream index: 0 while the label shows 4K and 1
        // while it shows 1080p, as the asserts below pair them.
        Object stream = ReflectionHelpers.getField(activity.findViewById(R.id.hmMediaRenderView), "controller");
        assertEquals(activity.getString(R.string.streamer_qulity_label_4k), label.getText().toString());
        activity.findViewById(R.id.quality_btn_ll).performClick();
        assertEquals(activity.getString(R.string.streamer_qulity_label_1080p), label.getText().toString());
        assertEquals(1, (int) ReflectionHelpers.getField(stream, "streamIndex"));
        // A second click must return both the label and the index to their first values, so the
        // button toggles between two states rather than cycling further.
        activity.findViewById(R.id.quality_btn_ll).performClick();
        assertEquals(activity.getString(R.string.streamer_qulity_label_4k), label.getText().toString());
        assertEquals(0, (int) ReflectionHelpers.getField(stream, "streamIndex"));
    }

    @Test
    public void pushingTheJoystickLeftTurnsTheCameraLeft() {
        StandInCameras.signUpWith("live-c@example.com", "HMC100006");
        View rocker = open("HMC100006").findViewById(R.id.rocker_view);
        // Touches start at the joystick's centre. For a width of 200, x is 100 and the move goes
        // to 20, well left of centre, while y stays unchanged.
        float x = rocker.getWidth() / 2f;
        float y = rocker.getHeight() / 2f;
        touch(rocker, MotionEvent.ACTION_DOWN, x, y);
        touch(rocker, MotionEvent.ACTION_MOVE, x / 5, y);
        assertTrue(StandInCameras.panMove("HMC100006") < 0);
        touch(rocker, MotionEvent.ACTION_UP, x / 5, y);
        // Lifting the finger must stop the pan, bringing the recorded move back to 0.
        assertEquals(0, StandInCameras.panMove("HMC100006"));
    }

    /** Holding the microphone talks to the camera; a press too short to say anything is told so. */
    @Test
    public void holdingTheMicrophoneTalks() throws InterruptedException {
        StandInCameras.signUpWith("live-h@example.com", "HMC100016");
        // The audio permission is granted before the activity opens, so the long press does not
        // stop at a permission request.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveVideoActivity_ activity = open("HMC100016");
        drawFrames(activity);
        View mic = activity.findViewById(R.id.mic_image);
        // A long press starts talking and shows the sound progress view.
        mic.performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sound_progress).getVisibility());
        // An immediate release, with no frames or time in between, makes the hold too short, and
        // the screen answers with a toast.
        touch(mic, MotionEvent.ACTION_UP, 0, 0);
        idle(1);
        assertEquals(activity.getString(R.string.warning_hold_to_talk_period_too_short), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSettingsButtonOpensTheCamerasSettings() {
        StandInCameras.signUpWith("live-g@example.com", "HMC100018");
        LiveVideoActivity_ activity = open("HMC100018");
        activity.findViewById(R.id.setting_rl).performClick();
        // The settings click starts DeviceSettingActivity, and the camera's id is passed on under
        // "deviceId".
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HMC100018", next.getStringExtra("deviceId"));
    }

    @Test
    public void anOfflineCameraShowsTheConnectionFailed() throws InterruptedException {
        StandInCameras.signUpWith("live-d@example.com", "HMC100007");
        // The camera is unplugged before the screen opens, so the connection attempt fails from
        // the start.
        StandInCameras.unplug("HMC100007");
        LiveVideoActivity_ activity = open("HMC100007");
        drawFrames(activity);
        idle(16);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.connect_fail_view).getVisibility());
    }
}
