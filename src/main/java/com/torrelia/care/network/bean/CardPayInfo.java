package com.torrelia.care.network.bean;

/**
 * What the cloud-buy page sends for a card payment: the card's number and password and the device.
 */
public class CardPayInfo {
    private String coupon;
    private String verifycode;
    private String did;

    public String getCoupon() {
        return coupon;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public String getDid() {
        return did;
    }
}
