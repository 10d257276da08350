package com.ixvevan.client.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.torrelia.framwork.base.RequestManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.DeviceConfigManager;

/**
 * The SDK as the app calls it. The cloud lives as long as the test JVM, so each test signs up its
 * own account and adds its own camera.
 */
@RunWith(RobolectricTestRunner.class)
public class HMViewerTest {
    private final HMViewer viewer = HMViewer.getInstance();
    /**
     * Reply code per request id, as the callbacks report it; a request not yet answered maps to
     * null.
     */
    private final Map<Integer, HmError> results = new HashMap<>();

    /**
     * Lets the answers arrive: they come on the main looper a little after each request.
     */
    private void answer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void signUp(String email) {
        viewer.setCommonRequestCallback(results::put);
        // Both requests are queued before any answer arrives; the single answer() below lets both
        // replies through.
        viewer.getHmViewerUser().registerByEmail(email, "pass-1");
        viewer.getHmViewerUser().loginByEmail(email, "pass-1");
        answer();
    }

    /** The callbacks taken above belong to the app's RequestManager, which other tests use. */
    @After
    public void giveTheCallbacksBack() {
        viewer.setCommonRequestCallback(RequestManager.getInstance());
        viewer.setAddDeviceCallback(RequestManager.getInstance());
    }

    private String addCamera(String deviceId) {
        viewer.setAddDeviceCallback((requestId, id, error) -> results.put(requestId, error));
        int request = viewer.getHmViewerUser().addDeviceByDeviceId("", deviceId);
        answer();
        // Fails the test at once if the camera could not be added, before later steps depend on
        // it.
        assertEquals(HmError.HM_OK, results.get(request));
        return deviceId;
    }

    @Test
    public void registerThenLogInChecksThePassword() {
        viewer.setCommonRequestCallback(results::put);
        // Four requests are queued together; each outcome is read back by the id its own call
        // returned.
        int register = viewer.getHmViewerUser().registerByEmail("ann@example.com", "pass-1");
        int wrong = viewer.getHmViewerUser().loginByEmail("ann@example.com", "pass-2");
        int right = viewer.getHmViewerUser().loginByEmail("ann@example.com", "pass-1");
        // Registering the same email again fails even with a different password.
        int again = viewer.getHmViewerUser().registerByEmail("ann@example.com", "pass-3");
        answer();

        assertEquals(HmError.HM_OK, results.get(register));
        assertEquals(HmError.HM_ERR_SVR_USER_ACCOUNT_PWD_ERR, results.get(wrong));
        assertEquals(HmError.HM_OK, results.get(right));
        assertEquals(HmError.HM_ERR_SVR_ACCOUNT_ISEXIST, results.get(again));
        assertTrue(viewer.getHmViewerUser().getUsrId().startsWith("U"));
    }

    @Test
    public void anAddedCameraIsListedAndCannotBeAddedTwice() {
        signUp("bob@example.com");
        addCamera("HMC100001");

        List<String> listed = new ArrayList<>();
        for (Group group : viewer.getHmViewerUser().getGroupList()) {
            for (GrpMemDevice device : group.getDeviceList()) {
                listed.add(device.getDeviceId());
            }
        }
        // A fresh account holds exactly this one camera, whatever group it sits in.
        assertEquals(List.of("HMC100001"), listed);
        int twice = viewer.getHmViewerUser().addDeviceByDeviceId("", "HMC100001");
        answer();
        assertEquals(HmError.HM_ERR_ADDED_BY_SELF, results.get(twice));
    }

    @Test
    public void loadingADeviceConfigTurnsTheBuzzerOnAndReadsItBack() {
        signUp("cy@example.com");
        String deviceId = addCamera("HMC100002");
        // Right after adding, the SDK's device info has the buzzer closed.
        assertEquals(DACSwitchStatus.CLOSE.intValue(), viewer.getHmViewerDevice().getDeviceInfo(deviceId).getBuzzerFlag());

        DeviceConfigManager.getInstance().loadDeviceConfig(deviceId);
        answer();

        assertEquals(DACSwitchStatus.OPEN.intValue(), viewer.getHmViewerDevice().getDeviceInfo(deviceId).getBuzzerFlag());
    }

    @Test
    public void aRebootReachesTheStreamsDeviceListener() {
        signUp("dee@example.com");
        String deviceId = addCamera(TestCloud.camera("HMC200501"));
        List<DevicePresenceState> states = new ArrayList<>();
        // The dispatcher is shared, so only events for this test's camera are kept.
        NativeInternal.DeviceStateChangeListener listener = (uuid, serial, state) -> {
            if (serial.equals(deviceId)) {
                states.add(state);
            }
        };
        StreamEventDispatcher.getInstance().addListener(listener);

        viewer.getHmViewerCmd().rebootDevice(deviceId);
        answer();
        // Removed before the asserts, so a failing assert does not leave the listener attached.
        StreamEventDispatcher.getInstance().removeListener(listener);

        // A reboot shows up as the camera going offline and then usable, in that order.
        assertEquals(List.of(DevicePresenceState.OFFLINE, DevicePresenceState.CANUSE), states);
        assertEquals(DevicePresenceState.CANUSE.intValue(), (int) viewer.getNativeInternal().getDeviceStates().get(deviceId));
    }
}
