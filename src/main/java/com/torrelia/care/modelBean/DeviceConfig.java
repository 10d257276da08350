/*
 * Gathers one device's configuration: its info and app settings, its camera, mic, DAC and scene
 * lists, the current scene id, the default and current charge details, and the charge packages on
 * offer. Single objects are created on first read when missing, so their getters never return
 * null. Lists start empty but can be replaced through the setters, including with null. Getters
 * hand back the stored lists themselves, so a caller's changes act on this config.
 */
package com.torrelia.care.modelBean;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.ChargeInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.MicInfo;
import com.ixvevan.client.bean.SceneInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceConfig {
	private int curSceneId;
	private DeviceInfo deviceInfo;
	private AppDevCfg appDevCfg;
	/**
	 * Starts as an empty list, so a fresh config yields empty collections rather than null until a
	 * setter replaces them.
	 */
	private List<CameraInfo> cameraInfoList = new ArrayList<CameraInfo>();
	private List<MicInfo> micInfoList = new ArrayList<MicInfo>();
	private List<DacInfo> dacInfoList = new ArrayList<DacInfo>();
	private List<SceneInfo> sceneInfoList = new ArrayList<SceneInfo>();

	private ChargeInfo defaultChargeInfo;
	private ChargeInfo curChargeInfo;
	private List<ChargePackageInfo> chargePackageInfoList = new ArrayList<ChargePackageInfo>();

	/**
	 * Creates an empty AppDevCfg when none was set and keeps it, so later reads and edits share
	 * one instance.
	 */
	public AppDevCfg getAppDevCfg() {
		if (appDevCfg == null) {
			appDevCfg = new AppDevCfg();
		}
		return appDevCfg;
	}

	public List<CameraInfo> getCameraInfoList() {
		return cameraInfoList;
	}

	public List<ChargePackageInfo> getChargePackageInfoList() {
		return chargePackageInfoList;
	}

	public ChargeInfo getCurChargeInfo() {
		if (curChargeInfo == null) {
			curChargeInfo = new ChargeInfo();
		}
		return curChargeInfo;
	}

	public int getCurSceneId() {
		return curSceneId;
	}

	/**
	 * Filters the stored list in place on every read, removing each entry whose getDacType()
	 * returns 0. The removal persists and is also seen by anyone holding the list passed to
	 * setDacInfoList. An empty or null list is returned unchanged.
	 */
	public List<DacInfo> getDacInfoList() {
		if (dacInfoList != null && dacInfoList.size() > 0) {
			Iterator<DacInfo> it = dacInfoList.iterator();
			while (it.hasNext()) {
				DacInfo dacInfo = it.next();
				if (dacInfo.getDacType() == 0) {
					it.remove();
				}
			}
		}
		return dacInfoList;
	}

	public ChargeInfo getDefaultChargeInfo() {
		if (defaultChargeInfo == null) {
			defaultChargeInfo = new ChargeInfo();
		}
		return defaultChargeInfo;
	}

	public DeviceInfo getDeviceInfo() {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo();
		}
		return deviceInfo;
	}

	public List<MicInfo> getMicInfoList() {
		return micInfoList;
	}

	public List<SceneInfo> getSceneInfoList() {
		return sceneInfoList;
	}

	public void setAppDevCfg(AppDevCfg appDevCfg) {
		this.appDevCfg = appDevCfg;
	}

	public void setCameraInfoList(List<CameraInfo> cameraInfoList) {
		this.cameraInfoList = cameraInfoList;
	}

	public void setChargePackageInfoList(List<ChargePackageInfo> chargePackageInfoList) {
		this.chargePackageInfoList = chargePackageInfoList;
	}

	public void setCurChargeInfo(ChargeInfo curChargeInfo) {
		this.curChargeInfo = curChargeInfo;
	}

	public void setCurSceneId(int curSceneId) {
		this.curSceneId = curSceneId;
	}

	public void setDacInfoList(List<DacInfo> dacInfoList) {
		this.dacInfoList = dacInfoList;
	}

	public void setDefaultChargeInfo(ChargeInfo defaultChargeInfo) {
		this.defaultChargeInfo = defaultChargeInfo;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setMicInfoList(List<MicInfo> micInfoList) {
		this.micInfoList = micInfoList;
	}

	public void setSceneInfoList(List<SceneInfo> sceneInfoList) {
		this.sceneInfoList = sceneInfoList;
	}

}
