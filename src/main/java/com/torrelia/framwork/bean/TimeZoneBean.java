package com.torrelia.framwork.bean;

/**
 * One row of the time-zone list: its name, "GMT+08:00", and the raw offset in milliseconds as
 * text.
 */
public class TimeZoneBean {

    private String name;
    private String time;
    private String rawoffset;

    public TimeZoneBean(String name, String time, String rawoffset) {
        this.name = name;
        this.time = time;
        this.rawoffset = rawoffset;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getRawoffset() {
        return rawoffset;
    }
}
