package com.torrelia.care.network.bean;

/**
 * Sent to a scanned login code: the signed-in user, whose session the web page then takes.
 */
public class QRLoginReq {
    private String uid;
    private String utoken;

    public QRLoginReq(String uid, String utoken) {
        this.uid = uid;
        this.utoken = utoken;
    }

    public String getUid() {
        return uid;
    }

    public String getUtoken() {
        return utoken;
    }
}
