/*
 * Turns raw result and event notifications, which carry integer codes, into typed calls on
 * registered receivers. Each private on* method reads one or two receiver fields, converts the int
 * codes to enums such as HmError, VODOption or DeviceCfgItem through their valueOfInt, and
 * forwards the call. Many kinds of notification go both to a callback-interface slot and to a
 * nested listener slot, always in that order, with the same arguments. The local and cloud
 * event-list paths first rewrite each event's type code in place. Presence changes are also kept
 * in the deviceStates map. Receivers are set through package-private setters.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.ExtendedProperties;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.bean.NetWorkInfo;
import com.ixvevan.client.bean.TimeBean;
import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.callback.AddDeviceCallback;
import com.ixvevan.client.callback.AdvertisementCallback;
import com.ixvevan.client.callback.AppVersionCallback;
import com.ixvevan.client.callback.CacheCallback;
import com.ixvevan.client.callback.CanUpdateToHmDevCallback;
import com.ixvevan.client.callback.CloudEventCallback;
import com.ixvevan.client.callback.CloudMediaCallback;
import com.ixvevan.client.callback.CollectLogStatusCallback;
import com.ixvevan.client.callback.CommonRequestCallback;
import com.ixvevan.client.callback.CreateNewGroupCallback;
import com.ixvevan.client.callback.CreateRoleCallback;
import com.ixvevan.client.callback.CustomDataRecvCallback;
import com.ixvevan.client.callback.DacStatusCallback;
import com.ixvevan.client.callback.DeviceConfigUpdateCallback;
import com.ixvevan.client.callback.DeviceStateListener;
import com.ixvevan.client.callback.DeviceVersionCallback;
import com.ixvevan.client.callback.DownloadMediaCallback;
import com.ixvevan.client.callback.GetCloudImageCallback;
import com.ixvevan.client.callback.GetImageCallback;
import com.ixvevan.client.callback.GetNetworkInfoCallback;
import com.ixvevan.client.callback.GetNetworkInfoCallbackEx;
import com.ixvevan.client.callback.GetSDCardInfoCallback;
import com.ixvevan.client.callback.GetSMSNumCallback;
import com.ixvevan.client.callback.GetSoundListCallback;
import com.ixvevan.client.callback.GetTimeZoneCallback;
import com.ixvevan.client.callback.GetWifiListCallback;
import com.ixvevan.client.callback.GroupStateChangeCallback;
import com.ixvevan.client.callback.LanSearchCallback;
import com.ixvevan.client.callback.LedStatusCallback;
import com.ixvevan.client.callback.LocalEventCallback;
import com.ixvevan.client.callback.MediaStreamStateCallback;
import com.ixvevan.client.callback.QRDeviceCallback;
import com.ixvevan.client.callback.RecordMediaCallback;
import com.ixvevan.client.callback.SelfAuthStateListener;
import com.ixvevan.client.callback.SetWiFiStatusCallback;
import com.ixvevan.client.callback.SwitchSceneCallback;
import com.ixvevan.client.callback.SystemAnnounceCallback;
import com.ixvevan.client.callback.UpdateCallback;
import com.ixvevan.client.callback.UserCallback;
import com.ixvevan.client.callback.UserCfgUpdateCallback;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.constant.ExceptionType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.OSType;
import com.ixvevan.client.constant.ServerStatus;
import com.ixvevan.client.constant.SetDeviceNetStatus;
import com.ixvevan.client.constant.UpdateMode;
import com.ixvevan.client.constant.UpdateStatus;
import com.ixvevan.client.constant.UserCfgItem;
import com.ixvevan.client.constant.VODOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One reference is held per receiver slot. Every slot starts null, so a kind of notification
 * reaches nobody until its setter is called, and setting a new receiver replaces the old one
 * rather than adding to it.
 */
public class NativeInternal {
    private GetSMSNumCallback smsNumCallback;
    private AddDeviceCallback addDeviceCallback;
    private UserCfgUpdateCallback userCfgUpdateCallback;
    private QRDeviceCallback qrDeviceCallback;
    private AppVersionCallback appVersionCallback;
    private DeviceVersionCallback deviceVersionCallback;
    private SystemAnnounceCallback systemAnnounceCallback;
    private AdvertisementCallback advertisementCallback;
    private UpdateCallback updateCallback;
    private CanUpdateToHmDevCallback canUpdateToHmDevCallback;
    private CreateRoleCallback createRoleCallback;
    private CollectLogStatusCallback collectLogStatusCallback;
    private SetWiFiStatusCallback setWiFiStatusCallback;
    private LedStatusCallback ledStatusCallback;
    private GetSoundListCallback soundListCallback;
    /**
     * Holds the last presence state for each device, keyed by serial number, with the raw int
     * state before it becomes a DevicePresenceState. Only onDeviceStateChange writes it, and a
     * repeated serial overwrites its earlier entry.
     */
    private Map<String, Integer> deviceStates = new HashMap<>();

    /**
     * Package-private, so instances can only be created from within com.ixvevan.client.business.
     */
    NativeInternal() {}

    /**
     * Returns the live map itself, not a snapshot. Callers see later updates as they happen, and
     * anything they put or remove changes what this class holds.
     */
    public Map<String, Integer> getDeviceStates() {
        return deviceStates;
    }

    /**
     * Converts the raw state separately for each of the two receivers. DeviceStateListener is
     * notified first, then DeviceStateChangeListener. The map is keyed by serial, not uuid, so two
     * uuids that report the same serial share one entry.
     */
    private void onDeviceStateChange(String uuid, String serial, int state) {
        // The map is updated before any receiver is called, so a receiver that reads
        // getDeviceStates from inside its callback already sees the new state.
        deviceStates.put(serial, state);
        if (deviceStateListener != null) {
            deviceStateListener.onDeviceStateChange(uuid, serial, DevicePresenceState.valueOfInt(state));
        }
        if (deviceStateChangeListener != null) {
            deviceStateChangeListener.onDeviceStateChange(uuid, serial, DevicePresenceState.valueOfInt(state));
        }
    }

    /**
     * evtId and evtName are passed on unchanged with no enum conversion. The CloudEventCallback
     * slot is called before the CloudEventListener slot.
     */
    private void onNewCloudEventNotify(String uuid, int evtId, String evtName) {
        if (cloudEventCallback != null) {
            cloudEventCallback.onNewCloudEventNotify(uuid, evtId, evtName);
        }
        if (cloudEventListener != null) {
            cloudEventListener.onNewCloudEventNotify(uuid, evtId, evtName);
        }
    }

    /**
     * Same pattern as the cloud notify path, but it uses the local-event slots.
     * localEventListenerHolder is the field that setLocalEventListener fills.
     */
    private void onNewLocalEventNotify(String uuid, int evtId, String evtName) {
        if (localEventCallback != null) {
            localEventCallback.onNewLocalEventNotify(uuid, evtId, evtName);
        }
        if (localEventListenerHolder != null) {
            localEventListenerHolder.onNewLocalEventNotify(uuid, evtId, evtName);
        }

    }

    /**
     * Carries no arguments and has only one receiver slot. With no GroupStateChangeCallback set,
     * the notification is simply dropped.
     */
    private void onGroupStateChange() {
        if (groupStateChangeCallback != null) {
            groupStateChangeCallback.onGroupStateChange();
        }

    }

    /**
     * 视频流状态回调函数
     *
     * @param ferr          错误码
     */
    private void onMediaStreamState(String channelNumber, int idx, int fcmd, int ferr) {

        // fcmd becomes a VODOption and ferr becomes an HmError, once for each receiver. The
        // listener interface declares its index as long, so the int idx is widened when passed to
        // it.
        if (mediaStreamStateCallback != null) {
            mediaStreamStateCallback.onMediaStreamState(channelNumber, idx, VODOption.valueOfInt(fcmd), HmError.valueOfInt(ferr));
        }

        if (mediaStreamListener != null) {
            mediaStreamListener.onMediaStreamState(channelNumber, idx, VODOption.valueOfInt(fcmd), HmError.valueOfInt(ferr));
        }
    }

    /**
     * Rewrites every event's type code in place, then gives the same list object to both
     * receivers. After this runs the raw type is gone, and each event holds an EventType code
     * instead. A null list throws NullPointerException at the loop, before any receiver is called.
     * An event of type 1, 2 or 3 with null extended properties throws the same way.
     */
    private void onGetLocalEventList(int statflag, ArrayList<Event> localEventBeans, int ferr) {

        // The loop changes the Event objects themselves, so whoever built the list sees the
        // converted codes too.
        for(Event event : localEventBeans){
            int iEvtType = event.getEventType();
            ExtendedProperties extendProp = event.getExtendedProperties();
            // Raw type 1 selects the sensor branch, where the DAC type in the extended properties
            // picks the EventType. For example, an event of type 1 whose DAC type equals
            // DACDevice.DOOR_SWITCH leaves as EventType.DOOR_ALARM.
            if (iEvtType == 1){
                //传感器事件
                int dacType = extendProp.getDACType();
                // The comparisons run in order and the first match wins. If two DACDevice
                // constants shared one code, the earlier branch would decide.
                if(dacType == DACDevice.MOTION.intValue()){
                    //移动监测传感器
                    event.setEventType(EventType.MOTION.intValue());
                }else if(dacType == DACDevice.DOOR_SWITCH.intValue()){
                    //门磁报警传感器
                    event.setEventType(EventType.DOOR_ALARM.intValue());
                }else if(dacType == DACDevice.PIR.intValue()) {
                    //人体红外
                    event.setEventType(EventType.HUMAN_ALARM.intValue());
                }else if(dacType == DACDevice.SMOKE_TRANSDUCER.intValue()) {
                    //烟雾
                    event.setEventType(EventType.SMOKE_ALARM.intValue());
                }else if(dacType == DACDevice.GAS_SENSOR.intValue()) {
                    //可燃气体
                    event.setEventType(EventType.GAS_ALARM.intValue());
                }else if(dacType == DACDevice.HUMAN_DETECT.intValue()) {
                    //人形检测
                    event.setEventType(EventType.HUMAN_DETECT.intValue());
                }else if(dacType == DACDevice.DOORBELL.intValue()) {
                    //门铃按钮
                    event.setEventType(EventType.DOORBELL.intValue());
                }else if(dacType == DACDevice.INNER_DOORBELL.intValue()) {
                    //室内机门铃按钮
                    event.setEventType(EventType.INNER_DOORBELL.intValue());
                }else if(dacType == DACDevice.LOW_POWER_ALARM.intValue()) {
                    //低电量通知
                    event.setEventType(EventType.LOW_POWER_ALARM.intValue());
                }else if(dacType == DACDevice.LOW_POWER_SHUTDOWN.intValue()) {
                    //低电量关机
                    event.setEventType(EventType.LOW_POWER_SHUTDOWN.intValue());
                }else if(dacType == DACDevice.MANUAL_SNAP.intValue()) {
                    //手动抓拍
                    event.setEventType(EventType.MANUAL_SNAP.intValue());
                }else {
                    // A DAC type that matches none of the known sensors becomes EventType.ALL, so
                    // receivers can no longer tell which unknown sensor it was.
                    event.setEventType(EventType.ALL.intValue());
                }
            }else if(iEvtType == 2) {
                //设备状态变化通知
                int presenceType = extendProp.getPresenceType();
                // Raw type 2 is a presence change: ONLINE maps to DEVICE_ONLINE, OFFLINE maps to
                // DEVICE_OFFLINE, and any other presence code maps to ALL.
                if(presenceType == DevicePresenceState.ONLINE.intValue()) {
                    event.setEventType(EventType.DEVICE_ONLINE.intValue());
                }else if(presenceType == DevicePresenceState.OFFLINE.intValue()) {
                    event.setEventType(EventType.DEVICE_OFFLINE.intValue());
                }else {
                    event.setEventType(EventType.ALL.intValue());
                }
            }else if(iEvtType == 3) {
                //异常事件
                int exceptType = extendProp.getExceptionType();
                // Raw type 3 is an exception event, and SDCARD_BROKEN is the only exception type
                // with its own EventType. Every other exception type becomes ALL.
                if(exceptType == ExceptionType.SDCARD_BROKEN.intValue()) {
                    event.setEventType(EventType.SDCARD_BROKEN.intValue());
                }else {
                    event.setEventType(EventType.ALL.intValue());
                }
            }else {
                // Raw types outside 1 to 3, including 0 and negative values, fall through to
                // EventType.ALL.
                event.setEventType(EventType.ALL.intValue());
            }


        }

        // Dispatch starts only after the whole list has been converted. Both receivers get the
        // same ArrayList instance, so a change one of them makes is visible to the other.
        if (localEventCallback != null) {
            localEventCallback.onGetLocalEventList(statflag, localEventBeans, HmError.valueOfInt(ferr));
        }
        if (localEventListenerHolder != null) {
            localEventListenerHolder.onGetLocalEventList(statflag, localEventBeans, HmError.valueOfInt(ferr));
        }
    }


    /**
     * DAC status results have only the callback slot and no listener. The list goes on as
     * received, with only ferr converted.
     */
    private void onGetDacStatus(int statflag, ArrayList<DacStatus> dacStatuses, int ferr) {

        if (dacStatusCallback != null) {
            dacStatusCallback.onGetDacStatus(statflag, dacStatuses, HmError.valueOfInt(ferr));
        }
    }

    /**
     * Calendar entries are forwarded untouched. Only the error code is converted, to HmError, for
     * each receiver.
     */
    private void onGetLocalEventCalendar(int statflag, ArrayList<CalendarInfo> calendars, int ferr) {
        if (localEventCallback != null) {
            localEventCallback.onGetLocalEventCalendar(statflag, calendars, HmError.valueOfInt(ferr));
        }
        if (localEventListenerHolder != null) {
            localEventListenerHolder.onGetLocalEventCalendar(statflag, calendars, HmError.valueOfInt(ferr));
        }

    }

    /**
     * Applies the same type conversion as onGetLocalEventList, branch for branch. A change to the
     * mapping has to be made in both methods, or local and cloud events will report different
     * EventType codes for the same raw input.
     */
    private void onGetCloudEventList(int statflag, ArrayList<Event> cloudEventBeans, int ferr) {
        //这里将返回的事件类型进行转换
        for(Event event : cloudEventBeans){
            int iEvtType = event.getEventType();
            ExtendedProperties extendProp = event.getExtendedProperties();
            // As in the local path, type 1 means a sensor event. For example, a DAC type equal to
            // DACDevice.MANUAL_SNAP leaves as EventType.MANUAL_SNAP.
            if (iEvtType == 1){
                //传感器事件
                int dacType = extendProp.getDACType();
                if(dacType == DACDevice.MOTION.intValue()){
                    //移动监测传感器
                    event.setEventType(EventType.MOTION.intValue());
                }else if(dacType == DACDevice.DOOR_SWITCH.intValue()){
                    //门磁报警传感器
                    event.setEventType(EventType.DOOR_ALARM.intValue());
                }else if(dacType == DACDevice.PIR.intValue()) {
                    //人体红外
                    event.setEventType(EventType.HUMAN_ALARM.intValue());
                }else if(dacType == DACDevice.SMOKE_TRANSDUCER.intValue()) {
                    //烟雾
                    event.setEventType(EventType.SMOKE_ALARM.intValue());
                }else if(dacType == DACDevice.GAS_SENSOR.intValue()) {
                    //可燃气体
                    event.setEventType(EventType.GAS_ALARM.intValue());
                }else if(dacType == DACDevice.HUMAN_DETECT.intValue()) {
                    //人形检测
                    event.setEventType(EventType.HUMAN_DETECT.intValue());
                }else if(dacType == DACDevice.DOORBELL.intValue()) {
                    //门铃按钮
                    event.setEventType(EventType.DOORBELL.intValue());
                }else if(dacType == DACDevice.INNER_DOORBELL.intValue()) {
                    //室内机门铃按钮
                    event.setEventType(EventType.INNER_DOORBELL.intValue());
                }else if(dacType == DACDevice.LOW_POWER_ALARM.intValue()) {
                    //低电量通知
                    event.setEventType(EventType.LOW_POWER_ALARM.intValue());
                }else if(dacType == DACDevice.LOW_POWER_SHUTDOWN.intValue()) {
                    //低电量关机
                    event.setEventType(EventType.LOW_POWER_SHUTDOWN.intValue());
                }else if(dacType == DACDevice.MANUAL_SNAP.intValue()) {
                    //手动抓拍
                    event.setEventType(EventType.MANUAL_SNAP.intValue());
                }else {
                    // An unknown sensor code collapses to EventType.ALL here too.
                    event.setEventType(EventType.ALL.intValue());
                }
            }else if(iEvtType == 2) {
                //设备状态变化通知
                int presenceType = extendProp.getPresenceType();
                if(presenceType == DevicePresenceState.ONLINE.intValue()) {
                    event.setEventType(EventType.DEVICE_ONLINE.intValue());
                }else if(presenceType == DevicePresenceState.OFFLINE.intValue()) {
                    event.setEventType(EventType.DEVICE_OFFLINE.intValue());
                }else {
                    event.setEventType(EventType.ALL.intValue());
                }
            }else if(iEvtType == 3) {
                //异常事件
                int exceptType = extendProp.getExceptionType();
                if(exceptType == ExceptionType.SDCARD_BROKEN.intValue()) {
                    event.setEventType(EventType.SDCARD_BROKEN.intValue());
                }else {
                    event.setEventType(EventType.ALL.intValue());
                }
            }else {
                // Any raw type other than 1, 2 or 3 becomes ALL.
                event.setEventType(EventType.ALL.intValue());
            }


        }

        // The converted list goes to the CloudEventCallback first and then to the
        // CloudEventListener, and both get the same list object.
        if (cloudEventCallback != null) {
            cloudEventCallback.onGetCloudEventList(statflag, cloudEventBeans, HmError.valueOfInt(ferr));
        }
        if (cloudEventListener != null) {
            cloudEventListener.onGetCloudEventList(statflag, cloudEventBeans, HmError.valueOfInt(ferr));
        }

    }

    /**
     * The cloud calendar list passes through unchanged, and each receiver gets its own HmError
     * converted from ferr.
     */
    private void onGetCloudEventCalendar(int statflag, ArrayList<CalendarInfo> calendars, int ferr) {
        if (cloudEventCallback != null) {
            cloudEventCallback.onGetCloudEventCalendar(statflag, calendars, HmError.valueOfInt(ferr));
        }
        if (cloudEventListener != null) {
            cloudEventListener.onGetCloudEventCalendar(statflag, calendars, HmError.valueOfInt(ferr));
        }
    }


    /**
     * The first argument is a calendar type, but CloudMediaListener names that parameter
     * requestId, so a listener gets the same int under that name.
     */
    private void onCloudCalendar(int calendarType, ArrayList<CalendarInfo> cids, int fcode) {

        if (cloudMediaCallback != null) {
            cloudMediaCallback.onCloudCalendar(calendarType, cids, HmError.valueOfInt(fcode));
        }
        if (cloudMediaListener != null) {
            cloudMediaListener.onCloudCalendar(calendarType, cids, HmError.valueOfInt(fcode));
        }
    }

    /**
     * The ArrayList is passed where the receivers expect a List. Both the callback and the
     * listener get the same instance.
     */
    private void onCloudSliceList(int statflag, ArrayList<MediaSlice> mediaSlices, int ferr) {

        if (cloudMediaCallback != null) {
            cloudMediaCallback.onCloudSliceList(statflag, mediaSlices, HmError.valueOfInt(ferr));
        }
        if (cloudMediaListener != null) {
            cloudMediaListener.onCloudSliceList(statflag, mediaSlices, HmError.valueOfInt(ferr));
        }

    }

    /**
     * Mirrors onCloudCalendar, but uses the record-media slots. RecordMediaListener also receives
     * calendarType in its requestId parameter.
     */
    private void onRecordCalendar(int calendarType, ArrayList<CalendarInfo> cids, int fcode) {
        if (recordMediaCallback != null) {
            recordMediaCallback.onRecordCalendar(calendarType, cids, HmError.valueOfInt(fcode));
        }
        if (recordMediaListener != null) {
            recordMediaListener.onRecordCalendar(calendarType, cids, HmError.valueOfInt(fcode));
        }
    }

    /**
     * The slices are forwarded unchanged to the record callback and then to the record listener.
     */
    private void onRecordSliceList(int statflag, ArrayList<MediaSlice> mediaSlices, int ferr) {

        if (recordMediaCallback != null) {
            recordMediaCallback.onRecordSliceList(statflag, mediaSlices, HmError.valueOfInt(ferr));
        }
        if (recordMediaListener != null) {
            recordMediaListener.onRecordSliceList(statflag, mediaSlices, HmError.valueOfInt(ferr));
        }

    }

    /**
     * The same byte array goes to both receivers without a copy, so if the first receiver changes
     * its contents, the second sees the change.
     */
    private void onGetImage(int statflag, byte[] imageData, int ferr) {

        if (imageCallback != null) {
            imageCallback.onGetImage(statflag, imageData, HmError.valueOfInt(ferr));
        }
        if (imageListener != null) {
            imageListener.onGetImage(statflag, imageData, HmError.valueOfInt(ferr));
        }

    }

    /**
     * Passes on a local file path rather than image bytes, and converts fcode to HmError for each
     * receiver.
     */
    private void onGetCloudImage(int statflag, String localPath, int fcode) {

        if (cloudImageCallback != null) {
            cloudImageCallback.onGetCloudImage(statflag, localPath, HmError.valueOfInt(fcode));
        }
        if (cloudImageListener != null) {
            cloudImageListener.onGetCloudImage(statflag, localPath, HmError.valueOfInt(fcode));
        }

    }

    /**
     * reqflag is forwarded as the request id, unchanged. Only ferr is converted.
     */
    private void onCommonRequestResult(int reqflag, int ferr) {

        if (commonRequestCallback != null) {
            commonRequestCallback.onCommonRequestResult(reqflag, HmError.valueOfInt(ferr));
        }
        if (commonRequestListener != null) {
            commonRequestListener.onCommonRequestResult(reqflag, HmError.valueOfInt(ferr));
        }

    }

    /**
     * The custom data bytes are passed straight through, with no error code and no conversion.
     * There is no listener slot for this path.
     */
    private void onRecvCustomData(String channelNo, byte[] customData) {

        if (customDataRecvCallback != null) {
            customDataRecvCallback.onReceiveCustomData(channelNo, customData);
        }

    }

    /**
     * From here on, each dispatch method has a single slot and returns early when it is null, so
     * the notification is dropped.
     */
    private void onAddDevice(int requestCode, String deviceId, int error) {

        if (addDeviceCallback == null) {
            return;
        }

        addDeviceCallback.onAddDeviceCallback(requestCode, deviceId, HmError.valueOfInt(error));
    }

    /**
     * cfgId is converted to a DeviceCfgItem through DeviceCfgItem.valueOfInt.
     */
    private void onDeviceConfigUpdate(String deviceId, int cfgId) {

        if (deviceConfigUpdateCallback == null) {
            return;
        }

        deviceConfigUpdateCallback.onDeviceConfigUpdate(deviceId, DeviceCfgItem.valueOfInt(cfgId));
    }

    /**
     * Shares userCfgUpdateCallback with onOwnerCfgUpdate. Clearing that slot silences both user
     * and owner updates.
     */
    private void onUserCfgUpdate(String deviceId, int cfgId) {

        if (userCfgUpdateCallback == null) {
            return;
        }

        userCfgUpdateCallback.onUserCfgUpdate(deviceId, UserCfgItem.valueOfInt(cfgId));
    }

    /**
     * Carries no device id. The same receiver gets onOwnerCfgUpdate instead of onUserCfgUpdate,
     * with cfgId converted to UserCfgItem.
     */
    private void onOwnerCfgUpdate(int cfgId) {

        if (userCfgUpdateCallback == null) {
            return;
        }

        userCfgUpdateCallback.onOwnerCfgUpdate(UserCfgItem.valueOfInt(cfgId));
    }

    /**
     * offset and enable stay raw ints. Only the error becomes an HmError.
     */
    private void onGetTimeZone(int requestCode, String timeZone, int offset, int enable, int error) {

        if (timeZoneCallback == null) {
            return;
        }

        timeZoneCallback.onGetTimeZone(requestCode, timeZone, offset, enable, HmError.valueOfInt(error));
    }

    /**
     * total and free are forwarded unchanged as ints, and their unit is not converted here.
     */
    private void onGetSDCardInfo(int requestId, int total, int free, int error) {

        if (sdCardInfoCallback == null) {
            return;
        }

        sdCardInfoCallback.onGetSDCardInfo(requestId, total, free, HmError.valueOfInt(error));
    }

    /**
     * The network type, port and address strings pass through as received. Only the error code is
     * converted.
     */
    private void onGetNetworkInfo(int requestCode, int iNetworkType, String ip, int port, String mac, String gateway, int error) {


        if (networkInfoCallback == null) {
            return;
        }

        networkInfoCallback.onGetNetworkInfo(requestCode, iNetworkType, ip, port, mac, gateway, HmError.valueOfInt(error));
    }

    private void onGetSmsNum(int requestCode, int iNetworkType, int error) {


        if (smsNumCallback == null) {
            return;
        }

        smsNumCallback.onGetSmsNum(requestCode, iNetworkType, HmError.valueOfInt(error));
    }

    /**
     * Has no error code. priority is passed on as a raw int.
     */
    private void onAppVersionNotice(String version, String url, String describe, int priority) {

        if (appVersionCallback == null) {
            return;
        }

        appVersionCallback.onAppVersionNotice(version, url, describe, priority);
    }

    private void onCreateRole(int requestCode, String roleId, int error) {
        if (createRoleCallback == null) {
            return;
        }
        createRoleCallback.onCreateRole(requestCode, roleId, HmError.valueOfInt(error));
    }

    private void onGetUserIdByAccount(int requestCode, String userId, int error) {
        if (userCallback == null) {
            return;
        }
        userCallback.onGetUserIdByAccount(requestCode, userId, HmError.valueOfInt(error));
    }

    /**
     * updataMode is converted to UpdateMode and error to HmError. This path shares updateCallback
     * with the two status methods below.
     */
    private void onCheckVersionNotice(String remoteVersion, int updataMode, String remoteVersionUrl, int size, int error) {

        if (updateCallback == null) {
            return;
        }

        updateCallback.onCheckVersionNotice(remoteVersion, UpdateMode.valueOfInt(updataMode), remoteVersionUrl, size, HmError.valueOfInt(error));
    }

    /**
     * updateStatus becomes an UpdateStatus. progressbar stays a raw int.
     */
    private void onUpdateVersionStatus(String remoteVersionUrl, int updateStatus, int progressbar, int error) {

        if (updateCallback == null) {
            return;
        }

        updateCallback.onUpdateVersionStatus(remoteVersionUrl, UpdateStatus.valueOfInt(updateStatus), progressbar, HmError.valueOfInt(error));
    }

    /**
     * The third dispatch on updateCallback. When that slot is null, check, update and download
     * notices are all dropped together.
     */
    private void onDownloadVersionStatus(String remoteVersionUrl, int status, int progress) {

        if (updateCallback == null) {
            return;
        }

        updateCallback.onDownloadVersionStatus(remoteVersionUrl, status, HmError.valueOfInt(progress));
    }

    /**
     * version here is an int passed through unchanged, unlike the string versions in the update
     * paths.
     */
    private void onSystemAnnounceNotice(String orderId, String message, int version) {

        if (systemAnnounceCallback == null) {
            return;
        }

        systemAnnounceCallback.onSystemAnnounceNotice(orderId, message, version);
    }

    /**
     * Dispatches to onNewAdvertisement, so the receiver method's name differs from this one.
     */
    private void onAdvertisementNotice(String orderId, String message) {
        if (advertisementCallback == null) {
            return;
        }
        advertisementCallback.onNewAdvertisement(orderId, message);
    }

    /**
     * All five values pass through unchanged. No enum conversion is done on this path.
     */
    private void onDeviceVersionNotice(String devId, String strUrl, String strType, String strVersion, int priority) {

        if (deviceVersionCallback == null) {
            return;
        }

        deviceVersionCallback.onDeviceVersionNotice(devId, strUrl, strType, strVersion, priority);
    }


    private void onCreateNewGroup(int requestId, String groupId, String groupName, int error) {

        if (createNewGroupCallback == null) {
            return;
        }
        createNewGroupCallback.onCreateNewGroup(requestId, groupId, groupName, HmError.valueOfInt(error));

    }

    /**
     * The error is forwarded as a raw int, not converted to HmError, unlike most paths here.
     */
    private void onCollectFileStatusUpdate(int requestId, int error) {

        if (collectLogStatusCallback == null) {
            return;
        }

        collectLogStatusCallback.onCollectFileStatusUpdate(requestId, error);
    }

    private void onGetCanUpdateToHmDevice(String uuid) {

        if (canUpdateToHmDevCallback == null) {
            return;
        }

        canUpdateToHmDevCallback.onGetCanUpdateToHmDevice(uuid);
    }

    /**
     * Status is delivered through the SetWiFiStatusCallback slot, not qrDeviceCallback. statusCode
     * is converted to a SetDeviceNetStatus.
     */
    private void onQRDeviceStatus(int requestCode, int statusCode) {
        if (setWiFiStatusCallback == null) {
            return;
        }

        setWiFiStatusCallback.onStatusUpdate(requestCode, SetDeviceNetStatus.valueOfInt(statusCode));
    }

    /**
     * osType is converted to OSType. The id, serial, ip and mac strings pass through as received.
     */
    private void onLanSearchResult(String deviceId, String serialNumber, String ip, String mac, int osType) {
        if (lanSearchCallback == null) {
            return;
        }

        lanSearchCallback.onLanSearchDevice(deviceId, serialNumber, ip, mac, OSType.valueOfInt(osType));
    }

    /**
     * serverStatus becomes a ServerStatus and error becomes an HmError, and both go to the single
     * SelfAuthStateListener.
     */
    private void onSelfAuthStateChange(int serverStatus, int error) {
        if (selfAuthStateListener == null) {
            return;
        }

        selfAuthStateListener.onSelfAuthStateChange(ServerStatus.valueOfInt(serverStatus), HmError.valueOfInt(error));
    }


    /**
     * Shares cacheCallback with onClearDiskCache. cacheSize is forwarded as an int with no error
     * code.
     */
    private void onGetDiskCacheSize(int requestCode, int cacheSize) {

        if (cacheCallback == null) {
            return;
        }

        cacheCallback.onGetDiskCacheSize(requestCode, cacheSize);
    }

    /**
     * Reuses the cache slot, and the only value it converts is the error.
     */
    private void onClearDiskCache(int requestCode, int error) {

        if (cacheCallback == null) {
            return;
        }

        cacheCallback.onClearDiskCache(requestCode, HmError.valueOfInt(error));
    }

    /**
     * Uses qrDeviceCallback and forwards the error as a raw int, not an HmError.
     */
    private void onGetQrDevice(int requestCode, String uuid, String account, int error) {

        if (qrDeviceCallback == null) {
            return;
        }

        qrDeviceCallback.onGetQrDevice(requestCode, uuid, account, error);
    }

    /**
     * The extended variant delivers a list of NetWorkInfo through its own slot, separate from
     * networkInfoCallback.
     */
    private void onGetNetworkInfoEx(int requestCode, ArrayList<NetWorkInfo> netWorkInfos, int error) {
        if (networkInfoCallbackEx == null) {
            return;
        }
        networkInfoCallbackEx.onGetNetworkInfoEx(requestCode, netWorkInfos, HmError.valueOfInt(error));
    }


    /**
     * Carries a DacStatus list like onGetDacStatus, but goes to LedStatusCallback with a request
     * code instead of a stat flag.
     */
    private void onGetLedStatus(int requestCode, ArrayList<DacStatus> dacStatuses, int error) {

        if (ledStatusCallback == null) {
            return;
        }

        ledStatusCallback.onGetLedStatus(requestCode, dacStatuses, HmError.valueOfInt(error));

    }

    /**
     * Also carries DacStatus entries, delivered to SwitchSceneCallback.
     */
    private void onSwitchSceneStatus(int requestCode, ArrayList<DacStatus> dacStatuses, int error) {
        if (switchSceneCallback == null) {
            return;
        }

        switchSceneCallback.onSwitchSceneStatus(requestCode, dacStatuses, HmError.valueOfInt(error));

    }

    /**
     * The WiFiInfo list is forwarded as received, with only the error converted.
     */
    private void onGetWifiList(int requestCode, ArrayList<WiFiInfo> wiFiInfos, int error) {
        if (wifiListCallback == null) {
            return;
        }

        wifiListCallback.onGetWifiList(requestCode, wiFiInfos, HmError.valueOfInt(error));

    }

    /**
     * totalCount and indexStart pass through unchanged beside the list of sound strings.
     */
    private void onGetSoundList(int requestCode, int totalCount, int indexStart, ArrayList<String> soundList, int error) {
        if (soundListCallback == null) {
            return;
        }

        soundListCallback.onGetSoundList(requestCode, totalCount, indexStart, soundList, HmError.valueOfInt(error));

    }

    /**
     * 下载视频进度
     */
    private void onVideoDownloadProgress(int owd, int sofar, int total) {


        // No error code is involved. All three ints go to DownloadMediaCallback as they are.
        if (downloadMediaCallback == null) {
            return;
        }

        downloadMediaCallback.onVideoDownloadProgress(owd, sofar, total);
    }


    /**
     * The listener slots form a second set of receivers. Each one is called after its matching
     * callback slot for the same notification.
     */
    private CloudEventListener cloudEventListener;
    private CloudMediaListener cloudMediaListener;
    private CommonRequestListener commonRequestListener;
    private DeviceStateChangeListener deviceStateChangeListener;
    private CloudImageListener cloudImageListener;
    private ImageListener imageListener;
    /**
     * Filled by setLocalEventListener, and read by the local event list, notify and calendar
     * paths.
     */
    private LocalEventListener localEventListenerHolder;
    private MediaStreamStateListener mediaStreamListener;
    private RecordMediaListener recordMediaListener;


    /**
     * Each setter here and below keeps one receiver per slot. A new one replaces the old, and null
     * unregisters. They are package-private, so only code in com.ixvevan.client.business can
     * register.
     */
    void setCloudEventListener(CloudEventListener listener) {
        this.cloudEventListener = listener;
    }

    void setCloudMediaListener(CloudMediaListener listener) {
        this.cloudMediaListener = listener;
    }

    void setCommonRequestListener(CommonRequestListener listener) {
        this.commonRequestListener = listener;
    }

    void setDeviceStateChangeListener(DeviceStateChangeListener listener) {
        this.deviceStateChangeListener = listener;
    }

    void setCloudImageListener(CloudImageListener listener) {
        this.cloudImageListener = listener;
    }

    void setImageListener(ImageListener listener) {
        this.imageListener = listener;
    }

    /**
     * Writes localEventListenerHolder, the field read by the three local-event dispatch methods.
     */
    void setLocalEventListener(LocalEventListener listener) {
        this.localEventListenerHolder = listener;
    }

    void setMediaStreamListener(MediaStreamStateListener listener) {
        this.mediaStreamListener = listener;
    }

    void setRecordMediaListener(RecordMediaListener listener) {
        this.recordMediaListener = listener;
    }

    void setAddDeviceCallback(AddDeviceCallback addDeviceCallback) {
        this.addDeviceCallback = addDeviceCallback;
    }

    void setAdvertisementCallback(AdvertisementCallback advertisementCallback) {
        this.advertisementCallback = advertisementCallback;
    }

    void setAppVersionCallback(AppVersionCallback appVersionCallback) {
        this.appVersionCallback = appVersionCallback;
    }

    void setCacheCallback(CacheCallback cacheCallback) {
        this.cacheCallback = cacheCallback;
    }

    void setCanUpdateToHmDevCallback(CanUpdateToHmDevCallback canUpdateToHmDevCallback) {
        this.canUpdateToHmDevCallback = canUpdateToHmDevCallback;
    }

    void setCloudEventCallback(CloudEventCallback cloudEventCallback) {
        this.cloudEventCallback = cloudEventCallback;
    }

    void setCloudMediaCallback(CloudMediaCallback cloudMediaCallback) {
        this.cloudMediaCallback = cloudMediaCallback;
    }

    void setCollectLogStatusCallback(CollectLogStatusCallback collectLogStatusCallback) {
        this.collectLogStatusCallback = collectLogStatusCallback;
    }

    void setCommonRequestCallback(CommonRequestCallback commonRequestCallback) {
        this.commonRequestCallback = commonRequestCallback;
    }

    void setCreateNewGroupCallback(CreateNewGroupCallback createNewGroupCallback) {
        this.createNewGroupCallback = createNewGroupCallback;
    }

    void setCreateRoleCallback(CreateRoleCallback createRoleCallback) {
        this.createRoleCallback = createRoleCallback;
    }

    void setCustomDataRecvCallback(CustomDataRecvCallback customDataRecvCallback) {
        this.customDataRecvCallback = customDataRecvCallback;
    }

    void setDacStatusCallback(DacStatusCallback dacStatusCallback) {
        this.dacStatusCallback = dacStatusCallback;
    }

    void setDeviceConfigUpdateCallback(DeviceConfigUpdateCallback deviceConfigUpdateCallback) {
        this.deviceConfigUpdateCallback = deviceConfigUpdateCallback;
    }

    /**
     * This slot and the DeviceStateChangeListener slot both receive every presence change, each
     * holding one receiver.
     */
    void setDeviceStateListener(DeviceStateListener deviceStateListener) {
        this.deviceStateListener = deviceStateListener;
    }

    void setDeviceVersionCallback(DeviceVersionCallback deviceVersionCallback) {
        this.deviceVersionCallback = deviceVersionCallback;
    }

    void setDownloadMediaCallback(DownloadMediaCallback downloadMediaCallback) {
        this.downloadMediaCallback = downloadMediaCallback;
    }

    void setCloudImageCallback(GetCloudImageCallback cloudImageCallback) {
        this.cloudImageCallback = cloudImageCallback;
    }

    void setImageCallback(GetImageCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    void setNetworkInfoCallback(GetNetworkInfoCallback networkInfoCallback) {
        this.networkInfoCallback = networkInfoCallback;
    }

    void setNetworkInfoCallbackEx(GetNetworkInfoCallbackEx networkInfoCallbackEx) {
        this.networkInfoCallbackEx = networkInfoCallbackEx;
    }

    void setSdCardInfoCallback(GetSDCardInfoCallback sdCardInfoCallback) {
        this.sdCardInfoCallback = sdCardInfoCallback;
    }

    void setSmsNumCallback(GetSMSNumCallback smsNumCallback) {
        this.smsNumCallback = smsNumCallback;
    }

    void setSoundListCallback(GetSoundListCallback soundListCallback) {
        this.soundListCallback = soundListCallback;
    }

    void setTimeZoneCallback(GetTimeZoneCallback timeZoneCallback) {
        this.timeZoneCallback = timeZoneCallback;
    }
    void setWifiListCallback(GetWifiListCallback wifiListCallback) {
        this.wifiListCallback = wifiListCallback;
    }

    void setGroupStateChangeCallback(GroupStateChangeCallback groupStateChangeCallback) {
        this.groupStateChangeCallback = groupStateChangeCallback;
    }

    void setLanSearchCallback(LanSearchCallback lanSearchCallback) {
        this.lanSearchCallback = lanSearchCallback;
    }

    void setLedStatusCallback(LedStatusCallback ledStatusCallback) {
        this.ledStatusCallback = ledStatusCallback;
    }

    void setLocalEventCallback(LocalEventCallback localEventCallback) {
        this.localEventCallback = localEventCallback;
    }

    void setMediaStreamStateCallback(MediaStreamStateCallback mediaStreamStateCallback) {
        this.mediaStreamStateCallback = mediaStreamStateCallback;
    }

    /**
     * Only onGetQrDevice reads this slot. QR device status notices go through
     * setWiFiStatusCallback instead.
     */
    void setQrDeviceCallback(QRDeviceCallback qrDeviceCallback) {
        this.qrDeviceCallback = qrDeviceCallback;
    }

    void setRecordMediaCallback(RecordMediaCallback recordMediaCallback) {
        this.recordMediaCallback = recordMediaCallback;
    }

    void setSelfAuthStateListener(SelfAuthStateListener selfAuthStateListener) {
        this.selfAuthStateListener = selfAuthStateListener;
    }

    /**
     * Fills the slot that onQRDeviceStatus reads.
     */
    void setSetWiFiStatusCallback(SetWiFiStatusCallback setWiFiStatusCallback) {
        this.setWiFiStatusCallback = setWiFiStatusCallback;
    }

    void setSwitchSceneCallback(SwitchSceneCallback switchSceneCallback) {
        this.switchSceneCallback = switchSceneCallback;
    }

    void setSystemAnnounceCallback(SystemAnnounceCallback systemAnnounceCallback) {
        this.systemAnnounceCallback = systemAnnounceCallback;
    }

    void setUpdateCallback(UpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    void setUserCallback(UserCallback userCallback) {
        this.userCallback = userCallback;
    }

    void setUserCfgUpdateCallback(UserCfgUpdateCallback userCfgUpdateCallback) {
        this.userCfgUpdateCallback = userCfgUpdateCallback;
    }

    /**
     * The five native methods have no Java body. The native library that provides them must be
     * loaded before the first call, or the JVM throws UnsatisfiedLinkError.
     */
    public native long dateToStamp(String date);

    public native int destroy();

    public native int init();

    /**
     * Returns nothing, so any parsed result can only come back through the TimeBean passed in.
     */
    public native void parseTime(String time, TimeBean timeBean);

    public native String stampToDate(long stamp);

    /**
     * Further receiver slots, read by the single-slot and dual-slot dispatch methods above. They
     * are null until their setters run.
     */
    private CreateNewGroupCallback createNewGroupCallback;
    private CustomDataRecvCallback customDataRecvCallback;
    private DacStatusCallback dacStatusCallback;
    private DeviceConfigUpdateCallback deviceConfigUpdateCallback;
    private DeviceStateListener deviceStateListener;
    private DownloadMediaCallback downloadMediaCallback;
    private GetCloudImageCallback cloudImageCallback;
    private GetImageCallback imageCallback;
    private GetNetworkInfoCallback networkInfoCallback;
    private GetNetworkInfoCallbackEx networkInfoCallbackEx;
    private GetSDCardInfoCallback sdCardInfoCallback;
    private GetTimeZoneCallback timeZoneCallback;
    private GetWifiListCallback wifiListCallback;
    private GroupStateChangeCallback groupStateChangeCallback;
    private LanSearchCallback lanSearchCallback;
    private LocalEventCallback localEventCallback;
    private MediaStreamStateCallback mediaStreamStateCallback;
    private RecordMediaCallback recordMediaCallback;
    private SelfAuthStateListener selfAuthStateListener;
    private SwitchSceneCallback switchSceneCallback;
    private UserCallback userCallback;
    private CacheCallback cacheCallback;
    private CloudEventCallback cloudEventCallback;
    private CloudMediaCallback cloudMediaCallback;
    private CommonRequestCallback commonRequestCallback;

    /**
     * mediaIdx is a long here, while onMediaStreamState supplies an int index that is widened on
     * the call.
     */
    public interface MediaStreamStateListener {
        void onMediaStreamState(String uuid, long mediaIdx, VODOption operate, HmError error);
    }

    /**
     * Receives a local file path, not image bytes, and gets the same notification as
     * GetCloudImageCallback.
     */
    public interface CloudImageListener {
        void onGetCloudImage(int requestId, String localPath, HmError error);
    }

    /**
     * Gets the same byte array instance that the image callback received just before it.
     */
    public interface ImageListener {
        void onGetImage(int requestId, byte[] imageData, HmError error);
    }

    /**
     * onCloudCalendar's requestId is filled with the calendar type given to onCloudCalendar.
     */
    public interface CloudMediaListener {
        /**
         * calendars is the same list object the CloudMediaCallback received.
         */
        void onCloudCalendar(int requestId, List<CalendarInfo> calendars, HmError error);

        void onCloudSliceList(int statflag, List<MediaSlice> mediaSlices, HmError error);
    }

    /**
     * Receives the converted event list, so event types arrive as EventType codes, not raw types.
     */
    public interface LocalEventListener {
        void onGetLocalEventList(int statflag, List<Event> localEventBeans, HmError error);

        void onNewLocalEventNotify(String uuid, int evtId, String evtName);

        void onGetLocalEventCalendar(int statflag, List<CalendarInfo> calendars, HmError error);
    }

    /**
     * Mirrors CloudMediaListener for recorded media, and is called after RecordMediaCallback.
     */
    public interface RecordMediaListener {
        void onRecordSliceList(int statflag, List<MediaSlice> mediaSlices, HmError error);

        /**
         * requestId carries the calendar type from onRecordCalendar.
         */
        void onRecordCalendar(int requestId, List<CalendarInfo> calendars, HmError error);
    }

    /**
     * Called after DeviceStateListener, once deviceStates already holds the new state.
     */
    public interface DeviceStateChangeListener {
        /**
         * 设备状态变化
         *
         * @param uuid         设备ID
         * @param serialNumber 设备序列号
         * @param state        当前状态
         */
        void onDeviceStateChange(String uuid, String serialNumber, DevicePresenceState state);
    }

    /**
     * onGetCloudEventList receives the cloud event list after each type has been rewritten to an
     * EventType code.
     */
    public interface CloudEventListener{

        void onGetCloudEventList(int requestId, List<Event> cloudEventBeans, HmError error);

        void onNewCloudEventNotify(String uuid, int evtId, String evtName);
        /**
         * 获取到服务器端事件日历
         * @param requestId ：请求ID
         * @param calendars：日历列表
         * @param error：错误信息
         */
        void onGetCloudEventCalendar(int requestId, List<CalendarInfo> calendars, HmError error);
    }


    /**
     * Gets the reqflag from onCommonRequestResult as its request id, after CommonRequestCallback
     * has been called.
     */
    public interface CommonRequestListener {
        /**
         * 返回sdk请求的处理结果
         *
         * @param requestId 命令码
         * @param error     错误码
         */
        void onCommonRequestResult(int requestId, HmError error);
    }
}
