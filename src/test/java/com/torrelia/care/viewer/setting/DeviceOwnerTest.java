package com.torrelia.care.viewer.setting;

import static org.junit.Assert.assertEquals;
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
import com.torrelia.care.network.bean.HumanOwnerChangeReq;
import com.torrelia.care.network.manager.RetrofitManager;
import com.torrelia.care.viewer.R;
import com.torrelia.cloudserver.CloudServer;
import com.torrelia.framwork.utiles.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Handing a camera to another owner: DeviceOwnerActivity shows a code of the cloud server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceOwnerTest {

    @Test
    public void theOwnerCodeIsACloudLinkThatMovesTheCameraToTheScannersGroup() throws Exception {
        CloudServer server = CloudServer.start(CloudServer.DEFAULT_PORT);
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DeviceOwnerActivity.class)
                    .putExtra("groupId", "G-owner-a").putExtra("deviceId", "HMC-owner");
            DeviceOwnerActivity screen = Robolectric.buildActivity(DeviceOwnerActivity.class, intent).setup().get();
            ImageView code = screen.findViewById(R.id.qrcode_iv);
            // the HTTP answer reaches the main looper
            for (int i = 0; i < 200 && code.getDrawable() == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // the code as a scanner reads it: the image saved for sharing
            Bitmap image = BitmapFactory.decodeFile(CommonUtils.getFilePath("cover.png"));
            int[] pixels = new int[image.getWidth() * image.getHeight()];
            image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                    java.util.Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
            assertTrue(link, link.startsWith(server.url("/o/")) && link.endsWith("?flag=30"));
            HumanOwnerChangeReq scanner = new HumanOwnerChangeReq();
            scanner.setGid("G-owner-b");
            assertEquals(1000, RetrofitManager.getInstance().getApi().changeHumanOwner(link.replace("?flag=30", ""), scanner).execute().body().getCode());
            assertEquals("G-owner-b", server.groupOf("HMC-owner"));
        } finally {
            server.stop();
        }
    }
}
