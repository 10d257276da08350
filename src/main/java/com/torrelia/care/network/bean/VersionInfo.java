/*
 * Version-check response holding a status code, a version string, a download address and a message
 * address, all as strings, with no parsing or validation of any value.
 */
package com.torrelia.care.network.bean;

public class VersionInfo {
	/**
	 * 返回状态码 
	 */
	private String code;
	private String version;
	// 文件下载路径
	private String downurl;
	private String msgurl;
	
	public String getCode() {
		return code;
	}
	public String getDownurl() {
		return downurl;
	}
	public String getMsgurl() {
		return msgurl;
	}
	public String getVersion() {
		return version;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}
	public void setMsgurl(String msgurl) {
		this.msgurl = msgurl;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
