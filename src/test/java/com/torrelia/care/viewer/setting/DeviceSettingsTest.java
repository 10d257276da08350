/*
 * Exercises the device settings screens through Robolectric and supplies helpers the other setting
 * tests import. answer pumps camera work, signUpWithCamera creates an account with one camera, and
 * forDevice builds an intent carrying deviceId. pick completes a start-for-result round trip, and
 * text reads a TextView. Tests click views, pump with answer, then check the SDK's device object
 * or a reopened screen.
 */
package com.torrelia.care.viewer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.bean.Sensitivity;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.business.TestCloud;
import com.ixvevan.client.constant.DACDevice;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.ViewerManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.prompttone.PromptToneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import app.device.DeviceConfigManager;

/**
 * The device settings screens against the SDK stand-in: each test signs up its own account and
 * adds its own camera.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    /**
     * Tests read saved settings back from this singleton rather than from the screens.
     */
    private final HMViewer viewer = HMViewer.getInstance();

    /**
     * Calls StandInCameras.idle with 5 so replies to commands already sent are delivered; call it
     * after each action that talks to the camera.
     */
    static void answer() {
        StandInCameras.idle(5);
    }

    /**
     * Returns the id passed in, not the result of TestCloud.camera.
     */
    static String signUpWithCamera(String email, String deviceId) {
        StandInCameras.signUpWith(email, TestCloud.camera(deviceId));
        return deviceId;
    }

    static Intent forDevice(Class<?> screen, String deviceId) {
        return new Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("deviceId", deviceId);
    }

    /**
     * Opens the rename screen with an empty device_name extra, types name, taps update and pumps
     * the reply. The returned screen shows whether the save closed it.
     */
    private static EditDeviceNameActivity rename(String deviceId, String name) {
        EditDeviceNameActivity screen = Robolectric.buildActivity(EditDeviceNameActivity.class,
                forDevice(EditDeviceNameActivity.class, deviceId).putExtra("device_name", "")).setup().get();
        ((EditText) screen.findViewById(R.id.camera_input)).setText(name);
        screen.findViewById(R.id.update_camera).performClick();
        answer();
        return screen;
    }

    @Test
    public void aRenamedCameraIsReadBackUnderItsNewName() {
        String deviceId = signUpWithCamera("rena@example.com", "HMS200001");

        // The spaces around the name check trimming: the SDK must hold exactly Porch.
        assertTrue(rename(deviceId, "  Porch  ").isFinishing());

        assertEquals("Porch", viewer.getHmViewerDevice().getDeviceInfo(deviceId).getDeviceName());
        // Reloading the device config and pumping shows the new name also reached DeviceManager's
        // getDeviceName2, not only the SDK.
        DeviceConfigManager.getInstance().loadDeviceConfig(deviceId);
        answer();
        assertEquals("Porch", DeviceManager.getInstance().getDeviceName2(deviceId));
    }

    @Test
    public void anEmptyNameIsRefusedAndTheScreenStays() {
        String deviceId = signUpWithCamera("emma@example.com", "HMS200002");
        // A first successful rename sets a known name, so the check below proves the blank name
        // changed nothing.
        rename(deviceId, "Hall");

        EditDeviceNameActivity screen = rename(deviceId, "   ");

        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.camera_input).hasFocus());
        assertEquals("Hall", viewer.getHmViewerDevice().getDeviceInfo(deviceId).getDeviceName());
    }

    /** Opens the screen the caller started for a result, lets act work it, and hands its result back. */
    static <T extends Activity> void pick(Activity caller, Class<T> screenClass, java.util.function.Consumer<T> act) {
        // Takes the next activity the caller started for a result; if the class differs, the click
        // opened some other screen.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(screenClass.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
        act.accept(screen);
        assertTrue(screen.isFinishing());
        // Hands the screen's result code and data back to the caller with the original intent. act
        // must have finished the screen first, which the assert above checks.
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void anOvernightAlarmScheduleAndSensitivityAreSavedToTheCamera() {
        String deviceId = signUpWithCamera("alma@example.com", "HMS200003");
        AlarmSettingActivity alarm = Robolectric.buildActivity(AlarmSettingActivity.class,
                forDevice(AlarmSettingActivity.class, deviceId)).setup().get();

        alarm.findViewById(R.id.sensitivity_rl).performClick();
        pick(alarm, SensitivitySettingActivity.class, screen -> {
            // The sensitivity screen's ListView has no id, so it is taken as the content frame's
            // first child. Row 0 is expected to give high sensitivity.
            ListView list = (ListView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            list.performItemClick(list, 0, 0);
        });
        alarm.findViewById(R.id.alarm_time_setting_rl).performClick();
        pick(alarm, AlarmTimePickerActivity.class, screen -> {
            ((TimePicker) screen.findViewById(R.id.start_time_picker)).setCurrentHour(22);
            ((TimePicker) screen.findViewById(R.id.start_time_picker)).setCurrentMinute(0);
            ((TimePicker) screen.findViewById(R.id.end_time_picker)).setCurrentHour(6);
            ((TimePicker) screen.findViewById(R.id.end_time_picker)).setCurrentMinute(0);
            screen.findViewById(R.id.option_layout).performClick();
        });
        // The alarm screen saves both results picked above in one step.
        alarm.findViewById(R.id.option_layout).performClick();
        answer();

        assertTrue(alarm.isFinishing());
        // Keeps the last motion accessory in the list; if none exists, motion stays null and the
        // next line throws.
        DacInfo motion = null;
        for (DacInfo dac : viewer.getHmViewerDevice().getDACList(deviceId)) {
            if (dac.getDacType() == DACDevice.MOTION.intValue()) {
                motion = dac;
            }
        }
        assertEquals(Sensitivity.SENSITIVITY_HIGH.intValue(), motion.getDacSetting().getSensitive());
        List<ScheduleInfo> schedules = motion.getScheduleInfoList();
        // The overnight 22:00 to 06:00 window is stored as two same-day schedules. The first runs
        // 79200 to 86340 (22×3600 to 23×3600+59×60, that is 22:00 to 23:59), the second 0 to 21600
        // (00:00 to 06:00).
        assertEquals(22 * 3600, schedules.get(0).getStartSecond());
        assertEquals(86340, schedules.get(0).getEndSecond());
        assertEquals(0, schedules.get(1).getStartSecond());
        assertEquals(6 * 3600, schedules.get(1).getEndSecond());
    }

    /**
     * Returns the first motion accessory in the camera's list, or null when there is none.
     */
    private DacInfo motionDac(String deviceId) {
        for (DacInfo dac : viewer.getHmViewerDevice().getDACList(deviceId)) {
            if (dac.getDacType() == DACDevice.MOTION.intValue()) {
                return dac;
            }
        }
        return null;
    }

    @Test
    public void aBuiltInToneChosenInTheListBecomesTheCamerasAlarmSound() throws InterruptedException {
        String deviceId = signUpWithCamera("tony@example.com", "HMS200004");
        // Gives every media source a 1000 ms length and no preparation delay, so Robolectric's
        // MediaPlayer can preview the tones.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<AlarmSettingActivity> alarm = Robolectric.buildActivity(AlarmSettingActivity.class,
                forDevice(AlarmSettingActivity.class, deviceId)).setup();
        PromptToneActivity screen = toneScreen(alarm.get(), R.id.goto_video);

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // rows: the header, then the built-in tones a1, b1, c1
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        screen.findViewById(R.id.title_next_btn).performClick();
        // the tone is converted on a worker thread before it is pushed
        for (int i = 0; i < 50 && !"b1".equals(motionDac(deviceId).getDacSetting().getSoundName()); i++) {
            // Waits up to 50 rounds of 100 ms, about 5 seconds, pumping the camera each round
            // until the sound name becomes b1.
            Thread.sleep(100);
            answer();
        }

        assertEquals("b1", motionDac(deviceId).getDacSetting().getSoundName());
        // Pause, stop and restart check the label the alarm screen shows when it comes back; b1
        // must appear there as Siren.
        alarm.pause().stop().restart();
        assertEquals("Siren", text(alarm.get(), R.id.video_name));
    }

    /** Opens the tone screen from the alarm settings' row, as the camera's custom sound offers it. */
    private static PromptToneActivity toneScreen(AlarmSettingActivity alarm, int row) {
        // performClick would still run on a hidden view, so only this check proves the row is
        // offered.
        assertEquals(View.VISIBLE, alarm.findViewById(row).getVisibility());
        alarm.findViewById(row).performClick();
        // The tone screen is started plainly, not for a result, and is built from that intent;
        // answer lets its data load.
        PromptToneActivity screen = Robolectric.buildActivity(PromptToneActivity.class, shadowOf(alarm).getNextStartedActivity()).setup().get();
        answer();
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aPlayCountChosenForTheAlarmToneIsSetOnTheCamera() {
        String deviceId = signUpWithCamera("cyra@example.com", "HMS200007");
        ActivityController<AlarmSettingActivity> alarm = Robolectric.buildActivity(AlarmSettingActivity.class,
                forDevice(AlarmSettingActivity.class, deviceId)).setup();
        // Opened from the select_cycle_num row, the same tone screen lists play counts; position 2
        // must be the count 3 asserted below.
        PromptToneActivity screen = toneScreen(alarm.get(), R.id.select_cycle_num);

        RecyclerView counts = screen.findViewById(R.id.recycler_view);
        counts.findViewHolderForAdapterPosition(2).itemView.performClick();
        screen.findViewById(R.id.title_next_btn).performClick();
        answer();

        assertTrue(screen.isFinishing());
        assertEquals(3, motionDac(deviceId).getDacSetting().getSoundLoopCount());
        alarm.pause().stop().restart();
        assertEquals("3", text(alarm.get(), R.id.cycle_num));
    }

    /** The screen the camera's settings open for its sound and image. */
    private static Intent soundAndImage(String deviceId) {
        // Signs up an account derived from the lower-cased device id, so each camera gets its own
        // account.
        StandInCameras.signUpWith(deviceId.toLowerCase() + "@example.com", deviceId);
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class,
                forDevice(DeviceSettingActivity.class, deviceId)).setup().get();
        settings.findViewById(R.id.voice_image_rl).performClick();
        // Returns the started intent, not a screen, because the callers build different activity
        // classes from it.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void aCameraWithLightControlsOffersThemAndKeepsTheModeChosenLast() {
        ViewerManager.getInstance(ApplicationProvider.getApplicationContext());
        Intent soundAndImage = soundAndImage("HMC100009");
        DeviceConfigSettingActivity_ screen = Robolectric.buildActivity(DeviceConfigSettingActivity_.class, soundAndImage).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.multi_light_rl).getVisibility());
        assertEquals("Auto", text(screen, R.id.multi_light_tv));
        screen.findViewById(R.id.multi_light_rl).performClick();
        // The light page is started for a result; its intent is taken here and the page is built
        // directly, without feeding a result back.
        Intent lights = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MultiLightSettingActivityEx.class.getName(), lights.getComponent().getClassName());
        // the page sends a light mode only on Wi-Fi
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The page is built after the network is set, so Wi-Fi is already active when it starts.
        MultiLightSettingActivityEx light = Robolectric.buildActivity(MultiLightSettingActivityEx.class, lights).setup().get();
        ((View) light.findViewById(R.id.light_open_3_iv).getParent()).performClick();
        answer();
        ((View) light.findViewById(R.id.light_ir_iv).getParent()).performClick();
        answer();
        // leaving the screen reloads the camera's config
        screen.onBackPressed();

        // Reopening from the same intent must show Infrared, the mode tapped last, not the one
        // tapped before it.
        DeviceConfigSettingActivity_ reopened = Robolectric.buildActivity(DeviceConfigSettingActivity_.class, soundAndImage).setup().get();
        assertEquals("Infrared", text(reopened, R.id.multi_light_tv));
    }

    @Test
    public void theBatteryCamerasVolumeIsShownOnItsScaleAndKeptOnSave() {
        // the viewer hears the camera wake up before the settings are sent
        ViewerManager.getInstance(ApplicationProvider.getApplicationContext());
        DeviceConfigSettingSaveEnergyActivity_ screen = Robolectric.buildActivity(DeviceConfigSettingSaveEnergyActivity_.class,
                soundAndImage("HMC100011")).setup().get();
        // The volume reads 6 when the screen opens, and saving without changes must leave the SDK
        // value at 6.
        assertEquals("6", text(screen, R.id.talk_volume_tv));

        screen.findViewById(R.id.option_layout).performClick();
        answer();

        assertTrue(screen.isFinishing());
        assertEquals(6, viewer.getHmViewerDevice().getDeviceInfo("HMC100011").getVolume());
    }

    @Test
    public void aNameWithAPercentSignIsSaved() {
        String deviceId = signUpWithCamera("pia.percent@example.com", "HMS200091");

        // A literal percent sign must be saved and read back unchanged.
        assertTrue(rename(deviceId, "Porch 100%").isFinishing());

        assertEquals("Porch 100%", viewer.getHmViewerDevice().getDeviceInfo(deviceId).getDeviceName());
    }
}
