/*
 * One event record: cloud and local ids, a cloud image file id, the device id, create and end
 * times as strings, an int event type and ExtendedProperties. Every field has both a getter and a
 * setter. Because the class is Serializable, it can be written to an Intent or Bundle. Writing it
 * also needs ExtendedProperties to be Serializable; otherwise Java serialization fails with
 * NotSerializableException.
 */
package com.ixvevan.client.bean;

import java.io.Serializable;

public class Event implements Serializable {
    private String cloudEid;
    private String cloudImageFileId;
    /**
     * Times are plain strings with no format enforced here; sorting them as strings orders them by
     * time only if their format sorts that way.
     */
    private String createTime;
    private String deviceId;
    private String endTime;
    private String localEid;
    private int eventType;
    private ExtendedProperties extendedProperties;

    public String getCloudEid() {
        return cloudEid;
    }

    public void setCloudEid(String cloudEid) {
        this.cloudEid = cloudEid;
    }

    public String getCloudImageFileId() {
        return cloudImageFileId;
    }

    public void setCloudImageFileId(String cloudImageFileId) {
        this.cloudImageFileId = cloudImageFileId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLocalEid() {
        return localEid;
    }

    public void setLocalEid(String localEid) {
        this.localEid = localEid;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public ExtendedProperties getExtendedProperties() {
        return extendedProperties;
    }

    public void setExtendedProperties(ExtendedProperties extendedProperties) {
        this.extendedProperties = extendedProperties;
    }
}
