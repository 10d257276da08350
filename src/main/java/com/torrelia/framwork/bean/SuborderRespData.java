/*
 * Carries the fields of a payment order response: order and party identifiers, a nonce, a
 * timestamp and a signature held as strings, an amount held as a double, a web URL, a subject and
 * an ad-purchase flag. Each field is set and read as given; nothing here checks, computes or
 * converts any value.
 */
package com.torrelia.framwork.bean;

public class SuborderRespData {
    private String orderno;
    private String partnerid;
    private String prepayid;
    private String appid;
    private String packageValue;
    private String noncestr;
    /**
     * Held as a String, so it is passed on exactly as received and never parsed as a number.
     */
    private String timestamp;
    /**
     * Stored as received; nothing in this class computes or checks it against the other fields.
     */
    private String sign;
    private String subscriptionType;
    /**
     * A double, so decimal amounts such as 0.1 are held only as approximations.
     */
    private double ofmoney;
    private String mweburl;
    private String subject;
    /**
     * Set to false, the same as the default; isAdBuy and setAdBuy expose it as a property named
     * adBuy.
     */
    private boolean isAdBuy = false;

    public String getAppid() {
        return appid;
    }

    public String getMweburl() {
        return mweburl;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public double getOfmoney() {
        return ofmoney;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isAdBuy() {
        return isAdBuy;
    }

    public void setAdBuy(boolean adBuy) {
        isAdBuy = adBuy;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMweburl(String mweburl) {
        this.mweburl = mweburl;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOfmoney(double ofmoney) {
        this.ofmoney = ofmoney;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
