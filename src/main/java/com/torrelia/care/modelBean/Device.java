/*
 * Plain holder for a device's identifiers and an ownership flag, whose identity in hash-based
 * collections rests on deviceId alone.
 */
package com.torrelia.care.modelBean;

public class Device {
	private String deviceId;
	private String groupId;
	private String ownerId;
	private boolean isOwner;

	public String getDeviceId() {
		return deviceId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public boolean isOwner() {
		return isOwner;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	@Override
	public int hashCode() {
		// Only deviceId feeds the hash, which matches equals; for a deviceId whose hashCode is 5
		// the result is 17 * 31 + 5 = 532.
		int hash = 17;
		hash = hash * 31 + deviceId.hashCode();
		return hash;
	}

	@Override
	public boolean equals(Object otherObject) {
		if (deviceId == null || otherObject == null)
			return false;
		else
			return deviceId.equals(((Device) otherObject).getDeviceId());
	}
}
