/*
 * Read-only charge package: id, start time and expire date as strings, and a stored in-effect flag
 * that is not worked out from the dates.
 */
package com.ixvevan.client.bean;

public class ChargePackageInfo {
    private String expireDate;
    private int packageId;
    private String startTime;
    private boolean inEffect;

    public String getExpireDate() {
        return expireDate;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isInEffect() {
        return inEffect;
    }
}
