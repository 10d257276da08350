/*
 * Mutable holder that ties one DAC, given by its long id and int type, to a DacSetting; SceneInfo
 * keeps a list of these.
 */
package com.ixvevan.client.bean;

public class SceneDacSetting {
    private long dacId;
    private DacSetting dacSetting;
    private int dacType;

    public long getDacId() {
        return dacId;
    }

    public void setDacId(long dacId) {
        this.dacId = dacId;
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
}
