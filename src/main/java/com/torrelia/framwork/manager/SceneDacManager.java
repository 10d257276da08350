/*
 * Keeps each device's per-scene switch settings for its DACs in the stored device config and
 * mirrors additions and removals to the viewer SDK device object. Default switch values come from
 * fixed tables keyed by scene and DAC type, applied when a DAC is first added, when missing
 * entries are filled in, or when all flags are reset. Every public method works on the scene list
 * returned by getSceneInfoList2, changes those objects in place and then writes the list back
 * through setSceneInfoList. The "disabled" checks read the current scene from the stored config
 * and report true only when the matching stored flag is NOTENABLE.
 */
package com.torrelia.framwork.manager;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.bean.SceneDacSetting;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.SceneID;

import app.device.DeviceConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneDacManager {
    private final String tag = SceneDacManager.class.getSimpleName();
    /**
     * Lazily created single instance, guarded by the synchronized getInstance.
     */
    private static SceneDacManager instance;
    /**
     * SDK device handle, fetched once in the private constructor and shared by every method that
     * pushes changes to scenes.
     */
    private HMViewerDevice hmViewerDevice;

    private SceneDacManager() {
        hmViewerDevice = HMViewer.getInstance().getHmViewerDevice();
    }

    public static synchronized SceneDacManager getInstance() {
        if (instance == null) {
            instance = new SceneDacManager();
        }
        return instance;
    }

    /**
     * 添加DAC设置，默认开关值来自 computeDacOpenFlag()
     */
    private void addDacSetting(String deviceId, int sceneId, long dacId, int dacChannelType, ArrayList<SceneDacSetting> sceneDacSettings) {
        SceneDacSetting sceneDacSetting;
        DacSetting dacSetting;
        sceneDacSetting = new SceneDacSetting();
        dacSetting = new DacSetting();
        // The default flag depends only on scene and DAC type, so every new entry for the same
        // scene and type starts with the same value.
        int openFlag = computeDacOpenFlag(sceneId, dacChannelType);
        dacSetting.setOpenFlag(openFlag);
        sceneDacSetting.setDacId(dacId);
        sceneDacSetting.setDacType(dacChannelType);
        sceneDacSetting.setDacSetting(dacSetting);
        // The new entry goes into the caller's list, which is the stored scene's own list, so the
        // local config changes before the SDK call below.
        sceneDacSettings.add(sceneDacSetting);
        // The same DacSetting object is sent to the SDK, keeping the local and SDK copies in step
        // for this DAC.
        hmViewerDevice.addOneDACSettingToScene(deviceId, sceneId, dacChannelType, dacId, dacSetting);
    }

    /**
     * 获取设备当前的模式/布防状态
     */
    private int getCurrentSceneId(String deviceId) {
        // Reads the scene id saved in the device config, not the one the SDK reports;
        // getCurrentSceneInfo uses the SDK value instead.
        int sceneId = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getCurSceneId();
        return sceneId;
    }

    /**
     * 计算dac的初始开关
     */
    private int computeDacOpenFlag(int sceneId, int dacChannelType) {
        // NOTENABLE is the result for any scene other than HOME, AWAY or SLEEP, and for any DAC
        // type not listed in the matching switch.
        int openFlag = DACSwitchStatus.NOTENABLE.intValue();
        final DACDevice dacDevice;
        // HOME closes the motion, human-detect and PIR types, opens the door switch and leaves the
        // others NOTENABLE; for example HOME with DOOR_SWITCH gives OPEN.
        if (sceneId == SceneID.HOME.intValue()) {
            dacDevice = DACDevice.valueOfInt(dacChannelType);
            switch (dacDevice) {
                case MOTION:
                    openFlag = DACSwitchStatus.CLOSE.intValue();
                    break;
                case HUMAN_DETECT:
                    openFlag = DACSwitchStatus.CLOSE.intValue();
                    break;
                case PIR:
                    openFlag = DACSwitchStatus.CLOSE.intValue();
                    break;
                case DOOR_SWITCH:
                    openFlag = DACSwitchStatus.OPEN.intValue();
                    break;
                case SMOKE_TRANSDUCER:
                    openFlag = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case GAS_SENSOR:
                    openFlag = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case JACK:
                    openFlag = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case DOORBELL:
                    openFlag = DACSwitchStatus.NOTENABLE.intValue();
                    break;
            }
        } else if (sceneId == SceneID.AWAY.intValue()) {
            dacDevice = DACDevice.valueOfInt(dacChannelType);
            switch (dacDevice) {
                case MOTION:
                    openFlag = DACSwitchStatus.OPEN.intValue();
                    break;
                case HUMAN_DETECT:
                    openFlag = DACSwitchStatus.OPEN.intValue();
                    break;
                case PIR:
                    openFlag = DACSwitchStatus.OPEN.intValue();
                    break;
                case DOOR_SWITCH:
                    openFlag = DACSwitchStatus.OPEN.intValue();
                    break;
                case SMOKE_TRANSDUCER:
                    openFlag = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case GAS_SENSOR:
                    openFlag = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case JACK:
                    openFlag = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case DOORBELL:
                    openFlag = DACSwitchStatus.NOTENABLE.intValue();
                    break;
            }
        } else if (sceneId == SceneID.SLEEP.intValue()) {
            dacDevice = DACDevice.valueOfInt(dacChannelType);
            switch (dacDevice) {
                case MOTION:
                    openFlag = DACSwitchStatus.CLOSE.intValue();
                    break;
                case HUMAN_DETECT:
                    openFlag = DACSwitchStatus.CLOSE.intValue();
                    break;
                case PIR:
                    openFlag = DACSwitchStatus.CLOSE.intValue();
                    break;
                case DOOR_SWITCH:
                    openFlag = DACSwitchStatus.CLOSE.intValue();
                    break;
                case SMOKE_TRANSDUCER:
                    openFlag = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case GAS_SENSOR:
                    openFlag = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case JACK:
                    openFlag = DACSwitchStatus.CLOSE.intValue();
                    break;
                case DOORBELL:
                    openFlag = DACSwitchStatus.NOTENABLE.intValue();
                    break;
            }
        }
        return openFlag;
    }

    /**
     * 计算一个模式/布防的初始开关
     */
    private int computeDeviceOpenFlag(int sceneId) {
        // HOME and AWAY give OPEN; SLEEP and every other scene id give CLOSE, so this never
        // returns NOTENABLE.
        int openFlag = DACSwitchStatus.CLOSE.intValue();
        if (sceneId == SceneID.HOME.intValue()) {
            openFlag = DACSwitchStatus.OPEN.intValue();
        } else if (sceneId == SceneID.AWAY.intValue()) {
            openFlag = DACSwitchStatus.OPEN.intValue();
        } else if (sceneId == SceneID.SLEEP.intValue()) {
            openFlag = DACSwitchStatus.CLOSE.intValue();
        }
        return openFlag;
    }

    /**
     * 初始化某个DAC
     */
    public void initSceneDacs(String deviceId, long dacId, int dacType) {
        // Adds one DAC to every scene, NO_MODE included, where it gets NOTENABLE. There is no
        // check for an existing entry with the same id and type, so a second call for one DAC
        // appends another entry.
        List<SceneInfo> sceneInfos = getSceneInfoList2(deviceId);
        if (sceneInfos != null && sceneInfos.size() > 0) {
            int sceneId;
            for (SceneInfo sceneInfo : sceneInfos) {
                sceneId = sceneInfo.getSceneId();
                DeviceSetting deviceSetting = sceneInfo.getDeviceSetting();
                // The scene's own device flag is reset to its default here as well, dropping any
                // value set earlier.
                deviceSetting.setOpenFlag(computeDeviceOpenFlag(sceneId));
                ArrayList<SceneDacSetting> sceneDacSettings = sceneInfo.getSceneDacSettingList();
                addDacSetting(deviceId, sceneId, dacId, dacType, sceneDacSettings);
            }
            // Writes the list back only when scenes exist; with a null or empty list nothing is
            // stored or sent to the SDK.
            DeviceConfigManager.getInstance().getDeviceConfig(deviceId).setSceneInfoList(sceneInfos);
        }
    }

    /**
     * 获取场景信息，值为当前模式的信息 或 当前的布防信息
     */
    public SceneInfo getCurrentSceneInfo(String deviceId) {
        List<SceneInfo> sceneInfoList = getSceneInfoList2(deviceId);
        // The scene id comes from the SDK here. Returns null when no stored scene has that id or
        // the list is empty.
        int sceneId = hmViewerDevice.getCurSceneId(deviceId);
        SceneInfo tempSceneInfo1 = null;
        if (sceneInfoList != null && sceneInfoList.size() > 0) {
            for (SceneInfo sceneInfo : sceneInfoList) {
                if (sceneId == sceneInfo.getSceneId()) {
                    tempSceneInfo1 = sceneInfo;
                    break;
                }
            }
        }
        return tempSceneInfo1;
    }

    /**
     * 获取DAC设置信息
     *
     * @param deviceId 设备ID
     * @param scene    场景ID
     * @param dacId    DacId
     * @param dacType  DacType
     */
    public DacSetting getDacSetting(String deviceId, int scene, long dacId, int dacType) {
        List<SceneInfo> sceneInfoList = getSceneInfoList2(deviceId);
        if (sceneInfoList != null && sceneInfoList.size() > 0) {
            for (SceneInfo sceneInfo : sceneInfoList) {
                if (scene == sceneInfo.getSceneId()) {
                    List<SceneDacSetting> sceneDacSettingList = sceneInfo.getSceneDacSettingList();
                    for (SceneDacSetting sceneDacSetting : sceneDacSettingList) {
                        // An entry matches only when both id and type agree. The first match in
                        // the first scene with that id wins, and null means none was found.
                        if (sceneDacSetting.getDacId() == dacId && sceneDacSetting.getDacType() == dacType) {
                            return sceneDacSetting.getDacSetting();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取模式/布防设置信息
     */
    public DeviceSetting getDeviceSetting(String deviceId, int scene) {
        List<SceneInfo> sceneInfoList = getSceneInfoList2(deviceId);
        DeviceSetting tempDeviceSetting = null;
        if (sceneInfoList != null && sceneInfoList.size() > 0) {
            for (SceneInfo sceneInfo : sceneInfoList) {
                if (scene == sceneInfo.getSceneId()) {
                    tempDeviceSetting = sceneInfo.getDeviceSetting();
                    break;
                }
            }
        }
        return tempDeviceSetting;
    }

    /**
     * 获取场景信息
     *
     * @param deviceId 设备ID
     * @param scene    场景ID
     */
    public SceneInfo getSceneInfo(String deviceId, int scene) {
        List<SceneInfo> sceneInfoList = getSceneInfoList2(deviceId);
        SceneInfo tempSceneInfo1 = null;
        if (sceneInfoList != null && sceneInfoList.size() > 0) {
            for (SceneInfo sceneInfo : sceneInfoList) {
                if (scene == sceneInfo.getSceneId()) {
                    tempSceneInfo1 = sceneInfo;
                    break;
                }
            }
        }
        return tempSceneInfo1;
    }

    /**
     * 获取设备ID的所有场景信息
     *
     * @param deviceId 设备ID
     */
    public List<SceneInfo> getSceneInfoList2(String deviceId) {
        return DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getSceneInfoList();
    }

    /**
     * 判断DAC设置是否为"无"状态
     *
     * @param deviceId       设备ID
     * @param dacId          DacId
     */
    public boolean isDacDisabled(String deviceId, long dacId, int dacChannelType) {
        int sceneMode = getCurrentSceneId(deviceId);
        // Only the three scene modes are checked. Any other mode, a missing setting, or a flag of
        // OPEN or CLOSE gives false.
        if (sceneMode == SceneID.HOME.intValue() || sceneMode == SceneID.AWAY.intValue() || sceneMode == SceneID.SLEEP.intValue()) {
            DacSetting dacSetting = getDacSetting(deviceId, sceneMode, dacId, dacChannelType);
            if (dacSetting != null) {
                int openFlag = dacSetting.getOpenFlag();
                if (openFlag == DACSwitchStatus.NOTENABLE.intValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断模式/布防是否为"无"状态
     *
     * @param deviceId 设备ID
     */
    public boolean isDeviceDisabled(String deviceId) {
        int sceneMode = getCurrentSceneId(deviceId);
        // Follows the same rules as isDacDisabled but reads the scene's device flag. Because
        // computeDeviceOpenFlag never yields NOTENABLE, this returns true only if that flag was
        // set some other way.
        if (sceneMode == SceneID.HOME.intValue() || sceneMode == SceneID.AWAY.intValue() || sceneMode == SceneID.SLEEP.intValue()) {
            DeviceSetting deviceSetting = getDeviceSetting(deviceId, sceneMode);
            if (deviceSetting != null) {
                int openFlag = deviceSetting.getOpenFlag();
                if (openFlag == DACSwitchStatus.NOTENABLE.intValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 当前是否处于多模式/多布防状态（在家、离家、睡眠）
     */
    public boolean isDacSceneActive(String deviceId) {
        int sceneMode = getCurrentSceneId(deviceId);
        if (sceneMode == SceneID.HOME.intValue() || sceneMode == SceneID.AWAY.intValue() || sceneMode == SceneID.SLEEP.intValue()) {
            return true;
        }
        return false;
    }

    /**
     * 为缺少配置的DAC补充默认的模式/布防配置
     */
    public void fillMissingDacSettings(String deviceId) {
        List<SceneInfo> sceneInfos = getSceneInfoList2(deviceId);
        List<DacInfo> dacInfoList = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDacInfoList();
        List<DacInfo> tempList = new ArrayList<>(0);
        if (dacInfoList != null && dacInfoList.size() > 0) {
            if (sceneInfos != null && sceneInfos.size() > 0) {
                int sceneId;
                for (SceneInfo sceneInfo : sceneInfos) {
                    sceneId = sceneInfo.getSceneId();
                    //无模式不要处理
                    if (sceneId == SceneID.NO_MODE.intValue()) {
                        continue;
                    }
                    ArrayList<SceneDacSetting> sceneDacSettingList = sceneInfo.getSceneDacSettingList();
                    int macSettingListSize = dacInfoList.size();
                    //DacSetting的总数比DacInfo的总数少
                    if (sceneDacSettingList.size() < macSettingListSize) {
                        // An empty list means this scene was never filled, so every DAC is added
                        // without matching.
                        if (sceneDacSettingList.size() == 0) {//本地配置还未生成数据，直接初始化
                            for (DacInfo dacInfo : dacInfoList) {
                                addDacSetting(deviceId, sceneId, dacInfo.getDacId(), dacInfo.getDacType(), sceneDacSettingList);
                            }
                        } else {//只处理本地还没有的数据
                            // tempList is shared across scenes, so it is cleared and refilled from
                            // dacInfoList for each scene before any removal.
                            tempList.clear();
                            tempList.addAll(dacInfoList);
                            //移除已有的
                            for (SceneDacSetting sceneDacSetting : sceneDacSettingList) {
                                Iterator<DacInfo> iterator = tempList.iterator();
                                while (iterator.hasNext()) {
                                    DacInfo dacInfo = iterator.next();
                                    // Removes every DacInfo whose id and type match an existing
                                    // setting. For example, DACs A, B and C with a setting for A
                                    // leave B and C to be added.
                                    if (dacInfo.getDacId() == sceneDacSetting.getDacId() && dacInfo.getDacType() == sceneDacSetting.getDacType()) {
                                        iterator.remove();
                                    }
                                }
                            }
                            //处理剩下的即可
                            for (DacInfo dacInfo : tempList) {
                                addDacSetting(deviceId, sceneId, dacInfo.getDacId(), dacInfo.getDacType(), sceneDacSettingList);
                            }
                        }
                        // Runs inside the loop, so the whole list is written back once for each
                        // scene that needed filling.
                        DeviceConfigManager.getInstance().getDeviceConfig(deviceId).setSceneInfoList(sceneInfos);
                    }
                }
            }
        }
    }

    /**
     * 从数据中删除模式/布防某个DAC的配置
     */
    public void removeDacSetting(String deviceId, int deviceDacType, long dacId) {
        List<SceneInfo> sceneInfos = getSceneInfoList2(deviceId);
        if (sceneInfos != null && sceneInfos.size() > 0) {
            int sceneId;
            for (SceneInfo sceneInfo : sceneInfos) {
                sceneId = sceneInfo.getSceneId();
                List<SceneDacSetting> sceneDacSettingList = sceneInfo.getSceneDacSettingList();
                // Removal goes through the iterator, because removing from the list inside the
                // for-each loop would throw ConcurrentModificationException.
                Iterator<SceneDacSetting> iterator = sceneDacSettingList.iterator();
                while (iterator.hasNext()) {
                    SceneDacSetting sceneDacSetting = iterator.next();
                    if (sceneDacSetting.getDacId() == dacId && sceneDacSetting.getDacType() == deviceDacType) {
                        iterator.remove();
                    }
                }
                //设置到模式／布防中
                hmViewerDevice.removeOneDACSettingFromScene(deviceId, sceneId, deviceDacType, dacId);
            }
            DeviceConfigManager.getInstance().getDeviceConfig(deviceId).setSceneInfoList(sceneInfos);
        }
    }

    /**
     * 更新模式／布防中的openFlag
     */
    public void refreshDacOpenFlags(String deviceId) {
        List<SceneInfo> sceneInfos = getSceneInfoList2(deviceId);
        if (sceneInfos != null && sceneInfos.size() > 0) {
            int sceneId;
            for (SceneInfo sceneInfo : sceneInfos) {
                sceneId = sceneInfo.getSceneId();
                DeviceSetting deviceSetting = sceneInfo.getDeviceSetting();
                // Overwrites the stored device flag and every DAC flag with the table defaults, so
                // any flag changed after creation is lost.
                int deviceOpenFlag = computeDeviceOpenFlag(sceneId);
                deviceSetting.setOpenFlag(deviceOpenFlag);

                List<SceneDacSetting> list = sceneInfo.getSceneDacSettingList();
                for (SceneDacSetting dsc : list) {
                    int dacType = dsc.getDacType();
                    DacSetting dacSetting = dsc.getDacSetting();
                    int dacOpenFlag = computeDacOpenFlag(sceneId, dacType);
                    dacSetting.setOpenFlag(dacOpenFlag);
                }
            }
            DeviceConfigManager.getInstance().getDeviceConfig(deviceId).setSceneInfoList(sceneInfos);
        }
    }
}
