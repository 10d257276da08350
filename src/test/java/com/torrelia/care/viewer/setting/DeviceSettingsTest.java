package com.torrelia.care.viewer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.TestCameras;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.manager.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.device.DeviceConfigManager;

/**
 * The device settings screens against the SDK stand-in: each test signs up its own account and
 * adds its own camera.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    private final HMViewer viewer = HMViewer.getInstance();

    private static void answer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Signs up and in, adds the camera and loads it as the device list does. */
    private String signUpWithCamera(String email, String deviceId) {
        viewer.getHmViewerUser().registerByEmail(email, "pass-1");
        viewer.getHmViewerUser().loginByEmail(email, "pass-1");
        answer();
        viewer.getHmViewerUser().addDeviceByDeviceId("", TestCameras.add(deviceId));
        answer();
        DeviceManager.getInstance().refreshDeviceList(true);
        DeviceConfigManager.getInstance().loadDeviceConfig(deviceId);
        answer();
        return deviceId;
    }

    private static Intent forDevice(Class<?> screen, String deviceId) {
        return new Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("deviceId", deviceId);
    }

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

        assertTrue(rename(deviceId, "  Porch  ").isFinishing());

        assertEquals("Porch", viewer.getHmViewerDevice().getDeviceInfo(deviceId).getDeviceName());
        DeviceConfigManager.getInstance().loadDeviceConfig(deviceId);
        answer();
        assertEquals("Porch", DeviceManager.getInstance().getDeviceName2(deviceId));
    }

    @Test
    public void anEmptyNameIsRefusedAndTheScreenStays() {
        String deviceId = signUpWithCamera("emma@example.com", "HMS200002");
        rename(deviceId, "Hall");

        EditDeviceNameActivity screen = rename(deviceId, "   ");

        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.camera_input).hasFocus());
        assertEquals("Hall", viewer.getHmViewerDevice().getDeviceInfo(deviceId).getDeviceName());
    }
}
