/*
 * Carries a prepaid-card payment for one device: callers fill the device, user, app, company and
 * language with setters, plus the card's coupon and verifycode, and only did, coupon and
 * verifycode can be read back through getters.
 */
package com.torrelia.care.network.bean;

/**
 * Pays cloud storage for a device with a prepaid card: its number (coupon) and password
 * (verifycode).
 */
public class PayforCardReq {
    private String did;
    private String uid;
    private String app_id;
    private String company_id;
    private String language;
    /**
     * Nothing here checks or trims coupon or verifycode; they are stored as given, null included.
     */
    private String coupon;
    private String verifycode;

    public void setDid(String did) {
        this.did = did;
    }

    public String getDid() {
        return did;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    public String getVerifycode() {
        return verifycode;
    }
}
