package com.torrelia.care.viewer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.business.TestCloud;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.manager.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Sharing a camera with another account by its e-mail, from the camera's share screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareByAccountTest {
    private final HMViewerUser user = HMViewer.getInstance().getHmViewerUser();

    /**
     * Advances the main looper by 5 s, so posted replies and delayed steps run.
     */
    private static void answer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * True when any group of the currently logged-in account holds the camera.
     */
    private boolean lists(String deviceId) {
        for (Group group : user.getGroupList()) {
            for (GrpMemDevice device : group.getDeviceList()) {
                if (device.getDeviceId().equals(deviceId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aCameraSharedByAccountIsListedByTheOtherAccount() {
        user.registerByEmail("share-friend@example.com", "pass-1");
        // Both accounts exist up front; the owner is logged in, so the camera is added to the
        // owner.
        user.registerByEmail("share-owner@example.com", "pass-1");
        user.loginByEmail("share-owner@example.com", "pass-1");
        answer();
        String deviceId = TestCloud.camera("HMC900301");
        user.addDeviceByDeviceId("", deviceId);
        answer();
        DeviceManager.getInstance().refreshDeviceList(true);
        answer();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShareDeviceMainActivity.class)
                .putExtra("deviceId", deviceId).putExtra("groupId", DeviceManager.getInstance().getGroupIdByDevice(deviceId));
        ShareDeviceMainActivity main = Robolectric.buildActivity(ShareDeviceMainActivity.class, intent).setup().get();

        main.findViewById(R.id.share_device_rl).performClick();
        // The share screen's button starts ShareWaysActivity, built here from the captured intent.
        ShareWaysActivity ways = Robolectric.buildActivity(ShareWaysActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ways.findViewById(R.id.share_by_account_rl).performClick();
        // ShareByAccountActivity is started for a result, so it is taken from the for-result
        // queue.
        ShareByAccountActivity share = Robolectric.buildActivity(ShareByAccountActivity.class,
                shadowOf(ways).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) share.findViewById(R.id.account_et)).setText("share-friend@example.com");
        // The account is looked up first; share_btn then shares with the account that was found.
        share.findViewById(R.id.get_accountInfo_btn).performClick();
        answer();
        share.findViewById(R.id.share_btn).performClick();
        answer();

        assertTrue(share.isFinishing());
        // The owner's share screen now lists exactly one user, the friend.
        assertEquals(1, ((ListView) main.findViewById(R.id.share_user_listview)).getAdapter().getCount());
        // Switching to the friend makes lists read the friend's groups.
        user.loginByEmail("share-friend@example.com", "pass-1");
        answer();
        assertTrue(lists(deviceId));
    }
}
