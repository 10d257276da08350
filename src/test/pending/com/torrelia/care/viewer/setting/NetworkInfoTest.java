package com.torrelia.care.viewer.setting;

import static com.torrelia.care.viewer.setting.DeviceSettingsTest.answer;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.forDevice;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.signUpWithCamera;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.torrelia.care.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera's network page (waits on the Wi-Fi list screen of the add issue that it opens; ran
 * with it stood in for).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkInfoTest {

    private static String text(NetWorkInfoActivity_ screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theWiFiTheCameraIsOnIsShownAndTheUnpluggedCableIsNot() {
        String deviceId = signUpWithCamera("nina.net@example.com", "HMS210011");
        NetWorkInfoActivity_ screen = Robolectric.buildActivity(NetWorkInfoActivity_.class,
                forDevice(NetWorkInfoActivity_.class, deviceId)).setup().get();
        answer();

        assertEquals("Home-WiFi", text(screen, R.id.wifi_ssid_tv));
        assertEquals("80%", text(screen, R.id.wifi_signal_tv));
        assertEquals("Connected", text(screen, R.id.wifi_status_tv));
        assertEquals("Disconnected", text(screen, R.id.wired_status_tv));
        assertEquals(screen.getString(R.string.unknown_label), text(screen, R.id.wired_ip_tv));
    }
}
