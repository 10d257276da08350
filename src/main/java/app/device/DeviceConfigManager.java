/*
 * Caches one DeviceConfig per device ID, filled from the HMViewerDevice accessor, and also holds a
 * per-device integer counter map and a server status. getDeviceConfig serves from the cache and
 * falls back to loadDeviceConfig. loadDeviceConfig reads every section from the device, stores the
 * result, and writes settings back to the device: it switches the buzzer flag on and enables push
 * and SMS for DAC types below MOTION. Each refresh method re-reads one section into an existing
 * cache entry and does nothing if the device has not been loaded yet, so loadDeviceConfig or
 * getDeviceConfig must run first for that ID.
 */
package app.device;

import android.text.TextUtils;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.ServerStatus;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.manager.SceneDacManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备配置管理类，负责管理设备配置信息的加载、更新、以及状态管理。
 *
 */
public class DeviceConfigManager {
    /**
     * Created lazily by getInstance under the class lock and never reassigned afterwards, so the
     * process keeps this one instance.
     */
    private static DeviceConfigManager instance; // 单例实例
    /**
     * Keyed by device ID, filled only by loadDeviceConfig and replaced by updateDeviceConfig; as a
     * ConcurrentHashMap it accepts no null key or value.
     */
    private Map<String, DeviceConfig> deviceConfigs = new ConcurrentHashMap<>(); // 存储设备配置信息的映射表
    /**
     * Written only through putCounter and handed out as the live map by getCounters; nothing else
     * in this class reads it.
     */
    private Map<String, Integer> counters = new ConcurrentHashMap<>(); // 存储计数器的映射表
    private ServerStatus serverStatus; // 服务器状态
    private HMViewerDevice viewerDevice; // HMViewerDevice 实例，用于访问设备相关的功能

    // 私有构造函数，防止外部实例化
    private DeviceConfigManager() {
        // Obtained once, on the first getInstance call; every device read and write in this class
        // goes through this same accessor.
        viewerDevice = HMViewer.getInstance().getHmViewerDevice();
    }

    /**
     * 获取 DeviceConfigManager 的单例实例。
     * @return DeviceConfigManager 实例
     */
    public static synchronized DeviceConfigManager getInstance() {
        if (instance == null) {
            instance = new DeviceConfigManager();
        }
        return instance;
    }

    /**
     * 清空所有设备配置信息。
     */
    public void clearDeviceConfigs() {
        deviceConfigs.clear();
    }

    /**
     * 清空计数器。
     */
    public void clearCounters() {
        counters.clear();
    }

    /**
     * 获取指定设备 ID 的配置信息，如果不存在则加载配置信息。
     * @param devId 设备 ID
     * @return 设备配置信息
     */
    public DeviceConfig getDeviceConfig(String devId) {
        // An empty or null ID skips the cache; loadDeviceConfig then returns a fresh, unfilled
        // DeviceConfig without storing it, so two calls with "" give two distinct objects.
        DeviceConfig deviceConfig = !TextUtils.isEmpty(devId) ? deviceConfigs.get(devId) : null;
        // A non-empty ID that misses, e.g. "cam1" after removeDeviceConfig("cam1"), is loaded from
        // the device and cached, which also runs the buzzer and DAC writes in loadDeviceConfig.
        if (deviceConfig == null) {
            deviceConfig = loadDeviceConfig(devId);
        }
        return deviceConfig;
    }

    /**
     * 获取所有的计数器信息。
     * @return 计数器信息
     */
    public Map<String, Integer> getCounters() {
        // Returns the backing map itself, not a copy, so a caller's changes go straight into the
        // stored counters.
        return counters;
    }

    /**
     * 获取服务器状态。
     * @return 服务器状态
     */
    public ServerStatus getServerStatus() {
        return serverStatus;
    }

    /**
     * 刷新指定设备的应用配置信息。
     * @param devId 设备 ID
     */
    public void refreshAppDevCfg(String devId) {
        // Same pattern in every refresh method: a device not yet loaded is left alone rather than
        // loaded, and devId must not be null because the map lookup rejects null keys.
        DeviceConfig deviceConfig = deviceConfigs.get(devId);
        if (deviceConfig != null) {
            deviceConfig.setAppDevCfg(viewerDevice.getAppDeviceSetting(devId));
        }
    }

    /**
     * 刷新指定设备的摄像头信息列表。
     * @param devId 设备 ID
     */
    public void refreshCameraInfoList(String devId) {
        DeviceConfig deviceConfig = deviceConfigs.get(devId);
        if (deviceConfig != null) {
            deviceConfig.setCameraInfoList(viewerDevice.getCameraInfos(devId));
        }
    }

    /**
     * 刷新指定设备的充电包信息列表。
     * @param devId 设备 ID
     */
    public void refreshChargePackageInfoList(String devId) {
        DeviceConfig deviceConfig = deviceConfigs.get(devId);
        if (deviceConfig != null) {
            deviceConfig.setChargePackageInfoList(viewerDevice.getAllChargePackageInfo(devId));
        }
    }

    /**
     * 刷新指定设备的当前充电信息。
     * @param devId 设备 ID
     */
    public void refreshCurChargeInfo(String devId) {
        DeviceConfig deviceConfig = deviceConfigs.get(devId);
        if (deviceConfig != null) {
            deviceConfig.setCurChargeInfo(viewerDevice.getCurChargeInfo(devId));
        }
    }

    /**
     * 刷新指定设备的 DAC 信息列表。
     * @param devId 设备 ID
     */
    public void refreshDacInfoList(String devId) {
        DeviceConfig deviceConfig = deviceConfigs.get(devId);
        if (deviceConfig != null) {
            // Unlike the other refreshes, this one also writes to the device.
            List<DacInfo> dacInfoList = viewerDevice.getDACList(devId);
            deviceConfig.setDacInfoList(dacInfoList);
            // Runs after the new list is stored, so any DAC whose push or SMS flag reads NOTENABLE
            // in the fresh list is switched on, as on first load.
            openDacMessage(devId, dacInfoList);
        }
    }

    /**
     * 刷新指定设备的默认充电信息。
     * @param devId 设备 ID
     */
    public void refreshDefaultChargeInfo(String devId) {
        DeviceConfig deviceConfig = deviceConfigs.get(devId);
        if (deviceConfig != null) {
            deviceConfig.setDefaultChargeInfo(viewerDevice.getDefaultChargeInfo(devId));
        }
    }

    /**
     * 加载指定设备的配置信息。
     * @param devId 设备 ID
     * @return 设备配置信息
     */
    public DeviceConfig loadDeviceConfig(String devId) {
        // Created before the ID check so that an empty ID still yields a non-null, unfilled
        // config.
        DeviceConfig deviceConfig = new DeviceConfig();
        if (!TextUtils.isEmpty(devId)) {
            deviceConfig.setAppDevCfg(viewerDevice.getAppDeviceSetting(devId));
            DeviceInfo deviceInfo = viewerDevice.getDeviceInfo(devId);
            deviceConfig.setDeviceInfo(deviceInfo);
            // Receives the DeviceInfo read just above, so the stored DeviceInfo holds the buzzer
            // flag as it was before this write.
            openBuzzer(deviceInfo);
            deviceConfig.setCameraInfoList(viewerDevice.getCameraInfos(devId));
            deviceConfig.setMicInfoList(viewerDevice.getMicInfos(devId));
            deviceConfig.setDefaultChargeInfo(viewerDevice.getDefaultChargeInfo(devId));
            deviceConfig.setCurChargeInfo(viewerDevice.getCurChargeInfo(devId));
            List<DacInfo> dacInfoList = viewerDevice.getDACList(devId);
            deviceConfig.setDacInfoList(dacInfoList);
            // The list was stored as read, before these push and SMS writes.
            openDacMessage(devId, dacInfoList);
            deviceConfig.setSceneInfoList(viewerDevice.getAllScenes(devId));
            deviceConfig.setChargePackageInfoList(viewerDevice.getAllChargePackageInfo(devId));
            deviceConfig.setCurSceneId(viewerDevice.getCurSceneId(devId));
            // Put into the map only after every section is set, so other threads reading the map
            // never see a half-filled config.
            deviceConfigs.put(devId, deviceConfig);
        }
        return deviceConfig;
    }

    /**
     * 打开设备的蜂鸣器标志。
     * @param deviceInfo 设备信息
     */
    private void openBuzzer(DeviceInfo deviceInfo) {
        if (deviceInfo == null) return;
        // Writes only when the flag differs from OPEN, so a device whose buzzer is already open
        // gets no call.
        if (deviceInfo.getBuzzerFlag() != DACSwitchStatus.OPEN.intValue()) {
            viewerDevice.setDeviceBuzzerFlag(deviceInfo.getDeviceId(), DACSwitchStatus.OPEN.intValue());
        }
    }

    /**
     * 对未启用推送或短信的 DAC 开启推送和短信。
     * @param devId 设备 ID
     * @param dacInfoList DAC 信息列表
     */
    private void openDacMessage(String devId, List<DacInfo> dacInfoList) {
        // A null or empty list returns without any device calls.
        if (dacInfoList == null || dacInfoList.size() == 0) return;
        for (DacInfo dacInfo : dacInfoList) {
            long dacId = dacInfo.getDacId();
            int dacType = dacInfo.getDacType();
            // Only DAC types whose int value is below MOTION's are configured; MOTION and higher
            // types are skipped.
            if (dacType < DACDevice.MOTION.intValue()) {
                DacSetting dacSetting = dacInfo.getDacSetting();
                // A DAC without settings is skipped and the loop moves on to the next one.
                if (dacSetting == null) continue;
                dacSetting.getAlarmFlag();
                int pushFlag = dacSetting.getPushFlag();
                int smsFlag = dacSetting.getSMSFlag();
                // Push and SMS are checked separately: a DAC with push NOTENABLE and SMS already
                // set gets only the push call, which keeps its existing push type.
                if (pushFlag == DACSwitchStatus.NOTENABLE.intValue()) {
                    viewerDevice.setDACPushConfig(devId, dacType, dacId, DACSwitchStatus.OPEN.intValue(), dacInfo.getDacSetting().getPushType());
                }
                if (smsFlag == DACSwitchStatus.NOTENABLE.intValue()) {
                    viewerDevice.setDACSMSFlag(devId, dacInfo.getDacType(), dacInfo.getDacId(), DACSwitchStatus.OPEN.intValue());
                }
            }
        }
    }

    /**
     * 刷新指定设备的信息。
     * @param devId 设备 ID
     */
    public void refreshDeviceInfo(String devId) {
        DeviceConfig deviceConfig = deviceConfigs.get(devId);
        if (deviceConfig != null) {
            deviceConfig.setDeviceInfo(viewerDevice.getDeviceInfo(devId));
        }
    }

    /**
     * 设置计数器。
     * @param devId 设备 ID
     * @param num 计数器值
     */
    public void putCounter(String devId, int num) {
        counters.put(devId, num);
    }

    /**
     * 刷新指定设备的麦克风信息列表。
     * @param devId 设备 ID
     */
    public void refreshMicInfoList(String devId) {
        DeviceConfig deviceConfig = deviceConfigs.get(devId);
        if (deviceConfig != null) {
            deviceConfig.setMicInfoList(viewerDevice.getMicInfos(devId));
        }
    }

    /**
     * 刷新指定设备的场景信息。
     * @param devId 设备 ID
     */
    public void refreshSceneInfo(String devId) {
        DeviceConfig deviceConfig = deviceConfigs.get(devId);
        if (deviceConfig != null) {
            deviceConfig.setSceneInfoList(viewerDevice.getAllScenes(devId));
            deviceConfig.setCurSceneId(viewerDevice.getCurSceneId(devId));
            // Called after the scene list and current scene id in the cached config have been
            // replaced.
            SceneDacManager.getInstance().fillMissingDacSettings(devId);
        }
    }

    /**
     * 删除指定设备的配置信息。
     * @param devId 设备 ID
     */
    public void removeDeviceConfig(String devId) {
        deviceConfigs.remove(devId);
    }

    /**
     * 更新指定设备的配置信息。
     * @param devId 设备 ID
     * @param deviceConfig 设备配置信息
     */
    public void updateDeviceConfig(String devId, DeviceConfig deviceConfig) {
        // Replaces only an existing entry: an unknown or empty ID is ignored, so this never adds a
        // device; a null deviceConfig for a known ID throws, since the map rejects null values.
        if (!TextUtils.isEmpty(devId) && deviceConfigs.containsKey(devId)) {
            deviceConfigs.put(devId, deviceConfig);
        }
    }

    /**
     * 设置服务器状态。
     * @param serverStatus 服务器状态
     */
    public void setServerStatus(ServerStatus serverStatus) {
        this.serverStatus = serverStatus;
    }
}
