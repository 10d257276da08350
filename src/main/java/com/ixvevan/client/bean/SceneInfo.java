/*
 * Mutable holder of a scene: an id, a name, a DeviceSetting and a list of SceneDacSetting entries.
 */
package com.ixvevan.client.bean;

import java.util.ArrayList;

public class SceneInfo {
    private DeviceSetting deviceSetting;
    private ArrayList<SceneDacSetting> sceneDacSettingList;
    private int sceneId;
    private String sceneName;

    public DeviceSetting getDeviceSetting() {
        return deviceSetting;
    }

    public void setDeviceSetting(DeviceSetting deviceSetting) {
        this.deviceSetting = deviceSetting;
    }

    /**
     * The list has no setter, and this getter returns the stored list itself, so callers edit it
     * in place.
     */
    public ArrayList<SceneDacSetting> getSceneDacSettingList() {
        return sceneDacSettingList;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * The scene name can be set, but this class gives no getter for it.
     */
    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
}
