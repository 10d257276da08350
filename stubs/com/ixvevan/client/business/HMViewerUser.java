/*
 * Keeps accounts, verify codes, groups and cameras in the CloudStore shared with the HMViewer, and
 * answers account, sharing and camera-adding calls from it. Each call returns a request id from
 * viewer.common or viewer.request; results reach the app through viewer.deliver, and changes are
 * announced through viewer.notify. Every successful sign-in goes through signIn, which sets
 * store.current and then reports the presence of the account's cameras. Group changes check
 * store.current and group ownership through ownedGroup, and adding a camera by id, access point or
 * LAN search all lead to addDevice. LAN search and QR setup post delayed answers on
 * viewer.handler, which stopLanSearch or stopSetWifiByQRCode suppress by clearing lanSearching or
 * resetting qrMagic.
 */
package com.ixvevan.client.business;

import android.text.TextUtils;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.bean.GrpMemUser;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.constant.BussType;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UserCfgItem;
import com.ixvevan.client.constant.VerifyCodePlatform;
import com.ixvevan.client.internal.HmLog;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import static com.ixvevan.client.business.CloudStore.copies;
import static com.ixvevan.client.business.CloudStore.copy;
import static com.ixvevan.client.business.HMViewer.fill;

/**
 * Stand-in for the SDK's account side (see HMViewer): accounts with checked passwords and verify
 * codes, groups, sharing, and adding cameras by id, Wi-Fi access point, LAN search or QR code.
 */
public class HMViewerUser {
    private final HMViewer viewer;
    private final CloudStore store;
    private final Random random = new Random();
    private boolean lanSearching;
    private int qrMagic = -1;
    private String apGateIp;

    HMViewerUser(HMViewer viewer) {
        this.viewer = viewer;
        this.store = viewer.store;
    }

    public String getUsrId() {
        return store.current == null ? "" : store.current.userId;
    }

    public String getUsrToken() {
        return store.current == null ? "" : store.current.token;
    }

    public int getVerifyCodeByEmail(String email, BussType bussType) {
        return sendVerifyCode(email, bussType);
    }

    public int getVerifyCodeByMobile(String phone, String areaCode, BussType bussType, VerifyCodePlatform platform) {
        return sendVerifyCode(CloudStore.loginName(areaCode, phone), bussType);
    }

    private int sendVerifyCode(String name, BussType bussType) {
        boolean exists = store.accounts.containsKey(name);
        if (bussType == BussType.GETVERIFY_REGIST && exists) {
            return viewer.common(HmError.HM_ERR_SVR_ACCOUNT_ISEXIST);
        }
        if (bussType == BussType.GETVERIFY_RESETPSWD && !exists) {
            return viewer.common(HmError.HM_ERR_SVR_ACCOUNT_NOTEIXST);
        }
        newCode(name);
        return viewer.common(HmError.HM_OK);
    }

    void newCode(String name) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        store.verifyCodes.put(name, code);
        HmLog.i(HMViewer.TAG, "verify code for " + name + ": " + code);
    }

    /** Only the last code sent to the name, whichever service sent it, is accepted. */
    private boolean codeValid(String name, String code) {
        return code != null && code.equals(store.verifyCodes.get(name));
    }

    public int registerByEmail(String email, String password) {
        return register(email, email, "", password);
    }

    public int registerByPhoneNumber(String phone, String areaCode, String password, String code, VerifyCodePlatform platform) {
        String name = CloudStore.loginName(areaCode, phone);
        if (!codeValid(name, code)) {
            return viewer.common(HmError.HM_ERR_VERIFYCODE_INVALID);
        }
        int requestId = register(name, "", phone, password);
        fill(store.accounts.get(name).accountInfo, "mobile", phone, "zone", areaCode);
        return requestId;
    }

    private int register(String name, String email, String mobile, String password) {
        if (store.accounts.containsKey(name)) {
            return viewer.common(HmError.HM_ERR_SVR_ACCOUNT_ISEXIST);
        }
        store.accounts.put(name, new CloudStore.Account(store.newId("U"), store.newId("token-"), email, mobile, password));
        return viewer.common(HmError.HM_OK);
    }

    public int loginByEmail(String email, String password) {
        return login(email, password);
    }

    public int loginByPhoneNumber(String phone, String areaCode, String password) {
        return login(CloudStore.loginName(areaCode, phone), password);
    }

    public int loginByPhoneNumberVerifyCode(String phone, String areaCode, String code) {
        String name = CloudStore.loginName(areaCode, phone);
        CloudStore.Account account = store.accounts.get(name);
        if (account == null || !codeValid(name, code)) {
            return viewer.common(account == null ? HmError.HM_ERR_SVR_ACCOUNT_NOTEIXST : HmError.HM_ERR_VERIFYCODE_INVALID);
        }
        return signIn(account);
    }

    /**
     * The first sign-in with a third-party id opens an account for it.
     */
    public int loginByThirdPlatform(int accountType, String openId, String token) {
        String name = accountType + ":" + openId;
        if (!store.accounts.containsKey(name)) {
            store.accounts.put(name, new CloudStore.Account(store.newId("U"), store.newId("token-"), "", "", null));
        }
        return signIn(store.accounts.get(name));
    }

    private int login(String name, String password) {
        CloudStore.Account account = store.accounts.get(name);
        if (account == null) {
            return viewer.common(HmError.HM_ERR_SVR_ACCOUNT_NOTEIXST);
        }
        if (!Objects.equals(account.password, password)) {
            return viewer.common(HmError.HM_ERR_SVR_USER_ACCOUNT_PWD_ERR);
        }
        return signIn(account);
    }

    private int signIn(CloudStore.Account account) {
        store.current = account;
        int requestId = viewer.common(HmError.HM_OK);
        reportDeviceStates();
        return requestId;
    }

    public int logout() {
        store.current = null;
        return viewer.common(HmError.HM_OK);
    }

    public int cancelAccount() {
        if (store.current == null) {
            return viewer.common(HmError.HM_ERR_SVR_UTOKEN_NOTEXIST);
        }
        store.accounts.values().remove(store.current);
        for (Group group : store.visibleGroups()) {
            if (group.getOwnerId().equals(store.current.userId)) {
                store.groups.remove(group);
            }
        }
        store.current = null;
        return viewer.common(HmError.HM_OK);
    }

    public int resetPasswordByEmail(String email, String password, String code) {
        return resetPassword(email, password, code);
    }

    public int resetPasswordByMobile(String phone, String areaCode, String password, String code, VerifyCodePlatform platform) {
        return resetPassword(CloudStore.loginName(areaCode, phone), password, code);
    }

    private int resetPassword(String name, String password, String code) {
        CloudStore.Account account = store.accounts.get(name);
        if (account == null) {
            return viewer.common(HmError.HM_ERR_SVR_ACCOUNT_NOTEIXST);
        }
        if (!codeValid(name, code)) {
            return viewer.common(HmError.HM_ERR_VERIFYCODE_INVALID);
        }
        account.password = password;
        return viewer.common(HmError.HM_OK);
    }

    public int bindPhoneNumber(String phone, String areaCode, String code, VerifyCodePlatform platform) {
        String name = CloudStore.loginName(areaCode, phone);
        if (store.current == null || store.accounts.containsKey(name)) {
            return viewer.common(store.current == null ? HmError.HM_ERR_SVR_UTOKEN_NOTEXIST : HmError.HM_ERR_SVR_ACCOUNT_ISEXIST);
        }
        if (!codeValid(name, code)) {
            return viewer.common(HmError.HM_ERR_VERIFYCODE_INVALID);
        }
        store.accounts.put(name, store.current);
        fill(store.current.vCard, "mobile", phone);
        fill(store.current.accountInfo, "mobile", phone, "zone", areaCode);
        viewer.notify("onOwnerCfgUpdate", UserCfgItem.ALL.intValue());
        return viewer.common(HmError.HM_OK);
    }

    public int getAccountInfoByEmail(String email) {
        return answerUserId(store.accounts.get(email));
    }

    public int getAccountInfoByPhoneNumber(String phone, String areaCode) {
        return answerUserId(store.accounts.get(CloudStore.loginName(areaCode, phone)));
    }

    private int answerUserId(CloudStore.Account account) {
        return viewer.request(100, id -> viewer.deliver("onGetUserIdByAccount", id, account == null ? "" : account.userId,
                (account == null ? HmError.HM_ERR_SVR_ACCOUNT_NOTEIXST : HmError.HM_OK).intValue()));
    }

    public int getUserAccountInfo(String userId) {
        return answerUserId(account(userId));
    }

    private CloudStore.Account account(String userId) {
        for (CloudStore.Account account : store.accounts.values()) {
            if (account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    public UserVCardInfo getUserVCardInfo(String userId) {
        CloudStore.Account account = account(userId);
        return account == null ? new UserVCardInfo() : copy(account.vCard);
    }

    public UserVCardInfo getOwnerVCardInfo() {
        return store.current == null ? null : copy(store.current.vCard);
    }

    public AccountInfo getOwnerAccountInfo() {
        return store.current == null ? null : copy(store.current.accountInfo);
    }

    public UserVCardInfo getShareUserVCardInfo(String userId) {
        return getUserVCardInfo(userId);
    }

    public int setOwnerVCardInfo(UserVCardInfo info) {
        if (store.current == null) {
            return HmError.HM_ERR.intValue();
        }
        store.current.vCard.setNickname(info.getNickname());
        viewer.notify("onOwnerCfgUpdate", UserCfgItem.ALL.intValue());
        return HmError.HM_OK.intValue();
    }

    public int getSMSNumber() {
        CloudStore.Account account = store.current;
        return viewer.request(100, id -> viewer.deliver("onGetSmsNum", id, account == null ? 0 : account.smsNumber,
                (account == null ? HmError.HM_ERR_SVR_UTOKEN_NOTEXIST : HmError.HM_OK).intValue()));
    }

    public List<Group> getGroupList() {
        return copies(store.visibleGroups());
    }

    public void refreshGroupList() {
        viewer.notify("onGroupStateChange");
    }

    public int createNewGroup() {
        if (store.current == null) {
            return viewer.request(100, id -> viewer.deliver("onCreateNewGroup", id, "", "", HmError.HM_ERR_SVR_UTOKEN_NOTEXIST.intValue()));
        }
        Group group = store.newGroup(store.current.userId);
        return viewer.request(100, id -> viewer.deliver("onCreateNewGroup", id, group.getGroupId(), group.getGroupToken(), HmError.HM_OK.intValue()));
    }

    public int setGroupInfo(String groupId, String groupName, String groupDesc) {
        return viewer.common(ownedGroup(groupId) == null ? HmError.HM_ERR : HmError.HM_OK);
    }

    private Group ownedGroup(String groupId) {
        Group group = store.group(groupId);
        return group != null && store.current != null && group.getOwnerId().equals(store.current.userId) ? group : null;
    }

    public int removeDevice(String groupId, String deviceId) {
        Group group = ownedGroup(groupId);
        if (group == null || !group.getDeviceList().removeIf(device -> device.getDeviceId().equals(deviceId))) {
            return viewer.common(HmError.HM_ERR);
        }
        if (group.getDeviceList().isEmpty()) {
            store.groups.remove(group);
        }
        viewer.notify("onGroupStateChange");
        return viewer.common(HmError.HM_OK);
    }

    public int createRole(String groupId, String rights) {
        HmError error = ownedGroup(groupId) == null ? HmError.HM_ERR : HmError.HM_OK;
        String roleId = store.newId("R");
        return viewer.request(100, id -> viewer.deliver("onCreateRole", id, roleId, error.intValue()));
    }

    public int modifyRole(String groupId, String roleId, String rights) {
        return viewer.common(ownedGroup(groupId) == null ? HmError.HM_ERR : HmError.HM_OK);
    }

    public int deleteRole(String groupId, String roleId) {
        return viewer.common(ownedGroup(groupId) == null ? HmError.HM_ERR : HmError.HM_OK);
    }

    /**
     * Shares the group's cameras with another account.
     */
    public int authorizedOtherUserAccess(String groupId, String userId) {
        Group group = ownedGroup(groupId);
        if (group == null || account(userId) == null || userId.equals(group.getOwnerId())) {
            return viewer.common(HmError.HM_ERR);
        }
        if (!CloudStore.hasUser(group, userId)) {
            group.getUserList().add(fill(new GrpMemUser(), "userId", userId));
        }
        viewer.notify("onGroupStateChange");
        return viewer.common(HmError.HM_OK);
    }

    public int cancelAuthorizedOtherUserAccess(String groupId, String userId) {
        Group group = ownedGroup(groupId);
        if (group == null || !group.getUserList().removeIf(user -> user.getUserId().equals(userId))) {
            return viewer.common(HmError.HM_ERR);
        }
        viewer.notify("onGroupStateChange");
        return viewer.common(HmError.HM_OK);
    }

    public int exitAuthorizedOtherUserAccess(String groupId) {
        Group group = store.group(groupId);
        if (group == null || store.current == null || !group.getUserList().removeIf(user -> user.getUserId().equals(store.current.userId))) {
            return viewer.common(HmError.HM_ERR);
        }
        viewer.notify("onGroupStateChange");
        return viewer.common(HmError.HM_OK);
    }

    public int clearSystemAnnounce() {
        return HmError.HM_OK.intValue();
    }

    public int addDeviceByDeviceId(String groupId, String deviceId) {
        return addDevice(groupId, deviceId);
    }

    /**
     * The camera joins the Wi-Fi network it is given, then the group.
     */
    public int addDeviceByAP(String deviceId, String groupId, String ssid, String password) {
        CloudStore.Camera camera = store.cameras.get(deviceId);
        if (camera != null && store.groupOf(deviceId) == null) {
            camera.wifiSsid = ssid;
        }
        return addDevice(groupId, deviceId);
    }

    public int addDeviceByLanSearch(String deviceId, String groupId) {
        return addDevice(groupId, deviceId);
    }

    /**
     * An unknown camera fails; one already bound fails as added by self or by another account.
     * Otherwise it joins the group (a new one when none is given), reports its config as a changed
     * one (the app may hold a blank one from before) and reports itself usable.
     */
    private int addDevice(String groupId, String deviceId) {
        CloudStore.Camera camera = store.cameras.get(deviceId);
        Group bound = store.groupOf(deviceId);
        HmError error = HmError.HM_OK;
        if (store.current == null) {
            error = HmError.HM_ERR_SVR_UTOKEN_NOTEXIST;
        } else if (camera == null) {
            error = HmError.HM_ERR;
        } else if (bound != null) {
            error = bound.getOwnerId().equals(store.current.userId) ? HmError.HM_ERR_ADDED_BY_SELF : HmError.HM_ERR_ADDED_BY_OTHER;
        } else {
            Group group = TextUtils.isEmpty(groupId) ? store.newGroup(store.current.userId) : ownedGroup(groupId);
            if (group == null) {
                error = HmError.HM_ERR;
            } else {
                group.getDeviceList().add(fill(new GrpMemDevice(), "deviceId", deviceId, "cacheDevState", camera.state.intValue()));
                camera.state = camera.state == DevicePresenceState.SLEEP ? DevicePresenceState.SLEEP : DevicePresenceState.CANUSE;
            }
        }
        HmError result = error;
        int requestId = viewer.request(300, id -> viewer.deliver("onAddDevice", id, deviceId, result.intValue()));
        if (result == HmError.HM_OK) {
            viewer.notify("onGroupStateChange");
            viewer.notify("onDeviceConfigUpdate", deviceId, DeviceCfgItem.ALL.intValue());
            reportState(camera);
        }
        return requestId;
    }

    /**
     * Every camera of the signed-in account reports its presence.
     */
    void reportDeviceStates() {
        for (Group group : store.visibleGroups()) {
            for (GrpMemDevice device : group.getDeviceList()) {
                reportState(store.cameras.get(device.getDeviceId()));
            }
        }
    }

    void reportState(CloudStore.Camera camera) {
        Group group = store.groupOf(camera.deviceId);
        if (group != null) {
            for (GrpMemDevice device : group.getDeviceList()) {
                if (device.getDeviceId().equals(camera.deviceId)) {
                    fill(device, "cacheDevState", camera.state.intValue());
                }
            }
        }
        viewer.notify("onDeviceStateChange", group == null ? "" : group.getGroupId(), camera.deviceId, camera.state.intValue());
    }

    /**
     * Every camera on the local network answers, with its group when it is bound; the unbound
     * ones also report themselves usable, as a camera waiting to be added does.
     */
    public int startLanSearch() {
        lanSearching = true;
        int delay = 300;
        for (CloudStore.Camera camera : store.cameras.values()) {
            viewer.handler.postDelayed(() -> {
                if (!lanSearching) {
                    return;
                }
                Group group = store.groupOf(camera.deviceId);
                if (group == null) {
                    camera.state = DevicePresenceState.CANUSE;
                    reportState(camera);
                }
                viewer.deliver("onLanSearchResult", camera.deviceId, group == null ? "" : group.getGroupId(), camera.deviceId, camera.ip, 1);
            }, delay);
            delay += 200;
        }
        return HmError.HM_OK.intValue();
    }

    public int stopLanSearch() {
        lanSearching = false;
        return HmError.HM_OK.intValue();
    }

    /**
     * The first unbound camera reads the QR code shown to it, joins the network and answers with
     * the code's magic number: 0 when it can be added, 1 when already added by this account, 2
     * when added by another.
     */
    public int startSetWifiByQRCode(int magic) {
        qrMagic = magic;
        CloudStore.Camera camera = nearbyCamera();
        viewer.handler.postDelayed(() -> {
            if (qrMagic != magic || camera == null) {
                return;
            }
            Group group = store.groupOf(camera.deviceId);
            int result = group == null ? 0 : store.current != null && group.getOwnerId().equals(store.current.userId) ? 1 : 2;
            camera.state = DevicePresenceState.CANUSE;
            reportState(camera);
            viewer.deliver("onGetQrDevice", magic, camera.deviceId, group == null ? "" : group.getOwnerId(), result);
        }, 2000);
        return HmError.HM_OK.intValue();
    }

    public int stopSetWifiByQRCode() {
        qrMagic = -1;
        return HmError.HM_OK.intValue();
    }

    private CloudStore.Camera nearbyCamera() {
        for (CloudStore.Camera camera : store.cameras.values()) {
            if (store.groupOf(camera.deviceId) == null) {
                return camera;
            }
        }
        return null;
    }

    /**
     * The phone is on the access point of the first unbound camera, which then reports usable.
     */
    public int connectDeviceByAP(String gateIp) {
        CloudStore.Camera camera = nearbyCamera();
        if (camera == null) {
            return HmError.HM_ERR.intValue();
        }
        if (!gateIp.equals(apGateIp)) {
            apGateIp = gateIp;
            camera.state = DevicePresenceState.CANUSE;
            reportState(camera);
        }
        return HmError.HM_OK.intValue();
    }

    public int disconnectDeviceByAP(String gateIp) {
        apGateIp = null;
        return HmError.HM_OK.intValue();
    }

    /**
     * That camera when the phone is on its access point, which lets it answer before it is added;
     * null otherwise.
     */
    CloudStore.Camera apCamera(String deviceId) {
        CloudStore.Camera camera = apGateIp == null ? null : nearbyCamera();
        return camera != null && camera.deviceId.equals(deviceId) ? camera : null;
    }

    /**
     * The camera behind the access point the phone is connected to; null before connecting.
     */
    public DeviceIdBySsidInfo getDeviceIdFromIp(String gateIp) {
        CloudStore.Camera camera = gateIp.equals(apGateIp) ? nearbyCamera() : null;
        if (camera == null) {
            return null;
        }
        DeviceIdBySsidInfo info = new DeviceIdBySsidInfo();
        info.deviceId = camera.deviceId;
        Group group = store.groupOf(camera.deviceId);
        info.groupId = group == null ? "" : group.getGroupId();
        return info;
    }

    public int startCollectLogFile(String deviceId, String filePath) {
        HmError error = store.userCamera(deviceId) == null ? HmError.HM_ERR : HmError.HM_OK;
        return viewer.request(500, id -> viewer.deliver("onCollectFileStatusUpdate", id, error.intValue()));
    }

    public int notifyPeerDeviceUploadLogFile(String deviceId, String desc) {
        return store.userCamera(deviceId) == null ? HmError.HM_ERR.intValue() : HmError.HM_OK.intValue();
    }

    public int uploadLocalFileToCloud(String filePath, String fileType) {
        java.io.File file = new java.io.File(filePath);
        if (file.isFile()) {
            store.uploads.put(file.getName(), fileType);
        }
        return viewer.common(file.isFile() ? HmError.HM_OK : HmError.HM_ERR);
    }
}
