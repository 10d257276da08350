package com.torrelia.care.network.bean;

/**
 * Answer to PaidOrderReq: code 1000 when the server took the payment; data 1 when the store
 * confirmed it.
 */
public class PaidOrderResp extends LinkResp {
    private int data;

    public int getData() {
        return data;
    }
}
