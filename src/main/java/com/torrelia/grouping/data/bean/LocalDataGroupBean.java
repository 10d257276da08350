package com.torrelia.grouping.data.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One camera of a camera group as kept on the phone: the group it belongs to (uuid), the tile it
 * fills (selectNum 1 to 4) and the camera's ids and name copied from the device list.
 */
public class LocalDataGroupBean extends LitePalSupport implements Serializable {
    private String uuid;
    private int selectNum;
    private String groupName;
    private String deviceID;
    private String groupID;
    private String deviceName;
    private String ownerID;
    private boolean owner;

    public void copyDataBean(ListDeviceBean bean) {
        deviceID = bean.getDeviceID();
        groupID = bean.getGroupID();
        deviceName = bean.getDeviceName();
        ownerID = bean.getOwnerID();
        owner = bean.isOwner();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public boolean isOwner() {
        return owner;
    }
}
