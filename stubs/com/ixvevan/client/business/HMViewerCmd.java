package com.ixvevan.client.business;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.NetWorkInfo;
import com.ixvevan.client.bean.SceneDacSetting;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.NetWorkType;
import com.ixvevan.client.constant.PtzType;
import com.ixvevan.client.constant.SceneID;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.function.Function;

import static com.ixvevan.client.business.CloudStore.copy;
import static com.ixvevan.client.business.HMViewer.fill;

/**
 * Stand-in for the SDK's device commands (see HMViewer): each goes to the signed-in account's
 * camera in the cloud store, which carries it out and answers by request id, or answers HM_ERR
 * when it is not the account's camera.
 */
public class HMViewerCmd {
    private final HMViewer viewer;
    private final CloudStore store;

    HMViewerCmd(HMViewer viewer) {
        this.viewer = viewer;
        this.store = viewer.store;
    }

    /**
     * Runs the command on the camera and answers through onCommonRequestResult.
     */
    private int command(String deviceId, Function<CloudStore.Camera, HmError> command) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return viewer.common(camera == null ? HmError.HM_ERR : command.apply(camera));
    }

    private HmError ptz(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera != null && camera.appDevCfg.isSupportPtz() ? HmError.HM_OK : HmError.HM_ERR;
    }

    public int PTZMoveCtrl(String deviceId, int cameraId, int ptzType, int value) {
        return ptz(deviceId).intValue();
    }

    /**
     * The head starts turning: PCTRL pans (negative left), TCTRL tilts (negative down).
     */
    public int PTZStartMoveCtrl(String deviceId, int cameraId, int ptzType, int value) {
        HmError error = ptz(deviceId);
        if (error == HmError.HM_OK) {
            CloudStore.Camera camera = store.userCamera(deviceId);
            if (ptzType == PtzType.PCTRL.intValue()) {
                camera.panMove = value;
            } else {
                camera.tiltMove = value;
            }
        }
        return error.intValue();
    }

    public int PTZStopMoveCtrl(String deviceId, int cameraId) {
        HmError error = ptz(deviceId);
        if (error == HmError.HM_OK) {
            CloudStore.Camera camera = store.userCamera(deviceId);
            camera.panMove = 0;
            camera.tiltMove = 0;
        }
        return error.intValue();
    }

    /**
     * Pairs a sensor with the camera, which gives it its setting in each scene but the no-mode
     * one; the same type and id twice is refused.
     */
    public int addDAC(String deviceId, int dacType, long dacId, DacSetting setting) {
        return command(deviceId, camera -> {
            if (HMViewerDevice.dac(camera, dacType, dacId) != null) {
                return HmError.HM_ERR_DEV_EXIST;
            }
            camera.dacs.add(fill(new DacInfo(), "dacType", dacType, "dacId", dacId, "dacName", "", "dacSetting", copy(setting),
                    "enableFlag", true, "externProp", "", "powerLevel", 100, "scheduleInfoList", new ArrayList<>()));
            for (SceneInfo scene : camera.scenes) {
                if (scene.getSceneId() != SceneID.NO_MODE.intValue()) {
                    scene.getSceneDacSettingList().add(HMViewerDevice.sceneDac(dacType, dacId, setting));
                }
            }
            viewer.notify("onDeviceConfigUpdate", deviceId, DeviceCfgItem.DAC.intValue());
            viewer.notify("onDeviceConfigUpdate", deviceId, DeviceCfgItem.SCENE.intValue());
            return HmError.HM_OK;
        });
    }

    public int removeDAC(String deviceId, int dacType, long dacId) {
        return command(deviceId, camera -> {
            if (!camera.dacs.removeIf(dac -> dac.getDacType() == dacType && dac.getDacId() == dacId)) {
                return HmError.HM_ERR;
            }
            viewer.notify("onDeviceConfigUpdate", deviceId, DeviceCfgItem.DAC.intValue());
            return HmError.HM_OK;
        });
    }

    /**
     * Switches a paired device (a plug, a light) on or off.
     */
    public int operatorDAC(String deviceId, int dacType, long dacId, int operation) {
        return command(deviceId, camera -> {
            DacInfo dac = HMViewerDevice.dac(camera, dacType, dacId);
            if (dac == null) {
                return HmError.HM_ERR;
            }
            dac.getDacSetting().setOpenFlag(operation);
            viewer.notify("onDeviceConfigUpdate", deviceId, DeviceCfgItem.DAC.intValue());
            return HmError.HM_OK;
        });
    }

    /**
     * Every paired sensor reports 0 (quiet); nothing has gone off.
     */
    public int getDACStatusList(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return viewer.request(200, id -> viewer.deliver("onGetDacStatus", id, statuses(camera), error(camera)));
    }

    private static ArrayList<DacStatus> statuses(CloudStore.Camera camera) {
        ArrayList<DacStatus> statuses = new ArrayList<>();
        for (DacInfo dac : camera == null ? new ArrayList<DacInfo>() : camera.dacs) {
            statuses.add(fill(new DacStatus(), "dacType", dac.getDacType(), "dacId", dac.getDacId(), "status", 0));
        }
        return statuses;
    }

    private static int error(CloudStore.Camera camera) {
        return (camera == null ? HmError.HM_ERR : HmError.HM_OK).intValue();
    }

    /**
     * The camera's status light, as the status of its inner light.
     */
    public int getDeviceLedStatus(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        ArrayList<DacStatus> statuses = new ArrayList<>();
        if (camera != null) {
            statuses.add(fill(new DacStatus(), "dacType", DACDevice.INNER_LIGHT.intValue(), "dacId", 0L, "status", camera.info.getLedOpenFlag()));
        }
        return viewer.request(200, id -> viewer.deliver("onGetLedStatus", id, statuses, error(camera)));
    }

    /**
     * The Wi-Fi the camera is on, in the order an older camera answers: the type, the network's
     * name, the signal in %, the camera's IP and MAC.
     */
    public int getNetWorkInfo(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return viewer.request(200, id -> viewer.deliver("onGetNetworkInfo", id, NetWorkType.WIFI.intValue(),
                camera == null ? "" : camera.wifiSsid, camera == null ? 0 : CloudStore.WIFI_SIGNAL,
                camera == null ? "" : camera.ip, camera == null ? "" : camera.mac, error(camera)));
    }

    public int getNetworkInfoEx(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        ArrayList<NetWorkInfo> infos = new ArrayList<>();
        if (camera != null) {
            // the wired port, unplugged, then the Wi-Fi the camera is on (a 4G camera: its mobile
            // network, of a type neither wired nor Wi-Fi)
            infos.add(fill(new NetWorkInfo(), "netType", NetWorkType.WIRED.intValue(), "ipAddress", "0.0.0.0", "macAddress", camera.mac,
                    "connectFlag", 0));
            int type = camera.info.isSimMode() ? camera.info.getSimNetType() : NetWorkType.WIFI.intValue();
            infos.add(fill(new NetWorkInfo(), "netType", type, "ipAddress", camera.ip, "macAddress", camera.mac,
                    "connectFlag", 1, "signalStrength", CloudStore.WIFI_SIGNAL, "wifiSSID", camera.wifiSsid));
        }
        return viewer.request(200, id -> viewer.deliver("onGetNetworkInfoEx", id, infos, error(camera)));
    }

    /**
     * Card size and free space in MB; an error when the camera has no card.
     */
    public int getSDCardInfo(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        boolean card = camera != null && camera.info.isSDCardFlag();
        return viewer.request(200, id -> viewer.deliver("onGetSDCardInfo", id, card ? CloudStore.SD_CARD_MB : 0,
                card ? camera.sdFreeMb : 0, (card ? HmError.HM_OK : HmError.HM_ERR).intValue()));
    }

    /**
     * Formatting empties the card: its recordings and alarms are gone. Without a card it fails.
     */
    public int formatSDCard(String deviceId) {
        return command(deviceId, camera -> {
            if (!camera.info.isSDCardFlag()) {
                return HmError.HM_ERR;
            }
            camera.sdFreeMb = CloudStore.SD_CARD_MB;
            camera.events.clear();
            camera.records.clear();
            return HmError.HM_OK;
        });
    }

    /**
     * The sound files on the camera with the space for them and the space left, in KB.
     */
    public int getSoundList(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        ArrayList<String> names = new ArrayList<>();
        int used = 0;
        if (camera != null) {
            names.addAll(camera.sounds.keySet());
            for (int size : camera.sounds.values()) {
                used += size;
            }
        }
        int free = CloudStore.SOUND_SPACE_KB - used;
        return viewer.request(200, id -> viewer.deliver("onGetSoundList", id, CloudStore.SOUND_SPACE_KB, free, names, error(camera)));
    }

    public int playSound(String deviceId, String soundName) {
        return command(deviceId, camera -> camera.sounds.containsKey(soundName) ? HmError.HM_OK : HmError.HM_ERR);
    }

    public int deleteSound(String deviceId, String soundName) {
        return command(deviceId, camera -> camera.sounds.remove(soundName) != null ? HmError.HM_OK : HmError.HM_ERR);
    }

    /**
     * The camera's clock in its own zone, the zone's offset in seconds and whether it follows the
     * phone's time.
     */
    public int getTimeZone(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        String time = "";
        if (camera != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            time = format.format(new Date(System.currentTimeMillis() + camera.timeZoneSeconds * 1000L));
        }
        String cameraTime = time;
        return viewer.request(200, id -> viewer.deliver("onGetTimeZone", id, cameraTime, camera == null ? 0 : camera.timeZoneSeconds,
                camera == null ? 0 : camera.timeSync, error(camera)));
    }

    public int setTimeZone(String deviceId, String time, int timeZoneSeconds, int sync) {
        return command(deviceId, camera -> {
            camera.timeZoneSeconds = timeZoneSeconds;
            camera.timeSync = sync;
            return HmError.HM_OK;
        });
    }

    /**
     * The networks the camera sees, its own first.
     */
    public int getWiFiList(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId) != null ? store.userCamera(deviceId) : viewer.getHmViewerUser().apCamera(deviceId);
        ArrayList<WiFiInfo> networks = new ArrayList<>();
        if (camera != null) {
            int signal = 90;
            for (String ssid : new String[]{camera.wifiSsid, "Home-WiFi", "Home-WiFi-5G", "Guest"}) {
                if (networks.isEmpty() || !ssid.equals(camera.wifiSsid)) {
                    networks.add(fill(new WiFiInfo(), "wifiSSID", ssid, "signalStrength", signal, "encrypted", !ssid.equals("Guest")));
                    signal -= 15;
                }
            }
        }
        return viewer.request(300, id -> viewer.deliver("onGetWifiList", id, networks, error(camera)));
    }

    /**
     * The camera leaves its network, joins the new one and comes back.
     */
    public int setWiFi(String deviceId, String ssid, String password) {
        return command(deviceId, camera -> {
            camera.wifiSsid = ssid;
            restart(camera);
            return HmError.HM_OK;
        });
    }

    public int rebootDevice(String deviceId) {
        return command(deviceId, camera -> {
            restart(camera);
            return HmError.HM_OK;
        });
    }

    private void restart(CloudStore.Camera camera) {
        DevicePresenceState before = camera.state;
        camera.state = DevicePresenceState.OFFLINE;
        viewer.getHmViewerUser().reportState(camera);
        viewer.handler.postDelayed(() -> {
            camera.state = before == DevicePresenceState.SLEEP ? DevicePresenceState.SLEEP : DevicePresenceState.CANUSE;
            viewer.getHmViewerUser().reportState(camera);
        }, 3000);
    }

    /**
     * How long a battery camera stays awake after use, in seconds.
     */
    public int setRmtDevWaitSleepTime(String deviceId, int seconds) {
        return command(deviceId, camera -> camera.info.isSaveEnergy() ? HmError.HM_OK : HmError.HM_ERR);
    }

    public int switchCamTorch(String deviceId, int cameraId, int operation) {
        return command(deviceId, camera -> cameraId < camera.cameraInfos.size() ? HmError.HM_OK : HmError.HM_ERR);
    }

    /**
     * Only cameras with more than one lens can switch; the stand-in cameras have one.
     */
    public int switchDeviceCamera(String deviceId) {
        return command(deviceId, camera -> camera.cameraInfos.size() > 1 ? HmError.HM_OK : HmError.HM_ERR);
    }

    /**
     * Applies the scene's settings to the camera and its sensors and answers with their statuses.
     * NO_MODE leaves the scene and changes no setting.
     */
    public int switchScene(String deviceId, int sceneId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        SceneInfo scene = camera == null ? null : HMViewerDevice.scene(camera, sceneId);
        boolean known = scene != null || camera != null && sceneId == SceneID.NO_MODE.intValue();
        if (known) {
            camera.curSceneId = sceneId;
        }
        if (scene != null) {
            if (scene.getDeviceSetting().isSettingFlag()) {
                camera.info.setOpenFlag(scene.getDeviceSetting().getOpenFlag());
            }
            for (SceneDacSetting sceneDac : scene.getSceneDacSettingList()) {
                DacInfo dac = HMViewerDevice.dac(camera, sceneDac.getDacType(), sceneDac.getDacId());
                if (dac != null) {
                    dac.setDacSetting(copy(sceneDac.getDacSetting()));
                }
            }
        }
        if (known) {
            viewer.notify("onDeviceConfigUpdate", deviceId, DeviceCfgItem.ALL.intValue());
        }
        return viewer.request(300, id -> viewer.deliver("onSwitchSceneStatus", id, statuses(known ? camera : null),
                (known ? HmError.HM_OK : HmError.HM_ERR).intValue()));
    }
}
