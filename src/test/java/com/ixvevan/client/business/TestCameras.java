package com.ixvevan.client.business;

/**
 * Gives a test cameras of its own in the SDK stand-in's cloud, which lives for the whole test run
 * and starts with three cameras only.
 */
public final class TestCameras {
    private TestCameras() {
    }

    public static String add(String deviceId) {
        HMViewer.getInstance().store.cameras.putIfAbsent(deviceId, new CloudStore.Camera(deviceId, "192.168.1.200", false));
        return deviceId;
    }
}
