/*
 * Request body for creating a suborder, serialized by Gson from its field names, so the snake_case
 * names are the JSON keys that are sent.
 */
package com.ixvevan.client.business.cloud.purchase;

import androidx.annotation.Keep;

@Keep
class SuborderReqBean {

    private String app_id;
    private String company_id;
    private String coupon;
    private String did;
    private String language;
    private String platform;
    /**
     * Unset String fields are null and Gson leaves them out by default, but poid is an int and is
     * always sent, as 0 when unset.
     */
    private int poid;
    private String show_url;
    private String uid;
    /**
     * Defaults to TRADE_TYPE_APP; the constants below list the other values setTrade_type can be
     * given.
     */
    private String trade_type="APP";

    public static final String TRADE_TYPE_APP = "APP";

    public static final String TRADE_TYPE_JSAPI = "JSAPI";

    public static final String TRADE_TYPE_MWEB = "MWEB";

    public static final String TRADE_TYPE_NATIVE = "NATIVE";

    public String getApp_id() {
        return app_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getDid() {
        return did;
    }

    public String getLanguage() {
        return language;
    }

    public String getPlatform() {
        return platform;
    }

    public int getPoid() {
        return poid;
    }

    public String getShow_url() {
        return show_url;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public String getUid() {
        return uid;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPoid(int poid) {
        this.poid = poid;
    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
