/*
 * Gathers one device's configuration: single info objects, the current scene id, and several lists
 * of camera, mic, DAC, scene and charge-package entries. Four getters create an empty object when
 * their field is null, so they never return null and later calls return that same instance. The
 * list getters return the stored list itself, so callers edit the shared state directly.
 * getDacInfoList also filters its list in place each time it is read.
 */
package com.torrelia.framwork.bean;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.ChargeInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.MicInfo;
import com.ixvevan.client.bean.SceneInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceConfig {
    private DeviceInfo deviceInfo;
    private AppDevCfg appDevCfg;
    /**
     * Defaults to 0 until setCurSceneId is called.
     */
    private int curSceneId;
    /**
     * Each list starts empty, but the setters store whatever is passed, null included.
     */
    private List<CameraInfo> cameraInfoList = new ArrayList<>();
    private List<MicInfo> micInfoList = new ArrayList<>();
    private List<DacInfo> dacInfoList = new ArrayList<>();
    private List<SceneInfo> sceneInfoList = new ArrayList<>();
    private List<ChargePackageInfo> chargePackageInfoList = new ArrayList<>();
    private ChargeInfo curChargeInfo;
    private ChargeInfo defaultChargeInfo;

    public AppDevCfg getAppDevCfg() {
        // Also runs after setAppDevCfg(null), which replaces the null with a new empty object.
        if (appDevCfg == null) {
            appDevCfg = new AppDevCfg();
        }
        return appDevCfg;
    }

    public ChargeInfo getCurChargeInfo() {
        if (curChargeInfo == null) {
            curChargeInfo = new ChargeInfo();
        }
        return curChargeInfo;
    }

    public List<DacInfo> getDacInfoList() {
        // A null or empty list is returned unchanged.
        if (dacInfoList != null && dacInfoList.size() > 0) {
            // Removes, through the iterator so no ConcurrentModificationException occurs, every
            // entry whose dac type is 0. The stored list is changed, so the filter persists and a
            // list passed to setDacInfoList is altered too. For types [1, 0, 2] the list becomes
            // [1, 2].
            Iterator<DacInfo> iterator = dacInfoList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getDacType() == 0) {
                    iterator.remove();
                }
            }
        }
        return dacInfoList;
    }

    public ChargeInfo getDefaultChargeInfo() {
        if (defaultChargeInfo == null) {
            defaultChargeInfo = new ChargeInfo();
        }
        return defaultChargeInfo;
    }

    public DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        return deviceInfo;
    }

    public List<CameraInfo> getCameraInfoList() {
        // Returns the stored list itself; changes made by the caller affect this configuration.
        return cameraInfoList;
    }

    public List<ChargePackageInfo> getChargePackageInfoList() {
        return chargePackageInfoList;
    }

    public int getCurSceneId() {
        return curSceneId;
    }

    public List<MicInfo> getMicInfoList() {
        return micInfoList;
    }

    public List<SceneInfo> getSceneInfoList() {
        return sceneInfoList;
    }

    public void setAppDevCfg(AppDevCfg appDevCfg) {
        this.appDevCfg = appDevCfg;
    }

    public void setCameraInfoList(List<CameraInfo> cameraInfoList) {
        this.cameraInfoList = cameraInfoList;
    }

    public void setChargePackageInfoList(List<ChargePackageInfo> chargePackageInfoList) {
        this.chargePackageInfoList = chargePackageInfoList;
    }

    public void setCurChargeInfo(ChargeInfo curChargeInfo) {
        this.curChargeInfo = curChargeInfo;
    }

    public void setCurSceneId(int curSceneId) {
        this.curSceneId = curSceneId;
    }

    public void setDacInfoList(List<DacInfo> dacInfoList) {
        this.dacInfoList = dacInfoList;
    }

    public void setDefaultChargeInfo(ChargeInfo defaultChargeInfo) {
        this.defaultChargeInfo = defaultChargeInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setMicInfoList(List<MicInfo> micInfoList) {
        this.micInfoList = micInfoList;
    }

    public void setSceneInfoList(List<SceneInfo> sceneInfoList) {
        this.sceneInfoList = sceneInfoList;
    }
}
