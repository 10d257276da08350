/*
 * Read-only description of a video stream: its width and height as ints plus its VideoEncodeType,
 * with getters only.
 */
package com.ixvevan.client.bean;

import com.ixvevan.client.constant.VideoEncodeType;

public class VideoParamInfo {
    private int videoWidth;
    private int videoHeight;
    private VideoEncodeType videoEncodeType;

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public VideoEncodeType getVideoEncodeType() {
        return videoEncodeType;
    }
}
