/*
 * Serializable response bean with a status code and a list of picture or video entries, each
 * holding a type, a time, an address, optional image bytes and a direction string.
 */
package com.torrelia.care.network.bean;

import java.io.Serializable;
import java.util.List;

public class PicBean implements Serializable{
	private static final long serialVersionUID = -2000586362558474751L;
	/**
	 * 返回状态码
	 */
	private int code;
	private List<PicVlaue> value;
	
	
  public int getCode() {
		return code;
	}

	public List<PicVlaue> getValue() {
		return value;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setValue(List<PicVlaue> value) {
		this.value = value;
	}

/**
 * As a non-static inner class, each entry holds a reference to its enclosing PicBean, so it can
 * only be created from one, and serializing an entry also serializes that bean.
 */
public  class  PicVlaue implements Serializable {
	  /*图片 或者 视频类型*/
	  private int type;
	  /*时间*/
      private int time;
      /*地址*/
      private String url;
      /**图片的数组信息*/
      private byte[] bitmapByte;
      /**
       * 方向
       */
      private String direct;
      
	public byte[] getBitmapByte() {
		return bitmapByte;
	}

	public String getDirect() {
		return direct;
	}

	public int getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setBitmapByte(byte[] bitmapByte) {
		this.bitmapByte = bitmapByte;
	}

	public void setDirect(String direct) {
		this.direct = direct;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
}
