/*
 * Read-only accessory id and type; only status has a setter, so it can be updated in place.
 */
package com.ixvevan.client.bean;

public class DacStatus {
    private int dacType;
    private long dacId;
    private int status;

    public int getDacType() {
        return dacType;
    }

    public long getDacId() {
        return dacId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
