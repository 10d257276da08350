/*
 * Builds an account with two cameras through the SDK, names them, and reaches the device list the
 * way the launcher does: splash first, then the main activity from the splash's started intent. It
 * checks the rows' names and presence states, that unplugging and plugging in a camera flips its
 * row's state, that an alarm sets the row's red count to 1, and that tapping a row starts live
 * video for that device. StandInCameras.idle is called after SDK changes that must settle before
 * the screen is read.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.business.CloudService;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.business.TestCloud;
import com.torrelia.care.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen a signed-in user reaches through the launcher: the device list.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheCamerasWithTheirStatesAndATapOpensLiveVideo() {
        // the app hears the names set below, as when it runs (alone, no earlier test made it listen)
        ViewerManager.getInstance(ApplicationProvider.getApplicationContext());
        HMViewer viewer = HMViewer.getInstance();
        HMViewerUser user = viewer.getHmViewerUser();
        // The returned values, not the literals, serve as device ids for the rest of the test.
        String front = TestCloud.camera("HMC900501");
        String garden = TestCloud.camera("HMC900502");
        // The first camera comes with the sign-up; the second is added afterwards with an empty
        // first argument.
        StandInCameras.signUpWith("list@example.com", front);
        user.addDeviceByDeviceId("", garden);
        viewer.getHmViewerDevice().setDeviceName(front, "Front door");
        viewer.getHmViewerDevice().setDeviceName(garden, "Garden");
        StandInCameras.idle(5);

        Context context = ApplicationProvider.getApplicationContext();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        CareMainActivity main = Robolectric.buildActivity(CareMainActivity.class, next).setup().get();
        // Unplugged after the screen is built, so the Offline state must reach the garden row as a
        // live update.
        StandInCameras.unplug(garden);

        ListView list = main.findViewById(R.id.device_lv);
        // Rows exist because setup laid the list out; the first is the front camera and the second
        // the garden one.
        assertEquals(2, list.getChildCount());
        View frontRow = list.getChildAt(0);
        View gardenRow = list.getChildAt(1);
        assertEquals("Front door", text(frontRow, R.id.device_name_tv));
        assertEquals("Online", text(frontRow, R.id.device_state_tv));
        assertEquals("Garden", text(gardenRow, R.id.device_name_tv));
        assertEquals("Offline", text(gardenRow, R.id.device_state_tv));
        StandInCameras.plugIn(garden);
        // The child is read again instead of reusing gardenRow, since the adapter may rebuild row
        // views on change.
        assertEquals("Online", text(list.getChildAt(1), R.id.device_state_tv));

        // an alarm of the camera shows on its row while the list is in view
        CloudService.alarm(front);
        StandInCameras.idle(5);
        assertEquals("1", text(list.getChildAt(0), R.id.red_icon));

        // The click on position 0 must start the generated LiveVideoActivity_ class, matched by
        // name, with the front camera's id.
        list.performItemClick(frontRow, 0, 0);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals("com.torrelia.care.viewer.main.LiveVideoActivity_", live.getComponent().getClassName());
        assertEquals(front, live.getStringExtra("deviceId"));
    }
}
