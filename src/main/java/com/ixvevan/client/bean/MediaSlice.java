/*
 * Mutable holder of one media slice's start and end times, kept as plain strings with no parsing
 * or ordering check.
 */
package com.ixvevan.client.bean;

public class MediaSlice {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
