/*
 * Read-only record of a device's capability flags (ptz, attached PTZ, bulb control, IR LED,
 * lighting alarm, multi light, Rd) and an audio decode type. No setters are declared, so on a
 * fresh instance every flag reads false.
 */
package com.ixvevan.client.bean;

public class AppDevCfg {
    private boolean supportPtz;
    private boolean supportAttachPTZ;
    private boolean supportCtrlBulb;
    private boolean supportIRLed;
    private boolean supportLightingAlarm;
    private boolean supportMultiLight;
    private boolean supportRd;
    /**
     * Its values are not defined here; it reads 0 when unset.
     */
    private int audioDecodeType;

    public boolean isSupportPtz() {
        return supportPtz;
    }

    public boolean isSupportAttachPTZ() {
        return supportAttachPTZ;
    }

    public boolean isSupportCtrlBulb() {
        return supportCtrlBulb;
    }

    public boolean isSupportIRLed() {
        return supportIRLed;
    }

    public boolean isSupportLightingAlarm() {
        return supportLightingAlarm;
    }

    public boolean isSupportMultiLight() {
        return supportMultiLight;
    }

    public boolean isSupportRd() {
        return supportRd;
    }

    public int getAudioDecodeType() {
        return audioDecodeType;
    }
}
