/*
 * Exercises the camera's system screens: SD card status and formatting, time zone choice, image
 * rotation and timed recording. Each test signs up its own camera, drives the screen by clicks and
 * pumps replies with answer from DeviceSettingsTest. It then checks the SDK's stored values, a
 * toast, a dialog or a reopened screen.
 */
package com.torrelia.care.viewer.setting;

import static com.torrelia.care.viewer.setting.DeviceSettingsTest.answer;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.forDevice;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.pick;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.signUpWithCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.business.TestCloud;
import com.ixvevan.client.constant.RotateMode;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.bean.TimeZoneBean;
import com.torrelia.framwork.utiles.ScreenUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The camera's system settings against the SDK stand-in: SD card, time zone, image and
 * scheduled recording.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSystemSettingsTest {

    /**
     * Builds the SD card screen and pumps, so the card status is shown before the caller reads it.
     */
    private static DeviceSDSettingActivity openSdCard(String deviceId) {
        DeviceSDSettingActivity screen = Robolectric.buildActivity(DeviceSDSettingActivity.class,
                forDevice(DeviceSDSettingActivity.class, deviceId)).setup().get();
        answer();
        return screen;
    }

    /**
     * Taps format, confirms the dialog through its positive button and pumps the reply, so the
     * caller can read the success or failure toast.
     */
    private static void format(DeviceSDSettingActivity screen) {
        screen.findViewById(R.id.sd_format).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answer();
    }

    @Test
    public void formattingTheSdCardFreesItsSpace() {
        String deviceId = signUpWithCamera("sara.sd@example.com", "HMS210001");
        DeviceSDSettingActivity screen = openSdCard(deviceId);
        // A fresh camera reports 75% free; after formatting, a newly opened screen must report
        // 100%.
        assertEquals("Free: 75%", ((TextView) screen.findViewById(R.id.sd_free)).getText().toString());

        format(screen);

        assertTrue(screen.isFinishing());
        assertEquals("SD card formatted", ShadowToast.getTextOfLatestToast());
        assertEquals("Free: 100%", ((TextView) openSdCard(deviceId).findViewById(R.id.sd_free)).getText().toString());
    }

    @Test
    public void aCameraWithoutACardSaysSoAndItsFormatFails() {
        String deviceId = TestCloud.camera("HMS210002");
        // The card is removed before sign-up, so the camera has none when the screen first asks.
        StandInCameras.takeOutSdCard(deviceId);
        StandInCameras.signUpWith("nell.nocard@example.com", deviceId);
        DeviceSDSettingActivity screen = openSdCard(deviceId);
        // This dialog is kept to close it later, because formatting opens its own confirm dialog
        // and getLatestAlertDialog then returns that one.
        AlertDialog notFound = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No SD card found.", shadowOf(notFound).getMessage().toString());

        format(screen);

        assertEquals("SD card format failed", ShadowToast.getTextOfLatestToast());
        // Confirming the no-card dialog is what closes the screen.
        notFound.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answer();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTimeZoneChosenFromTheListIsSetOnTheCamera() {
        String deviceId = signUpWithCamera("zane.tz@example.com", "HMS210003");
        List<TimeZoneBean> zones = ScreenUtils2.getTimeZones(ApplicationProvider.getApplicationContext());
        // Scans for the first zone whose raw offset string is -18000000; if none matches,
        // zones.get throws IndexOutOfBoundsException.
        int newYork = 0;
        while (!"-18000000".equals(zones.get(newYork).getRawoffset())) {
            newYork++;
        }
        // Copied to a local that never changes so the lambda passed to pick can capture it, since
        // newYork is reassigned in the loop.
        int row = newYork;
        TimeZoneSettingActivity screen = Robolectric.buildActivity(TimeZoneSettingActivity.class,
                forDevice(TimeZoneSettingActivity.class, deviceId)).setup().get();
        answer();

        screen.findViewById(R.id.linlayout_settimezone).performClick();
        pick(screen, TimeZoneListActivity.class, list -> {
            ListView zoneList = list.findViewById(R.id.zoneListview);
            // Row position and id are both the zone's index in the order getTimeZones returned.
            zoneList.performItemClick(zoneList, row, row);
        });
        screen.findViewById(R.id.option_layout).performClick();
        answer();
        assertTrue(screen.isFinishing());

        TimeZoneSettingActivity again = Robolectric.buildActivity(TimeZoneSettingActivity.class,
                forDevice(TimeZoneSettingActivity.class, deviceId)).setup().get();
        answer();
        // The reopened screen must show the chosen zone as its time and name joined by a comma.
        assertEquals(zones.get(row).getTime() + "," + zones.get(row).getName(),
                ((TextView) again.findViewById(R.id.set_timezone)).getText().toString());
    }

    @Test
    public void theDateAndTimeScreenRecreatedAfterARotationStillTakesAZoneFromTheList() {
        String deviceId = signUpWithCamera("rhea.tz@example.com", "HMS210017");
        ActivityController<TimeZoneSettingActivity> controller = Robolectric.buildActivity(TimeZoneSettingActivity.class,
                forDevice(TimeZoneSettingActivity.class, deviceId)).setup();
        answer();
        // recreate destroys and rebuilds the activity as a rotation does; the pick below checks
        // the new instance still takes the list result.
        controller.recreate();
        answer();

        TimeZoneSettingActivity screen = controller.get();
        screen.findViewById(R.id.linlayout_settimezone).performClick();
        pick(screen, TimeZoneListActivity.class, list -> {
            ListView zoneList = list.findViewById(R.id.zoneListview);
            zoneList.performItemClick(zoneList, 0, 0);
        });
        // Zones are listed again from the screen; row 0 is the zone expected in the label, and
        // nothing is saved in this test.
        TimeZoneBean first = ScreenUtils2.getTimeZones(screen).get(0);
        assertEquals(first.getTime() + "," + first.getName(),
                ((TextView) screen.findViewById(R.id.set_timezone)).getText().toString());
    }

    @Test
    public void aCameraTurnedUpsideDownIsSavedToIt() {
        String deviceId = signUpWithCamera("ursa.image@example.com", "HMS210008");
        DeviceConfigSettingActivity_ screen = Robolectric.buildActivity(DeviceConfigSettingActivity_.class,
                forDevice(DeviceConfigSettingActivity_.class, deviceId)).setup().get();

        // The position row opens the choice, position_down_view picks upside down, and
        // option_layout saves.
        screen.findViewById(R.id.device_position_rl).performClick();
        screen.findViewById(R.id.position_down_view).performClick();
        screen.findViewById(R.id.option_layout).performClick();
        answer();

        assertTrue(screen.isFinishing());
        // The rotation is stored on the device's first camera info.
        assertEquals(RotateMode.VERTICAL_DOWN.intValue(),
                HMViewer.getInstance().getHmViewerDevice().getCameraInfos(deviceId).get(0).getRotateMode());
    }

    @Test
    public void aRecordingWindowSwitchedOnIsSavedToTheCamera() {
        String deviceId = signUpWithCamera("tim.record@example.com", "HMS210009");
        TimeRecordSettingActivity screen = Robolectric.buildActivity(TimeRecordSettingActivity.class,
                forDevice(TimeRecordSettingActivity.class, deviceId)).setup().get();

        View window = screen.findViewById(R.id.timer_1_switch);
        // Set pressed before the click, as in the alarm notice test, so the switch acts as if
        // tapped.
        window.setPressed(true);
        window.performClick();
        screen.findViewById(R.id.option_layout).performClick();
        answer();

        assertTrue(screen.isFinishing());
        // The saved window covers 00:00 to 23:59, and its end second 86340 is 23×3600+59×60.
        assertEquals("00:00-23:59", ((TextView) screen.findViewById(R.id.time_1_tv)).getText().toString());
        ScheduleInfo saved = HMViewer.getInstance().getHmViewerDevice().getCameraInfos(deviceId).get(0)
                .getTimeRecordInfoList().get(0).getScheduleInfo();
        assertTrue(saved.isEnable());
        assertEquals(86340, saved.getEndSecond());
    }
}
