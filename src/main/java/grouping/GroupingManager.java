/*
 * Assembles device and group data for a grouping screen from the device managers and LitePal
 * tables, through one lazily created shared instance. buildDeviceBeans turns the live device list
 * into ListDeviceBean objects, reading each device's stored selection through DeviceGroupQuery.
 * buildVideoStates rebuilds the groups saved under the owner's nickname into four-slot
 * VideoStateBean objects and deletes group rows it finds stale. The first getInstance call clears
 * the ListDeviceBean table, so selection state read later comes only from rows saved after that.
 */
package grouping;

import android.text.TextUtils;

import base.BaseModel;

import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScreenUtils2;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.torrelia.grouping.data.bean.VideoStateBean;
import com.torrelia.grouping.data.entity.DeviceGroup;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;

import config.UserConfigManager;

import app.device.DeviceConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.litepal.LitePal;

public class GroupingManager extends BaseModel {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    private static volatile GroupingManager instance;
    private final DeviceGroupQuery deviceQuery;

    private GroupingManager() {
        deviceQuery = new DeviceGroupQuery();
        // Runs once per instance; until rows are saved again, isDeviceSelected and hasListDevice
        // return false.
        LitePal.deleteAll(ListDeviceBean.class);
    }

    public static GroupingManager getInstance() {
        if (instance == null) {
            synchronized (GroupingManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // constructing an instance and clearing the table twice.
                if (instance == null) {
                    instance = new GroupingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Prefers the nickname in the current user's stored vCard; if that is missing or empty, falls
     * back to the saved third-party nickname or, for other logins, a display name derived from the
     * saved account.
     */
    public static String getOwnerNickname() {
        CareViewerApplication application = CareViewerApplication.getInstance();
        boolean loginByThird = PreferenceHelper.getInstance(application).getBoolean("isLoginByThird", false);
        String usrId = HMViewer.getInstance().getHmViewerUser().getUsrId();
        String userName = "";
        UserConfig userConfig = UserConfigManager.getInstance(application).getUserConfig(usrId);
        if (userConfig != null) {
            UserVCardInfo info = userConfig.getOwnerVCardInfo();
            if (info != null) {
                userName = info.getNickname();
            }
        }
        if (TextUtils.isEmpty(userName)) {
            if (loginByThird) {
                userName = PreferenceHelper.getInstance(application).getString("nickname", "");
            } else {
                String account = PreferenceHelper.getInstance(application).getString("useraccount", "");
                userName = ScreenUtils2.getDisplayName(account);
            }
        }
        return userName;
    }

    /**
     * Clears both tables keyed by uuid so no member rows outlive their group.
     */
    public void deleteGroupByUuid(String uuid) {
        LitePal.deleteAll(DeviceGroup.class, "uuid = ?", uuid);
        LitePal.deleteAll(LocalDataGroupBean.class, "uuid = ?", uuid);
    }

    /**
     * Builds one bean per device, combining its configured name, online flag, a localized online
     * or offline label and its stored selection flag; each device costs one database query for
     * that flag.
     */
    public List<ListDeviceBean> buildDeviceBeans() {
        List<Device> deviceList = DeviceManager.getInstance().refreshDeviceList(false);
        List<ListDeviceBean> deviceBeanList = new ArrayList<>();

        for (Device device : deviceList) {
            String deviceId = device.getDeviceId();
            ListDeviceBean bean = new ListDeviceBean();
            bean.setDeviceID(deviceId);
            bean.setGroupID(device.getGroupId());
            bean.setOwner(device.isOwner());
            bean.setOwnerID(device.getOwnerId());

            String deviceName = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDeviceInfo().getDeviceName();
            bean.setDeviceName(deviceName);

            boolean isOnline = DeviceManager.getInstance().isDeviceOnline(deviceId);
            bean.setDeviceStatus(isOnline);

            String statusText = isOnline ? getResString(R.string.online_label) : getResString(R.string.offline_label);
            bean.setDeviceSateText(statusText);
            bean.setSelectStatu(deviceQuery.isDeviceSelected(deviceId));

            deviceBeanList.add(bean);
        }
        return deviceBeanList;
    }

    public List<VideoStateBean> buildVideoStates(List<Device> deviceList) {
        // Only groups saved under the owner's current nickname are loaded.
        List<DeviceGroup> groups = LitePal.where("username = ?", getOwnerNickname()).find(DeviceGroup.class);
        List<VideoStateBean> videoBeanList = new ArrayList<>();

        for (DeviceGroup group : groups) {
            List<LocalDataGroupBean> localGroups = LitePal.where("uuid = ?", group.getUuid()).find(LocalDataGroupBean.class);

            // A group whose uuid matches no member rows is deleted and produces no bean.
            if (localGroups == null || localGroups.size() == 0) {
                group.delete();
                continue;
            }

            VideoStateBean videoBean = new VideoStateBean();
            for (LocalDataGroupBean local : localGroups) {
                // contains compares with equals, so this probe carrying only the id must equal a
                // listed Device; members whose device is absent from deviceList are deleted from
                // storage.
                Device device = new Device();
                device.setDeviceId(local.getDeviceID());

                if (!deviceList.contains(device)) {
                    local.delete();
                    continue;
                }

                DeviceVideoStatus status = new DeviceVideoStatus();
                int selectNum = local.getSelectNum();

                status.setDeviceId(local.getDeviceID());
                // The negated online check is passed, so this flag is true when the device is
                // offline.
                status.setDeviceStatus(!DeviceManager.getInstance().isDeviceOnline(local.getDeviceID()));
                status.setNumVisisble(false);
                status.setOwner(local.isOwner());
                status.setOwnerId(local.getOwnerID());

                // The group name comes from the first member row with a non-empty name.
                if (TextUtils.isEmpty(videoBean.getGroupName())) {
                    videoBean.setGroupName(local.getGroupName());
                }

                // For example selectNum 3 fills video3; values outside 1 to 4 fill no slot, and a
                // later row with the same number replaces an earlier one.
                if (selectNum == 1) {
                    videoBean.video1.set(status);
                } else if (selectNum == 2) {
                    videoBean.video2.set(status);
                } else if (selectNum == 3) {
                    videoBean.video3.set(status);
                } else if (selectNum == 4) {
                    videoBean.video4.set(status);
                }
            }

            // The bean is added even if every member was pruned above, leaving its slots as a new
            // VideoStateBean holds them.
            videoBean.setUuid(group.getUuid());
            videoBean.setGroupId("");
            videoBean.setDeviceId("");
            videoBean.setOwnerId("");
            videoBeanList.add(videoBean);
        }
        return videoBeanList;
    }

    public List<LocalDataGroupBean> getAllLocalGroups() {
        return LitePal.findAll(LocalDataGroupBean.class);
    }

    public boolean isDeviceSelected(String deviceId) {
        return deviceQuery.isDeviceSelected(deviceId);
    }

    public String getResString(int resId) {
        return CareViewerApplication.getInstance().getResources().getString(resId);
    }

    /**
     * Positions 0, 1 and 2 get the subscript drawables ending in 1 to 3; any other position,
     * including negatives, gets the one ending in 4.
     */
    public int getSubscriptIcon(int position) {
        if (position == 0) {
            return com.torrelia.care.viewer.R.drawable.selectsubscript1;
        } else if (position == 1) {
            return com.torrelia.care.viewer.R.drawable.selectsubscript2;
        } else if (position == 2) {
            return com.torrelia.care.viewer.R.drawable.selectsubscript3;
        } else {
            return com.torrelia.care.viewer.R.drawable.selectsubscript4;
        }
    }

    /**
     * Returns the 36-character string form of a random version 4 UUID.
     */
    public String generateUuid() {
        UUID uuid = UUID.randomUUID();
        String ret = uuid.toString();
        new StringBuilder().append("----->UUID").append(uuid);
        return ret;
    }

    public VideoStateBean createVideoState() {
        return new VideoStateBean();
    }

    /**
     * True when any stored ListDeviceBean row has this id, whatever its selection flag.
     */
    public boolean hasListDevice(String deviceId) {
        List<ListDeviceBean> list = LitePal.where("deviceID = ?", deviceId).find(ListDeviceBean.class);
        return list != null && list.size() > 0;
    }

    /**
     * A prior streamer value of 0 yields the HD label; any other value yields the VGA label.
     */
    public String getStreamerQuality(String deviceId) {
        int priorStreamer = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDeviceInfo().getPriorStreamer();
        return priorStreamer == 0 ? getResString(R.string.streamer_qulity_label_hd)
                : getResString(R.string.streamer_qulity_label_vga);
    }
}
