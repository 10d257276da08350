/*
 * Read-only time of day, held as separate hour, minute and second ints with getters only.
 */
package com.ixvevan.client.bean;

public class TimeBean {
    private int hour;
    private int minute;
    private int second;

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
