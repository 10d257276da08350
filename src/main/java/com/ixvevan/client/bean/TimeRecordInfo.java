/*
 * Pairs a camera id with a ScheduleInfo; the camera id can be set but has no getter.
 */
package com.ixvevan.client.bean;

public class TimeRecordInfo {
    private int cameraId;
    private ScheduleInfo scheduleInfo;

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public ScheduleInfo getScheduleInfo() {
        return scheduleInfo;
    }

    public void setScheduleInfo(ScheduleInfo scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }
}
