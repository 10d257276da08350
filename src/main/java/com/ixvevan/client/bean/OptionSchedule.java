/*
 * Mutable pairing of a day string with a ScheduleInfo; InnerDACOption keeps a list of these.
 */
package com.ixvevan.client.bean;

public class OptionSchedule {
    private String day;
    private ScheduleInfo scheduleInfo;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public ScheduleInfo getScheduleInfo() {
        return scheduleInfo;
    }

    public void setScheduleInfo(ScheduleInfo scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }
}
