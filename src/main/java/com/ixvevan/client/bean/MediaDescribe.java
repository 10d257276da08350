/*
 * Read-only holder grouping a stream's audio parameters, video parameters and VideoCircleInfo,
 * with getters only.
 */
package com.ixvevan.client.bean;

public class MediaDescribe {
    private AudioParamInfo audioParamInfo;
    private VideoCircleInfo videoCircleInfo;
    private VideoParamInfo videoParamInfo;

    public AudioParamInfo getAudioParamInfo() {
        return audioParamInfo;
    }

    public VideoCircleInfo getVideoCircleInfo() {
        return videoCircleInfo;
    }

    public VideoParamInfo getVideoParamInfo() {
        return videoParamInfo;
    }
}
