/*
 * Request body for creating a suborder, with device, user, pricing, coupon and app identity
 * fields, plus an actual amount, currency and country code. Every field is a plain value with a
 * matching getter and setter and no checks. trade_type is the only field that starts non-null, at
 * TRADE_TYPE_APP; the other strings start null and the ints start at 0. With default Gson naming,
 * field names such as frequency_interval become the JSON keys as written.
 */
package com.torrelia.care.network.bean;

public class SuborderReqBean {
   // APP-在线APP支付；JSAPI-在线公众号支付；NATIVE-在线扫码支付; MWEB-手机浏览器支付
    public final static String TRADE_TYPE_APP = "APP";
    public final static String TRADE_TYPE_JSAPI = "JSAPI";
    public final static String TRADE_TYPE_NATIVE = "NATIVE";
    public final static String TRADE_TYPE_MWEB = "MWEB";

    private String did;
    private String iccid;
    private String poid;
    private String platform;
    /**
     * An int, so an unset subscription reads as 0 rather than absent; default Gson writes the 0
     * while it leaves out null String fields.
     */
    private int subscription;
    /**
     * Frequency is a free-form String paired with the integer frequency_interval; neither is
     * checked against the other.
     */
    private String frequency;
    private int frequency_interval;
    private String uid;
    private String utoken;
    /**
     * The shown price and URL are separate fields from actualAmount and actualCurrency, so one
     * request can carry a displayed price and a different actual amount.
     */
    private String show_price;
    private String show_url;
    private String app_id;
    private String company_id;
    private String coupon;
    private String appver;

    /**
     * Amounts, currency and country code are Strings, so no number formatting or rounding happens
     * in this bean.
     */
    private String actualAmount;
    private String actualCurrency;
    private String actualCountryCode;

    // APP-在线APP支付；JSAPI-在线公众号支付；NATIVE-在线扫码支付
    private String trade_type=TRADE_TYPE_APP;
    /**
     * Language is a String here, unlike the int language in UserLoginInfo, so a value copied from
     * there has to be converted before it is set.
     */
    private String language;

    public String getActualAmount() {
        return actualAmount;
    }

    public String getActualCountryCode() {
        return actualCountryCode;
    }

    public String getActualCurrency() {
        return actualCurrency;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getAppver() {
        return appver;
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

    public String getFrequency() {
        return frequency;
    }

    public int getFrequency_interval() {
        return frequency_interval;
    }

    public String getIccid() {
        return iccid;
    }

    public String getLanguage() {
        return language;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPoid() {
        return poid;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getShow_url() {
        return show_url;
    }

    public int getSubscription() {
        return subscription;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public String getUid() {
        return uid;
    }

    public String getUtoken() {
        return utoken;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setActualCountryCode(String actualCountryCode) {
        this.actualCountryCode = actualCountryCode;
    }

    public void setActualCurrency(String actualCurrency) {
        this.actualCurrency = actualCurrency;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setAppver(String appver) {
        this.appver = appver;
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

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setFrequency_interval(int frequency_interval) {
        this.frequency_interval = frequency_interval;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPoid(String poid) {
        this.poid = poid;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }

    public void setSubscription(int subscription) {
        this.subscription = subscription;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

}
