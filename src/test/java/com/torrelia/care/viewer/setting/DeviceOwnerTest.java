/*
 * Runs the owner handover over a real local HTTP server. Two accounts each add a camera, and the
 * old owner's DeviceOwnerActivity fetches a link and renders it as a QR image. The test decodes
 * that image with ZXing and posts the new owner's group id to the link through Retrofit. It then
 * checks that the old owner's screen closes and loses the camera. After logging in as the new
 * owner, the camera must appear as owned rather than shared. The server is stopped in finally, so
 * a failing assert still frees the port.
 */
package com.torrelia.care.viewer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.business.TestCloud;
import com.torrelia.care.network.bean.HumanOwnerChangeReq;
import com.torrelia.care.network.manager.RetrofitManager;
import com.torrelia.care.viewer.R;
import com.torrelia.cloudserver.CloudServer;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Handing a camera to another owner: DeviceOwnerActivity shows a code of the cloud server stand-in;
 * the new owner's group posted to it takes the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceOwnerTest {

    @Test
    public void theOwnerCodeIsACloudLinkThatMovesTheCameraToTheScannersGroup() throws Exception {
        CloudServer server = CloudServer.start(CloudServer.DEFAULT_PORT);
        try {
            // The first account only supplies the target group, whose id is read now, before the
            // second sign-up.
            StandInCameras.signUpWith("new-owner@example.com", TestCloud.camera("HMC900711"));
            String newGroup = DeviceManager.getInstance().getGroupIdByDevice("HMC900711");
            String deviceId = TestCloud.camera("HMC900712");
            StandInCameras.signUpWith("old-owner@example.com", deviceId);
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DeviceOwnerActivity.class)
                    .putExtra("groupId", DeviceManager.getInstance().getGroupIdByDevice(deviceId)).putExtra("deviceId", deviceId);
            DeviceOwnerActivity screen = Robolectric.buildActivity(DeviceOwnerActivity.class, intent).setup().get();
            ImageView code = screen.findViewById(R.id.qrcode_iv);
            // the HTTP answer reaches the main looper
            for (int i = 0; i < 200 && code.getDrawable() == null; i++) {
                // Polls up to 200 times, 25 ms apart (about 5 seconds), running main-looper tasks
                // until the QR image is set.
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // the code as a scanner reads it: the image saved for sharing
            Bitmap image = BitmapFactory.decodeFile(CommonUtils.getFilePath("cover.png"));
            // ZXing's RGBLuminanceSource takes packed ARGB ints, so the saved file is copied pixel
            // by pixel. PURE_BARCODE tells the reader the image holds only the code.
            int[] pixels = new int[image.getWidth() * image.getHeight()];
            image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                    java.util.Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
            // The link must sit under the server's /o/ path and end with flag=30; the message
            // argument shows the decoded text on failure.
            assertTrue(link, link.startsWith(server.url("/o/")) && link.endsWith("?flag=30"));
            // the new owner's phone posts its group to the link (HumanOwnerChangeActivity)
            HumanOwnerChangeReq scanner = new HumanOwnerChangeReq();
            scanner.setGid(newGroup);
            // The query string is dropped before posting, and the response body's code must be
            // 1000.
            assertEquals(1000, RetrofitManager.getInstance().getApi().changeHumanOwner(link.replace("?flag=30", ""), scanner).execute().body().getCode());
            StandInCameras.idle(1);

            // the group change reached the old owner's screen, which closes as the camera left their list
            assertTrue(screen.isFinishing());
            assertFalse(DeviceManager.getInstance().containsDevice(deviceId));
            // The device list checked so far is the old owner's, so the test logs in as the new
            // owner and refreshes before looking for the camera.
            HMViewer.getInstance().getHmViewerUser().loginByEmail("new-owner@example.com", "pass-1");
            StandInCameras.idle(1);
            DeviceManager.getInstance().refreshDeviceList(false);
            assertTrue(DeviceManager.getInstance().containsDevice(deviceId));
            assertFalse(DeviceManager.getInstance().isSharedDevice(deviceId));
        } finally {
            server.stop();
        }
    }
}
