package com.torrelia.care.modelBean;

import org.litepal.crud.LitePalSupport;

/**
 * A paid order kept on the phone until the order server confirms it (VerifyOrderTaskService
 * retries those left).
 */
public class UserOrderBean extends LitePalSupport {
	private String orderno;
	private String payedid;
	private String platform;

	public UserOrderBean() {
	}

	public UserOrderBean(String orderno, String payedid, String platform) {
		this.orderno = orderno;
		this.payedid = payedid;
		this.platform = platform;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getPayedid() {
		return payedid;
	}

	public String getPlatform() {
		return platform;
	}
}
