/*
 * Read-only holder of a stream's VideoCircleInfo.
 */
package com.ixvevan.client.bean;

public class StreamInfo {
    private VideoCircleInfo videoCircleInfo;

    public VideoCircleInfo getVideoCircleInfo() {
        return videoCircleInfo;
    }
}
