/*
 * Drives the accessory edit screen end to end. A camera is signed up and renamed Porch, and a PIR
 * accessory with id 9 is added. The edit screen is then opened with matching id, type and name
 * extras. The test types a new name, picks the camera from the pairing list and saves. It checks
 * the SDK's accessory list and a freshly opened edit screen. The answer and pick helpers come from
 * DeviceSettingsTest.
 */
package com.torrelia.care.viewer.setting;

import static com.torrelia.care.viewer.setting.DeviceSettingsTest.answer;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.forDevice;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.pick;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.signUpWithCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.torrelia.care.viewer.AHCCommand.AddDacCommand;
import com.torrelia.care.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Editing a paired accessory against the SDK stand-in: its name and the camera it is paired with.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessoryEditTest {

    private static EditDACActivity edit(String deviceId) {
        // The id and type extras must match the accessory the test adds (id 9, PIR); Door is only
        // the name the screen starts with.
        Intent intent = forDevice(EditDACActivity.class, deviceId).putExtra("dac_id", 9L)
                .putExtra("dac_type", DACDevice.PIR.intValue()).putExtra("dac_name", "Door");
        return Robolectric.buildActivity(EditDACActivity.class, intent).setup().get();
    }

    @Test
    public void aRenamedSensorPairedWithTheCameraIsSavedAndShownAgain() {
        String deviceId = signUpWithCamera("pam.pair@example.com", "HMS210010");
        HMViewer.getInstance().getHmViewerDevice().setDeviceName(deviceId, "Porch");
        // execute(null) sends the add to the SDK, and the answer right after lets its reply land
        // before the edit screen reads the list.
        new AddDacCommand(ApplicationProvider.getApplicationContext(), deviceId, DACDevice.PIR.intValue(), 9L, new DacSetting()).execute(null);
        answer();
        EditDACActivity screen = edit(deviceId);

        ((EditText) screen.findViewById(R.id.dac_name_et)).setText("Back door");
        screen.findViewById(R.id.pair_device_rl).performClick();
        pick(screen, PairDeviceActivity.class, cameras -> {
            ListView list = cameras.findViewById(R.id.device_listView);
            list.performItemClick(list, 0, 0);
        });
        screen.findViewById(R.id.option_layout).performClick();
        answer();

        assertTrue(screen.isFinishing());
        // Index 1 is read, so the added accessory is expected second in the camera's accessory
        // list.
        assertEquals("Back door", HMViewer.getInstance().getHmViewerDevice().getDACList(deviceId).get(1).getDacName());
        assertEquals("Porch", ((TextView) edit(deviceId).findViewById(R.id.device_name_tv)).getText().toString());
    }
}
