/*
 * Keeps the signed-in user's device and group lists and answers per-device questions about
 * ownership, sharing, presence, power and lighting. refreshDeviceList rebuilds both lists from the
 * viewer user's groups, and when asked it seeds DeviceConfigManager's state counters from each
 * device's cached state. Group and sharing lookups read those lists, so they reflect the most
 * recent refresh. Hardware and setting queries read the per-device DeviceConfig held by
 * DeviceConfigManager. Presence comes from those counters combined with the server status. The
 * constructor registers the instance as HMViewer's group-state callback, and each group change is
 * forwarded as an EventBus message.
 */
package com.torrelia.framwork.manager;

import android.text.TextUtils;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.bean.GrpMemUser;
import com.ixvevan.client.bean.InnerDACOption;
import com.ixvevan.client.bean.OptionSchedule;
import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.callback.GroupStateChangeCallback;
import com.ixvevan.client.constant.CameraLensType;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.IRMode;
import com.ixvevan.client.constant.ServerStatus;
import com.ixvevan.client.internal.HmLog;
import com.hm.base.BaseApplication;
import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.utiles.CommonUtils;
import app.device.DeviceConfigManager;
import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceManager implements GroupStateChangeCallback {
    /**
     * Mode constants exposed for callers; nothing in this class reads them.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_OWNER = 1;
    public static final int MODE_SHARED = 2;
    private static DeviceManager instance;
    private final String tag = DeviceManager.class.getSimpleName();
    /**
     * Replaced in place by refreshDeviceList and returned directly to callers, so a list a caller
     * still holds changes on the next refresh or removeDevice.
     */
    private List<Device> devices = new ArrayList<>(0);
    private List<Group> groups = new ArrayList<>(0);
    private HMViewerUser viewerUser;

    /**
     * Takes the viewer user once, at construction. It also registers this instance as the
     * group-state callback, so only the singleton receives onGroupStateChange.
     */
    protected DeviceManager() {
        viewerUser = HMViewer.getInstance().getHmViewerUser();
        HmLog.d("onMessageEvent", "Callback Success type");
        HMViewer.getInstance().setGroupStateChangeCallback(this);
    }

    /**
     * Synchronized, so concurrent first calls create a single instance and register the callback
     * only once.
     */
    public synchronized static DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public boolean updateDeviceOpenFlag(String deviceId, boolean openFlag) {
        HmLog.i(tag, "setDeviceOpenFlag, deviceId:" + deviceId + ",openFlag:" + openFlag);
        // A return code of 0 from the device layer is treated as success. Any other code gives
        // false.
        int code = HMViewer.getInstance().getHmViewerDevice().setDeviceOpenFlag(deviceId, openFlag);
        return code == 0;
    }

    public boolean updateDevicePushInterval(String deviceId, int deviceInterval) {
        HmLog.i(tag, "setDevicePushInterval, deviceId:" + deviceId + ",devicePushInterval:" + deviceInterval);
        int code = HMViewer.getInstance().getHmViewerDevice().setDevicePushInterval(deviceId, deviceInterval);
        return code == 0;
    }

    /**
     * Changes only the first MOTION DAC entry, and only in the cached device config. Nothing is
     * sent to the device here.
     */
    public void setMotionDacOpenFlag(String deviceId, int flag) {
        List<DacInfo> dacInfoList = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDacInfoList();
        if (dacInfoList == null || dacInfoList.size() == 0) {
            return;
        }

        for (DacInfo dacInfo : dacInfoList) {
            if (dacInfo.getDacType() == DACDevice.MOTION.intValue()) {
                dacInfo.getDacSetting().setOpenFlag(flag);
                break;
            }
        }
    }

    /**
     * Shared devices are never reported as disabled. For owned devices, only the first MOTION DAC
     * is checked, and any open flag other than OPEN counts as disabled.
     */
    public boolean isMotionDetectionDisabled(String deviceId) {
        boolean isSharedDevice = getInstance().isSharedDevice(deviceId);
        if (isSharedDevice) {
            return false;
        }

        List<DacInfo> dacInfoList = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDacInfoList();
        if (dacInfoList == null || dacInfoList.size() == 0) {
            return false;
        }

        for (DacInfo dacInfo : dacInfoList) {
            if (dacInfo.getDacType() == DACDevice.MOTION.intValue()) {
                int openFlag = dacInfo.getDacSetting().getOpenFlag();
                if (openFlag != DACSwitchStatus.OPEN.intValue()) {
                    return true;
                }
                break;
            }
        }

        return false;
    }

    /**
     * Decides only for devices in energy-save mode or asleep, and gives false otherwise. A work
     * mode of 0 means true and 1 means false. Any other mode falls back to the power-supply flag,
     * where no supply means battery.
     */
    public boolean isDeviceWorkingOnBattery(String deviceId) {
        boolean isEnergySaveMode = isEnergySaveOrSleeping(deviceId);
        if (isEnergySaveMode) {
            DeviceConfig deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
            DeviceInfo device = deviceConfig.getDeviceInfo();
            int devWorkMode = device.getDevWorkMode();
            if (devWorkMode == 0) {
                return true;
            }
            if (devWorkMode == 1) {
                return false;
            }

            boolean powerSupply = device.isPowerSupply();
            return !powerSupply;
        }

        return false;
    }

    /**
     * Both the DAC id and the DAC type must match. The result is "" when there is no match or the
     * device id is empty.
     */
    public String getDacName(String deviceId, long dacId, int dacType) {
        String dacName = "";
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceConfig deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
            List<DacInfo> dacInfoList = deviceConfig.getDacInfoList();
            if (dacInfoList != null && dacInfoList.size() > 0) {
                for (DacInfo dacInfo : dacInfoList) {
                    if (dacInfo.getDacId() == dacId && dacInfo.getDacType() == dacType) {
                        dacName = dacInfo.getDacName();
                        break;
                    }
                }
            }
        }
        return dacName;
    }

    /**
     * Clears the devices list in place and then rebuilds it group by group. The groups field is
     * replaced by the viewer user's current list, or an empty list if that is null. Device ids
     * failing CommonUtils.isValidDeviceId are dropped. A device appearing in several groups yields
     * one Device per group.
     */
    public List<Device> refreshDeviceList(boolean isNeedLoadDeviceConfigs) {
        if (devices != null) {
            devices.clear();
        }
        if (groups != null) {
            groups.clear();
        }

        groups = viewerUser.getGroupList();
        if (groups == null) {
            groups = new ArrayList<>(0);
        }
        if (groups != null && groups.size() > 0) {
            for (int position = 0, size = groups.size(); position < size; position++) {
                Group group = groups.get(position);
                String owner = group.getOwnerId();
                List<GrpMemDevice> deviceList = group.getDeviceList();
                if (deviceList != null && deviceList.size() > 0) {
                    for (int size2 = deviceList.size(), j = 0; j < size2; j++) {
                        GrpMemDevice grpMemDevice = deviceList.get(j);
                        String deviceId = grpMemDevice.getDeviceId();
                        if (CommonUtils.isValidDeviceId(deviceId)) {
                            HmLog.i("getDeviceList", "deviceId: " + deviceId);

                            Device device = new Device();
                            device.setDeviceId(deviceId);
                            device.setGroupId(group.getGroupId());
                            device.setOwnerId(owner);
                            // A device is marked as owned when the group owner equals the
                            // signed-in user id.
                            if (viewerUser.getUsrId().equals(owner)) {
                                device.setOwner(true);
                            } else {
                                device.setOwner(false);
                            }

                            devices.add(device);
                            // When requested, each device's cached state is stored as its
                            // DeviceConfigManager counter, which is the value getDeviceState later
                            // reads.
                            if (isNeedLoadDeviceConfigs) {
                                int state = grpMemDevice.getCacheDevState();
                                HmLog.i(tag, "get last state deviceId:" + deviceId + ",state:" + state);
                                DeviceConfigManager.getInstance().putCounter(deviceId, state);
                            }
                        }
                    }
                }
            }
        }

        return devices;
    }

    /**
     * Ownership here is decided by isSharedDevice against the groups, not by the Device owner
     * flag. A device whose group has an empty owner therefore counts as owned.
     */
    public List<Device> getOwnedDevices() {
        List<Device> ownedDevices = new ArrayList<>();
        for (Device item : devices) {
            boolean isSharedDevice = isSharedDevice(item.getDeviceId());
            if (!isSharedDevice) {
                ownedDevices.add(item);
            }
        }
        return ownedDevices;
    }

    /**
     * Falls back to the default_new_device_name resource when the id or the stored name is empty.
     */
    public String getDeviceName2(String deviceId) {
        String deviceName = "";
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceConfig deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
            DeviceInfo deviceInfo = deviceConfig.getDeviceInfo();
            deviceName = deviceInfo.getDeviceName();
        }

        if (TextUtils.isEmpty(deviceName)) {
            deviceName = BaseApplication.getInstance().getString(R.string.default_new_device_name);
        }

        return deviceName;
    }

    /**
     * Resolution order: with no counter, the device is OFFLINE. CANUSE is returned as-is. Any
     * other state is trusted only when the server status is null or SUCCESS. For example, a SLEEP
     * counter during a non-success server status is reported as OFFLINE.
     */
    public int getDeviceState(String deviceId) {
        int state = DevicePresenceState.OFFLINE.intValue();
        if (TextUtils.isEmpty(deviceId)) {
            return state;
        }

        Integer deviceState = DeviceConfigManager.getInstance().getCounters().get(deviceId);
        ServerStatus serverStatus = DeviceConfigManager.getInstance().getServerStatus();
        if (deviceState == null) {
            return state;
        }

        state = deviceState;
        if (state == DevicePresenceState.CANUSE.intValue()) {
            return state;
        }

        if (serverStatus == null || serverStatus == ServerStatus.SUCCESS) {
            return state;
        }

        return DevicePresenceState.OFFLINE.intValue();
    }

    /**
     * Searches the groups kept by the last refresh and returns "" when the group id is empty or
     * unknown.
     */
    public String getGroupToken(String groupId) {
        String groupToken = "";
        if (TextUtils.isEmpty(groupId)) {
            return groupToken;
        }

        if (groups != null && groups.size() > 0) {
            for (Group group : groups) {
                if (group.getGroupId().equals(groupId)) {
                    groupToken = group.getGroupToken();
                    break;
                }
            }
        }
        return groupToken;
    }

    /**
     * Searches the devices from the last refresh. The first matching entry's group id is returned,
     * so with duplicates across groups the earlier group wins.
     */
    public String getGroupIdByDevice(String deviceId) {
        String groupId = "";
        if (TextUtils.isEmpty(deviceId)) {
            return groupId;
        }

        if (devices != null && devices.size() > 0) {
            for (Device device : devices) {
                if (device.getDeviceId().equals(deviceId)) {
                    groupId = device.getGroupId();
                    break;
                }
            }
        }

        return groupId;
    }

    /**
     * Maps the first INNER_LIGHT schedule's length in whole hours to a code: 1, 3, 6 and 10 hours
     * give 100, 101, 102 and 103. The IR mode comes from the first camera and defaults to AUTO. It
     * only matters in the no-schedule fallbacks, which return 105 for IR and 104 otherwise.
     */
    public int getInnerLightCode(String deviceId) {
        DeviceConfig deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
        List<CameraInfo> cameraInfoList = deviceConfig.getCameraInfoList();
        int lightMode = IRMode.AUTO.intValue();
        if (cameraInfoList != null && cameraInfoList.size() > 0) {
            lightMode = cameraInfoList.get(0).getIRMode();
        }

        DeviceInfo deviceInfo = deviceConfig.getDeviceInfo();
        List<InnerDACOption> innerDACOptionList = deviceInfo.getInnerDACOptionList();
        if (innerDACOptionList == null || innerDACOptionList.size() == 0) {
            return lightMode == IRMode.IR.intValue() ? 105 : 104;
        }

        for (InnerDACOption dacOption : innerDACOptionList) {
            if (dacOption.getDacType() != DACDevice.INNER_LIGHT.intValue()) {
                continue;
            }

            List<OptionSchedule> optionScheduleList = dacOption.getOptionScheduleList();
            if (optionScheduleList == null || optionScheduleList.size() == 0) {
                return lightMode == IRMode.IR.intValue() ? 105 : 104;
            }

            int lastCount = 0, endIndex = 1;
            // A single schedule entry is measured against itself. Otherwise only the first two
            // entries are used, as start and end.
            if (optionScheduleList.size() == 1) {
                lastCount = 0;
                endIndex = 0;
            }

            OptionSchedule startSchedule = optionScheduleList.get(lastCount);
            OptionSchedule endSchedule = optionScheduleList.get(endIndex);
            ScheduleInfo startInfo = startSchedule.getScheduleInfo();
            ScheduleInfo endInfo = endSchedule.getScheduleInfo();

            // 计划时长（小时），跨天时按一天 86400 秒计算
            long duration;
            if (lastCount == endIndex) {
                duration = (endInfo.getEndSecond() - endInfo.getStartSecond()) / 3600;
            } else {
                String startDay = startSchedule.getDay();
                String endDay = endSchedule.getDay();
                // The entry whose day string sorts first supplies the start second, and the other
                // supplies the end. For example, a start at 72000 s and an end at 7200 s give
                // (86400 - 72000 + 7200) / 3600 = 6, so the result is 102. The division is
                // integer, so 5400 s truncates to 1 hour.
                if (startDay.compareTo(endDay) < 0) {
                    duration = (86400 - startInfo.getStartSecond() + endInfo.getEndSecond()) / 3600;
                } else {
                    duration = (86400 - endInfo.getStartSecond() + startInfo.getEndSecond()) / 3600;
                }
            }

            if (duration == 1) {
                return 100;
            }
            if (duration == 3) {
                return 101;
            }
            if (duration == 6) {
                return 102;
            }
            if (duration == 10) {
                return 103;
            }
        }

        // Reached when no INNER_LIGHT option produced one of the four durations. This final
        // fallback ignores the IR mode.
        return 104;
    }

    /**
     * Users are collected only from groups the signed-in user owns that contain the device, and
     * the user themselves is excluded. A user present in several such groups is added once per
     * group.
     */
    public List<GrpMemUser> getSharedUsers(String deviceId) {
        List<GrpMemUser> sharedUsers = new ArrayList<>();
        String userId = viewerUser.getUsrId();
        for (Group group : groups) {
            ArrayList<GrpMemDevice> deviceList = group.getDeviceList();
            if (deviceList != null && deviceList.size() > 0) {
                String owner = group.getOwnerId();
                for (GrpMemDevice device : deviceList) {
                    String deviceIdTmp = device.getDeviceId();
                    if (deviceIdTmp.equals(deviceId) && owner.equals(userId)) {
                        ArrayList<GrpMemUser> userList = group.getUserList();
                        if (userList != null && userList.size() > 0) {
                            for (GrpMemUser user : userList) {
                                if (!user.getUserId().equals(userId)) {
                                    sharedUsers.add(user);//除去本人
                                }
                            }
                        }
                    }
                }
            }
        }

        return sharedUsers;
    }

    public String getUserToken() {
        return viewerUser.getUsrToken();
    }

    /**
     * When CommonUtils.isOsVersionSupported rejects the device's OS version, a card is assumed
     * present. Only supported versions consult the device's SD card flag.
     */
    public boolean hasSdCard(String deviceId) {
        DeviceInfo deviceInfo = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDeviceInfo();
        boolean isGreaterThan322 = CommonUtils.isOsVersionSupported(deviceInfo.getOsVersion());
        if (!isGreaterThan322) {
            return true;
        }

        return deviceInfo.isSDCardFlag();
    }

    public boolean isSimModeOn(String deviceId) {
        DeviceConfig config = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
        DeviceInfo deviceInfo = config.getDeviceInfo();
        return deviceInfo.isSimMode();
    }

    /**
     * Invoked by HMViewer after registration in the constructor. It only posts an EventMessage
     * with code 1013 on the default EventBus and refreshes nothing itself.
     */
    @Override
    public void onGroupStateChange() {
        EventBus.getDefault().post(new EventMessage<>(1013));
    }

    /**
     * Entries with an empty device id are skipped, so an empty query never matches.
     */
    public boolean containsDevice(String deviceId) {
        if (devices != null && devices.size() > 0) {
            for (Device device : devices) {
                if (!TextUtils.isEmpty(device.getDeviceId()) && device.getDeviceId().equals(deviceId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The first matching device entry decides if its group has an empty owner (false) or a
     * different owner (true). A match in the user's own group does not stop the scan, so the same
     * device found in another user's group still yields true.
     */
    public boolean isSharedDevice(String deviceId) {
        String userId = viewerUser.getUsrId();
        for (Group group : groups) {
            ArrayList<GrpMemDevice> deviceList = group.getDeviceList();
            if (deviceList != null && deviceList.size() > 0) {
                String owner = group.getOwnerId();
                for (GrpMemDevice device : deviceList) {
                    String deviceIdTmp = device.getDeviceId();
                    if (deviceIdTmp.equals(deviceId)) {
                        if (TextUtils.isEmpty(owner)) {
                            return false;
                        } else if (!owner.equals(userId)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Rebuilds the devices and groups lists as a side effect, but passes false so the state
     * counters are left unchanged.
     */
    public boolean hasDeviceLoaded(String deviceId) {
        List<Device> list = refreshDeviceList(false);
        boolean isLoaded = false;
        for (Device device : list) {
            if (device.getDeviceId().equals(deviceId)) {
                isLoaded = true;
                break;
            }
        }

        return isLoaded;
    }

    /**
     * ONLINE, CANUSE and SLEEP all count as online, after getDeviceState's server-status downgrade
     * has been applied.
     */
    public boolean isDeviceOnline(String deviceId) {
        int deviceState = getInstance().getDeviceState(deviceId);
        return deviceState == DevicePresenceState.ONLINE.intValue() || deviceState == DevicePresenceState.CANUSE.intValue() ||
                deviceState == DevicePresenceState.SLEEP.intValue();
    }

    /**
     * The lens type of the first camera decides, defaulting to NORMAL when there is no camera.
     * LENS_360, LENS_720 and NOCROP360 count as wide.
     */
    public boolean isWideAngleCamera(String deviceId) {
        int lensType = CameraLensType.NORMAL.intValue();
        DeviceConfig deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
        List<CameraInfo> cameraInfoList = deviceConfig.getCameraInfoList();
        if (cameraInfoList != null && cameraInfoList.size() > 0) {
            lensType = cameraInfoList.get(0).getLensType();
        }

        return lensType == CameraLensType.LENS_360.intValue()
                || lensType == CameraLensType.LENS_720.intValue()
                || lensType == CameraLensType.NOCROP360.intValue();
    }

    /**
     * Only the first INNER_IRLED option is examined: it gives false if it has schedules and true
     * otherwise. The result is also true when there are no options at all or no INNER_IRLED
     * option.
     */
    public boolean hasNoIrLedSchedule(String deviceId) {
        DeviceConfig deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
        DeviceInfo deviceInfo = deviceConfig.getDeviceInfo();
        List<InnerDACOption> innerDACOptionList = deviceInfo.getInnerDACOptionList();
        if (innerDACOptionList == null || innerDACOptionList.size() == 0) {
            return true;
        }

        for (InnerDACOption dacOption : innerDACOptionList) {
            if (dacOption.getDacType() != DACDevice.INNER_IRLED.intValue()) {
                continue;
            }

            List<OptionSchedule> optionScheduleList = dacOption.getOptionScheduleList();
            if (optionScheduleList == null || optionScheduleList.size() == 0) {
                break;
            }

            return false;
        }

        return true;
    }

    /**
     * Either the device's energy-save flag or a SLEEP presence state is enough.
     */
    public boolean isEnergySaveOrSleeping(String deviceId) {
        DeviceConfig deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
        DeviceInfo device = deviceConfig.getDeviceInfo();
        boolean isEnergySaveMode = device.isSaveEnergy();
        int status = getDeviceState(deviceId);
        boolean isSleeping = status == DevicePresenceState.SLEEP.intValue();
        return isEnergySaveMode || isSleeping;
    }

    public void syncDeviceState(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceConfigManager.getInstance().loadDeviceConfig(deviceId);
        }
    }

    /**
     * Triggers a config load for each device with a valid id, one call per list entry.
     */
    public void syncDevices(List<Device> list) {
        if (list != null && list.size() > 0) {
            for (Device device : list) {
                if (CommonUtils.isValidDeviceId(device.getDeviceId())) {
                    //同步设备配置
                    DeviceConfigManager.getInstance().loadDeviceConfig(device.getDeviceId());
                }
            }
        }
    }

    public void refreshGroupList() {
        viewerUser.refreshGroupList();
    }

    /**
     * Removes only the first matching Device from the local list. The groups list is untouched, so
     * group-based lookups such as isSharedDevice still see the device until the next refresh.
     */
    public void removeDevice(String deviceId) {
        for (Iterator<Device> iter = devices.iterator(); iter.hasNext(); ) {
            Device device = iter.next();
            if (device.getDeviceId().equals(deviceId)) {
                iter.remove();
                break;
            }
        }
    }
}
