package com.torrelia.care.network.bean;

/**
 * Answer to QRLoginReq: error is empty when the login went through.
 */
public class QRLoginResp {
    private String error;

    public String getError() {
        return error;
    }
}
