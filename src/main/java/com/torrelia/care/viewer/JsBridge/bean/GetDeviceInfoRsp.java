package com.torrelia.care.viewer.JsBridge.bean;

/**
 * The camera a purchase page is opened for.
 */
public class GetDeviceInfoRsp {
    private String name;
    private String uid;
    private String version;
    private String model;

    public GetDeviceInfoRsp(String name, String uid, String version, String model) {
        this.name = name;
        this.uid = uid;
        this.version = version;
        this.model = model;
    }
}
