/*
 * Holds a serializable device record with group, owner and an ownership flag. Identity rests only
 * on deviceId: equals compares that field and hashCode hashes it, so two records with the same id
 * are equal whatever their group or owner.
 */
package com.torrelia.framwork.bean;

import java.io.Serializable;

public class Device implements Serializable {
    private String deviceId = "";
    private String groupId = "";
    private String ownerId = "";
    private String groupName;

    private boolean isOwner;

    public boolean isOwner() {
        return isOwner;
    }

    @Override
    public boolean equals(Object o) {
        // Returns false when this deviceId or o is null; otherwise o is cast to Device and the two
        // ids are compared with String.equals.
        if (this.deviceId != null && o != null) {
            return this.deviceId.equals(((Device) o).getDeviceId());
        }
        return false;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public int hashCode() {
        // Hashes only deviceId to match equals; with seed 17 and multiplier 31, an id hashing to h
        // gives 527 + h.
        int result = 17;
        result = 31 * result + deviceId.hashCode();
        return result;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
