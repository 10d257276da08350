/*
 * Mutable time window made of start and end seconds, a week flag, an enable switch and a cross-day
 * flag. Each field has a getter and a setter that store the value unchanged.
 */
package com.ixvevan.client.bean;

public class ScheduleInfo {
    private int startSecond;
    private int endSecond;
    private int weekFlag;
    private boolean enable;
    /**
     * Nothing in this class ties crossDay to startSecond and endSecond, so whoever builds the
     * window sets all three.
     */
    private boolean crossDay;

    public int getStartSecond() {
        return startSecond;
    }

    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }

    public int getEndSecond() {
        return endSecond;
    }

    public void setEndSecond(int endSecond) {
        this.endSecond = endSecond;
    }

    public int getWeekFlag() {
        return weekFlag;
    }

    public void setWeekFlag(int weekFlag) {
        this.weekFlag = weekFlag;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isCrossDay() {
        return crossDay;
    }

    public void setCrossDay(boolean crossDay) {
        this.crossDay = crossDay;
    }
}
