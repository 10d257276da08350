/*
 * Holds an accessory's alarm settings as ints, plus a sound name and a loop count. Flags such as
 * alarm, open, push and SMS are ints rather than booleans, so their meaning rests on the values
 * callers write, and no range is checked.
 */
package com.ixvevan.client.bean;

public class DacSetting {
    private int alarmFlag;
    private int openFlag;
    private int pushFlag;
    private int pushType;
    private int pushWavType;
    private int smsFlag;
    private int sensitive;
    private int humanTraceFlag;
    private int alarmInterval;
    private String soundName;
    private int soundLoopCount;

    public int getAlarmFlag() {
        return alarmFlag;
    }

    public void setAlarmFlag(int alarmFlag) {
        this.alarmFlag = alarmFlag;
    }

    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public int getPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(int pushFlag) {
        this.pushFlag = pushFlag;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getSMSFlag() {
        return smsFlag;
    }

    public void setSMSFlag(int smsFlag) {
        this.smsFlag = smsFlag;
    }

    public int getSensitive() {
        return sensitive;
    }

    public void setSensitive(int sensitive) {
        this.sensitive = sensitive;
    }

    public int getHumanTraceFlag() {
        return humanTraceFlag;
    }

    public void setHumanTraceFlag(int humanTraceFlag) {
        this.humanTraceFlag = humanTraceFlag;
    }

    /**
     * soundName and soundLoopCount have getters only, so they cannot be changed through this
     * class.
     */
    public String getSoundName() {
        return soundName;
    }

    public int getSoundLoopCount() {
        return soundLoopCount;
    }
}
