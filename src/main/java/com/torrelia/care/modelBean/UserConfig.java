package com.torrelia.care.modelBean;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.UserVCardInfo;

/**
 * What the viewer knows of a user: the owner's account and card, and the card shown to those the
 * user shares devices with.
 */
public class UserConfig {
	private AccountInfo ownerAccountInfo;
	private UserVCardInfo ownerVCardInfo;
	private UserVCardInfo shareVCardInfo;

	public AccountInfo getOwnerAccountInfo() {
		return ownerAccountInfo;
	}

	public void setOwnerAccountInfo(AccountInfo ownerAccountInfo) {
		this.ownerAccountInfo = ownerAccountInfo;
	}

	public UserVCardInfo getOwnerVCardInfo() {
		return ownerVCardInfo;
	}

	public void setOwnerVCardInfo(UserVCardInfo ownerVCardInfo) {
		this.ownerVCardInfo = ownerVCardInfo;
	}

	public UserVCardInfo getShareVCardInfo() {
		return shareVCardInfo;
	}

	public void setShareVCardInfo(UserVCardInfo shareVCardInfo) {
		this.shareVCardInfo = shareVCardInfo;
	}
}
