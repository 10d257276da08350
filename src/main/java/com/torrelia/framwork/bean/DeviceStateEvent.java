/*
 * All three fields are final and set once in the constructor, so an event cannot change after it
 * is posted.
 */
package com.torrelia.framwork.bean;

/**
 * Posted on EventBus when a device's presence changes (DevicePresenceState as int).
 */
public class DeviceStateEvent {

    private final String groupId;
    private final String deviceId;
    /**
     * A plain int, so subscribers compare it with the state's int values.
     */
    private final int deviceState;

    public DeviceStateEvent(String groupId, String deviceId, int deviceState) {
        this.groupId = groupId;
        this.deviceId = deviceId;
        this.deviceState = deviceState;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceState() {
        return deviceState;
    }
}
