/*
 * Holds one device's reported state and settings: identity and versions, power and battery, LED,
 * alarm, push and SMS flags, SIM details, volume and several boolean feature flags. Most fields
 * can only be read. Setters exist only for the name, energy-saving level, inner accessory options,
 * LED open flag, lighting alarm flag, open flag, push interval, push open flag, SMS open flag,
 * volume and audio open flag. Every integer flag and level is stored as given, with no range
 * check.
 */
package com.ixvevan.client.bean;

import java.util.List;

public class DeviceInfo {
    private String appVersion;
    private int batteryFlag;
    private int buzzerFlag;
    private int devWorkMode;
    private String deviceId;
    private String deviceName;
    private int energySavingLevel;
    /**
     * The inner option list is stored and returned by reference, with no copy; it is null until
     * set.
     */
    private List<InnerDACOption> innerDACOptionList;
    private int ledCtrlType;
    private int ledOpenFlag;
    private int lightingAlarmFlag;
    private int openFlag;
    private int osType;
    private String osVersion;
    private int powerLevel;
    private int priorStreamer;
    private int pushInterval;
    private int pushOpenFlag;
    private int smsOpenFlag;
    /**
     * The SIM card id, net type and signal strength have getters only, and their value ranges are
     * not defined here.
     */
    private String simCardID;
    private int simNetType;
    private int simSignalStrength;
    /**
     * setVolume accepts any int, and nothing here clamps it to a range.
     */
    private int volume;
    private boolean antennaFlag;
    private boolean audioOpenFlag;
    private boolean customSoundFlag;
    private boolean powerSupply;
    private boolean sdCardFlag;
    private boolean saveEnergy;
    /**
     * Boolean fields start false, so a device with no reported data reads as having no SD card, no
     * antenna, no power supply and no custom sound.
     */
    private boolean simMode;

    public String getAppVersion() {
        return appVersion;
    }

    public int getBatteryFlag() {
        return batteryFlag;
    }

    public int getBuzzerFlag() {
        return buzzerFlag;
    }

    public int getDevWorkMode() {
        return devWorkMode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getEnergySavingLevel() {
        return energySavingLevel;
    }

    public void setEnergySavingLevel(int energySavingLevel) {
        this.energySavingLevel = energySavingLevel;
    }

    public List<InnerDACOption> getInnerDACOptionList() {
        return innerDACOptionList;
    }

    public void setInnerDACOptionList(List<InnerDACOption> innerDACOptionList) {
        this.innerDACOptionList = innerDACOptionList;
    }

    public int getLedCtrlType() {
        return ledCtrlType;
    }

    public int getLedOpenFlag() {
        return ledOpenFlag;
    }

    public void setLedOpenFlag(int ledOpenFlag) {
        this.ledOpenFlag = ledOpenFlag;
    }

    public int getLightingAlarmFlag() {
        return lightingAlarmFlag;
    }

    public void setLightingAlarmFlag(int lightingAlarmFlag) {
        this.lightingAlarmFlag = lightingAlarmFlag;
    }

    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public int getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public int getPriorStreamer() {
        return priorStreamer;
    }

    public int getPushInterval() {
        return pushInterval;
    }

    public void setPushInterval(int pushInterval) {
        this.pushInterval = pushInterval;
    }

    public int getPushOpenFlag() {
        return pushOpenFlag;
    }

    public void setPushOpenFlag(int pushOpenFlag) {
        this.pushOpenFlag = pushOpenFlag;
    }

    public int getSMSOpenFlag() {
        return smsOpenFlag;
    }

    public void setSMSOpenFlag(int smsOpenFlag) {
        this.smsOpenFlag = smsOpenFlag;
    }

    public String getSimCardID() {
        return simCardID;
    }

    public int getSimNetType() {
        return simNetType;
    }

    public int getSimSignalStrength() {
        return simSignalStrength;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isAntennaFlag() {
        return antennaFlag;
    }

    public boolean isAudioOpenFlag() {
        return audioOpenFlag;
    }

    public void setAudioOpenFlag(boolean audioOpenFlag) {
        this.audioOpenFlag = audioOpenFlag;
    }

    public boolean isCustomSoundFlag() {
        return customSoundFlag;
    }

    public boolean isPowerSupply() {
        return powerSupply;
    }

    public boolean isSDCardFlag() {
        return sdCardFlag;
    }

    public boolean isSaveEnergy() {
        return saveEnergy;
    }

    public boolean isSimMode() {
        return simMode;
    }
}
