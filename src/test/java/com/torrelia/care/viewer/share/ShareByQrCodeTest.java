package com.torrelia.care.viewer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.Result;
import com.torrelia.care.network.bean.ShareToGroupReq;
import com.torrelia.care.network.manager.RetrofitManager;
import com.torrelia.care.viewer.R;
import com.torrelia.care.zxing.decode.ImageDecodeCallback;
import com.torrelia.care.zxing.decode.ImageDecoder;
import com.torrelia.cloudserver.CloudServer;
import com.torrelia.framwork.utiles.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Sharing a camera by QR code: the code shown holds a link of the cloud server that joins the group. */
@RunWith(RobolectricTestRunner.class)
public class ShareByQrCodeTest {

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
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theCodeShownIsAShareLinkThatJoinsTheGroup() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShareByQrCodeActivity.class)
                .putExtra("groupId", "G-qrshare").putExtra("deviceId", "HMC-qrshare");
        ShareByQrCodeActivity screen = Robolectric.buildActivity(ShareByQrCodeActivity.class, intent).setup().get();
        ImageView code = screen.findViewById(R.id.qrcode_iv);
        waitFor(() -> code.getDrawable() != null);
        assertNotNull(code.getDrawable());

        Result[] read = new Result[1];
        ImageDecoder decoder = new ImageDecoder(CommonUtils.getFilePath("share.png"), new ImageDecodeCallback() {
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
        assertTrue(link, link.startsWith(server.url("/l/")) && link.endsWith("?flag=20"));
        String join = link.replace("?flag=20", "");
        assertEquals(1000, RetrofitManager.getInstance().getApi().shareToGroup(join, new ShareToGroupReq("U-qrshare")).execute().body().getCode());
        assertTrue(server.membersOf("G-qrshare").contains("U-qrshare"));
    }
}
