package com.torrelia.care.modelBean;

/**
 * A new firmware version the server announces for one device.
 */
public class DeviceVersionNotice extends AppVersionNotice {
	private String deviceId;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
