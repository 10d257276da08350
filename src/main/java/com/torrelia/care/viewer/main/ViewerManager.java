/*
 * Singleton bridge between the HMViewer SDK and the app. On first use it loads the native
 * libraries, initializes and starts the viewer, and registers itself as the receiver of each SDK
 * callback it implements. Each callback turns an SDK notice into app state and a notification.
 * Device config changes refresh DeviceConfigManager, user config changes refresh
 * UserConfigManager, and version and system announcements are stored in AnnounceManager. Most
 * paths then post an EventMessage or DeviceStateEvent on the default EventBus for screens to pick
 * up. An invalid user token clears the stored user and returns to the main screen.
 */
package com.torrelia.care.viewer.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.AppVersionCallback;
import com.ixvevan.client.callback.DeviceConfigUpdateCallback;
import com.ixvevan.client.callback.DeviceStateListener;
import com.ixvevan.client.callback.DeviceVersionCallback;
import com.ixvevan.client.callback.SelfAuthStateListener;
import com.ixvevan.client.callback.SystemAnnounceCallback;
import com.ixvevan.client.callback.UserCfgUpdateCallback;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.ServerStatus;
import com.ixvevan.client.constant.UserCfgItem;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.AppVersionNotice;
import com.torrelia.care.modelBean.DeviceVersionNotice;
import com.torrelia.care.modelBean.SystemAnnounceNotice;
import com.torrelia.care.viewer.manager.AnnounceManager;
import com.torrelia.care.viewer.message.CloudEventManager;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.care.network.JsonSerializer;
import com.torrelia.framwork.tools.AppUtils;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScreenUtils2;
import app.device.DeviceConfigManager;
import config.UserConfigManager;
import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class ViewerManager implements DeviceStateListener, DeviceConfigUpdateCallback, SelfAuthStateListener, UserCfgUpdateCallback,
        SystemAnnounceCallback, AppVersionCallback, DeviceVersionCallback {

    private final String TAG = ViewerManager.class.getSimpleName();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private HMViewer viewer;
    private Context context;
    /**
     * Shared singleton. destroy clears it, so the next getInstance builds and starts a fresh
     * viewer.
     */
    private static ViewerManager instance;

    private ViewerManager(Context context) {
        // Runs before any HMViewer call, so the libraries are already loaded when the viewer is
        // initialized.
        loadNativeLibraries();
        this.context = context;
        viewer = HMViewer.getInstance();
        // Initializes with the app's viewer config and an external files path under the "YunCam"
        // directory name.
        viewer.initViewer(context, AppUtils.getViewerConfig(context),AppUtils.getExternalFilesPath(context,"YunCam"));
        viewer.setRegion(CommonUtils.getRegion(context));
        viewer.setAuthInfo("APP_ID_PLACEHOLDER","APP_KEY_PLACEHOLDER","APP_SECRET_PLACEHOLDER");
        DeviceManager.getInstance().refreshDeviceList(true);
        viewer.setLogEnabled(true);
        // The listeners are set before start(), so this object is in place as the receiver when
        // the viewer begins running.
        viewer.setDeviceConfigUpdateCallback(this);
        viewer.setSelfAuthStateListener(this);
        viewer.setUserCfgUpdateCallback(this);
        viewer.setDeviceStateListener(this);
        viewer.setAppVersionCallback(this);
        viewer.setDeviceVersionCallback(this);
        viewer.setSystemAnnounceCallback(this);
        viewer.start();
        // Called for its side effect of creating the CloudEventManager singleton with this
        // context. The returned instance is not kept.
        CloudEventManager.getInstance(context);
        HmLog.i(TAG, "device:" + Build.BRAND + "," + Build.MODEL + ",Android SDK:" + Build.VERSION.RELEASE + ",abi:" + Build.CPU_ABI.toLowerCase() + ",appVersion:" + ScreenUtils2.getVersionName(context));
    }

    /**
     * Only the first call's context is kept. Contexts passed to later calls are ignored until
     * destroy resets the instance.
     */
    public static ViewerManager getInstance(Context context) {
        if (instance == null) {
            instance = new ViewerManager(context);
        }
        return instance;
    }

    /**
     * Loads each shared library in the listed order. An Exception thrown by any call skips the
     * remaining loads and is printed. hasInitSDK is set true after the try block on both paths.
     */
    private void loadNativeLibraries() {
        try {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("avcodec");
            System.loadLibrary("avdevice");
            System.loadLibrary("avfilter");
            System.loadLibrary("avformat");
            System.loadLibrary("avutil");
            System.loadLibrary("swresample");
            System.loadLibrary("swscale");
            System.loadLibrary("hm_sdk");
            System.loadLibrary("vr360");
            System.loadLibrary("hm_sa");
        } catch (Exception e) {
            CareViewerApplication.hasInitSDK = false;
            e.printStackTrace();
        }
        CareViewerApplication.hasInitSDK = true;
    }

    /**
     * Tears down the SDK viewer and drops the singleton. Calling getInstance afterwards repeats
     * the full start-up, library loading included.
     */
    public void destroy() {
        viewer.destroy();
        instance = null;
    }

    @Override
    public void onAppVersionNotice(String version, String subject, String content, int flag) {
        AppVersionNotice appVersionNotice = AnnounceManager.getInstance().getAppVersionNotice();
        if (appVersionNotice == null) {
            appVersionNotice = new AppVersionNotice();
        }
        appVersionNotice.setVersion(version);
        appVersionNotice.setSubject(subject);
        appVersionNotice.setContent(JsonSerializer.fromJson(content, AppVersionNotice.Content.class));
        appVersionNotice.setFlag(flag);
        AnnounceManager.getInstance().setAppVersionNotice(appVersionNotice);
        EventBus.getDefault().post(new EventMessage<>(1058));

    }

    @Override
    public void onDeviceConfigUpdate(String deviceId, DeviceCfgItem deviceCfgItem) {
        HmLog.e("onDeviceConfigUpdate", "deviceId is =" + deviceId + ",,,," + deviceCfgItem);
        switch (deviceCfgItem) {
            case DEFAULTCHARGEINF:
                DeviceConfigManager.getInstance().refreshDefaultChargeInfo(deviceId);
                break;
            case CURCHARGEINF:
                DeviceConfigManager.getInstance().refreshCurChargeInfo(deviceId);
                break;
            case CAMIF:
                DeviceConfigManager.getInstance().refreshCameraInfoList(deviceId);
                break;
            case ALL:
                DeviceConfigManager.getInstance().loadDeviceConfig(deviceId);
                break;
            case DEVINF:
                DeviceConfigManager.getInstance().refreshDeviceInfo(deviceId);
                EventBus.getDefault().post(new EventMessage<>(1031));
                break;
            case MICIF:
                DeviceConfigManager.getInstance().refreshMicInfoList(deviceId);
                break;
            case DAC:
                DeviceConfigManager.getInstance().refreshDacInfoList(deviceId);
                EventBus.getDefault().post(new EventMessage<>(1052));
                break;
            case SCENE:
                DeviceConfigManager.getInstance().refreshSceneInfo(deviceId);
                EventBus.getDefault().post(new EventMessage<>(1052));
                break;
            case APPDEVCFG:
                DeviceConfigManager.getInstance().refreshAppDevCfg(deviceId);
                EventBus.getDefault().post(new EventMessage<>(1055));
                break;
            case CHARGEPACKAGE:
                DeviceConfigManager.getInstance().refreshChargePackageInfoList(deviceId);
                EventBus.getDefault().post(new EventMessage<>(1031));
                break;
        }
    }

    @Override
    public void onDeviceStateChange(String groupId, String deviceId, DevicePresenceState devicePresenceState) {
        HmLog.i(TAG, "onDeviceStateChange groupId:" + groupId + ",deviceId:" + deviceId + ",devicePresenceState:" + devicePresenceState.intValue());
        // DeviceConfigManager gets the presence value first. A DeviceStateEvent carrying the same
        // group, device and value then goes out on EventBus.
        DeviceConfigManager.getInstance().putCounter(deviceId,devicePresenceState.intValue());
        EventBus.getDefault().post(new DeviceStateEvent(groupId, deviceId, devicePresenceState.intValue()));
    }

    @Override
    public void onDeviceVersionNotice(String deviceId, String version, String subject, String content, int flag) {

        DeviceVersionNotice deviceVersionNotice = AnnounceManager.getInstance().getDeviceVersionNotice();
        if (deviceVersionNotice == null) {
            deviceVersionNotice = new DeviceVersionNotice();
        }
        deviceVersionNotice.setDeviceId(deviceId);
        deviceVersionNotice.setVersion(version);
        deviceVersionNotice.setSubject(subject);
        deviceVersionNotice.setContent(JsonSerializer.fromJson(content, DeviceVersionNotice.Content.class));
        deviceVersionNotice.setFlag(flag);
        AnnounceManager.getInstance().setDeviceVersionNotice(deviceVersionNotice);
        HashMap<String, DeviceVersionNotice> deviceVersionNoticeHashMap = new HashMap<>();
        deviceVersionNoticeHashMap.put(deviceId, deviceVersionNotice);
        EventBus.getDefault().post(new EventMessage<>(1059));
    }

    @Override
    public void onOwnerCfgUpdate(UserCfgItem userCfgItem) {
        // The changed item is not inspected. The whole owner config is refreshed for the user
        // currently signed in to the viewer.
        UserConfigManager.getInstance(context).refreshOwnerConfig(viewer.getHmViewerUser().getUsrId());
    }

    @Override
    public void onSelfAuthStateChange(ServerStatus serverStatus, HmError hmError) {
        HmLog.i(TAG, "onSelfAuthStateChange serverStatus:" + serverStatus + ",hmError:" + hmError);
        DeviceConfigManager.getInstance().setServerStatus(serverStatus);
        if (hmError == HmError.HM_ERR_SVR_UTOKEN_NOTEXIST) {
            HmLog.e(TAG, "--------------token_invalid------------------");
            PreferenceHelper.getInstance(context).clearUserInfo();
            Intent intent = new Intent(context, CareMainActivity.class);
            context.startActivity(intent);
            context.sendBroadcast(new Intent("type_user_token_invalid"));
        }
    }

    @Override
    public void onSystemAnnounceNotice(String subject, String contentJson, int flag) {
        SystemAnnounceNotice.Content content = JsonSerializer.fromJson(contentJson, SystemAnnounceNotice.Content.class);
        if (content != null) {
            String currentDate = DateUtils.getCurrentTime();
            String startDate = content.getCreatetime();
            if (currentDate.compareTo(startDate) < 0) {
                return;
            }
            String endDate = DateUtils.formatTime(DateUtils.parseTime(startDate) + content.getDuration() * 1000);
            if (currentDate.compareTo(endDate) > 0) {
                return;
            }
            content.setEndTime(endDate);
        }

        // As with the version notices, the single stored notice is reused and overwritten, then
        // code 1057 is posted.
        SystemAnnounceNotice systemAnnounceNotice = AnnounceManager.getInstance().getSystemAnnounceNotice();
        if (systemAnnounceNotice == null) {
            systemAnnounceNotice = new SystemAnnounceNotice();
        }
        systemAnnounceNotice.setSubject(subject);
        systemAnnounceNotice.setContent(content);
        systemAnnounceNotice.setFlag(flag);
        AnnounceManager.getInstance().setSystemAnnounceNotice(systemAnnounceNotice);
        EventBus.getDefault().post(new EventMessage<>(1057));
    }

    @Override
    public void onUserCfgUpdate(String userId, UserCfgItem userCfgItem) {
        // Refreshes the whole config of the user the SDK names. The item argument is not used.
        UserConfigManager.getInstance(context).refreshUserConfig(userId);
    }
}
