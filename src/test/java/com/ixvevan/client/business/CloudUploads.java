package com.ixvevan.client.business;

import java.util.Map;

/**
 * For tests: the files the SDK stand-in's cloud has received, by name, with the description each
 * was sent with.
 */
public final class CloudUploads {
    private CloudUploads() {
    }

    public static Map<String, String> received() {
        return HMViewer.getInstance().store.uploads;
    }
}
