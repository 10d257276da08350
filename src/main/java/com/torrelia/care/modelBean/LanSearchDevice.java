package com.torrelia.care.modelBean;

import com.ixvevan.client.constant.OSType;

/**
 * A device found on the local network: its id, address, licence and OS type.
 */
public class LanSearchDevice {
	private String deviceId;
	private String deviceIp;
	private String license;
	private OSType osType;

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
}
