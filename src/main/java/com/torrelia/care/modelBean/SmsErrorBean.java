package com.torrelia.care.modelBean;

/**
 * The error the SMS service returns as JSON: its status code as text ("457", "603"...).
 */
public class SmsErrorBean {
	private String status;

	public String getStatus() {
		return status;
	}
}
