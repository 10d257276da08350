package com.torrelia.care.modelBean;

/**
 * A doorbell ring (a DAC id) paired with a device; lists of them are kept per device in the
 * "sp_pair_info" preferences.
 */
public class PairInfo {
	private long ringId;
	private String deviceId;

	public long getRingId() {
		return ringId;
	}

	public void setRingId(long ringId) {
		this.ringId = ringId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
