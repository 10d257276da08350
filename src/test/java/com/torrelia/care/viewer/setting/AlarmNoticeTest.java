/*
 * Checks how the alarm notice screen saves its push and SMS switches on a freshly signed-up
 * camera. Each test flips one switch through switchAndSave. It then checks either the value the
 * SDK holds or the refusal dialog.
 */
package com.torrelia.care.viewer.setting;

import static com.torrelia.care.viewer.setting.DeviceSettingsTest.answer;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.forDevice;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.signUpWithCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.torrelia.care.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The alarm notification screen against the SDK stand-in: push and SMS alerts of a camera.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmNoticeTest {

    /**
     * Builds the screen and waits for the camera's current settings. It then flips one switch and
     * taps save, and waits again so the save reply is handled before the caller asserts.
     */
    private static AlarmNoticeActivity switchAndSave(String deviceId, int switchId) {
        AlarmNoticeActivity screen = Robolectric.buildActivity(AlarmNoticeActivity.class,
                forDevice(AlarmNoticeActivity.class, deviceId)).setup().get();
        answer();
        View toggle = screen.findViewById(switchId);
        // The switch is set pressed before the click, the state a user's tap leaves it in.
        toggle.setPressed(true);
        toggle.performClick();
        screen.findViewById(R.id.option_layout).performClick();
        answer();
        return screen;
    }

    @Test
    public void pushAlertsSwitchedOffAreSavedToTheCamera() {
        String deviceId = signUpWithCamera("pia.notice@example.com", "HMS210006");

        assertTrue(switchAndSave(deviceId, R.id.push_switch).isFinishing());

        assertEquals(DACSwitchStatus.CLOSE.intValue(), HMViewer.getInstance().getHmViewerDevice().getDeviceInfo(deviceId).getPushOpenFlag());
    }

    @Test
    public void smsAlertsWithoutABoundPhoneAreRefused() {
        String deviceId = signUpWithCamera("sol.notice@example.com", "HMS210007");

        AlarmNoticeActivity screen = switchAndSave(deviceId, R.id.sms_switch);

        // When SMS is refused the screen stays open, and the dialog's message is read through
        // Robolectric's latest-dialog tracker.
        assertFalse(screen.isFinishing());
        assertEquals("Bind a phone number first to receive SMS alerts.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
