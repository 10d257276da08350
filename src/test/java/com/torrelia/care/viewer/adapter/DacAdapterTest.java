/*
 * Drives DacAdapter inside a bare Activity. One test adds a JACK accessory to camera HMC100012
 * through the SDK command object and builds the grid from the stored config's JACK entries. It
 * then taps the first row, confirms the dialog, and reads the SDK's device list to check every
 * JACK is OPEN. The other test checks that moveItem reorders the very list handed to the adapter.
 */
package com.torrelia.care.viewer.adapter;

import static com.ixvevan.client.business.StandInCameras.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceConfigManager;

/**
 * The live view's accessory grid.
 */
@RunWith(RobolectricTestRunner.class)
public class DacAdapterTest {

    /** The camera is in "home" mode, so the grid asks to confirm the switch first. */
    @Test
    public void tappingAnOutletSwitchesItOnAtTheCamera() {
        StandInCameras.signUpWith("dac-a@example.com", "HMC100012");
        HMViewer.getInstance().getHmViewerCmd().addDAC("HMC100012", DACDevice.JACK.intValue(), 7L, new DacSetting());
        // The outlet list below is read from DeviceConfigManager, so the addDAC result has to be
        // delivered before it is built.
        idle(1);
        List<DacInfo> outlets = new ArrayList<>();
        for (DacInfo dac : DeviceConfigManager.getInstance().loadDeviceConfig("HMC100012").getDacInfoList()) {
            if (dac.getDacType() == DACDevice.JACK.intValue()) {
                outlets.add(dac);
            }
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new LinearLayoutManager(activity));
        grid.setAdapter(new DacAdapter(activity, "HMC100012", outlets));
        activity.setContentView(grid);
        // With no real window the grid is measured and laid out by hand; without layout it has no
        // children and getChildAt(0) is null.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 480);

        grid.getChildAt(0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);

        // The result is read from HMViewer's device list, not from the adapter's list, so the
        // switch must have gone through the SDK command path.
        for (DacInfo dac : HMViewer.getInstance().getHmViewerDevice().getDACList("HMC100012")) {
            if (dac.getDacType() == DACDevice.JACK.intValue()) {
                assertEquals(DACSwitchStatus.OPEN.intValue(), dac.getDacSetting().getOpenFlag());
            }
        }
    }

    /** The live view's touch helper hands over the dragged row's old and new place. */
    @Test
    public void draggingAnOutletDownOnePlaceSwapsItWithTheNext() {
        List<DacInfo> outlets = new ArrayList<>();
        for (long id = 1; id <= 3; id++) {
            DacInfo outlet = new DacInfo();
            outlet.setDacId(id);
            outlet.setDacSetting(new DacSetting());
            outlets.add(outlet);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DacAdapter adapter = new DacAdapter(activity, "HMC100013", outlets);

        // With ids 1, 2, 3, moving 0 to 1 yields 2, 1, 3; the assertions read the original list,
        // so the adapter must reorder it in place rather than a copy.
        adapter.moveItem(0, 1);

        assertEquals(2L, outlets.get(0).getDacId());
        assertEquals(1L, outlets.get(1).getDacId());
        assertEquals(3L, outlets.get(2).getDacId());
    }
}
