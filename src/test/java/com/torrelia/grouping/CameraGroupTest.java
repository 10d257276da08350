package com.torrelia.grouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.business.TestCloud;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.torrelia.grouping.data.bean.VideoStateBean;
import com.torrelia.grouping.data.entity.DeviceGroup;
import com.torrelia.grouping.ui.MoreScreenGroupActivity;
import com.torrelia.grouping.ui.activity.SelectDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import grouping.GroupingManager;

import org.litepal.LitePal;

/**
 * Camera groups (the multi-screen live view's data): made through the grouping screens, stored
 * through LitePal and read back as device-list rows.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraGroupTest {

    /**
     * Signs up with the first camera, adds the second by id, idles once and returns the refreshed
     * list, whose order the tile checks compare against.
     */
    private static List<Device> signUpWithCameras(String email, String first, String second) {
        StandInCameras.signUpWith(email, TestCloud.camera(first));
        HMViewer.getInstance().getHmViewerUser().addDeviceByDeviceId("", TestCloud.camera(second));
        StandInCameras.idle(1);
        return DeviceManager.getInstance().refreshDeviceList(true);
    }

    /**
     * In a test the RecyclerView has no real layout, so it is measured and laid out at 1000 by
     * 2000 pixels to create view holders. A position outside the laid-out rows gives a null
     * holder.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        StandInCameras.idle(1);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aGroupMadeOfTwoCamerasIsReadBackAsADeviceListRow() {
        List<Device> devices = signUpWithCameras("group1@example.com", "HMG100001", "HMG100002");
        MoreScreenGroupActivity screen = Robolectric.buildActivity(MoreScreenGroupActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Rows are tapped in the order 1 then 0, and the group's first tile is expected to hold
        // the second camera, so tap order sets tile order.
        tapRow(list, 1);
        tapRow(list, 0);
        screen.findViewById(R.id.line).performClick();
        // The name goes into the first child of the input layout.
        StandInCameras.idle(1);
        ((EditText) ((ViewGroup) screen.findViewById(R.id.edit_input_layout)).getChildAt(0)).setText("Porch");
        screen.findViewById(R.id.create_name_confirm).performClick();

        // Confirming the name finishes the screen.
        assertTrue(screen.isFinishing());
        VideoStateBean group = null;
        // Keeps the last row named Porch. With no match, group stays null and the next assertion
        // throws a NullPointerException.
        for (VideoStateBean row : GroupingManager.getInstance().buildVideoStates(devices)) {
            if ("Porch".equals(row.getGroupName())) {
                group = row;
            }
        }
        assertEquals(devices.get(1).getDeviceId(), group.video1.get().getDeviceId());
        assertEquals(devices.get(0).getDeviceId(), group.video2.get().getDeviceId());
        // Only two cameras were picked, so the third tile is empty.
        assertNull(group.video3.get());
    }

    @Test
    public void aCameraPickedForAnEmptyTileIsSavedAndReturnedForThatTile() {
        ListDeviceBean camera = new ListDeviceBean();
        camera.setDeviceID("HMG200001");
        // The picker gets the group uuid, tile position 3 and a one-camera list as extras.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SelectDeviceActivity.class)
                .putExtra("uuid", "tile-group").putExtra("position", 3)
                .putParcelableArrayListExtra("dataList", new ArrayList<>(Collections.singletonList(camera)));
        SelectDeviceActivity screen = Robolectric.buildActivity(SelectDeviceActivity.class, intent).setup().get();
        tapRow(screen.findViewById(R.id.recycler_view), 0);
        screen.findViewById(R.id.determine).performClick();

        ShadowActivity shadow = shadowOf(screen);
        // The picker answers with result code 3000 and echoes the position in its result intent.
        assertEquals(3000, shadow.getResultCode());
        assertEquals(3, shadow.getResultIntent().getIntExtra("position", 0));
        // The saved tile is looked up by uuid, and its selectNum holds the tile position.
        LocalDataGroupBean saved = LitePal.where("uuid = ?", "tile-group").find(LocalDataGroupBean.class).get(0);
        assertEquals("HMG200001", saved.getDeviceID());
        assertEquals(3, saved.getSelectNum());
    }

    @Test
    public void confirmingATileWithNoCameraPickedSavesNothingAndStays() {
        ListDeviceBean camera = new ListDeviceBean();
        camera.setDeviceID("HMG200002");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SelectDeviceActivity.class)
                .putExtra("uuid", "tile-none").putExtra("position", 2)
                .putParcelableArrayListExtra("dataList", new ArrayList<>(Collections.singletonList(camera)));
        SelectDeviceActivity screen = Robolectric.buildActivity(SelectDeviceActivity.class, intent).setup().get();
        // Confirm is tapped without any row picked.
        screen.findViewById(R.id.determine).performClick();

        // The screen stays open and no tile is written for its uuid.
        assertFalse(screen.isFinishing());
        assertTrue(LitePal.where("uuid = ?", "tile-none").find(LocalDataGroupBean.class).isEmpty());
    }

    @Test
    public void readingGroupsDropsCamerasNoLongerListedAndGroupsLeftEmpty() {
        // Both groups are saved under the owner nickname GroupingManager reports.
        String nickname = GroupingManager.getOwnerNickname();
        DeviceGroup kept = new DeviceGroup();
        kept.setUuid("rule-kept");
        kept.setUsername(nickname);
        kept.save();
        DeviceGroup emptied = new DeviceGroup();
        emptied.setUuid("rule-empty");
        emptied.setUsername(nickname);
        emptied.save();
        // Group rule-kept gets tiles 2 and 3, and group rule-empty gets none. Only HMG300001 is in
        // the device list passed below.
        saveTile("rule-kept", "HMG300001", 2);
        saveTile("rule-kept", "HMG300009", 3);
        Device listed = new Device();
        listed.setDeviceId("HMG300001");

        List<VideoStateBean> rows = GroupingManager.getInstance().buildVideoStates(Collections.singletonList(listed));

        // A single row results. The unlisted camera's tile is gone from the row and from storage,
        // and the group with no tiles is deleted.
        assertEquals(1, rows.size());
        // The tile saved with selectNum 2 appears as video2, and the dropped selectNum 3 leaves
        // video3 empty.
        assertEquals("HMG300001", rows.get(0).video2.get().getDeviceId());
        assertNull(rows.get(0).video3.get());
        assertEquals(1, LitePal.where("uuid = ?", "rule-kept").find(LocalDataGroupBean.class).size());
        assertTrue(LitePal.where("uuid = ?", "rule-empty").find(DeviceGroup.class).isEmpty());
    }

    /**
     * copyDataBean takes the camera's fields, then the uuid and tile number are set before LitePal
     * stores the row.
     */
    private static void saveTile(String uuid, String deviceId, int selectNum) {
        ListDeviceBean camera = new ListDeviceBean();
        camera.setDeviceID(deviceId);
        LocalDataGroupBean tile = new LocalDataGroupBean();
        tile.copyDataBean(camera);
        tile.setUuid(uuid);
        tile.setSelectNum(selectNum);
        tile.save();
    }
}
