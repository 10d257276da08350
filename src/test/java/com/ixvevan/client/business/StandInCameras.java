package com.ixvevan.client.business;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvevan.client.constant.DevicePresenceState;
import com.torrelia.framwork.manager.DeviceManager;

import java.time.Duration;

import app.device.DeviceConfigManager;

/**
 * For tests: a new account with one of the SDK stand-in's cameras, what a camera is doing, and
 * unplugging one and plugging it in again.
 */
public final class StandInCameras {
    private StandInCameras() {
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Signs up and in, adds the camera, and loads the account's cameras and its settings. */
    public static void signUpWith(String email, String deviceId) {
        HMViewer viewer = HMViewer.getInstance();
        viewer.getHmViewerUser().registerByEmail(email, "pass-1");
        viewer.getHmViewerUser().loginByEmail(email, "pass-1");
        idle(1);
        viewer.getHmViewerUser().addDeviceByDeviceId("", deviceId);
        idle(1);
        DeviceManager.getInstance().refreshDeviceList(true);
        DeviceConfigManager.getInstance().loadDeviceConfig(deviceId);
        idle(1);
    }

    private static CloudStore.Camera camera(String deviceId) {
        return HMViewer.getInstance().store.cameras.get(deviceId);
    }

    /** Where the camera's head is panning: negative left, positive right, 0 at rest. */
    public static int panMove(String deviceId) {
        return camera(deviceId).panMove;
    }

    /** The camera drops off the network and says so, as a camera whose power is cut. */
    public static void unplug(String deviceId) {
        power(deviceId, DevicePresenceState.OFFLINE);
    }

    /** The camera's power comes back: it is on the network again and usable. */
    public static void plugIn(String deviceId) {
        power(deviceId, DevicePresenceState.CANUSE);
    }

    private static void power(String deviceId, DevicePresenceState state) {
        CloudStore.Camera camera = camera(deviceId);
        camera.state = state;
        HMViewer.getInstance().getHmViewerUser().reportState(camera);
        idle(1);
    }

    /** The camera's SD card is taken out. */
    public static void takeOutSdCard(String deviceId) {
        HMViewer.fill(camera(deviceId).info, "sdCardFlag", false);
    }
}
