package com.torrelia.care.modelBean;

import com.ixvevan.client.constant.OSType;

/**
 * A device found on the local network: its id, address, licence, OS type and, when it already
 * belongs to one, its group and that group's owner and name.
 */
public class LanSearchDevice {
	private String deviceId;
	private String deviceIp;
	private String license;
	private OSType osType;
	private String groupId;
	private String ownerId;
	private String groupName;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceIp() {
		return deviceIp;
	}

	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public OSType getOsType() {
		return osType;
	}

	public void setOsType(OSType osType) {
		this.osType = osType;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getGroupName() {
		return groupName;
	}
}
