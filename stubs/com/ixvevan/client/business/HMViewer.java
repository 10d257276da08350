package com.ixvevan.client.business;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.ixvevan.client.bean.TimeBean;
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
import com.ixvevan.client.callback.QRDeviceCallback;
import com.ixvevan.client.callback.RecordMediaCallback;
import com.ixvevan.client.callback.SelfAuthStateListener;
import com.ixvevan.client.callback.SetWiFiStatusCallback;
import com.ixvevan.client.callback.SwitchSceneCallback;
import com.ixvevan.client.callback.SystemAnnounceCallback;
import com.ixvevan.client.callback.UpdateCallback;
import com.ixvevan.client.callback.UserCallback;
import com.ixvevan.client.callback.UserCfgUpdateCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UpdateMode;
import com.ixvevan.client.constant.UpdateStatus;
import com.ixvevan.client.internal.HmLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntConsumer;

/**
 * Stand-in for the camera SDK's facade. The real one sits on a native core that talks to a cloud
 * server and the cameras it commands; neither can be had. This one keeps the cloud's state in
 * memory (CloudStore: accounts, groups, a few cameras) and answers each request from that state:
 * a request returns its id at once and its result arrives later on the main looper, through the
 * on* handlers of NativeInternal, as the native side would deliver it. While logging is on it
 * writes its log to the folder the app gives it.
 */
public class HMViewer {
    public static final String TAG = HMViewer.class.getSimpleName();
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static HMViewer instance;

    final NativeInternal nativeInternal = new NativeInternal();
    final Handler handler = new Handler(Looper.getMainLooper());
    final CloudStore store = new CloudStore();
    private final AtomicInteger nextRequestId = new AtomicInteger(1);
    private final Set<Integer> cancelled = ConcurrentHashMap.newKeySet();
    private final HMViewerUser hmViewerUser = new HMViewerUser(this);
    private final HMViewerDevice hmViewerDevice = new HMViewerDevice(this);
    private final HMViewerCmd hmViewerCmd = new HMViewerCmd(this);
    private final HMViewerMedia hmViewerMedia = new HMViewerMedia(this);
    Context context;
    String appDir;
    private boolean logEnabled;
    private NetworkChangeReceiver networkChangeReceiver;

    public static synchronized HMViewer getInstance() {
        if (instance == null) {
            instance = new HMViewer();
        }
        return instance;
    }

    public HMViewerUser getHmViewerUser() {
        return hmViewerUser;
    }

    public HMViewerDevice getHmViewerDevice() {
        return hmViewerDevice;
    }

    public HMViewerCmd getHmViewerCmd() {
        return hmViewerCmd;
    }

    public HMViewerMedia getHmViewerMedia() {
        return hmViewerMedia;
    }

    public NativeInternal getNativeInternal() {
        return nativeInternal;
    }

    /**
     * config and region are kept as the app gives them; the stand-in cloud serves every region.
     */
    public void initViewer(Context context, String config, String appDir) {
        this.context = context.getApplicationContext();
        this.appDir = appDir;
        log("initViewer config:" + config + ",appDir:" + appDir);
    }

    public void setRegion(String region) {
        log("setRegion:" + region);
    }

    public void setAuthInfo(String appId, String appKey, String appSecret) {
        log("setAuthInfo appId:" + appId);
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        log("setLogEnabled:" + enabled);
    }

    /**
     * One line of the SDK's log: to the system log, and while logging is on also to hmviewer.log
     * in the app's folder (initViewer), where the app collects logs to send.
     */
    void log(String line) {
        HmLog.i(TAG, line);
        if (logEnabled) {
            try (FileWriter out = new FileWriter(new File(appDir, "hmviewer.log"), true)) {
                out.write(stampToDate(System.currentTimeMillis()) + " " + line + "\n");
            } catch (IOException e) {
                HmLog.e(TAG, "log not written: " + e);
            }
        }
    }

    /**
     * Starts watching the network; the server reports the session as authorised.
     */
    public void start() {
        log("start");
        if (context != null && networkChangeReceiver == null) {
            networkChangeReceiver = new NetworkChangeReceiver(this);
            context.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        notify("onSelfAuthStateChange", 0, HmError.HM_OK.intValue());
    }

    public void destroy() {
        if (networkChangeReceiver != null) {
            context.unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
    }

    /**
     * The network changed: every camera of the signed-in user reports its presence again.
     */
    public void setLocalNetStatus() {
        hmViewerUser.reportDeviceStates();
    }

    public void setPushToken(String platform, String token) {
        log("setPushToken platform:" + platform);
    }

    /**
     * A cancelled request never gets its answer.
     */
    public void cancelRequest(int requestId) {
        cancelled.add(requestId);
    }

    public long dateToStamp(String date) {
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public String stampToDate(long stamp) {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date(stamp));
    }

    /**
     * Fills the bean with the hour, minute and second of a "yyyy-MM-dd HH:mm:ss" time.
     */
    public void parseTime(String time, TimeBean timeBean) {
        String[] hms = time.substring(time.indexOf(' ') + 1).split(":");
        fill(timeBean, "hour", Integer.parseInt(hms[0]), "minute", Integer.parseInt(hms[1]), "second", Integer.parseInt(hms[2]));
    }

    /**
     * Answers with the newest firmware the stand-in cloud holds for the camera's line.
     */
    public void checkVersion(String deviceId) {
        CloudStore.Camera camera = store.firmwareCamera(deviceId);
        request(300, id -> {
            if (camera == null) {
                deliver("onCheckVersionNotice", deviceId, UpdateMode.NOUPDATE.intValue(), "", 0, HmError.HM_ERR.intValue());
                return;
            }
            boolean newer = !camera.offeredFirmware.equals(camera.info.getOsVersion());
            if (newer) {
                deliver("onDeviceVersionNotice", deviceId, camera.offeredFirmware, "Firmware " + camera.offeredFirmware, CloudStore.FIRMWARE_NOTES, 0);
            }
            deliver("onCheckVersionNotice", deviceId, (newer ? UpdateMode.NEEDUPDATE : UpdateMode.NOUPDATE).intValue(),
                    newer ? camera.offeredFirmware : camera.info.getOsVersion(), newer ? CloudStore.FIRMWARE_SIZE : 0, HmError.HM_OK.intValue());
        });
    }

    /**
     * Downloads the new firmware to the phone in ten steps, unless cancelDownVersion stops it.
     */
    public void downVersion(String deviceId) {
        CloudStore.Camera camera = store.firmwareCamera(deviceId);
        if (camera == null) {
            return;
        }
        camera.downloadingFirmware = true;
        for (int step = 1; step <= 10; step++) {
            int progress = step * 10;
            request(step * 200L, id -> {
                if (camera.downloadingFirmware) {
                    camera.downloadingFirmware = progress < 100;
                    deliver("onDownloadVersionStatus", deviceId, progress, HmError.HM_OK.intValue());
                }
            });
        }
    }

    public void cancelDownVersion(String deviceId) {
        CloudStore.Camera camera = store.firmwareCamera(deviceId);
        if (camera != null) {
            camera.downloadingFirmware = false;
        }
    }

    /**
     * Uploads the firmware to the camera, which installs it, restarts and comes back with it.
     */
    public void updateVersion(String deviceId) {
        CloudStore.Camera camera = store.firmwareCamera(deviceId);
        if (camera == null) {
            notify("onUpdateVersionStatus", deviceId, UpdateStatus.ERROR.intValue(), 0, HmError.HM_ERR.intValue());
            return;
        }
        for (int step = 1; step <= 5; step++) {
            int progress = step * 20;
            request(step * 200L, id -> deliver("onUpdateVersionStatus", deviceId, UpdateStatus.UPLOAD.intValue(), progress, HmError.HM_OK.intValue()));
        }
        request(1400, id -> {
            fill(camera.info, "osVersion", camera.offeredFirmware);
            if (store.oldCameras.remove(camera.ip) != null) {
                store.cameras.put(camera.deviceId, camera);
            }
            deliver("onUpdateVersionStatus", deviceId, UpdateStatus.RECORVER.intValue(), 100, HmError.HM_OK.intValue());
            deliver("onUpdateVersionStatus", deviceId, UpdateStatus.COMPLETE.intValue(), 100, HmError.HM_OK.intValue());
            deliver("onDeviceConfigUpdate", deviceId, com.ixvevan.client.constant.DeviceCfgItem.DEVINF.intValue());
        });
    }

    /**
     * Old-model cameras on the local network that could move to this cloud, each by its IP address.
     */
    public void getCanUpdateToHmDevList() {
        for (String ip : new java.util.ArrayList<>(store.oldCameras.keySet())) {
            request(300, id -> deliver("onGetCanUpdateToHmDevice", ip));
        }
    }

    public void setAddDeviceCallback(AddDeviceCallback callback) {
        nativeInternal.setAddDeviceCallback(callback);
    }

    public void setAdvertisementCallback(AdvertisementCallback callback) {
        nativeInternal.setAdvertisementCallback(callback);
    }

    public void setAppVersionCallback(AppVersionCallback callback) {
        nativeInternal.setAppVersionCallback(callback);
    }

    public void setCacheCallback(CacheCallback callback) {
        nativeInternal.setCacheCallback(callback);
    }

    public void setCanUpdateToHmDevCallback(CanUpdateToHmDevCallback callback) {
        nativeInternal.setCanUpdateToHmDevCallback(callback);
    }

    public void setCloudEventCallback(CloudEventCallback callback) {
        nativeInternal.setCloudEventCallback(callback);
    }

    public void setCloudMediaCallback(CloudMediaCallback callback) {
        nativeInternal.setCloudMediaCallback(callback);
    }

    public void setCollectLogStatusCallback(CollectLogStatusCallback callback) {
        nativeInternal.setCollectLogStatusCallback(callback);
    }

    public void setCommonRequestCallback(CommonRequestCallback callback) {
        nativeInternal.setCommonRequestCallback(callback);
    }

    public void setCreateNewGroupCallback(CreateNewGroupCallback callback) {
        nativeInternal.setCreateNewGroupCallback(callback);
    }

    public void setCreateRoleCallback(CreateRoleCallback callback) {
        nativeInternal.setCreateRoleCallback(callback);
    }

    public void setDacStatusCallback(DacStatusCallback callback) {
        nativeInternal.setDacStatusCallback(callback);
    }

    public void setDeviceConfigUpdateCallback(DeviceConfigUpdateCallback callback) {
        nativeInternal.setDeviceConfigUpdateCallback(callback);
    }

    public void setDeviceStateListener(DeviceStateListener listener) {
        nativeInternal.setDeviceStateListener(listener);
    }

    public void setDeviceVersionCallback(DeviceVersionCallback callback) {
        nativeInternal.setDeviceVersionCallback(callback);
    }

    public void setDownloadMediaCallback(DownloadMediaCallback callback) {
        nativeInternal.setDownloadMediaCallback(callback);
    }

    public void setGetCloudImageCallback(GetCloudImageCallback callback) {
        nativeInternal.setCloudImageCallback(callback);
    }

    public void setGetImageCallback(GetImageCallback callback) {
        nativeInternal.setImageCallback(callback);
    }

    public void setGetNetworkInfoCallback(GetNetworkInfoCallback callback) {
        nativeInternal.setNetworkInfoCallback(callback);
    }

    public void setGetNetworkInfoCallbackEx(GetNetworkInfoCallbackEx callback) {
        nativeInternal.setNetworkInfoCallbackEx(callback);
    }

    public void setGetSDCardInfoCallback(GetSDCardInfoCallback callback) {
        nativeInternal.setSdCardInfoCallback(callback);
    }

    public void setGetSMSNumCallback(GetSMSNumCallback callback) {
        nativeInternal.setSmsNumCallback(callback);
    }

    public void setGetSoundListCallback(GetSoundListCallback callback) {
        nativeInternal.setSoundListCallback(callback);
    }

    public void setGetTimeZoneCallback(GetTimeZoneCallback callback) {
        nativeInternal.setTimeZoneCallback(callback);
    }

    public void setGetWifiListCallback(GetWifiListCallback callback) {
        nativeInternal.setWifiListCallback(callback);
    }

    public void setGroupStateChangeCallback(GroupStateChangeCallback callback) {
        nativeInternal.setGroupStateChangeCallback(callback);
    }

    public void setLanSearchCallback(LanSearchCallback callback) {
        nativeInternal.setLanSearchCallback(callback);
    }

    public void setLedStatusCallback(LedStatusCallback callback) {
        nativeInternal.setLedStatusCallback(callback);
    }

    public void setLocalEventCallback(LocalEventCallback callback) {
        nativeInternal.setLocalEventCallback(callback);
    }

    public void setQRDeviceCallback(QRDeviceCallback callback) {
        nativeInternal.setQrDeviceCallback(callback);
    }

    public void setRecordMediaCallback(RecordMediaCallback callback) {
        nativeInternal.setRecordMediaCallback(callback);
    }

    public void setSelfAuthStateListener(SelfAuthStateListener listener) {
        nativeInternal.setSelfAuthStateListener(listener);
    }

    public void setSetWiFiStatusCallback(SetWiFiStatusCallback callback) {
        nativeInternal.setSetWiFiStatusCallback(callback);
    }

    public void setSwitchSceneCallback(SwitchSceneCallback callback) {
        nativeInternal.setSwitchSceneCallback(callback);
    }

    public void setSystemAnnounceCallback(SystemAnnounceCallback callback) {
        nativeInternal.setSystemAnnounceCallback(callback);
    }

    public void setUpdateCallback(UpdateCallback callback) {
        nativeInternal.setUpdateCallback(callback);
    }

    public void setUserCallback(UserCallback callback) {
        nativeInternal.setUserCallback(callback);
    }

    public void setUserCfgUpdateCallback(UserCfgUpdateCallback callback) {
        nativeInternal.setUserCfgUpdateCallback(callback);
    }

    /**
     * A new request id. The answer runs on the main looper after delayMillis, so the caller holds
     * the id before it arrives, and it is dropped when the request was cancelled meanwhile.
     */
    int request(long delayMillis, IntConsumer answer) {
        int requestId = newRequestId();
        handler.postDelayed(() -> {
            if (!cancelled.remove(requestId)) {
                answer.accept(requestId);
            }
        }, delayMillis);
        return requestId;
    }

    int newRequestId() {
        return nextRequestId.getAndIncrement();
    }

    /**
     * A request answered with a bare result through onCommonRequestResult.
     */
    int common(HmError error) {
        return request(100, id -> deliver("onCommonRequestResult", id, error.intValue()));
    }

    /**
     * A notification the native side sends on its own, posted to the main looper.
     */
    void notify(String handlerName, Object... args) {
        handler.post(() -> deliver(handlerName, args));
    }

    /**
     * Calls NativeInternal's private handler of that name with the raw values, as native code does.
     */
    void deliver(String handlerName, Object... args) {
        for (Method method : NativeInternal.class.getDeclaredMethods()) {
            if (method.getName().equals(handlerName)) {
                method.setAccessible(true);
                try {
                    method.invoke(nativeInternal, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no handler " + handlerName);
    }

    /**
     * Sets the bean's fields by name, as the native side fills the SDK's beans.
     */
    static <T> T fill(T bean, Object... namesAndValues) {
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                Field field = bean.getClass().getDeclaredField((String) namesAndValues[i]);
                field.setAccessible(true);
                field.set(bean, namesAndValues[i + 1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return bean;
    }
}
