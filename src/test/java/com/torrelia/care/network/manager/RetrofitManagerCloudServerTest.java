/*
 * Starts a cloud server around each test and goes through RetrofitManager's API with blocking
 * calls. The owner's camera group gets a share link, a second account joins through it, and the
 * owner's device list then shows that account as a shared user.
 */
package com.torrelia.care.network.manager;

import static org.junit.Assert.assertEquals;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.business.TestCloud;
import com.torrelia.care.network.bean.GenerateUrlReq;
import com.torrelia.care.network.bean.GenerateUrlResp;
import com.torrelia.care.network.bean.ShareToGroupReq;
import com.torrelia.cloudserver.CloudServer;
import com.torrelia.framwork.manager.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A share link made through RetrofitManager is kept by the cloud server and joins the camera's group once. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerCloudServerTest {

    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        // A new server on the default port for each test, stopped after it.
        server = CloudServer.start(CloudServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void shareLinkJoinsTheStoredGroupOnce() throws Exception {
        HMViewerUser user = HMViewer.getInstance().getHmViewerUser();
        user.registerByEmail("link-friend@example.com", "pass-1");
        user.loginByEmail("link-friend@example.com", "pass-1");
        // The friend signs in first so its user id can be kept; signUpWith then leaves the owner
        // signed in.
        String friend = user.getUsrId();
        String deviceId = TestCloud.camera("HMC900721");
        StandInCameras.signUpWith("link-owner@example.com", deviceId);
        GenerateUrlReq req = new GenerateUrlReq();
        GenerateUrlReq.BringBean bring = req.new BringBean();
        // The group id comes from the device list that signUpWith refreshed.
        bring.setGid(DeviceManager.getInstance().getGroupIdByDevice(deviceId));
        req.setBring(bring);
        // execute() blocks until the server replies.
        GenerateUrlResp link = RetrofitManager.getInstance().getApi().generateUrl("temp/links", req).execute().body();
        assertEquals(1000, link.getCode());

        String href = link.getData().getBring().get(0).getHref();
        ShareToGroupReq join = new ShareToGroupReq(friend);
        // The same link and user are joined twice: the second call answers 1165 instead of 1000.
        assertEquals(1000, RetrofitManager.getInstance().getApi().shareToGroup(href, join).execute().body().getCode());
        assertEquals(1165, RetrofitManager.getInstance().getApi().shareToGroup(href, join).execute().body().getCode());
        // Refreshed after the join, so getSharedUsers sees the friend.
        DeviceManager.getInstance().refreshDeviceList(false);
        assertEquals(friend, DeviceManager.getInstance().getSharedUsers(deviceId).get(0).getUserId());
    }
}
