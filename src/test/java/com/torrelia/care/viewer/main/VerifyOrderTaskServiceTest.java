/*
 * Checks VerifyOrderTaskService against a local cloud server. The test creates an order on the
 * server through the app's Retrofit API and stores it with LitePal as a pending order. It then
 * runs the service once and polls until the stored row disappears. The server must then report the
 * order as paid, and the server is always stopped in the finally block.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torrelia.care.modelBean.UserOrderBean;
import com.torrelia.care.network.bean.SuborderReqBean;
import com.torrelia.care.network.manager.RetrofitManager;
import com.torrelia.cloudserver.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.ServerUrls;

/** A paid order the server has not confirmed yet is posted again and then forgotten. */
@RunWith(RobolectricTestRunner.class)
public class VerifyOrderTaskServiceTest {

    @Test
    public void aStoredOrderIsPostedAgainAndRemovedOnceConfirmed() throws Exception {
        CloudServer server = CloudServer.start(CloudServer.DEFAULT_PORT);
        try {
            SuborderReqBean req = new SuborderReqBean();
            req.setDid("HMC200201");
            req.setPoid("1");
            // The order is created synchronously with execute(), so its number is known before the
            // pending row is saved.
            String orderno = RetrofitManager.getInstance().getApi().getSuborder(ServerUrls.SUBORDER_URL, req).execute().body().getData().getOrderno();
            new UserOrderBean(orderno, "GPA.2", "google").save();

            VerifyOrderTaskService service = Robolectric.buildService(VerifyOrderTaskService.class).create().get();
            // onHandleIntent is called directly on the test thread with an empty intent, without
            // being queued through the service.
            service.onHandleIntent(new Intent());

            // Polls at most 200 times with 25 ms sleeps, about 5 seconds, idling the main looper
            // each time so callbacks posted there can run.
            for (int i = 0; i < 200 && !LitePal.findAll(UserOrderBean.class).isEmpty(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (!LitePal.findAll(UserOrderBean.class).isEmpty()) {
                fail("the order is still stored");
            }
            // Removal alone is not enough; the server must also have recorded the payment.
            assertTrue(server.isPaid(orderno));
        } finally {
            // Stopping in the finally block frees the port even when an assertion fails.
            server.stop();
        }
    }
}
