package com.ixvevan.client.business;

import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.bean.GrpMemUser;
import com.ixvevan.client.constant.HmError;

import static com.ixvevan.client.business.HMViewer.fill;

/**
 * Stand-in entry to the SDK stand-in's cloud (CloudStore) for the other sides of the same
 * service: the cloud web server (com.torrelia.cloudserver.CloudServer) hands it share-link joins
 * and owner transfers, the SMS service (cn.smssdk.SMSSDK) the codes it texts, and a camera raises
 * an alarm through it. Each change reaches the app as the SDK's own notices do.
 */
public final class CloudService {
    private CloudService() {
    }

    /**
     * A code texted to the number: recorded (and logged) where the cloud checks its own codes.
     */
    public static void textVerifyCode(String areaCode, String phone) {
        HMViewer.getInstance().getHmViewerUser().newCode(CloudStore.loginName(areaCode, phone));
    }

    /**
     * A user joins the group a share link was made for: HM_ERR for an unknown group or user,
     * HM_ERR_ADDED_BY_SELF when they already own or share it.
     */
    public static HmError joinGroup(String groupId, String userId) {
        HMViewer viewer = HMViewer.getInstance();
        Group group = viewer.store.group(groupId);
        if (group == null || viewer.store.accounts.values().stream().noneMatch(account -> account.userId.equals(userId))) {
            return HmError.HM_ERR;
        }
        if (userId.equals(group.getOwnerId()) || CloudStore.hasUser(group, userId)) {
            return HmError.HM_ERR_ADDED_BY_SELF;
        }
        group.getUserList().add(fill(new GrpMemUser(), "userId", userId));
        viewer.notify("onGroupStateChange");
        return HmError.HM_OK;
    }

    /**
     * A camera moves to another owner's group, leaving its group (and those it was shared with):
     * HM_ERR for an unbound camera or unknown group, HM_ERR_ADDED_BY_SELF when it is there already.
     */
    public static HmError moveDevice(String deviceId, String groupId) {
        HMViewer viewer = HMViewer.getInstance();
        Group from = viewer.store.groupOf(deviceId);
        Group to = viewer.store.group(groupId);
        if (from == null || to == null) {
            return HmError.HM_ERR;
        }
        if (from == to) {
            return HmError.HM_ERR_ADDED_BY_SELF;
        }
        for (GrpMemDevice device : from.getDeviceList()) {
            if (device.getDeviceId().equals(deviceId)) {
                from.getDeviceList().remove(device);
                to.getDeviceList().add(device);
                break;
            }
        }
        if (from.getDeviceList().isEmpty()) {
            viewer.store.groups.remove(from);
        }
        viewer.notify("onGroupStateChange");
        return HmError.HM_OK;
    }

    /**
     * The camera detects motion: it records the alarm, and the cloud tells the app of one new
     * event on that day when the camera is the signed-in account's.
     */
    public static void alarm(String deviceId) {
        HMViewer viewer = HMViewer.getInstance();
        String day = viewer.store.cameras.get(deviceId).alarm().getCreateTime().substring(0, 10);
        if (viewer.store.userCamera(deviceId) != null) {
            viewer.notify("onNewCloudEventNotify", deviceId, 1, day);
        }
    }
}
