/*
 * Drives the camera's settings screen under Robolectric and follows its Wi-Fi row into the network
 * page it starts, checking which page class the settings chose. networkPage is the shared path: it
 * checks the newer-firmware rows, asserts the started intent's class, builds that page from the
 * same intent, and lets pending replies land before the test reads the page's texts. Each test
 * signs up differently, and that decides the expected page. A camera signed up through
 * StandInCameras expects the newer page with the rows shown. A camera from signUpWithCamera
 * expects the older page with the rows gone.
 */
package com.torrelia.care.viewer.setting;

import static com.torrelia.care.viewer.setting.DeviceSettingsTest.answer;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.forDevice;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.signUpWithCamera;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvevan.client.business.StandInCameras;
import com.torrelia.care.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera's network page against the SDK stand-in, as the camera's settings open it: the older
 * page for a camera of the older firmware, the newer one (with the rows of the newer firmware in
 * the settings) for a camera above 3.2.2.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkInfoTest {
    /**
     * These rows are the settings' tell for the firmware; networkPage expects all three to share
     * one visibility.
     */
    private static final int[] NEWER_ROWS = {R.id.restart_the_camera, R.id.send_layout, R.id.bitstream_layout};

    /** Opens the camera's settings, checks its newer rows show as given, and opens its network page. */
    private static <T extends Activity> T networkPage(String deviceId, int newerRows, Class<T> page) {
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class,
                forDevice(DeviceSettingActivity.class, deviceId)).setup().get();
        for (int row : NEWER_ROWS) {
            // newerRows is an Android visibility constant such as View.VISIBLE or View.GONE, so a
            // camera with one of these rows shown and another hidden fails here.
            assertEquals(newerRows, settings.findViewById(row).getVisibility());
        }
        settings.findViewById(R.id.wifi_info_rl).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The page is checked by class name before it is built, so a camera routed to the wrong
        // page fails here rather than on a missing view.
        assertEquals(page.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(page, next).setup().get();
        answer();
        return screen;
    }

    @Test
    public void theWiFiTheCameraIsOnIsShownAndTheUnpluggedCableIsNot() {
        StandInCameras.signUpWith("nina.net@example.com", "HMC100010");
        NetWorkInfoActivity_ screen = networkPage("HMC100010", View.VISIBLE, NetWorkInfoActivity_.class);

        assertEquals("Home-WiFi", text(screen, R.id.wifi_ssid_tv));
        assertEquals("80%", text(screen, R.id.wifi_signal_tv));
        assertEquals("Connected", text(screen, R.id.wifi_status_tv));
        // The unplugged cable reads Disconnected while Wi-Fi reads Connected; the two status rows
        // are filled independently.
        assertEquals("Disconnected", text(screen, R.id.wired_status_tv));
        // The wired IP falls back to the unknown label, read from resources so the check holds for
        // any locale.
        assertEquals(screen.getString(R.string.unknown_label), text(screen, R.id.wired_ip_tv));
    }

    @Test
    public void anOlderCamerasPageShowsItsWiFiSignalIpAndMac() {
        String deviceId = signUpWithCamera("otto.net@example.com", "HMK500001");
        NetWorkInfoOldActivity_ screen = networkPage(deviceId, View.GONE, NetWorkInfoOldActivity_.class);

        assertEquals("Home-WiFi", text(screen, R.id.wifi_ssid_tv));
        assertEquals("80%", text(screen, R.id.wifi_signal_tv));
        assertEquals("192.168.1.150", text(screen, R.id.ip_address_tv));
        assertEquals("00:1A:2B:3C:00:01", text(screen, R.id.mac_address_tv));
    }
}
