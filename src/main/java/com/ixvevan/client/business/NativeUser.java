/*
 * Declares a JNI boundary only: every member is a public native instance method with no Java body,
 * so each call goes straight into native code for the object it is invoked on. Parameters are
 * plain strings, ints and one bean. Most results are ints, while a few methods return strings,
 * beans or a list of groups built on the native side. The class is final and package-private, so
 * only code in this package can create it or call it.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.UserVCardInfo;

import java.util.List;

/**
 * Any call throws UnsatisfiedLinkError if the library implementing these methods has not been
 * loaded into the process before the call.
 */
final class NativeUser {

    public native int getShortMsgNum();

    public native int init();

    public native int loginByThirdParty(int type, String openId, String accessToken);

    public native int loginByVerifyCode(String countryCode, String mobile, String verifyCode);

    public native int logout();

    public native int modifyRole(String groupId, String roleId, String roleName);

    public native int notifyPeerDeviceToJoinGroup(String deviceId, String groupId);

    public native int notifyPeerDeviceToJoinGroupByAP(String deviceId, String groupId, String ssid, String password);

    public native int notifyPeerDeviceUploadLogFile(String deviceId, String fileName);

    public native int refreshGroupList();

    public native int registerByEmail(String email, String password);

    public native int registerByMobile(String countryCode, String mobile, String password, String verifyCode, int type);

    public native int removeDevice(String groupId, String deviceId);

    public native int resetPasswordByEmail(String email, String verifyCode, String newPassword);

    public native int resetPasswordByMobile(String countryCode, String mobile, String verifyCode, String newPassword, int type);

    public native int setGroupInfo(String groupId, String groupName, String extInfo);

    public native int setOwnerVCardInfo(UserVCardInfo info);

    public native int startCollectLogFile(String deviceId, String filePath);

    public native int startLansearch();

    public native int startSetWifiByQRCode(int timeout);

    public native int stopCollectLogFile(String deviceId, int flag);

    public native int stopLansearch();

    public native int stopSetWifiByQRCode();

    public native int uploadLocalFileToCloud(String filePath, String fileName);

    /**
     * These three getters return strings produced by native code rather than an int result, so
     * their values come entirely from the native side.
     */
    public native String getUsrId();

    public native String getUsrSrcId();

    public native String getUsrToken();

    /**
     * Returns a bean built on the native side for the given ssid; the int-returning methods around
     * it carry their outcome in the int alone.
     */
    public native DeviceIdBySsidInfo getDeviceIdBySSid(String ssid);

    public native int cancelAccount();

    public native int getAccountInfoByEmail(String email);

    public native int getAccountInfoByMobile(String countryCode, String mobile);

    public native AccountInfo getOwnerAccountInfo();

    public native UserVCardInfo getOwnerVCardInfo();

    public native int bindMobile(String countryCode, String mobile, String verifyCode, int type);

    public native int getVerifyCodeByEmail(String email, int type);

    public native int getVerifyCodeByMobile(String countryCode, String mobile, int type, int language);

    public native int isLogin();

    public native int loginByEmail(String email, String password);

    public native int loginByMobile(String countryCode, String mobile, String password);

    public native int destroy();

    public native int createRole(String groupId, String roleName);

    public native int deleteRole(String groupId, String roleId);

    /**
     * The only method here that returns a collection: the group list is assembled by native code
     * as a Java List of Group.
     */
    public native List<Group> getGroupList();

    public native int createNewGroup();

    public native int addDeviceByDeviceId(String groupId, String deviceId);

    public native int authorizedOtherUserAccess(String groupId, String userId, String role);

    public native int cancelAuthorizedOtherUserAccess(String groupId, String userId);

    public native int cancelRequest(int requestId);

    public native int clearSystemAnnounce();

    public native UserVCardInfo getShareUserVCardInfo(String userId);

    public native int connectDeviceByAP(String deviceId);

    public native int disconnectDeviceByAP(String deviceId);

    public native int exitAuthorizedOtherUserAccess(String groupId);
}
