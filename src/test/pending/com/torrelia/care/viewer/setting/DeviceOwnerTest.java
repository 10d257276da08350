package com.torrelia.care.viewer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.Result;
import com.torrelia.care.network.bean.HumanOwnerChangeReq;
import com.torrelia.care.network.manager.RetrofitManager;
import com.torrelia.care.viewer.R;
import com.torrelia.care.zxing.decode.ImageDecodeCallback;
import com.torrelia.care.zxing.decode.ImageDecoder;
import com.torrelia.cloudserver.CloudServer;
import com.torrelia.framwork.utiles.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Handing a camera to another owner: DeviceOwnerActivity shows a code (waits on the device list
 * adapter of the main screen, whose static list it edits; ran with it stood in for).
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

            Result[] read = new Result[1];
            ImageDecoder decoder = new ImageDecoder(CommonUtils.getFilePath("cover.png"), new ImageDecodeCallback() {
                @Override
                public void onDecodeSuccess(Result result) {
                    read[0] = result;
                }

                @Override
                public void onDecodeFailed() {
                }
            });
            decoder.start();
            decoder.join();
            String link = read[0].getText();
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
