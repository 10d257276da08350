/*
 * Carries one camera row between screens as a Parcel and, through LitePalSupport, can be stored by
 * LitePal. writeToParcel and the Parcel constructor share one order of nine fields, each boolean
 * as one byte; equals and hashCode look at deviceID only, so a row that is picked or renamed still
 * matches its list entry.
 */
package com.torrelia.grouping.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * One camera of the device list offered for a group tile: ids, name, online state and its text,
 * whether it is picked, and the mark shown on its row. Equal by deviceID alone.
 */
public class ListDeviceBean extends LitePalSupport implements Parcelable {
    private String deviceID;
    private String groupID;
    private String ownerID;
    private boolean owner;
    private String deviceName;
    private boolean deviceStatus;
    private String deviceSateText;
    /**
     * Picked state of the row; it travels in the Parcel but takes no part in equality.
     */
    private boolean selectStatu;
    private int imageUrl;

    public ListDeviceBean() {
    }

    /**
     * Reads in the same order writeToParcel writes; adding or moving a field in one without the
     * other shifts every later read.
     */
    protected ListDeviceBean(Parcel in) {
        deviceID = in.readString();
        groupID = in.readString();
        ownerID = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        owner = in.readByte() != 0;
        deviceName = in.readString();
        deviceStatus = in.readByte() != 0;
        deviceSateText = in.readString();
        selectStatu = in.readByte() != 0;
        imageUrl = in.readInt();
    }

    /**
     * Android's Parcel code finds this by the name CREATOR to rebuild rows, and arrays of rows,
     * from a Parcel.
     */
    public static final Creator<ListDeviceBean> CREATOR = new Creator<ListDeviceBean>() {
        @Override
        public ListDeviceBean createFromParcel(Parcel in) {
            return new ListDeviceBean(in);
        }

        @Override
        public ListDeviceBean[] newArray(int size) {
            return new ListDeviceBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceID);
        dest.writeString(groupID);
        dest.writeString(ownerID);
        dest.writeByte((byte) (owner ? 1 : 0));
        dest.writeString(deviceName);
        dest.writeByte((byte) (deviceStatus ? 1 : 0));
        dest.writeString(deviceSateText);
        dest.writeByte((byte) (selectStatu ? 1 : 0));
        dest.writeInt(imageUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListDeviceBean)) {
            return false;
        }
        // A null deviceID never equals anything but the same object, so two rows without an id are
        // not equal even though hashCode gives both 0.
        return deviceID != null && deviceID.equals(((ListDeviceBean) o).deviceID);
    }

    @Override
    public int hashCode() {
        // Matches equals: rows with the same deviceID share a hash, as sets and maps need.
        return deviceID == null ? 0 : deviceID.hashCode();
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(boolean deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getDeviceSateText() {
        return deviceSateText;
    }

    public void setDeviceSateText(String deviceSateText) {
        this.deviceSateText = deviceSateText;
    }

    public boolean isSelectStatu() {
        return selectStatu;
    }

    public void setSelectStatu(boolean selectStatu) {
        this.selectStatu = selectStatu;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
    }
}
