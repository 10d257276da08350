/*
 * Drives the group live view, GroupLiveVideoActivity1, for groups of cameras. openGroupOf signs up
 * with the first camera, adds the others, saves one LocalDataGroupBean tile per camera under the
 * group uuid with select numbers in argument order, refreshes the device list and loads each
 * camera's config, and only then starts the activity with the uuid and a group name. Streaming is
 * read from each render view's controller by reflection, and tile views from the activity's
 * private binding. The tests cover three streaming tiles, filling an empty tile through the device
 * picker, a camera returning to its initial state, and recreation from saved state.
 */
package com.torrelia.care.viewer.main;

import static com.ixvevan.client.business.StandInCameras.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.business.TestCloud;
import com.ixvevan.client.constant.DevicePresenceState;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.databinding.GroupLiveVideoMainBinding;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.torrelia.grouping.ui.activity.SelectDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.device.DeviceConfigManager;

/**
 * The group live view of three stand-in cameras, opened as the device list opens a group row:
 * GroupLiveVideoActivity1 with the group's uuid.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupLiveVideoActivityTest {

    private static GroupLiveVideoActivity1 openGroupOf(String uuid, String... deviceIds) {
        StandInCameras.signUpWith(uuid + "@example.com", TestCloud.camera(deviceIds[0]));
        for (int i = 0; i < deviceIds.length; i++) {
            // Index 0 is already bound by the sign-up, so only later ids go through
            // addDeviceByDeviceId, each followed by one idle.
            if (i > 0) {
                HMViewer.getInstance().getHmViewerUser().addDeviceByDeviceId("", TestCloud.camera(deviceIds[i]));
                idle(1);
            }
            ListDeviceBean camera = new ListDeviceBean();
            camera.setDeviceID(deviceIds[i]);
            LocalDataGroupBean tile = new LocalDataGroupBean();
            tile.copyDataBean(camera);
            tile.setUuid(uuid);
            // Select numbers run from 1 in argument order, e.g. the third id gets 3.
            tile.setSelectNum(i + 1);
            // Each tile is saved before the activity starts, since the activity reads its group by
            // uuid.
            tile.save();
        }
        // The device list refresh and every config load happen before the activity is created,
        // then one idle lets them settle.
        DeviceManager.getInstance().refreshDeviceList(true);
        for (String deviceId : deviceIds) {
            DeviceConfigManager.getInstance().loadDeviceConfig(deviceId);
        }
        idle(1);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupLiveVideoActivity1.class)
                .putExtra("uuid", uuid).putExtra("groupName", "Yard");
        GroupLiveVideoActivity1 activity = Robolectric.buildActivity(GroupLiveVideoActivity1.class, intent).setup().get();
        // idle(2) gives the tiles time to start their streams before the tests check them.
        idle(2);
        return activity;
    }

    private static boolean streaming(HMMediaRenderView view) {
        // Reads the private realTimeRunning flag of the view's controller; the generic result is
        // unboxed to boolean, so a missing field or non-boolean value fails here.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(view, "controller"), "realTimeRunning");
    }

    @Test
    public void threeCamerasOfAGroupStreamInTheirTiles() {
        // the second, a battery camera, is already awake
        GroupLiveVideoActivity1 activity = openGroupOf("group-live-a", "HMG400001", TestCloud.awakeBatteryCamera("HMG400002"), "HMG400003");

        assertTrue(streaming(activity.getCurrentSelectVideo("HMG400001").getRenderView()));
        assertTrue(streaming(activity.getCurrentSelectVideo("HMG400002").getRenderView()));
        assertTrue(streaming(activity.getCurrentSelectVideo("HMG400003").getRenderView()));
        // With three cameras, tile four is empty and shows the add-device image.
        assertEquals(View.VISIBLE, tile(activity, 4).findViewById(R.id.added_device_img).getVisibility());
    }

    @Test
    public void aCameraPickedForAnEmptyTileStreamsThere() {
        GroupLiveVideoActivity1 activity = openGroupOf("group-live-b", "HMG400011");
        // The extra camera is added after the view opened, with the same refresh and config load
        // openGroupOf does, so the picker can list it.
        HMViewer.getInstance().getHmViewerUser().addDeviceByDeviceId("", TestCloud.camera("HMG400012"));
        idle(1);
        DeviceManager.getInstance().refreshDeviceList(true);
        DeviceConfigManager.getInstance().loadDeviceConfig("HMG400012");
        idle(1);

        // A raw ACTION_UP touch at 0,0 is dispatched to the add image, which starts the picker for
        // a result.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        tile(activity, 4).findViewById(R.id.added_device_img).dispatchTouchEvent(up);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        SelectDeviceActivity picker = Robolectric.buildActivity(SelectDeviceActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // The RecyclerView has no window size here, so it is measured and laid out by hand at 1000
        // by 2000, giving position 0 a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        idle(1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // determine confirms the selected camera and sets the picker's result.
        picker.findViewById(R.id.determine).performClick();
        // The picker's result is passed back by hand under the original request intent.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(2);

        assertTrue(streaming(activity.getCurrentSelectVideo("HMG400012").getRenderView()));
        // The picked camera must stream in the tile that was touched, position 4.
        assertEquals(4, activity.getCurrentSelectVideo("HMG400012").getViewPosition());
    }

    @Test
    public void aCameraBackInItsInitialStateLeavesItsTileWithoutAStream() {
        GroupLiveVideoActivity1 activity = openGroupOf("group-live-d", "HMG400021");
        HMMediaRenderView view = activity.getCurrentSelectVideo("HMG400021").getRenderView();
        assertTrue(streaming(view));

        // Reports the camera's presence as INIT straight through the viewer manager's state
        // callback, with an empty first argument.
        ViewerManager.getInstance(activity).onDeviceStateChange("", "HMG400021", DevicePresenceState.INIT);

        assertFalse(streaming(view));
        // Besides stopping, the render view must be detached from its tile.
        assertNull(view.getParent());
    }

    private static View tile(GroupLiveVideoActivity1 activity, int position) {
        // mBinding is private, so reflection reads it; position 4 returns the fourth tile and any
        // other value the first tile.
        GroupLiveVideoMainBinding binding = ReflectionHelpers.getField(activity, "mBinding");
        return position == 4 ? binding.videoFour.getRoot() : binding.videoOne.getRoot();
    }

    @Test
    public void aGroupViewRecreatedFromSavedStateClosesCleanly() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupLiveVideoActivity1.class)
                .putExtra("uuid", "group-live-c").putExtra("groupName", "Yard");
        // Passing a Bundle to create simulates restored state with no saved tiles for this uuid;
        // the activity must finish itself at once, and destroy must then complete.
        ActivityController<GroupLiveVideoActivity1> recreated =
                Robolectric.buildActivity(GroupLiveVideoActivity1.class, intent).create(new Bundle());
        assertTrue(recreated.get().isFinishing());
        recreated.destroy();
        assertTrue(recreated.get().isDestroyed());
    }
}
