/*
 * Describes one accessory: a long id, name, type, a DacSetting, an extern property string, power
 * level, a schedule list and an enable flag. Every field except powerLevel has a setter, so the
 * power level can only be read.
 */
package com.ixvevan.client.bean;

import java.util.ArrayList;

public class DacInfo {
    private long dacId;
    private String dacName;
    private DacSetting dacSetting;
    private int dacType;
    /**
     * Kept as a raw string; nothing here parses it.
     */
    private String externProp;
    private int powerLevel;
    /**
     * setScheduleInfoList stores the list passed in without copying it, and the getter returns
     * that same list, so later edits made on either side show up here.
     */
    private ArrayList<ScheduleInfo> scheduleInfoList;
    private boolean enableFlag;

    public long getDacId() {
        return dacId;
    }

    public void setDacId(long dacId) {
        this.dacId = dacId;
    }

    public String getDacName() {
        return dacName;
    }

    public void setDacName(String dacName) {
        this.dacName = dacName;
    }

    public DacSetting getDacSetting() {
        return dacSetting;
    }

    public void setDacSetting(DacSetting dacSetting) {
        this.dacSetting = dacSetting;
    }

    public int getDacType() {
        return dacType;
    }

    public void setDacType(int dacType) {
        this.dacType = dacType;
    }

    public String getExternProp() {
        return externProp;
    }

    public void setExternProp(String externProp) {
        this.externProp = externProp;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public ArrayList<ScheduleInfo> getScheduleInfoList() {
        return scheduleInfoList;
    }

    public void setScheduleInfoList(ArrayList<ScheduleInfo> scheduleInfoList) {
        this.scheduleInfoList = scheduleInfoList;
    }

    public boolean isEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(boolean enableFlag) {
        this.enableFlag = enableFlag;
    }
}
