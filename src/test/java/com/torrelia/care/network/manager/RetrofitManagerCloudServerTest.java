package com.torrelia.care.network.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrelia.care.network.bean.GenerateUrlReq;
import com.torrelia.care.network.bean.GenerateUrlResp;
import com.torrelia.care.network.bean.ShareToGroupReq;
import com.torrelia.cloudserver.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A share link made through RetrofitManager is kept by the cloud server and joins its group. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerCloudServerTest {

    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        server = CloudServer.start(CloudServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void shareLinkJoinsTheStoredGroupOnce() throws Exception {
        GenerateUrlReq req = new GenerateUrlReq();
        GenerateUrlReq.BringBean bring = req.new BringBean();
        bring.setGid("g1");
        req.setBring(bring);
        GenerateUrlResp link = RetrofitManager.getInstance().getApi().generateUrl("temp/links", req).execute().body();
        assertEquals(1000, link.getCode());

        String href = link.getData().getBring().get(0).getHref();
        ShareToGroupReq join = new ShareToGroupReq("u1");
        assertEquals(1000, RetrofitManager.getInstance().getApi().shareToGroup(href, join).execute().body().getCode());
        assertEquals(1165, RetrofitManager.getInstance().getApi().shareToGroup(href, join).execute().body().getCode());
        assertTrue(server.membersOf("g1").contains("u1"));
    }
}
