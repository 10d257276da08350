package com.torrelia.care.network.bean;

/**
 * Tells the order server that an order was paid: the order, the payment's id and the platform.
 */
public class PaidOrderReq {
    private String orderno;
    private String payedid;
    private String platform;

    public PaidOrderReq(String orderno, String payedid, String platform) {
        this.orderno = orderno;
        this.payedid = payedid;
        this.platform = platform;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getPayedid() {
        return payedid;
    }

    public String getPlatform() {
        return platform;
    }
}
