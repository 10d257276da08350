package com.torrelia.framwork.bean;

/**
 * Pays again an order left unpaid: the order and the user.
 */
public class CloudServiceByOrderReq {
    private String orderno;
    private String uid;

    public String getOrderno() {
        return orderno;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "CloudServiceByOrderReq{orderno='" + orderno + "', uid='" + uid + "'}";
    }
}
