package com.torrelia.care.modelBean;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.UserVCardInfo;

/**
 * What the app knows of one user: for the signed-in user the own card and account, for another
 * user (an owner who shared a device) the card that user shares.
 */
public class UserConfig {
	private UserVCardInfo ownerVCardInfo;
	private AccountInfo ownerAccountInfo;
	private UserVCardInfo shareVCardInfo;

	public UserVCardInfo getOwnerVCardInfo() {
		return ownerVCardInfo;
	}

	public void setOwnerVCardInfo(UserVCardInfo ownerVCardInfo) {
		this.ownerVCardInfo = ownerVCardInfo;
	}

	public AccountInfo getOwnerAccountInfo() {
		return ownerAccountInfo;
	}

	public void setOwnerAccountInfo(AccountInfo ownerAccountInfo) {
		this.ownerAccountInfo = ownerAccountInfo;
	}

	public UserVCardInfo getShareVCardInfo() {
		return shareVCardInfo;
	}

	public void setShareVCardInfo(UserVCardInfo shareVCardInfo) {
		this.shareVCardInfo = shareVCardInfo;
	}
}
