/*
 * Turns app actions into analytics events and hands them to AnalyticsSdk. Each track method fills
 * a fresh HashMap with keys from ParamKeys and sends it under a name from EventNames through
 * sendEvent. Boolean arguments become fixed Chinese display strings, and string arguments pass
 * through unchanged. The remaining static methods forward straight to the SDK for setup, page
 * timing and app lifecycle.
 */
package com.torrelia.care.viewer.manager;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

import analytics.AnalyticsSdk;

public class EventTracker {

	/**
	 * The string value is what gets sent, not the constant name, so spellings such as montion and
	 * the capital L in app_Launch are part of the event name; renaming a constant is harmless, but
	 * editing a value changes what is sent.
	 */
	public interface EventNames {
		public static final String addDevice = "add_device";
		public static final String cameraOnOff = "camera_on_off";
		public static final String assistOnOff = "assist_on_off";
		public static final String montionOnOff = "montion_on_off";
		public static final String humanMontionOnOff = "human_montion_on_off";
		public static final String alertOnOff = "alert_on_off";
		public static final String fullscrAlertOnOff = "fullscr_alert_on_off";
		public static final String sdcardQuery = "sdcard_query";
		public static final String seeDetail = "see_detail";
		public static final String deviceShare = "device_share";
		public static final String appLaunch = "app_Launch";
		public static final String bottomButton = "bottom_button";
		public static final String menuClick = "menu_click";
		public static final String deviceListRefresh = "device_list_refresh";
		public static final String seeLivevideo = "see_livevideo";
		public static final String cloudBuy = "cloud_buy";
		public static final String addDac = "add_dac";
		public static final String accountLogin = "account_login";
		public static final String registerEvent = "register";
		public static final String hpTopButton = "hp_top_button";
		public static final String cloudPay = "cloud_pay";
		public static final String ownershipOnOff = "ownership_on_off";
		public static final String enterCloudpage = "enter_cloudpage";
		public static final String settingInfo = "setting_info";
		public static final String cloudPayMethod = "cloud_pay_method";
		public static final String personalUserInfo = "personal_user_info";
		public static final String cameraName = "camera_name";
		public static final String alarmModeAssistant = "alarm_mode_assistant";
	}

	/**
	 * Keys mix snake_case, camelCase and a capitalised Add_result, and each is sent exactly as
	 * written. ParamKeys.cameraName and EventNames.cameraName hold the same text, but one is used
	 * as a key and the other as an event name.
	 */
	public interface ParamKeys {
		public static final String videoNetworkMode = "video_network_mode";
		public static final String videoP2p = "video_p2p";

		public static final String cameraOnState = "camera_on_state";
		public static final String assistState = "assist_state";
		public static final String montionState = "montion_state";
		public static final String humanMontionState = "human_montion_state";
		public static final String alertOnState = "alert_on_state";
		public static final String fullscrAlertState = "fullscr_alert_state";

		public static final String resultCode = "resultCode";
		public static final String addMode = "add_mode";
		public static final String addResult = "Add_result";

		public static final String result = "result";
		public static final String failedReason = "failedReason";

		public static final String videoLocalNetwork = "video_local_network";

		public static final String registerType = "registerType";

		public static final String moneyKind = "money_kind";

		public static final String ownershipTransferMethod = "ownership_transfer_method";

		public static final String personalInfoMap = "personal_info_map";
		public static final String settingEditMap = "setting_edit_map";
		public static final String assistantUsb = "assistant_usb";
		public static final String dacKind = "dac_kind";
		public static final String shareMethod = "share_method";
		public static final String phoneId = "phone_id";
		public static final String accountType = "account_type";

		public static final String botButtonName = "bot_button_name";
		public static final String menuButtonName = "menu_button_name";
		public static final String hpButtonName = "hp_button_name";

		public static final String livevideoEnterMode = "livevideo_enter_mode";
		public static final String livevideoLoadingTime = "livevideo_loading_time";
		public static final String cameraName = "camera_name";
		public static final String vipLevel = "vip_level";
		public static final String videoEnterTime = "video_enter_time";
		public static final String videoExitTime = "video_exit_time";

		public static final String cloudKind = "cloud_kind";
		public static final String cloudRecordDays = "cloud_record_days";
		public static final String cloudTime = "cloud_time";
		public static final String paypageViewDur = "paypage_view_dur";
		public static final String paymentMethod = "payment_method";
		public static final String paymentResult = "payment_result";
		public static final String purchasTimes = "purchas_times";

		public static final String appLaunchTime = "app_launch_time";
		public static final String deviceLoadingTime = "device_loading_time";
		public static final String paidDeviceAvailable = "paid_device_available";
		public static final String appLaunchMode = "app_launch_mode";

		public static final String cloudpageSource = "cloudpage_source";
		public static final String deviceOnlineNot = "device_online_not";
		public static final String cloudpageViewDur = "cloudpage_view_dur";
		public static final String completion = "completion";
	}

	/**
	 * Chinese-language screen and feature labels kept as ready-made parameter values; no method in
	 * this class reads them, so callers choose which key they go under. labelQrCodeInvite and
	 * labelInviteByQrCode hold identical text, so either one sends the same value.
	 */
	public static final String labelLaunchPage = "启动页";
	public static final String labelLoginRegister = "登录/注册";
	public static final String labelAccountLogin = "账号登录";
	public static final String labelSmsLogin = "短信登录";
	public static final String labelRegister = "注册";
	public static final String labelCountryRegion = "国家地区";
	public static final String labelFindPassword = "找回密码";
	public static final String labelMyDevices = "我的设备";
	public static final String labelMessage = "消息";
	public static final String labelMall = "商城";
	public static final String labelMe = "我";
	public static final String labelSettings = "设置";
	public static final String labelCameraName = "摄像机名称";
	public static final String labelSceneMode = "情景模式";
	public static final String labelMotionDetection = "移动侦测";
	public static final String labelAlarmNotice = "报警通知";
	public static final String labelTimedRecording = "定时录制";
	public static final String labelCloudService = "云服务";
	public static final String labelNetworkInfo = "网络信息";
	public static final String labelSdCardCapacity = "SD卡容量";
	public static final String labelDateTime = "日期与时间";
	public static final String labelAddAccessory = "添加外设";
	public static final String labelEditAccessory = "编辑外设";
	public static final String labelScanQrCode = "扫描二维码";
	public static final String labelLanAdd = "局域网添加";
	public static final String labelApAdd = "AP添加";

	public static final String labelHotspotDirect = "热点直连";
	public static final String labelSdCardQuery = "sd卡查询";
	public static final String labelCloudRecording = "云录制";
	public static final String labelShareDevice = "分享设备";
	public static final String labelQrCodeInvite = "通过二维码邀请";
	public static final String labelInviteByQrCode = "通过二维码邀请";
	public static final String labelLocalAlbum = "本地相册";
	public static final String labelServiceMigration = "服务迁移";
	public static final String labelSmsAlarm = "短信报警";
	public static final String labelPersonalInfo = "个人资料";
	public static final String labelBindPhone = "绑定手机号码";

	/**
	 * Sends add_device with add_mode and Add_result copied from the arguments as given.
	 */
	public static void trackAddDevice(Context context, String addMode,
			String addResult) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.addMode, addMode);
		map.put(ParamKeys.addResult, addResult);
		sendEvent(context, EventNames.addDevice, map);
	}

	/**
	 * Sends see_livevideo; the string arguments that are put in the map go through unchanged, and
	 * the three booleans become display text.
	 */
	public static void trackLivevideo(Context context,
			String livevideoEnterMode, String livevideoLoadingTime,
			String cameraName, String vipLevel, String videoEnterTime,
			String videoExitTime, boolean videoLocalNetwork,
			boolean videoNetworkMode, boolean videoP2p) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.livevideoEnterMode, livevideoEnterMode);
		map.put(ParamKeys.livevideoLoadingTime, livevideoLoadingTime);
		map.put(ParamKeys.vipLevel, vipLevel);
		map.put(ParamKeys.videoEnterTime, videoEnterTime);
		map.put(ParamKeys.videoExitTime, videoExitTime);

		map.put(ParamKeys.videoLocalNetwork, videoLocalNetwork ? "是" : "否");
		// true gives Wi-Fi and false gives WLAN; for example videoNetworkMode false with videoP2p
		// true sends video_network_mode=WLAN and video_p2p=是.
		map.put(ParamKeys.videoNetworkMode, videoNetworkMode ? "Wi-Fi" : "WLAN");
		map.put(ParamKeys.videoP2p, videoP2p ? "是" : "否");
		sendEvent(context, EventNames.seeLivevideo, map);
	}

	/**
	 * Generic on/off event in which the caller supplies both the event name and the single key,
	 * for example EventNames.cameraOnOff with ParamKeys.cameraOnState. trackSwitchState(ctx,
	 * cameraOnOff, cameraOnState, true) sends camera_on_off with camera_on_state=开, and false
	 * would send 关.
	 */
	public static void trackSwitchState(Context context, String name,
			String key, boolean flag) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, flag ? "开" : "关");
		sendEvent(context, name, map);
	}

	/**
	 * Sends sdcard_query with the caller's resultCode string under the camelCase key resultCode.
	 */
	public static void trackSdcardQuery(Context context, String resultCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.resultCode, resultCode);
		sendEvent(context, EventNames.sdcardQuery, map);
	}

	/**
	 * Sends see_detail with no parameters through the SDK's named-event call instead of sendEvent
	 * with a map.
	 */
	public static void trackSeeDetail(Context context) {
		onEvent(context, EventNames.seeDetail);
	}

	/**
	 * No formatting is applied to the launch time, so its units are whatever the caller passes.
	 */
	public static void trackAppLaunch(Context context, String appLaunchTime,
			String appLaunchMode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.appLaunchTime, appLaunchTime);
		map.put(ParamKeys.appLaunchMode, appLaunchMode);
		sendEvent(context, EventNames.appLaunch, map);
	}

	public static void trackBottomButton(Context context, String botButtonName) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.botButtonName, botButtonName);
		sendEvent(context, EventNames.bottomButton, map);
	}

	/**
	 * paidDeviceAvailable is sent as 是 for true and 否 for false.
	 */
	public static void trackDeviceListRefresh(Context context,
			String deviceLoadingTime, boolean paidDeviceAvailable) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.deviceLoadingTime, deviceLoadingTime);
		map.put(ParamKeys.paidDeviceAvailable, paidDeviceAvailable ? "是" : "否");
		sendEvent(context, EventNames.deviceListRefresh, map);
	}

	/**
	 * Sends cloud_buy with kind, time and pay-page view duration as given. The cloud_record_days
	 * value is chosen from allDayStorage: true sends 全天存储 and false sends 事件存储.
	 */
	public static void trackCloudBuy(Context context, String cloudKind,
			String cloudTime, String paypageViewDur, String cloudRecordDays,
			boolean videoLocalNetwork, boolean videoNetworkMode,
			boolean allDayStorage) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.cloudKind, cloudKind);
		map.put(ParamKeys.cloudTime, cloudTime);
		map.put(ParamKeys.paypageViewDur, paypageViewDur);
		map.put(ParamKeys.cloudRecordDays, allDayStorage ? "全天存储"
				: "事件存储");
		sendEvent(context, EventNames.cloudBuy, map);
	}

	/**
	 * Sends add_dac with the caller's dacKind string.
	 */
	public static void trackAddDac(Context context, String dacKind) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.dacKind, dacKind);
		sendEvent(context, EventNames.addDac, map);
	}

	/**
	 * HashMap accepts null values, so a null failedReason on success is stored as null, and how it
	 * is sent is up to the SDK.
	 */
	public static void trackDeviceShare(Context context, String result,
			String failedReason, String shareMethod) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.result, result);
		map.put(ParamKeys.failedReason, failedReason);
		map.put(ParamKeys.shareMethod, shareMethod);
		sendEvent(context, EventNames.deviceShare, map);
	}

	/**
	 * Sends menu_click with the name of the menu item that was tapped.
	 */
	public static void trackMenuClick(Context context, String menuButtonName) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.menuButtonName, menuButtonName);
		sendEvent(context, EventNames.menuClick, map);
	}

	/**
	 * phone_id comes from Build.SERIAL, the platform's hardware serial field, and completion
	 * becomes 成功 for true or 失败 for false.
	 */
	public static void trackAccountLogin(Context context, String accountType,
			boolean completion) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.phoneId, Build.SERIAL);
		map.put(ParamKeys.accountType, accountType);
		map.put(ParamKeys.completion, completion ? "成功" : "失败");
		sendEvent(context, EventNames.accountLogin, map);
	}

	/**
	 * Uses the same event name, phone_id and completion values as trackAccountLogin but without
	 * account_type, so both variants are reported under account_login.
	 */
	public static void trackAccountLoginSimple(Context context,
			boolean completion) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.phoneId, Build.SERIAL);
		map.put(ParamKeys.completion, completion ? "成功" : "失败");
		sendEvent(context, EventNames.accountLogin, map);
	}

	/**
	 * Sends register with the result code and registration type exactly as passed.
	 */
	public static void trackRegister(Context context, String resultCode,
			String registerType) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.resultCode, resultCode);
		map.put(ParamKeys.registerType, registerType);
		sendEvent(context, EventNames.registerEvent, map);
	}

	/**
	 * Sends hp_top_button with the name of the button that was tapped.
	 */
	public static void trackHpTopButton(Context context, String hpButtonName) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.hpButtonName, hpButtonName);
		sendEvent(context, EventNames.hpTopButton, map);
	}

	/**
	 * Sends cloud_pay with payment_result and purchas_times as passed.
	 */
	public static void trackCloudPay(Context context, String paymentResult,
			String purchasTimes, String cloudKind) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.paymentResult, paymentResult);
		map.put(ParamKeys.purchasTimes, purchasTimes);
		sendEvent(context, EventNames.cloudPay, map);
	}

	/**
	 * Sends cloud_pay_method with the chosen payment method string.
	 */
	public static void trackCloudPayMethod(Context context, String paymentMethod) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.paymentMethod, paymentMethod);
		sendEvent(context, EventNames.cloudPayMethod, map);
	}

	/**
	 * Sends ownership_on_off with the transfer method string as its single parameter.
	 */
	public static void trackOwnershipOnOff(Context context,
			String ownershipTransferMethod) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.ownershipTransferMethod, ownershipTransferMethod);
		sendEvent(context, EventNames.ownershipOnOff, map);
	}

	/**
	 * deviceOnlineNot is sent as 是 for true and 否 for false; source and view duration pass through
	 * unchanged.
	 */
	public static void trackEnterCloudpage(Context context,
			String cloudpageSource, boolean deviceOnlineNot,
			String cloudpageViewDur) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.cloudpageSource, cloudpageSource);
		map.put(ParamKeys.deviceOnlineNot, deviceOnlineNot ? "是" : "否");
		map.put(ParamKeys.cloudpageViewDur, cloudpageViewDur);
		sendEvent(context, EventNames.enterCloudpage, map);
	}

	/**
	 * settingEditMap arrives already serialized as one string and is sent as a single value, not
	 * as nested keys.
	 */
	public static void trackSettingInfo(Context context, String settingEditMap) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.settingEditMap, settingEditMap);
		sendEvent(context, EventNames.settingInfo, map);
	}

	/**
	 * Like trackSettingInfo, the personal-info details are sent as one pre-built string.
	 */
	public static void trackPersonalUserInfo(Context context,
			String personalInfoMap) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.personalInfoMap, personalInfoMap);
		sendEvent(context, EventNames.personalUserInfo, map);
	}

	/**
	 * Sends camera_name as both the event name and the parameter key, since the two constants
	 * share that text.
	 */
	public static void trackCameraName(Context context, String cameraName) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.cameraName, cameraName);
		sendEvent(context, EventNames.cameraName, map);
	}

	/**
	 * Sends the alarm_mode_assistant event with the value under the assistant_usb key.
	 */
	public static void trackAlarmMode(Context context, String assistantUsb) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.assistantUsb, assistantUsb);
		sendEvent(context, EventNames.alarmModeAssistant, map);
	}

	/**
	 * Forwards the resume signal to the SDK; onPause at the end of the class is its counterpart.
	 */
	public static void onResume(Context context) {
		AnalyticsSdk.onResume(context);
	}

	/**
	 * Passes the identifier and channel to the SDK unchanged.
	 */
	public static void init(Context context, String hmUUID, String appChannel) {
		AnalyticsSdk.init(context, hmUUID, appChannel);
	}

	public static void setDebugMode(boolean b) {
		AnalyticsSdk.setDebugMode(b);
	}

	public static void setCatchUncaughtExceptions(boolean b) {
		AnalyticsSdk.setCatchUncaughtExceptions(b);
	}

	public static int getStatus() {
		return AnalyticsSdk.getStatus();
	}

	/**
	 * The integer action code is handed to the SDK unchanged, with no mapping done here.
	 */
	public static void reportAction(Context context, int action, String value) {
		AnalyticsSdk.reportAction(context, action, value);
	}

	/**
	 * Used for events that carry no parameters, such as trackSeeDetail.
	 */
	public static void onEvent(Context context, String eventName) {
		AnalyticsSdk.sendNamedEvent(context, eventName);
	}

	public static void sendEvent(Context context, String eventName,
			HashMap<String, String> map) {
		AnalyticsSdk.sendEvent(context, eventName, map);
	}

	/**
	 * Same as sendEvent, but with an extra flags value passed through to the SDK.
	 */
	public static void sendEventWithFlag(Context context, String eventName,
			HashMap<String, String> map, int flags) {
		AnalyticsSdk.sendEventWithFlag(context, eventName, map, flags);
	}
	
	/**
	 * onPageStart and onPageEnd take the same name string so that the SDK can pair them.
	 */
	public static void onPageStart(String eventName) {
		AnalyticsSdk.onPageStart(eventName);
	}
	
	public static void onPageEnd(String eventName) {
		AnalyticsSdk.onPageEnd(eventName);
	}
	
	public static void onPause(Context context){
		AnalyticsSdk.onPause(context);
	}
}
