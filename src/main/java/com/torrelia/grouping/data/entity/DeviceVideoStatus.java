package com.torrelia.grouping.data.entity;

import java.io.Serializable;

/**
 * One camera in a tile of a camera group: deviceStatus is true while the camera is offline (the
 * tile shows its offline cover), numVisisble while the tile shows its slot mark.
 */
public class DeviceVideoStatus implements Serializable {
    private String deviceId;
    private boolean deviceStatus;
    private boolean numVisisble;
    private boolean owner;
    private String ownerId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(boolean deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public boolean isNumVisisble() {
        return numVisisble;
    }

    public void setNumVisisble(boolean numVisisble) {
        this.numVisisble = numVisisble;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
