/*
 * Pairs a cloud charge record with an event charge record; either may be null.
 */
package com.ixvevan.client.bean;

public class ChargeInfo {
    private CloudChargeInfo cloudChargeInfo;
    private EventChargeInfo eventChargeInfo;

    public CloudChargeInfo getCloudChargeInfo() {
        return cloudChargeInfo;
    }

    public EventChargeInfo getEventChargeInfo() {
        return eventChargeInfo;
    }
}
