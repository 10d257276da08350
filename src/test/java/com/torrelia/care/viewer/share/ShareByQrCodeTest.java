/*
 * Tests sharing by QR code. The owner's ShareByQrCodeActivity renders and saves a code image. The
 * friend's scanner, CaptureOneActivity, is handed that file as the image picker's result. Both
 * sides are then checked for the share. A CloudServer on the default port is started before each
 * test and stopped after it. waitFor polls a condition, sleeping and idling the main looper
 * between checks, because HTTP replies arrive from other threads. The second test feeds a code
 * whose URL ends right after its flag parameter and expects the invalid-code dialog.
 */
package com.torrelia.care.viewer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.business.TestCloud;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CaptureOneActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.cloudserver.CloudServer;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Sharing a camera by QR code: the code ShareByQrCodeActivity shows, picked from a file in the
 * friend's scanner, joins the camera's share group in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareByQrCodeTest {

    /**
     * One server per test, set by startServer and stopped by stopServer.
     */
    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        server = CloudServer.start(CloudServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Lets the HTTP answer reach the main looper. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s; the condition is checked before any sleep, and a
        // timeout returns silently so the caller's asserts report it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The share code as ShareByQrCodeActivity saves it, for the owner's camera. */
    private File shareCode(String groupId, String deviceId) throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShareByQrCodeActivity.class)
                .putExtra("groupId", groupId).putExtra("deviceId", deviceId);
        ShareByQrCodeActivity screen = Robolectric.buildActivity(ShareByQrCodeActivity.class, intent).setup().get();
        waitFor(() -> ((ImageView) screen.findViewById(R.id.qrcode_iv)).getDrawable() != null);
        return new File(CommonUtils.getFilePath("share.png"));
    }

    @Test
    public void aFriendWhoPicksTheShareCodeFromAFileHoldsTheCamera() throws Exception {
        HMViewerUser user = HMViewer.getInstance().getHmViewerUser();
        user.registerByEmail("scan-friend@example.com", "pass-1");
        String deviceId = TestCloud.camera("HMC900701");
        // The friend was registered first; signing up the owner with the camera leaves the owner
        // logged in to open the share code.
        StandInCameras.signUpWith("scan-owner@example.com", deviceId);
        String groupId = DeviceManager.getInstance().getGroupIdByDevice(deviceId);
        File code = shareCode(groupId, deviceId);
        user.loginByEmail("scan-friend@example.com", "pass-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The main screen is built before the scan, so its device list must pick up the shared
        // camera on its own.
        CareMainActivity main = Robolectric.buildActivity(CareMainActivity.class).setup().get();
        Application app = ApplicationProvider.getApplicationContext();
        // The image permission is granted so the scanner can open the picker without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent scan = new Intent(app, CaptureOneActivity.class).putExtra("qrcode_type", CaptureOneActivity.QRCODE_TYPE_SHARE_DEVICE);
        CaptureOneActivity scanner = Robolectric.buildActivity(CaptureOneActivity.class, scan).setup().get();

        scanner.findViewById(R.id.image_qrcode_tv).performClick();
        // The image button starts a GET_CONTENT picker for a result; answering it with the saved
        // file's URI acts as the user's choice.
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(code)));
        // the answer reaches the main looper; the screen closes 3 s after it
        waitFor(() -> {
            // Each round advances the looper 3 s, the delay after which the scanner closes once
            // the answer has arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return scanner.isFinishing();
        });

        assertTrue(scanner.isFinishing());
        // the friend's device list now holds the camera, shared with them
        assertEquals(1, ((ListView) main.findViewById(R.id.device_lv)).getAdapter().getCount());
        assertTrue(DeviceManager.getInstance().isSharedDevice(deviceId));
        // and the owner's shared-with list shows the friend
        user.loginByEmail("scan-owner@example.com", "pass-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        DeviceManager.getInstance().refreshDeviceList(false);
        Intent shared = new Intent(app, ShareDeviceMainActivity.class).putExtra("deviceId", deviceId).putExtra("groupId", groupId);
        ShareDeviceMainActivity owner = Robolectric.buildActivity(ShareDeviceMainActivity.class, shared).setup().get();
        assertEquals(1, ((ListView) owner.findViewById(R.id.share_user_listview)).getAdapter().getCount());
    }

    @Test
    public void aPickedCodeThatEndsAtItsFlagIsShownAsInvalid() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // A code whose URL ends right at the flag parameter, saved under its own name so it does
        // not replace share.png.
        CommonUtils.saveBitmap(app, "flag-only.png", CommonUtils.createQRCodeBitmap("https://example.com/share?flag="));
        Intent scan = new Intent(app, CaptureOneActivity.class).putExtra("qrcode_type", CaptureOneActivity.QRCODE_TYPE_SHARE_DEVICE);
        CaptureOneActivity scanner = Robolectric.buildActivity(CaptureOneActivity.class, scan).setup().get();

        scanner.findViewById(R.id.image_qrcode_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(CommonUtils.getFilePath("flag-only.png")))));
        // Waits only for a dialog to appear; its message is checked next.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // Compared with the resource string, so the check follows the app's text.
        assertEquals(app.getString(R.string.qr_invalid), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
