/*
 * Turns a named operation plus a parameter map into a call on the HMViewer SDK, then routes the
 * SDK's asynchronous answer back to the caller that started it. execute stores the name and map in
 * shared fields, and invokeOperation calls the matching builder, which reads its keys and returns
 * the SDK request id. The caller's ResultCallback and a main-thread timeout timer are stored under
 * that id. Each SDK handler posts to the main looper, packs a result map and passes it to
 * dispatchResult, which delivers it once. Device wake-ups and download progress use their own
 * per-id callback maps.
 */
package com.torrelia.framwork.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.AddDeviceCallback;
import com.ixvevan.client.callback.CollectLogStatusCallback;
import com.ixvevan.client.callback.CommonRequestCallback;
import com.ixvevan.client.callback.CreateNewGroupCallback;
import com.ixvevan.client.callback.CreateRoleCallback;
import com.ixvevan.client.callback.DownloadMediaCallback;
import com.ixvevan.client.callback.GetSDCardInfoCallback;
import com.ixvevan.client.callback.GetSoundListCallback;
import com.ixvevan.client.callback.GetTimeZoneCallback;
import com.ixvevan.client.callback.GetWifiListCallback;
import com.ixvevan.client.callback.LedStatusCallback;
import com.ixvevan.client.callback.SwitchSceneCallback;
import com.ixvevan.client.callback.UserCallback;
import com.ixvevan.client.constant.BussType;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VerifyCodePlatform;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.AHCCommand.ResultCallback;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.care.network.JsonSerializer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.functions.Consumer;

/**
 * Registers itself with the SDK for each callback interface listed here, so one object receives
 * all answers; the request id passed into each handler is the only link back to the waiting
 * caller.
 */
public class RequestManager implements
        CommonRequestCallback,
        CreateNewGroupCallback,
        GetWifiListCallback,
        UserCallback,
        SwitchSceneCallback,
        AddDeviceCallback,
        CreateRoleCallback,
        CollectLogStatusCallback,
        LedStatusCallback,
        GetTimeZoneCallback,
        DownloadMediaCallback,
        GetSDCardInfoCallback,
        GetSoundListCallback {

    private final String tag = RequestManager.class.getSimpleName();
    private final int timeoutMillis = 15 * 1000;
    /**
     * Name of the current execute call's operation; only invokeOperation reads it, during that
     * same call, so its value matters only while execute runs.
     */
    private String operation;
    /**
     * Parameter map of the current execute call, replaced on every call. Builders cast values by
     * key: a missing key read as int or long throws NullPointerException on unboxing, and a value
     * of another boxed type throws ClassCastException.
     */
    private Map params;
    /**
     * Waiting result callbacks keyed by SDK request id. An entry is removed by result delivery, by
     * its timeout or by cancelRequest2, whichever comes first, so a stored callback hears from
     * this class at most once.
     */
    private Map<Integer, ResultCallback> resultCallbacks;
    /**
     * Timeout timers keyed by request id, kept so dispatchResult can dispose the timer once the
     * answer has arrived.
     */
    private Map<Integer, Disposable> timeoutSubscriptions;
    /**
     * Every SDK handler below posts its work here, so result delivery runs on the main thread, the
     * same thread the timeout timers and the awake timeouts use, and these never interleave.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Callbacks waiting for a sleeping device to come online, keyed by device id; filled by
     * awakeDevice2 and emptied by onDeviceStateEvent or by the 15-second timeout.
     */
    private ConcurrentHashMap<String, DeviceAwakeCallback> awakeCallbacks;
    /**
     * Download progress listeners keyed by the request id a download method returned; entries stay
     * until removeDownloadListener is called.
     */
    private Map<Integer, DownloadProgressListener> downloadProgressListeners;
    private static RequestManager instance;
    /**
     * Told the paths of each timeline icon request; it must be set before get_record_timeline_icon
     * is executed, or that builder throws NullPointerException.
     */
    private PathListCallback pathListener;

    /**
     * Like the other builders here, reads its arguments from params by key and returns the SDK's
     * request id, which execute then uses as the key for the callback and the timeout.
     */
    private int exitUserAccess() {//退出云账户分享
        String groupId = (String) params.get("groupId");
        return HMViewer.getInstance().getHmViewerUser().exitAuthorizedOtherUserAccess(groupId);
    }

    private int formatSdCard() {
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().formatSDCard(deviceId);
    }

    /**
     * Looks up an account by e-mail; the answer arrives as a request id bound to whichever handler
     * the SDK uses for it.
     */
    private int queryAccountByEmail() {//根据邮箱获取账户信息
        String email = (String) params.get("email");
        return HMViewer.getInstance().getHmViewerUser().getAccountInfoByEmail(email);
    }

    private int queryAccountByPhone() {//根据手机获取账户信息
        String phone = (String) params.get("phone");
        String areaCode = (String) params.get("areaCode");
        return HMViewer.getInstance().getHmViewerUser().getAccountInfoByPhoneNumber(phone, areaCode);
    }

    /**
     * Lazily creates the single instance; the first call runs the constructor, which registers
     * with EventBus and with HMViewer, so SDK answers only reach this class after getInstance has
     * been called once.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    private int queryLedStatus() {//获取灯状态
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().getDeviceLedStatus(deviceId);
    }

    private int getRecordTimelineIcon() {
        // Keeps 0 only until the SDK call below assigns the real request id.
        int requestId = 0;

        String deviceId = (String) params.get("deviceId");
        // cameraId must be stored as an Integer; it is passed to the SDK as the channel id.
        int channelId = (int) params.get("cameraId");
        String date = (String) params.get("currentDay");
        // pathArray must be a String[]; the same array goes to the SDK and to pathListener.
        String[] pathArray = (String[]) params.get("pathArray");
        requestId = HMViewer.getInstance().getHmViewerMedia().getRecordTimeAxisIcon(deviceId, channelId, date, pathArray);
        // The listener hears the requested paths right after the request is sent, before any SDK
        // answer, and on the thread that called execute.
        pathListener.onPathArray(pathArray);
        return requestId;
    }

    private int querySdCardInfo() {
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().getSDCardInfo(deviceId);
    }

    private int querySoundList() {
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().getSoundList(deviceId);
    }


    private int queryTimeZone() {
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().getTimeZone(deviceId);
    }

    /**
     * bussType must be a BussType value; a missing key passes null through to the SDK.
     */
    private int requestEmailVerifyCode() {//邮箱注册绑定修改密码获取验证码
        String email = (String) params.get("email");
        BussType bussType = (BussType) params.get("bussType");
        return HMViewer.getInstance().getHmViewerUser().getVerifyCodeByEmail(email, bussType);
    }

    private int requestPhoneVerifyCode() {//手机注册绑定修改密码获取验证码
        String phone = (String) params.get("phone");
        String areaCode = (String) params.get("areaCode");
        BussType bussType = (BussType) params.get("bussType");
        // The platform is fixed to VerifyCodePlatform.AUTO here, while registerWithPhone,
        // resetPasswordWithPhone and bindPhone take it from the verifyCodePlatform key.
        return HMViewer.getInstance().getHmViewerUser().getVerifyCodeByMobile(phone, areaCode, bussType, VerifyCodePlatform.AUTO);
    }

    private int queryWifiList() {//获取wifi列表
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().getWiFiList(deviceId);
    }

    private int authorizeUserAccess() {//添加账户授权
        String groupId = (String) params.get("groupId");
        String userId = (String) params.get("userId");
        return HMViewer.getInstance().getHmViewerUser().authorizedOtherUserAccess(groupId, userId);
    }

    /**
     * Builds the sound-list result map with keys totalSize, freeSize, requestId, errCode and
     * soundList, then delivers it; onGetSoundList calls it from the main looper.
     */
    private void postSoundListResult(int totalSize, int freeSize, int requestId, HmError errCode, ArrayList soundList) {
        Map map = new HashMap();
        map.put("totalSize", totalSize);
        map.put("freeSize", freeSize);
        map.put("requestId", requestId);
        map.put("errCode", errCode);
        map.put("soundList", soundList);
        dispatchResult(map, requestId);
    }

    private int loginWithEmail() {//邮箱登录
        String email = (String) params.get("email");
        String password = (String) params.get("password");
        return HMViewer.getInstance().getHmViewerUser().loginByEmail(email, password);
    }

    private int loginWithPhone() {//手机密码登录
        String phone = (String) params.get("phone");
        String areaCode = (String) params.get("areaCode");
        String password = (String) params.get("password");
        return HMViewer.getInstance().getHmViewerUser().loginByPhoneNumber(phone, areaCode, password);
    }

    private int loginWithPhoneVerifyCode() {//手机验证码登录
        String phone = (String) params.get("phone");
        String areaCode = (String) params.get("areaCode");
        String verifyCode = (String) params.get("verifyCode");
        return HMViewer.getInstance().getHmViewerUser().loginByPhoneNumberVerifyCode(phone, areaCode, verifyCode);
    }

    private int loginWithThirdPlatform() {//第三方平台登录
        // accountType must be an Integer; a missing key throws NullPointerException on unboxing
        // before any SDK call.
        int accountType = (int) params.get("accountType");
        // The thirdPlatformUid key supplies the SDK's openId argument and thirdPlatformToken its
        // access token.
        String openId = (String) params.get("thirdPlatformUid");
        String accessToken = (String) params.get("thirdPlatformToken");
        return HMViewer.getInstance().getHmViewerUser().loginByThirdPlatform(accountType, openId, accessToken);
    }

    private int logoutUser() {//账户登出
        // Reads no keys, so it also works when execute was given a null map.
        return HMViewer.getInstance().getHmViewerUser().logout();
    }

    private int modifyRoleRights() {
        String groupId = (String) params.get("groupId");
        String roleId = (String) params.get("roleId");
        // roleRights may be any object; it is turned into a string with JsonSerializer.toJson
        // before being logged and sent.
        String roleRights = JsonSerializer.toJson(params.get("roleRights"));
        HmLog.i(tag, "modifyRole groupId:" + groupId + ",roleId:" + roleId + ",rights:" + roleRights);
        return HMViewer.getInstance().getHmViewerUser().modifyRole(groupId, roleId, roleRights);
    }

    /**
     * Delivers a result map to its callback at most once. A missing entry means the request timed
     * out, was cancelled or was never registered, and the map is dropped. The entry and the timer
     * are cleared only after onResult returns, so an exception thrown from onResult leaves both in
     * place and the timer may still fire onTimeout.
     */
    private void dispatchResult(Map map, int requestId) {
        ResultCallback resultCallback = resultCallbacks.get(requestId);
        if (resultCallback == null) {
            return;
        }
        resultCallback.onResult(map);
        resultCallbacks.remove(requestId);
        cancelTimeout(requestId);
    }

    private int operateDac() { //操作外接
        String deviceId = (String) params.get("deviceId");
        // dacType and openFlag must be Integers and dacId a Long: casting an Object to long first
        // casts it to Long, so an Integer stored under dacId throws ClassCastException.
        int dacType = (int) params.get("dacType");
        long dacIndex = (long) params.get("dacId");
        int operator = (int) params.get("openFlag");
        return HMViewer.getInstance().getHmViewerCmd().operatorDAC(deviceId, dacType, dacIndex, operator);
    }

    private int playDeviceSound() {//播放设备上的声音列表文件
        String deviceId = (String) params.get("deviceId");
        // soundName names a file in the device's sound list, as returned by getSoundList.
        String soundName = (String) params.get("soundName");
        return HMViewer.getInstance().getHmViewerCmd().playSound(deviceId, soundName);
    }

    private int uploadSoundFile() {//上传声音文件到设备
        String deviceId = (String) params.get("deviceId");
        // filePath is a local path; the SDK pushes that file to the device.
        String localFilePath = (String) params.get("filePath");
        return HMViewer.getInstance().getHmViewerMedia().pushSoundFile(deviceId, localFilePath);
    }

    private int rebootDevice2() {//重启设备
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().rebootDevice(deviceId);
    }

    private int registerWithEmail() {//邮箱注册
        String email = (String) params.get("email");
        String password = (String) params.get("password");
        return HMViewer.getInstance().getHmViewerUser().registerByEmail(email, password);
    }

    private int registerWithPhone() {//手机号码注册
        String phone = (String) params.get("phone");
        String areaCode = (String) params.get("areaCode");
        String password = (String) params.get("password");
        String verifyCode = (String) params.get("verifyCode");
        // verifyCodePlatform is read from params, so an absent key passes null to the SDK.
        VerifyCodePlatform platform = (VerifyCodePlatform) params.get("verifyCodePlatform");
        return HMViewer.getInstance().getHmViewerUser().registerByPhoneNumber(phone, areaCode, password, verifyCode, platform);
    }

    private int removeDac() { //删除外接
        String deviceId = (String) params.get("deviceId");
        int dacType = (int) params.get("dacType");
        // dacId must be a Long, as in addDac and operateDac.
        long dacIndex = (long) params.get("dacId");
        return HMViewer.getInstance().getHmViewerCmd().removeDAC(deviceId, dacType, dacIndex);
    }

    private int removeDeviceFromGroup() {//从账户中删除设备
        String groupId = (String) params.get("groupId");
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerUser().removeDevice(groupId, deviceId);
    }

    private int resetPasswordWithEmail() {//邮箱忘记密码去修改密码
        String email = (String) params.get("email");
        String password = (String) params.get("password");
        String verifyCode = (String) params.get("verifyCode");
        return HMViewer.getInstance().getHmViewerUser().resetPasswordByEmail(email, password, verifyCode);
    }

    private int addDac() { //添加外接
        String deviceId = (String) params.get("deviceId");
        int dacType = (int) params.get("dacType");
        long dacIndex = (long) params.get("dacId");
        // dacSetting must be a DacSetting object; it is passed through unchanged.
        DacSetting dacSetting = (DacSetting) params.get("dacSetting");
        return HMViewer.getInstance().getHmViewerCmd().addDAC(deviceId, dacType, dacIndex, dacSetting);
    }

    private int resetPasswordWithPhone() {//手机号码忘记密码去修改密码
        String phone = (String) params.get("phone");
        String areaCode = (String) params.get("areaCode");
        String password = (String) params.get("password");
        String verifyCode = (String) params.get("verifyCode");
        VerifyCodePlatform platform = null;
        // The null assigned above is replaced at once; a missing key leaves the platform null.
        platform = (VerifyCodePlatform) params.get("verifyCodePlatform");
        return HMViewer.getInstance().getHmViewerUser().resetPasswordByMobile(phone, areaCode, password, verifyCode, platform);
    }

    private int addDeviceByAp() { // 添加设备
        String deviceId = (String) params.get("deviceId");
        String groupId = (String) params.get("groupId");
        String ssid = (String) params.get("ssid");
        String passWord = (String) params.get("password");
        // ssid and password are the network the device should join; the request id is logged below
        // with them.
        int requestId = HMViewer.getInstance().getHmViewerUser().addDeviceByAP(deviceId, groupId, ssid, passWord);
        HmLog.e(tag, "addDeviceByAP" + " groupId:" + groupId + ",deviceId:" + deviceId + ",ssid:" + ssid + ",requestId:" + requestId);
        return requestId;
    }

    private int addDeviceByDeviceId2() {
        // Unlike addDeviceByAp and addDeviceByLanSearch2, the SDK call here takes groupId before
        // deviceId.
        String groupId = (String) params.get("groupId");
        String deviceId = (String) params.get("deviceId");
        int requestId = HMViewer.getInstance().getHmViewerUser().addDeviceByDeviceId(groupId, deviceId);
        HmLog.e(tag, "addDeviceByDid" + " groupId:" + groupId + ",deviceId:" + deviceId + ",requestId:" + requestId);
        return requestId;
    }

    /**
     * Maps the operation name to its builder and returns that builder's request id. An unknown
     * name matches no case and returns 0, and execute still registers the callback and timer under
     * id 0. A null name makes the String switch throw NullPointerException.
     */
    private int invokeOperation() {
        int requestId = 0;
        switch (operation) {
            case "login_by_email":
                requestId = loginWithEmail();
                break;
            case "login_by_phone":
                requestId = loginWithPhone();
                break;
            case "login_by_verifycode":
                requestId = loginWithPhoneVerifyCode();
                break;
            case "login_by_third":
                requestId = loginWithThirdPlatform();
                break;
            // logout reads no keys, so it works with the empty map execute substitutes for null.
            case "logout":
                requestId = logoutUser();
                break;
            case "bind_phone":
                requestId = bindPhone();
                break;
            case "get_wifi_list":
                requestId = queryWifiList();
                break;
            case "switch_scene":
                requestId = switchScene2();
                break;
            case "set_wifi":
                requestId = setWifi();
                break;
            case "set_time_zone":
                requestId = setTimeZone2();
                break;
            case "collect_log_file":
                requestId = collectLogFile();
                break;
            case "get_verifycode_by_email":
                requestId = requestEmailVerifyCode();
                break;
            case "reset_pwd_by_email":
                requestId = resetPasswordWithEmail();
                break;
            case "reset_pwd_by_phone":
                requestId = resetPasswordWithPhone();
                break;
            case "get_verifycode_by_phone":
                requestId = requestPhoneVerifyCode();
                break;
            case "set_wait_sleep_time":
                requestId = setWaitSleepTime();
                break;
            // Needs pathListener set beforehand, unlike every other case here.
            case "get_record_timeline_icon":
                requestId = getRecordTimelineIcon();
                break;
            case "register_by_email":
                requestId = registerWithEmail();
                break;
            case "register_by_phone":
                requestId = registerWithPhone();
                break;
            case "create_group":
                requestId = createGroup();
                break;
            case "authorize_user_access":
                requestId = authorizeUserAccess();
                break;
            case "get_account_info_by_email":
                requestId = queryAccountByEmail();
                break;
            case "get_account_info_by_phone":
                requestId = queryAccountByPhone();
                break;
            case "cancel_user_access":
                requestId = cancelUserAccess();
                break;
            case "exit_user_access":
                requestId = exitUserAccess();
                break;
            case "set_group_info":
                requestId = setGroupInfo2();
                break;
            case "remove_device":
                requestId = removeDeviceFromGroup();
                break;
            case "reboot_device":
                requestId = rebootDevice2();
                break;
            case "create_role":
                requestId = createRole2();
                break;
            case "modify_role":
                requestId = modifyRoleRights();
                break;
            // The sound, DAC-sound and account cases use camelCase names (pushSoundFile,
            // playSound, getSoundList, setDACSound, setDACSoundLoop, cancelAccount, deleteSound);
            // callers must pass these exact spellings.
            case "pushSoundFile":
                requestId = uploadSoundFile();
                break;
            case "playSound":
                requestId = playDeviceSound();
                break;
            case "getSoundList":
                requestId = querySoundList();
                break;
            case "setDACSound":
                requestId = setDacSound();
                break;
            case "setDACSoundLoop":
                requestId = setDacSoundLoop();
                break;
            case "get_sdcard_info":
                requestId = querySdCardInfo();
                break;
            case "delete_role":
                requestId = deleteRole2();
                break;
            case "add_dac":
                requestId = addDac();
                break;
            case "operate_dac":
                requestId = operateDac();
                break;
            case "remove_dac":
                requestId = removeDac();
                break;
            case "switch_torch":
                // switch_torch takes cameraId and openFlag as Integers.
                requestId = switchTorch();
                break;
            case "upload_file_to_cloud":
                requestId = uploadFileToCloud();
                break;
            case "cancelAccount":
                requestId = cancelAccount2();
                break;
            case "deleteSound":
                requestId = deleteSound2();
                break;
            case "format_sdcard":
                requestId = formatSdCard();
                break;
            case "get_timezone":
                requestId = queryTimeZone();
                break;
            case "get_led_status":
                requestId = queryLedStatus();
                break;
            case "switch_camera":
                requestId = switchCamera();
                break;
            case "add_device_by_lansearch":
                requestId = addDeviceByLanSearch2();
                break;
            case "add_device_by_ap":
                requestId = addDeviceByAp();
                break;
            case "add_device_by_did":
                requestId = addDeviceByDeviceId2();
                break;
        }

        // 0 here means no case matched.
        return requestId;

    }

    private int addDeviceByLanSearch2() {
        String deviceId = (String) params.get("deviceId");
        String groupId = (String) params.get("groupId");
        // The SDK call here takes deviceId before groupId.
        int requestId = HMViewer.getInstance().getHmViewerUser().addDeviceByLanSearch(deviceId, groupId);
        HmLog.e(tag, "addDeviceByLanSearch" + " groupId:" + groupId + ",deviceId:" + deviceId + ",requestId:" + requestId);
        return requestId;
    }

    private int setDacSound() { //设置外接音乐
        String deviceId = (String) params.get("deviceId");
        int dacType = (int) params.get("dacType");
        long dacIndex = (long) params.get("dacId");
        String soundName = (String) params.get("soundName");
        // Goes through getHmViewerDevice rather than getHmViewerCmd, as does setDacSoundLoop.
        return HMViewer.getInstance().getHmViewerDevice().setDACSound(deviceId, dacType, dacIndex, soundName);
    }

    private int setDacSoundLoop() { //设置外接音乐循环次数
        String deviceId = (String) params.get("deviceId");
        int dacType = (int) params.get("dacType");
        long dacIndex = (long) params.get("dacId");
        // The loop count comes from the dacCount key and must be an Integer.
        int loopCount = (int) params.get("dacCount");
        return HMViewer.getInstance().getHmViewerDevice().setDACSoundLoop(deviceId, dacType, dacIndex, loopCount);
    }

    private int setGroupInfo2() {
        String groupId = (String) params.get("groupId");
        String groupName = (String) params.get("groupName");
        // groupDesc may be any object; it is serialised with JsonSerializer.toJson and sent as a
        // string, while groupName is sent as given.
        String groupDesc = JsonSerializer.toJson(params.get("groupDesc"));
        HmLog.i(tag, "setGroupInfo groupId:" + groupId + ",groupName:" + groupName + ",groupDesc:" + groupDesc);
        return HMViewer.getInstance().getHmViewerUser().setGroupInfo(groupId, groupName, groupDesc);
    }

    private int bindPhone() {
        String phone = (String) params.get("phone");
        String areaCode = (String) params.get("areaCode");
        String verifyCode = (String) params.get("verifyCode");
        VerifyCodePlatform platform = null;
        // As in resetPasswordWithPhone, a missing verifyCodePlatform key leaves null.
        platform = (VerifyCodePlatform) params.get("verifyCodePlatform");
        return HMViewer.getInstance().getHmViewerUser().bindPhoneNumber(phone, areaCode, verifyCode, platform);
    }

    private int setWaitSleepTime() { //设置设备等待休眠时间
        String deviceId = (String) params.get("deviceId");
        // sleepTime must be an Integer; a missing key throws before the SDK is called.
        int sleepTime = (int) params.get("sleepTime");
        return HMViewer.getInstance().getHmViewerCmd().setRmtDevWaitSleepTime(deviceId, sleepTime);
    }

    private int cancelAccount2() {
        // Reads no keys; it acts on the current SDK session.
        return HMViewer.getInstance().getHmViewerUser().cancelAccount();
    }

    private int cancelUserAccess() {//删除云账户分享
        String groupId = (String) params.get("groupId");
        String userId = (String) params.get("userId");
        return HMViewer.getInstance().getHmViewerUser().cancelAuthorizedOtherUserAccess(groupId, userId);
    }

    private int setTimeZone2() {//设置时区
        String deviceId = (String) params.get("deviceId");
        String time = (String) params.get("time");
        // Keys are read syncFlag first, but the SDK receives time, timeZone, syncFlag in that
        // order; both ints must be stored as Integers.
        int syncFlag = (int) params.get("syncFlag");
        int timeZone = (int) params.get("timeZone");
        return HMViewer.getInstance().getHmViewerCmd().setTimeZone(deviceId, time, timeZone, syncFlag);
    }

    private int setWifi() {//设置设备wifi
        String deviceId = (String) params.get("deviceId");
        String ssid = (String) params.get("ssid");
        String password = (String) params.get("password");
        return HMViewer.getInstance().getHmViewerCmd().setWiFi(deviceId, ssid, password);
    }

    private int collectLogFile() {//抓取日志
        String deviceId = (String) params.get("deviceId");
        // filePath is where the collected log is written; progress comes back through
        // onCollectFileStatusUpdate.
        String filePath = (String) params.get("filePath");
        return HMViewer.getInstance().getHmViewerUser().startCollectLogFile(deviceId, filePath);
    }

    // 超时后取消请求并通知回调
    private void scheduleTimeout(int timeoutMillis, int requestId) {
        // The timer fires once on the main thread after timeoutMillis; for example, a timeout of
        // 15000 gives the answer 15 seconds. dispatchResult also runs on the main thread, so
        // whichever of the two runs first removes the callback and the other finds nothing.
        Disposable disposable = Observable.timer(timeoutMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                HmLog.e(tag, "request timeout!");
                // The SDK request is cancelled even when no callback is waiting any more, for
                // example after cancelRequest2 removed it.
                HMViewer.getInstance().cancelRequest(requestId);
                ResultCallback resultCallback = resultCallbacks.get(requestId);
                if (resultCallback == null) {
                    return;
                }
                resultCallback.onTimeout();
                resultCallbacks.remove(requestId);
            }
        });
        // A repeated request id replaces the earlier id's timer entry in this map.
        timeoutSubscriptions.put(requestId, disposable);
    }

    private int createGroup() {//创建云账户
        // Reads no keys; the new group's id and token arrive through onCreateNewGroup.
        return HMViewer.getInstance().getHmViewerUser().createNewGroup();
    }

    /**
     * Disposing stops the timer from firing, so a delivered request never also gets onTimeout; a
     * missing entry means no timer is pending.
     */
    private void cancelTimeout(int requestId) {
        Disposable disposable = timeoutSubscriptions.get(requestId);
        if (disposable == null) {
            return;
        }
        disposable.dispose();
        timeoutSubscriptions.remove(requestId);
    }

    private int createRole2() {
        String groupId = (String) params.get("groupId");
        // Serialised the same way as in modifyRoleRights; the new role id arrives through
        // onCreateRole.
        String roleRights = JsonSerializer.toJson(params.get("roleRights"));
        HmLog.i(tag, "createRole groupId:" + groupId + ",rights:" + roleRights);
        return HMViewer.getInstance().getHmViewerUser().createRole(groupId, roleRights);
    }

    private int switchTorch() { //操作补灯
        String deviceId = (String) params.get("deviceId");
        int channelId = (int) params.get("cameraId");
        // openFlag must be an Integer, like cameraId above.
        int operator = (int) params.get("openFlag");
        return HMViewer.getInstance().getHmViewerCmd().switchCamTorch(deviceId, channelId, operator);
    }

    private int deleteRole2() {
        String groupId = (String) params.get("groupId");
        String roleId = (String) params.get("roleId");
        HmLog.i(tag, "deleteRole groupId:" + groupId + ",roleId:" + roleId);
        return HMViewer.getInstance().getHmViewerUser().deleteRole(groupId, roleId);
    }

    private int switchCamera() {
        String deviceId = (String) params.get("deviceId");
        // Reads only deviceId.
        return HMViewer.getInstance().getHmViewerCmd().switchDeviceCamera(deviceId);
    }

    private int deleteSound2() { //删除设备上的声音文件
        String deviceId = (String) params.get("deviceId");
        String soundName = (String) params.get("soundName");
        return HMViewer.getInstance().getHmViewerCmd().deleteSound(deviceId, soundName);
    }

    private int switchScene2() { //设置场景
        String deviceId = (String) params.get("deviceId");
        // The sceneId key supplies the scene argument and must be an Integer; the answer arrives
        // through onSwitchSceneStatus with the DAC states.
        int newModel = (int) params.get("sceneId");
        return HMViewer.getInstance().getHmViewerCmd().switchScene(deviceId, newModel);
    }

    private int uploadFileToCloud() {//第三方文件上传
        String filePath = (String) params.get("filePath");
        // The file_desc key supplies the SDK's file type argument.
        String fileType = (String) params.get("file_desc");
        return HMViewer.getInstance().getHmViewerUser().uploadLocalFileToCloud(filePath, fileType);
    }


    @Override
    public void onAddDeviceCallback(int requestId, String deviceId, HmError errCode) {
        // Posting to the main looper moves delivery off whatever thread the SDK calls from and
        // onto the thread the timers use. The map carries requestId, errCode and deviceId.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap();
                map.put("requestId", requestId);
                map.put("errCode", errCode);
                map.put("deviceId", deviceId);
                dispatchResult(map, requestId);
            }
        });
    }

    @Override
    public void onCollectFileStatusUpdate(int requestId, int errCode) {
        // The SDK reports an int code here; HmError.valueOfInt converts it so errCode in the map
        // has the same type as in the other handlers.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap();
                map.put("requestId", requestId);
                map.put("errCode", HmError.valueOfInt(errCode));
                dispatchResult(map, requestId);
            }
        });
    }

    @Override
    public void onCommonRequestResult(int requestId, HmError errCode) {
        // The map carries only requestId and errCode, with no payload.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap();
                map.put("requestId", requestId);
                map.put("errCode", errCode);
                dispatchResult(map, requestId);
            }
        });
    }

    @Override
    public void onCreateNewGroup(int requestId, String groupId, String groupToken, HmError errCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Besides requestId and errCode, the map carries groupId and groupToken.
                Map map = new HashMap();
                map.put("requestId", requestId);
                map.put("errCode", errCode);
                map.put("groupId", groupId);
                map.put("groupToken", groupToken);
                dispatchResult(map, requestId);
            }
        });
    }

    @Override
    public void onCreateRole(int requestId, String roleId, HmError errCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap();
                map.put("requestId", requestId);
                map.put("errCode", errCode);
                // roleId is the id of the new role created by createRole2.
                map.put("roleId", roleId);
                dispatchResult(map, requestId);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent deviceState) {
        // Runs on the main thread via EventBus, so it cannot interleave with the awake timeout
        // runnable.
        String deviceId = deviceState.getDeviceId();
        DeviceAwakeCallback callback = awakeCallbacks.get(deviceId);
        if (callback == null) {
            return;
        }
        // Only the CANUSE state completes a waiting awake; any other state leaves the callback
        // waiting for a later event or the timeout.
        if (deviceState.getDeviceState() == DevicePresenceState.CANUSE.intValue()) {
            // Removed before onAwake so the pending timeout runnable finds nothing and never also
            // calls onTimeout.
            awakeCallbacks.remove(deviceId);
            callback.onAwake(deviceId);
        }
    }

    public void removeDownloadListener(int requestId) {
        // Stops progress reports for this id; a cancel method here does not remove the listener
        // itself.
        downloadProgressListeners.remove(requestId);
    }

    @Override
    public void onGetLedStatus(int requestId, List<DacStatus> dacStatusList, HmError errCode) { //回调获取灯状态
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap();
                map.put("requestId", requestId);
                map.put("errCode", errCode);
                // The list carries the DAC states the SDK returned for the device.
                map.put("dacStatusList", dacStatusList);
                dispatchResult(map, requestId);
            }
        });
    }

    @Override
    public void onGetSDCardInfo(int requestId, int totalSpace, int freeSpace, HmError errCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap();
                map.put("requestId", requestId);
                map.put("errCode", errCode);
                map.put("totalSize", totalSpace);
                // Free space goes under remainSize here, whereas the sound-list result uses
                // freeSize.
                map.put("remainSize", freeSpace);
                dispatchResult(map, requestId);
            }
        });
    }


    @Override
    public void onGetSoundList(int requestId, int totalSize, int freeSize, ArrayList<String> soundList, HmError errCode) {
        // Same main-thread hop as the other handlers, written as a lambda that calls
        // postSoundListResult.
        mainHandler.post(() -> postSoundListResult(totalSize, freeSize, requestId, errCode, soundList));
    }

    @Override
    public void onGetTimeZone(int requestId, String utcTime, int timezone, int syncFlag, HmError errCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap();
                map.put("requestId", requestId);
                map.put("errCode", errCode);
                // Uses the same keys time, timeZone and syncFlag that setTimeZone2 reads.
                map.put("time", utcTime);
                map.put("timeZone", timezone);
                map.put("syncFlag", syncFlag);
                dispatchResult(map, requestId);
            }
        });
    }

    @Override
    public void onGetUserIdByAccount(int requestId, String userId, HmError errCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap();
                map.put("requestId", requestId);
                map.put("errCode", errCode);
                // userId is the only payload beside requestId and errCode.
                map.put("userId", userId);
                dispatchResult(map, requestId);
            }
        });
    }

    @Override
    public void onGetWifiList(int requestId, List<WiFiInfo> wifiList, HmError errCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap();
                map.put("requestId", requestId);
                map.put("errCode", errCode);
                // wifiList holds the networks the device reported; an error result may still carry
                // it as given by the SDK.
                map.put("wifiList", wifiList);
                dispatchResult(map, requestId);
            }
        });
    }

    @Override
    public void onSwitchSceneStatus(int requestId, ArrayList<DacStatus> dacStatusList, HmError errCode) { //回调设置场景
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map map = new HashMap();
                map.put("requestId", requestId);
                map.put("errCode", errCode);
                // Carries the DAC states reported after the scene switch.
                map.put("dacStatusList", dacStatusList);
                dispatchResult(map, requestId);
            }
        });
    }

    public void addDownloadListener(int requestId, DownloadProgressListener listener) {
        // Register with the id a download method returned; progress for ids with no listener is
        // dropped.
        downloadProgressListeners.put(requestId, listener);
    }

    @Override
    public void onVideoDownloadProgress(int requestId, int curSize, int fileSize) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Looked up on the main thread, so a listener removed before this runnable runs
                // gets no further reports.
                DownloadProgressListener listener = downloadProgressListeners.get(requestId);
                if (listener == null) {
                    return;
                }
                // curSize and fileSize become the listener's cur and total.
                listener.onProgress(curSize, fileSize);
            }
        });
    }


    public void cancelCloudDownload2(int requestId) {
        // Cancels in the SDK only; any progress listener stays registered until
        // removeDownloadListener.
        HMViewer.getInstance().getHmViewerMedia().cancelCloudDownload(requestId);
    }

    /**
     * Runs once, from getInstance. The params field is replaced by every execute call.
     */
    private RequestManager() {
        params = new ConcurrentHashMap();
        resultCallbacks = new ConcurrentHashMap<>();
        timeoutSubscriptions = new ConcurrentHashMap<>();
        awakeCallbacks = new ConcurrentHashMap<>();
        downloadProgressListeners = new ConcurrentHashMap<>();
        // onDeviceStateEvent is the subscriber method EventBus finds on this class.
        EventBus.getDefault().register(this);
        // Each setter hands this instance to the SDK, so every answer for those interfaces comes
        // back to the handlers here.
        HMViewer.getInstance().setCommonRequestCallback(this);
        HMViewer.getInstance().setGetWifiListCallback(this);
        HMViewer.getInstance().setSwitchSceneCallback(this);
        HMViewer.getInstance().setUserCallback(this);
        HMViewer.getInstance().setCreateNewGroupCallback(this);
        HMViewer.getInstance().setAddDeviceCallback(this);
        HMViewer.getInstance().setCreateRoleCallback(this);
        HMViewer.getInstance().setCollectLogStatusCallback(this);
        HMViewer.getInstance().setLedStatusCallback(this);
        HMViewer.getInstance().setGetTimeZoneCallback(this);
        HMViewer.getInstance().setDownloadMediaCallback(this);
        HMViewer.getInstance().setGetSDCardInfoCallback(this);
         HMViewer.getInstance().setGetSoundListCallback(this);
    }

    /**
     * Sends the request at once through invokeOperation, then stores the callback and a timeout of
     * timeout milliseconds under the returned id. Handlers post to the main looper, so when
     * execute runs on the main thread an answer cannot be dispatched before the callback is
     * stored. resultCallback must not be null: ConcurrentHashMap rejects null values, so a null
     * callback throws after the request was already sent.
     */
    public int execute(String operation, Map params, int timeout, ResultCallback resultCallback) {
        int requestId;
        this.operation = operation;
        // A null map becomes an empty one, which suits operations such as logout that read no
        // keys; other builders then read null for every key.
        this.params = params == null ? new ConcurrentHashMap() : params;
        requestId = invokeOperation();
        resultCallbacks.put(requestId, resultCallback);
        scheduleTimeout(timeout, requestId);
        return requestId;
    }


     /**
      * Cancels in the SDK and forgets the callback, so neither a later result nor the timer
      * reaches it. The timer entry is dropped without disposing, so the timer still fires once,
      * cancels the id again and finds no callback.
      */
     public void cancelRequest2(int requestId) {
        HMViewer.getInstance().cancelRequest(requestId);
        resultCallbacks.remove(requestId);
        timeoutSubscriptions.remove(requestId);
    }

    public void setPathListener(PathListCallback pathListener) {
        // Replaces any earlier listener; it is read only by getRecordTimelineIcon.
        this.pathListener = pathListener;
    }

    public void cancelRecordDownload2(int requestId) {
        // Cancels in the SDK only, leaving any progress listener registered.
        HMViewer.getInstance().getHmViewerMedia().cancelRecordDownload(requestId);
    }


    public int downloadRecordMedia2(String deviceId, int channelId, String startTime, int duration, String filePath) {
        // Starts the download in the SDK outside execute: no ResultCallback or timeout is
        // attached, and progress arrives only through a listener added with addDownloadListener
        // under the returned id.
        return HMViewer.getInstance().getHmViewerMedia().downloadRecordMedia(deviceId, channelId, startTime, duration, filePath);
    }

    public int downloadRecordMediaByTime2(String deviceId, int channelId, String startTime, String endTime, String filePath) {
        // Same as downloadRecordMedia2, but the span is given by an end time instead of a
        // duration.
        return HMViewer.getInstance().getHmViewerMedia().downloadRecordMediaByTime(deviceId, channelId, startTime, endTime, filePath);
    }

    public int downloadCloudMedia2(String deviceId, int channelId, String startTime, int duration, String filePath) {
        // Cloud counterpart of downloadRecordMedia2; like it, no callback or timeout is attached,
        // only an optional progress listener.
        return HMViewer.getInstance().getHmViewerMedia().downloadCloudMedia(deviceId, channelId, startTime, duration, filePath);
    }

    public int downloadCloudMediaByTime2(String deviceId, int channelId, String startTime, String endTime, String filePath) {
        // Cloud download bounded by an end time instead of a duration.
        return HMViewer.getInstance().getHmViewerMedia().downloadCloudMediaByTime(deviceId, channelId, startTime, endTime, filePath);
    }

    // 休眠中的设备先唤醒，15秒内未上线则通知超时
    public void awakeDevice2(String deviceId, DeviceAwakeCallback callback) {
        // A device that is not in energy-save or sleep mode is reported awake at once, on the
        // caller's thread, without contacting the SDK or storing anything.
        boolean isEnergySaveOrSleeping = DeviceManager.getInstance().isEnergySaveOrSleeping(deviceId);
        if (!isEnergySaveOrSleeping) {
            callback.onAwake(deviceId);
            return;
        }
        HMViewer.getInstance().getHmViewerDevice().awakeDevice(deviceId);
        // Only one waiting callback is kept per device id. A second call for the same device
        // replaces the first, and the replaced callback then gets neither onAwake nor
        // onTimeout.
        awakeCallbacks.put(deviceId, callback);
        // The interned id is the message token: Handler matches tokens by identity, and intern
        // returns the same String object for equal ids, so this removes an earlier call's pending
        // timeout for that device and the 15-second window restarts.
        mainHandler.removeCallbacksAndMessages(deviceId.intern());
        // Example: called at uptime 100000 ms, the runnable runs at 115000 ms. If
        // onDeviceStateEvent took the entry first, the runnable finds nothing and returns.
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                DeviceAwakeCallback awakeCallback = awakeCallbacks.get(deviceId);
                if (awakeCallback == null) {
                    return;
                }
                awakeCallbacks.remove(deviceId);
                awakeCallback.onTimeout();
            }
        }, deviceId.intern(), SystemClock.uptimeMillis() + 15 * 1000);
    }

    /**
     * Each waiting registration receives at most one of onTimeout or onAwake, both on the main
     * thread when the device had to be woken.
     */
    public interface DeviceAwakeCallback {
        public void onTimeout();

        public void onAwake(String deviceId);
    }

    /**
     * Receives curSize and fileSize from onVideoDownloadProgress, on the main thread.
     */
    public interface DownloadProgressListener {
        public void onProgress(int cur, int total);
    }

    /**
     * Receives the pathArray parameter of each get_record_timeline_icon request when it is sent.
     */
    public interface PathListCallback {
        public void onPathArray(String[] path);
    }
}
