package com.ixvevan.client.business;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.ChargeInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.bean.InnerDACOption;
import com.ixvevan.client.bean.MicInfo;
import com.ixvevan.client.bean.SceneDacSetting;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.bean.TimeRecordInfo;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static com.ixvevan.client.business.CloudStore.copies;
import static com.ixvevan.client.business.CloudStore.copy;
import static com.ixvevan.client.business.HMViewer.fill;

/**
 * Stand-in for the SDK's device settings (see HMViewer): reads the signed-in account's cameras
 * from the cloud store and changes them there. Each change answers 0 (HM_OK) at once, or HM_ERR
 * for a camera that is not the account's, and is then announced through onDeviceConfigUpdate.
 * Getters hand out copies and setters keep copies, so a camera changes only through a setter.
 */
public class HMViewerDevice {
    private static final int KB = 1024;
    private final HMViewer viewer;
    private final CloudStore store;

    HMViewerDevice(HMViewer viewer) {
        this.viewer = viewer;
        this.store = viewer.store;
    }

    public DeviceInfo getDeviceInfo(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera == null ? new DeviceInfo() : copy(camera.info);
    }

    public AppDevCfg getAppDeviceSetting(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera == null ? new AppDevCfg() : copy(camera.appDevCfg);
    }

    public List<CameraInfo> getCameraInfos(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera == null ? new ArrayList<>() : copies(camera.cameraInfos);
    }

    public List<MicInfo> getMicInfos(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera == null ? new ArrayList<>() : copies(camera.micInfos);
    }

    public List<DacInfo> getDACList(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera == null ? new ArrayList<>() : copies(camera.dacs);
    }

    public List<SceneInfo> getAllScenes(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera == null ? new ArrayList<>() : copies(camera.scenes);
    }

    public int getCurSceneId(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera == null ? 0 : camera.curSceneId;
    }

    public List<ChargePackageInfo> getAllChargePackageInfo(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera == null ? new ArrayList<>() : copies(camera.chargePackages);
    }

    public ChargeInfo getCurChargeInfo(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera == null ? new ChargeInfo() : copy(camera.curCharge);
    }

    public ChargeInfo getDefaultChargeInfo(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera == null ? new ChargeInfo() : copy(camera.defaultCharge);
    }

    /**
     * 1 when the camera is on the phone's local network (every stand-in camera is), else 0.
     */
    public int checkSameLAN(String deviceId) {
        return store.userCamera(deviceId) == null ? 0 : 1;
    }

    /**
     * A sleeping camera wakes up and reports itself usable; an awake one reports so at once.
     */
    public int awakeDevice(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        if (camera == null) {
            return HmError.HM_ERR.intValue();
        }
        if (camera.state == DevicePresenceState.SLEEP) {
            viewer.handler.postDelayed(() -> {
                camera.state = DevicePresenceState.CANUSE;
                viewer.getHmViewerUser().reportState(camera);
            }, 1500);
        } else if (camera.state == DevicePresenceState.CANUSE) {
            viewer.getHmViewerUser().reportState(camera);
        }
        return HmError.HM_OK.intValue();
    }

    /**
     * The size of the SDK's cache (pictures fetched from the cloud), in KB.
     */
    public int getCacheSize() {
        return viewer.request(100, id -> viewer.deliver("onGetDiskCacheSize", id, (int) (cacheBytes(cacheDir(), 0) / KB)));
    }

    /**
     * Deletes the cached files older than the given number of days; 0 deletes them all.
     */
    public int clearLocalCache(int days) {
        long before = System.currentTimeMillis() - days * 24 * 3600_000L;
        return viewer.request(100, id -> {
            cacheBytes(cacheDir(), before);
            viewer.deliver("onClearDiskCache", id, HmError.HM_OK.intValue());
        });
    }

    File cacheDir() {
        File dir = new File(viewer.context.getCacheDir(), "hmviewer");
        dir.mkdirs();
        return dir;
    }

    /**
     * Bytes in the directory; files last changed before deleteBefore are deleted first.
     */
    private long cacheBytes(File dir, long deleteBefore) {
        long bytes = 0;
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.lastModified() < deleteBefore) {
                file.delete();
            } else {
                bytes += file.length();
            }
        }
        return bytes;
    }

    public int setDeviceName(String deviceId, String name) {
        return change(deviceId, DeviceCfgItem.DEVINF, camera -> camera.info.setDeviceName(name));
    }

    public int setDeviceOpenFlag(String deviceId, boolean open) {
        return change(deviceId, DeviceCfgItem.DEVINF, camera -> camera.info.setOpenFlag((open ? DACSwitchStatus.OPEN : DACSwitchStatus.CLOSE).intValue()));
    }

    public int setDevicePushInterval(String deviceId, int interval) {
        return change(deviceId, DeviceCfgItem.DEVINF, camera -> camera.info.setPushInterval(interval));
    }

    public int setDevicePushFlag(String deviceId, int flag) {
        return change(deviceId, DeviceCfgItem.DEVINF, camera -> camera.info.setPushOpenFlag(flag));
    }

    public int setDeviceSMSFlag(String deviceId, int flag) {
        return change(deviceId, DeviceCfgItem.DEVINF, camera -> camera.info.setSMSOpenFlag(flag));
    }

    public int setDeviceAudioFlag(String deviceId, int flag) {
        return change(deviceId, DeviceCfgItem.DEVINF, camera -> camera.info.setAudioOpenFlag(flag == DACSwitchStatus.OPEN.intValue()));
    }

    public int setDeviceBuzzerFlag(String deviceId, int flag) {
        return change(deviceId, DeviceCfgItem.DEVINF, camera -> fill(camera.info, "buzzerFlag", flag));
    }

    public int setDeviceLedBoolOpen(String deviceId, int flag) {
        return change(deviceId, DeviceCfgItem.DEVINF, camera -> camera.info.setLedOpenFlag(flag));
    }

    public int setDeviceLightAlarmFlag(String deviceId, int flag) {
        return change(deviceId, DeviceCfgItem.DEVINF, camera -> camera.info.setLightingAlarmFlag(flag));
    }

    public int setDeviceVolume(String deviceId, int volume) {
        return change(deviceId, DeviceCfgItem.DEVINF, camera -> camera.info.setVolume(volume));
    }

    public int setDeviceEnergySavingLevel(String deviceId, int level) {
        return change(deviceId, DeviceCfgItem.DEVINF, camera -> camera.info.setEnergySavingLevel(level));
    }

    /**
     * Replaces the timer of the inner light of the same DAC type, or adds it.
     */
    public int setInnerLedTimerStatus(String deviceId, InnerDACOption option) {
        return change(deviceId, DeviceCfgItem.DEVINF, camera -> {
            List<InnerDACOption> options = camera.info.getInnerDACOptionList();
            options.removeIf(o -> o.getDacType() == option.getDacType());
            options.add(copy(option));
        });
    }

    /**
     * A new IR mode ends the white light's timers, as the app clears its own list when it sends one.
     */
    public int setIRMode(String deviceId, int cameraId, int mode) {
        int result = changeCamera(deviceId, cameraId, info -> info.setIRMode(mode));
        return result != HmError.HM_OK.intValue() ? result
                : change(deviceId, DeviceCfgItem.DEVINF, camera -> camera.info.getInnerDACOptionList().clear());
    }

    public int setRotateType(String deviceId, int cameraId, int mode) {
        return changeCamera(deviceId, cameraId, info -> info.setRotateMode(mode));
    }

    public int setDeviceCamScanFrequency(String deviceId, int cameraId, int frequency) {
        return changeCamera(deviceId, cameraId, info -> info.setScanFrequency(frequency));
    }

    public int setDeviceCamAlarmRecordTime(String deviceId, int cameraId, int seconds) {
        return changeCamera(deviceId, cameraId, info -> info.setAlarmRecordDuration(seconds));
    }

    public int setTimeRecordInfo(String deviceId, int cameraId, ArrayList<TimeRecordInfo> infos) {
        return changeCamera(deviceId, cameraId, info -> fill(info, "timeRecordInfoList", copies(infos)));
    }

    public int setDACName(String deviceId, int dacType, long dacId, String name) {
        return changeDac(deviceId, dacType, dacId, dac -> dac.setDacName(name));
    }

    public int setDACExternProp(String deviceId, int dacType, long dacId, String json) {
        return changeDac(deviceId, dacType, dacId, dac -> dac.setExternProp(json));
    }

    public int setDACSchedules(String deviceId, int dacType, long dacId, ArrayList<ScheduleInfo> schedules) {
        return changeDac(deviceId, dacType, dacId, dac -> dac.setScheduleInfoList(copies(schedules)));
    }

    public int setDACOpenFlag(String deviceId, int dacType, long dacId, int flag) {
        return changeDac(deviceId, dacType, dacId, dac -> dac.getDacSetting().setOpenFlag(flag));
    }

    public int setDACAlarmFlag(String deviceId, int dacType, long dacId, int flag) {
        return changeDac(deviceId, dacType, dacId, dac -> dac.getDacSetting().setAlarmFlag(flag));
    }

    public int setDACAlarmInterval(String deviceId, int dacType, long dacId, int seconds) {
        return changeDac(deviceId, dacType, dacId, dac -> fill(dac.getDacSetting(), "alarmInterval", seconds));
    }

    public int setDACSensitive(String deviceId, int dacType, long dacId, int sensitive) {
        return changeDac(deviceId, dacType, dacId, dac -> fill(dac.getDacSetting(), "sensitive", sensitive));
    }

    public int setDACHumanTraceFlag(String deviceId, int dacType, long dacId, int flag) {
        return changeDac(deviceId, dacType, dacId, dac -> fill(dac.getDacSetting(), "humanTraceFlag", flag));
    }

    public int setDACSMSFlag(String deviceId, int dacType, long dacId, int flag) {
        return changeDac(deviceId, dacType, dacId, dac -> dac.getDacSetting().setSMSFlag(flag));
    }

    public int setDACPushWavType(String deviceId, int dacType, long dacId, int type) {
        return changeDac(deviceId, dacType, dacId, dac -> fill(dac.getDacSetting(), "pushWavType", type));
    }

    public int setDACPushConfig(String deviceId, int dacType, long dacId, int flag, int pushType) {
        return changeDac(deviceId, dacType, dacId, dac -> {
            dac.getDacSetting().setPushFlag(flag);
            dac.getDacSetting().setPushType(pushType);
        });
    }

    /**
     * The sound settings go to the camera as requests and are answered through
     * onCommonRequestResult.
     */
    public int setDACSound(String deviceId, int dacType, long dacId, String soundName) {
        return viewer.common(HmError.valueOfInt(changeDac(deviceId, dacType, dacId, dac -> fill(dac.getDacSetting(), "soundName", soundName))));
    }

    public int setDACSoundLoop(String deviceId, int dacType, long dacId, int count) {
        return viewer.common(HmError.valueOfInt(changeDac(deviceId, dacType, dacId, dac -> fill(dac.getDacSetting(), "soundLoopCount", count))));
    }

    public int addOneScene(String deviceId, int sceneId) {
        return change(deviceId, DeviceCfgItem.SCENE, camera -> {
            if (scene(camera, sceneId) == null) {
                camera.scenes.add(fill(new SceneInfo(), "sceneId", sceneId, "deviceSetting", new DeviceSetting(),
                        "sceneDacSettingList", new ArrayList<SceneDacSetting>()));
            }
        });
    }

    public int updateDeviceSettingToScene(String deviceId, int sceneId, DeviceSetting setting) {
        return changeScene(deviceId, sceneId, scene -> scene.setDeviceSetting(copy(setting)));
    }

    /**
     * A scene holds one setting per sensor: adding one it already holds replaces it.
     */
    public int addOneDACSettingToScene(String deviceId, int sceneId, int dacType, long dacId, DacSetting setting) {
        return updateOneDACSettingToScene(deviceId, sceneId, dacType, dacId, setting);
    }

    public int updateOneDACSettingToScene(String deviceId, int sceneId, int dacType, long dacId, DacSetting setting) {
        return changeScene(deviceId, sceneId, scene -> {
            scene.getSceneDacSettingList().removeIf(s -> s.getDacType() == dacType && s.getDacId() == dacId);
            scene.getSceneDacSettingList().add(sceneDac(dacType, dacId, setting));
        });
    }

    public int removeOneDACSettingFromScene(String deviceId, int sceneId, int dacType, long dacId) {
        return changeScene(deviceId, sceneId, scene -> scene.getSceneDacSettingList().removeIf(s -> s.getDacType() == dacType && s.getDacId() == dacId));
    }

    static SceneDacSetting sceneDac(int dacType, long dacId, DacSetting setting) {
        SceneDacSetting sceneDac = new SceneDacSetting();
        sceneDac.setDacType(dacType);
        sceneDac.setDacId(dacId);
        sceneDac.setDacSetting(copy(setting));
        return sceneDac;
    }

    static SceneInfo scene(CloudStore.Camera camera, int sceneId) {
        for (SceneInfo scene : camera.scenes) {
            if (scene.getSceneId() == sceneId) {
                return scene;
            }
        }
        return null;
    }

    static DacInfo dac(CloudStore.Camera camera, int dacType, long dacId) {
        for (DacInfo dac : camera.dacs) {
            if (dac.getDacType() == dacType && dac.getDacId() == dacId) {
                return dac;
            }
        }
        return null;
    }

    int change(String deviceId, DeviceCfgItem item, Consumer<CloudStore.Camera> change) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        if (camera == null) {
            return HmError.HM_ERR.intValue();
        }
        change.accept(camera);
        viewer.notify("onDeviceConfigUpdate", deviceId, item.intValue());
        return HmError.HM_OK.intValue();
    }

    private int changeCamera(String deviceId, int cameraId, Consumer<CameraInfo> change) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        if (camera == null || cameraId < 0 || cameraId >= camera.cameraInfos.size()) {
            return HmError.HM_ERR.intValue();
        }
        return change(deviceId, DeviceCfgItem.CAMIF, c -> change.accept(c.cameraInfos.get(cameraId)));
    }

    private int changeDac(String deviceId, int dacType, long dacId, Consumer<DacInfo> change) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        DacInfo dac = camera == null ? null : dac(camera, dacType, dacId);
        if (dac == null) {
            return HmError.HM_ERR.intValue();
        }
        return change(deviceId, DeviceCfgItem.DAC, c -> change.accept(dac));
    }

    private int changeScene(String deviceId, int sceneId, Consumer<SceneInfo> change) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        SceneInfo scene = camera == null ? null : scene(camera, sceneId);
        if (scene == null) {
            return HmError.HM_ERR.intValue();
        }
        return change(deviceId, DeviceCfgItem.SCENE, c -> change.accept(scene));
    }
}
