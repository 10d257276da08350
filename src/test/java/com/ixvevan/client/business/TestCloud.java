package com.ixvevan.client.business;

import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.constant.DevicePresenceState;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test-side changes to the SDK stand-in's cloud: a camera of a test's own (the cloud lives for
 * the whole run), a 4G one among them, a recording at a time the test chooses, and a paid event
 * plan, which the stand-in's cameras never have.
 */
public final class TestCloud {
    public static String camera(String deviceId) {
        HMViewer.getInstance().store.cameras.putIfAbsent(deviceId, new CloudStore.Camera(deviceId, "192.168.1.150", false));
        return deviceId;
    }

    /** A 4G camera of the test's own, with the SIM card of that ICCID. */
    public static String simCamera(String deviceId, String iccid) {
        HMViewer.getInstance().store.cameras.get(camera(deviceId)).sim(iccid);
        return deviceId;
    }

    /** A battery camera of the test's own, awake as one just used (camera() then keeps it). */
    public static String awakeBatteryCamera(String deviceId) {
        CloudStore.Camera camera = new CloudStore.Camera(deviceId, "192.168.1.151", true);
        camera.state = DevicePresenceState.CANUSE;
        HMViewer.getInstance().store.cameras.put(deviceId, camera);
        return deviceId;
    }

    /** A recording on the camera's card from start to end ("yyyy-MM-dd HH:mm:ss"). */
    public static void record(String deviceId, String start, String end) {
        HMViewer.getInstance().store.cameras.get(deviceId).records.add(
                HMViewer.fill(new MediaSlice(), "startTime", start, "endTime", end));
    }

    public static void payEventPlan(String deviceId, int days) {
        HMViewer.fill(HMViewer.getInstance().store.cameras.get(deviceId).curCharge.getEventChargeInfo(),
                "support", true, "storageDay", days);
    }

    /**
     * A new camera of the test's own, first among those waiting to be added, so the one the
     * phone meets first (over a hotspot, a QR code or a LAN search) is this one.
     */
    public static String nearby(String deviceId) {
        Map<String, CloudStore.Camera> cameras = HMViewer.getInstance().store.cameras;
        Map<String, CloudStore.Camera> others = new LinkedHashMap<>(cameras);
        cameras.clear();
        camera(deviceId);
        others.forEach(cameras::putIfAbsent);
        return deviceId;
    }
}
