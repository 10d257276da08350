/*
 * An int open flag and a boolean setting flag, both readable and writable, with no checks on the
 * values.
 */
package com.ixvevan.client.bean;

public class DeviceSetting {
    private int openFlag;
    private boolean settingFlag;

    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public boolean isSettingFlag() {
        return settingFlag;
    }

    public void setSettingFlag(boolean settingFlag) {
        this.settingFlag = settingFlag;
    }
}
