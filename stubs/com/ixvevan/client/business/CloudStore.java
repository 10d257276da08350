package com.ixvevan.client.business;

import com.google.gson.Gson;
import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.ChargeInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.CloudChargeInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.EventChargeInfo;
import com.ixvevan.client.bean.ExtendedProperties;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.bean.GrpMemUser;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.bean.MicInfo;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.bean.StreamInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.bean.VideoCircleInfo;
import com.ixvevan.client.constant.AudioDecodeType;
import com.ixvevan.client.constant.CameraLensType;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.IRMode;
import com.ixvevan.client.constant.PushInterval;
import com.ixvevan.client.constant.PushType;
import com.ixvevan.client.constant.RotateMode;
import com.ixvevan.client.constant.SceneID;
import com.ixvevan.client.constant.SimNetType;
import com.torrelia.cloudserver.CloudServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.ixvevan.client.business.HMViewer.fill;

/**
 * Stand-in part of the SDK's facade (see HMViewer): the cloud's state, that is accounts, their
 * groups, and the cameras it knows, each either bound to a group or waiting on the local network
 * to be added. Everything lives as long as the process.
 */
final class CloudStore {
    static final int FIRMWARE_SIZE = 4 * 1024 * 1024;
    /** The release notes the cloud announces with a newer firmware (a device version notice's content). */
    static final String FIRMWARE_NOTES = "{\"brief\":\"Clearer night vision; the live video starts faster.\"}";
    static final int SD_CARD_MB = 32 * 1024;
    static final int SOUND_SPACE_KB = 512;
    /** The signal, in %, of the Wi-Fi a camera is on. */
    static final int WIFI_SIGNAL = 80;
    private static final Gson GSON = new Gson();

    /** Keyed by sign-in name: the e-mail, or area code and phone number. */
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The last verify code sent to each sign-in name. */
    final Map<String, String> verifyCodes = new LinkedHashMap<>();
    final List<Group> groups = new ArrayList<>();
    final Map<String, Camera> cameras = new LinkedHashMap<>();
    /**
     * Cameras of the older model on the local network, keyed by their IP address: they know no
     * cloud id and answer no LAN search until a firmware upgrade moves them into cameras.
     */
    final Map<String, Camera> oldCameras = new LinkedHashMap<>();
    /** Files uploaded to the cloud (logs for feedback): their name and the description sent along. */
    final Map<String, String> uploads = new LinkedHashMap<>();
    Account current;
    private int nextId = 1;

    CloudStore() {
        addCamera("HMC100001", "192.168.1.101", false);
        addCamera("HMC100002", "192.168.1.102", true);
        addCamera("HMC100003", "192.168.1.103", false).newerFirmware();
        // More cameras, so that each screen test can add cameras of its own: like HMC100001, but
        // HMC100008 a 4G camera with a SIM card (the web server holds its data plan), HMC100009
        // with light controls, HMC100010 and HMC100013 like HMC100003, HMC100011 like HMC100002.
        for (int i = 4; i <= 20; i++) {
            addCamera(String.format("HMC1000%02d", i), "192.168.1." + (100 + i), i == 11);
        }
        cameras.get("HMC100008").newerFirmware().sim(CloudServer.SIM_ICCID);
        cameras.get("HMC100009").lights();
        cameras.get("HMC100010").newerFirmware();
        cameras.get("HMC100013").newerFirmware();
        oldCameras.put("192.168.1.130", new Camera("HMO100001", "192.168.1.130", false));
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    static String loginName(String areaCode, String phone) {
        return areaCode + "-" + phone;
    }

    /**
     * The groups the signed-in account owns or was given access to.
     */
    List<Group> visibleGroups() {
        List<Group> visible = new ArrayList<>();
        for (Group group : groups) {
            if (current != null && (current.userId.equals(group.getOwnerId()) || hasUser(group, current.userId))) {
                visible.add(group);
            }
        }
        return visible;
    }

    Group group(String groupId) {
        for (Group group : groups) {
            if (group.getGroupId().equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    static boolean hasUser(Group group, String userId) {
        for (GrpMemUser user : group.getUserList()) {
            if (user.getUserId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The group a camera is bound to, or null while nobody has added it.
     */
    Group groupOf(String deviceId) {
        for (Group group : groups) {
            for (GrpMemDevice device : group.getDeviceList()) {
                if (device.getDeviceId().equals(deviceId)) {
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * The signed-in account's camera of that id, or null when it is not one of theirs.
     */
    Camera userCamera(String deviceId) {
        Group group = groupOf(deviceId);
        return group != null && visibleGroups().contains(group) ? cameras.get(deviceId) : null;
    }

    /**
     * A camera a firmware request names: by its cloud id, or an old-model one by its IP address.
     */
    Camera firmwareCamera(String deviceId) {
        return cameras.containsKey(deviceId) ? cameras.get(deviceId) : oldCameras.get(deviceId);
    }

    Group newGroup(String ownerId) {
        Group group = fill(new Group(), "groupId", newId("G"), "groupToken", newId("T"), "ownerId", ownerId,
                "deviceList", new ArrayList<GrpMemDevice>(), "userList", new ArrayList<GrpMemUser>());
        groups.add(group);
        return group;
    }

    /**
     * A deep copy of one of the SDK's beans: what the cloud hands out or takes in is never its own.
     */
    @SuppressWarnings("unchecked")
    static <T> T copy(T bean) {
        return (T) GSON.fromJson(GSON.toJson(bean), bean.getClass());
    }

    static <T> ArrayList<T> copies(List<T> beans) {
        ArrayList<T> copies = new ArrayList<>();
        for (T bean : beans) {
            copies.add(copy(bean));
        }
        return copies;
    }

    private Camera addCamera(String deviceId, String ip, boolean battery) {
        Camera camera = new Camera(deviceId, ip, battery);
        cameras.put(deviceId, camera);
        return camera;
    }

    static final class Account {
        final String userId;
        final String token;
        final UserVCardInfo vCard = new UserVCardInfo();
        final AccountInfo accountInfo = new AccountInfo();
        String password;
        int smsNumber;

        Account(String userId, String token, String email, String mobile, String password) {
            this.userId = userId;
            this.token = token;
            this.password = password;
            fill(vCard, "email", email, "mobile", mobile, "nickname", "");
        }
    }

    /**
     * One camera: its settings as the SDK's beans, its presence, network, SD card and clock, and
     * the alarms and recordings of the last week on its card.
     */
    static final class Camera {
        final String deviceId;
        final String ip;
        final String mac;
        final DeviceInfo info = new DeviceInfo();
        final AppDevCfg appDevCfg = new AppDevCfg();
        final List<CameraInfo> cameraInfos = new ArrayList<>();
        final List<MicInfo> micInfos = new ArrayList<>();
        final List<DacInfo> dacs = new ArrayList<>();
        final List<SceneInfo> scenes = new ArrayList<>();
        final ChargeInfo defaultCharge = new ChargeInfo();
        final ChargeInfo curCharge = new ChargeInfo();
        final List<ChargePackageInfo> chargePackages = new ArrayList<>();
        final List<Event> events = new ArrayList<>();
        final List<MediaSlice> records = new ArrayList<>();
        /** Sound files on the camera, by name, with their size in KB. */
        final Map<String, Integer> sounds = new LinkedHashMap<>();
        DevicePresenceState state;
        /** Where the pan-tilt head is turning: the speed and sign of the last start, 0 at rest. */
        int panMove;
        int tiltMove;
        int curSceneId = SceneID.HOME.intValue();
        String wifiSsid = "Home-WiFi";
        int sdFreeMb = SD_CARD_MB * 3 / 4;
        int timeZoneSeconds = 8 * 3600;
        int timeSync = 1;
        boolean downloadingFirmware;
        /** The newest firmware the cloud holds for the camera's line. */
        String offeredFirmware = "V2.1.0";

        Camera(String deviceId, String ip, boolean battery) {
            this.deviceId = deviceId;
            this.ip = ip;
            this.mac = "00:1A:2B:3C:" + deviceId.substring(deviceId.length() - 4, deviceId.length() - 2) + ":" + deviceId.substring(deviceId.length() - 2);
            state = battery ? DevicePresenceState.SLEEP : DevicePresenceState.CANUSE;
            int open = DACSwitchStatus.OPEN.intValue();
            fill(info, "deviceId", deviceId, "deviceName", "", "appVersion", "2.0.3", "osVersion", "V2.0.8", "osType", 1,
                    "openFlag", open, "pushOpenFlag", open, "smsOpenFlag", DACSwitchStatus.CLOSE.intValue(), "ledOpenFlag", open,
                    "buzzerFlag", DACSwitchStatus.CLOSE.intValue(), "ledCtrlType", 1, "lightingAlarmFlag", DACSwitchStatus.CLOSE.intValue(),
                    "volume", 6, "pushInterval", PushInterval.INTERVAL_MIDDLE.intValue(), "powerLevel", battery ? 80 : 100,
                    "batteryFlag", battery ? 1 : 0, "devWorkMode", battery ? 0 : 1, "powerSupply", !battery, "saveEnergy", battery,
                    "energySavingLevel", battery ? 1 : 0, "sdCardFlag", true, "antennaFlag", true, "audioOpenFlag", true,
                    "customSoundFlag", true, "simCardID", "", "innerDACOptionList", new ArrayList<>());
            fill(appDevCfg, "supportPtz", !battery, "supportIRLed", true, "supportRd", true, "supportLightingAlarm", battery,
                    "audioDecodeType", AudioDecodeType.G711A.intValue());
            List<StreamInfo> streams = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                streams.add(fill(new StreamInfo(), "videoCircleInfo", new VideoCircleInfo()));
            }
            cameraInfos.add(fill(new CameraInfo(), "irMode", IRMode.AUTO.intValue(), "lensType", CameraLensType.NORMAL.intValue(),
                    "rotateMode", RotateMode.VERTICAL_UP.intValue(), "scanFrequency", 50, "streamCount", streams.size(),
                    "alarmRecordDuration", 15, "streamInfoList", streams, "timeRecordInfoList", new ArrayList<>()));
            micInfos.add(new MicInfo());
            DacSetting motion = fill(new DacSetting(), "alarmFlag", open, "openFlag", open, "pushFlag", open,
                    "pushType", PushType.PUSH_TXT.intValue(), "smsFlag", DACSwitchStatus.NOTENABLE.intValue(), "sensitive", 1,
                    "soundName", "", "soundLoopCount", 1);
            dacs.add(fill(new DacInfo(), "dacType", DACDevice.MOTION.intValue(), "dacId", 0L, "dacName", "", "dacSetting", motion,
                    "enableFlag", true, "externProp", "{\"type\":0}", "powerLevel", 100, "scheduleInfoList", new ArrayList<>()));
            for (SceneID id : new SceneID[]{SceneID.HOME, SceneID.AWAY, SceneID.SLEEP}) {
                scenes.add(fill(new SceneInfo(), "sceneId", id.intValue(), "sceneName", id.name(),
                        "deviceSetting", fill(new DeviceSetting(), "openFlag", id == SceneID.SLEEP ? 0 : open),
                        "sceneDacSettingList", new ArrayList<>(List.of(HMViewerDevice.sceneDac(DACDevice.MOTION.intValue(), 0L, motion)))));
            }
            for (ChargeInfo charge : new ChargeInfo[]{defaultCharge, curCharge}) {
                fill(charge, "cloudChargeInfo", new CloudChargeInfo(), "eventChargeInfo", new EventChargeInfo());
            }
            recordLastWeek();
        }

        /**
         * Firmware of the newer line (above 3.2.2, which the newer commands and screens need),
         * with a newer one of that line to offer.
         */
        Camera newerFirmware() {
            fill(info, "osVersion", "V3.3.0");
            offeredFirmware = "V3.3.2";
            return this;
        }

        /** A 4G camera: on the mobile network through the SIM card of that ICCID. */
        Camera sim(String iccid) {
            fill(info, "simMode", true, "simCardID", iccid, "simNetType", SimNetType._4G.intValue(), "simSignalStrength", 75);
            return this;
        }

        /** Several lights (white light and infrared) and a bulb the app times. */
        Camera lights() {
            fill(appDevCfg, "supportMultiLight", true, "supportCtrlBulb", true);
            return this;
        }

        /**
         * A motion alarm every few hours and recordings around them, for today (up to now) and
         * the six days before, the same for the same camera.
         */
        private void recordLastWeek() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Random random = new Random(deviceId.hashCode());
            Calendar day = Calendar.getInstance();
            long now = day.getTimeInMillis();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.add(Calendar.DAY_OF_MONTH, -6);
            for (int d = 0; d < 7; d++) {
                long start = day.getTimeInMillis();
                for (long t = start + 3600_000L + random.nextInt(3600) * 1000L; t < start + 24 * 3600_000L && t < now; t += (2 + random.nextInt(4)) * 3600_000L) {
                    addEvent(format, t, 20 + random.nextInt(40));
                    records.add(fill(new MediaSlice(), "startTime", format.format(t - 60_000L), "endTime", format.format(Math.min(now, t + 600_000L))));
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        /**
         * The camera detects motion now: a new alarm on its card and in the cloud.
         */
        Event alarm() {
            return addEvent(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis(), 20);
        }

        private Event addEvent(SimpleDateFormat format, long t, int duration) {
            String eid = String.valueOf(t / 1000);
            ExtendedProperties props = fill(new ExtendedProperties(), "dacType", DACDevice.MOTION.intValue(), "duration", duration);
            Event event = fill(new Event(), "eventType", 1, "createTime", format.format(t), "endTime", format.format(t + duration * 1000L),
                    "deviceId", deviceId, "localEid", eid, "cloudEid", eid, "cloudImageFileId", eid, "extendedProperties", props);
            events.add(event);
            return event;
        }
    }
}
