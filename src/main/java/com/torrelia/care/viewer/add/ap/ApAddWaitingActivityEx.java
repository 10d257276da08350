/*
 * Adds a camera through its own access point. The phone joins the camera hotspot passed in the
 * intent and polls once a second until it is on an SSID containing "-AP". It then connects to the
 * device at that network's gateway. When the device is reported usable, the camera's Wi-Fi list is
 * checked for the home SSID, the user may be asked to confirm, and the add command is sent with
 * the home SSID and password. A 90-second timeout, a 20-second progress timer and a connectivity
 * receiver share the activity's flags; success opens the naming screen, and failure or timeout
 * shows the failure view.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import annotation.ActivityAnnotation;
import listeners.CommandCallback;
import app.device.DeviceConfigManager;
import io.reactivex.functions.Consumer;

import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.SetWiFiStatusCallback;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.SetDeviceNetStatus;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.HorizontalProgressBar;
import com.torrelia.care.viewer.AHCCommand.AddDeviceByApCommand;
import com.torrelia.care.viewer.AHCCommand.GetWifiListCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.NamingCameraActivity;
import com.torrelia.care.viewer.add.OtherWayAddDeviceActivity;
import com.torrelia.care.viewer.add.ap.direct.ApDirectResetActivity;
import com.torrelia.care.viewer.add.wifi.WifiConnectHelper;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.utils.WifiScanHelper;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.ScreenUtils2;
import com.torrelia.framwork.utiles.WifiInfoHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityAnnotation
public class ApAddWaitingActivityEx extends BaseActivity implements SetWiFiStatusCallback {

	private TextView percentage_text_tv, progressPercentage;
	private HorizontalProgressBar progressBar;
	private WifiManager wifiManager;
	private Button retry_btn;
	/**
	 * One Timer runs timerTask repeatedly; it is cancelled in getWifiList, showFailView,
	 * userCancel and onDestroy.
	 */
	private Timer timer = new Timer();
	private Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Counts connectHotpot attempts; after 10 attempts polling starts even if the last attempt
	 * returned false.
	 */
	private int count;
	private Group connect_failed_group;
	private RelativeLayout linear;
	private TextView wait_desc_tv, select_other_tv;
	private ImageView search_wifi_iv;
	/**
	 * Gate for onDeviceStateEvent; getWifiList clears it so later state events no longer start
	 * another Wi-Fi list request.
	 */
	private boolean listenDeviceState = true;
	private boolean isAddDeviceEvent = true;
	private long startTime, endTime;
	private String mDeviceId;
	/**
	 * Gateway of the camera hotspot, used as the device address for connect, id lookup and
	 * disconnect; it stays null until polling finds the hotspot.
	 */
	private String mGateIp;
	private HMViewer hmViewer;
	private boolean isConfigSettingWifi;
	private String mGroupId;
	private String mSsid;
	private String mPwd;
	private ScanResult mScanResult;
	private Disposable curWifiDispos;
	/**
	 * Stays false until addDeviceByAP has sent its command; the receiver acts only while it is
	 * true and clears it after one rejoin attempt.
	 */
	private boolean listenBroadcast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this precedes
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ap_setting_watting);
		startTime = System.currentTimeMillis();
		customTitleBar(R.layout.custom_title_bar_with_cancel_btn,
				R.string.client_ap_setting_connect_ipc_loading_title, 0,
				R.string.cancel_btn, -1);
		// Held false while this screen is alive and restored to true in onDestroy.
		CareViewerApplication.needChangeNetStatus = false;
		ScreenUtils2.setKeepScreenOn(this, true);
		// Registers this activity as the Wi-Fi status callback; onDestroy clears it with null.
		HMViewer.getInstance().setSetWiFiStatusCallback(this);
		initView();
		initData();
	}

	private void initView() {
		percentage_text_tv = (TextView) findViewById(R.id.percentage_text_tv);
		progressBar = (HorizontalProgressBar) findViewById(R.id.progressBar);
		progressPercentage = (TextView) findViewById(R.id.progress_percentage);
		linear = (RelativeLayout) findViewById(R.id.linear);
		linear.setVisibility(View.VISIBLE);
		percentage_text_tv.setVisibility(View.VISIBLE);
		select_other_tv = (TextView) findViewById(R.id.select_other_tv);
		select_other_tv
				.setText(getString(R.string.select_other_way_add_label) + ">");
		retry_btn = (Button) findViewById(R.id.retry_btn);
		findViewById(R.id.option_layout).setVisibility(View.INVISIBLE);
		connect_failed_group = (Group) findViewById(R.id.connect_failed_group);
		wait_desc_tv = (TextView) findViewById(R.id.wait_desc_tv);
		search_wifi_iv = findViewById(R.id.search_wifi_iv);
		search_wifi_iv.setBackgroundResource(R.drawable.connect01);
		percentage_text_tv.setText(R.string.camera_search_in);
		retry_btn.setOnClickListener(this);
	}

	/**
	 * Posted with a 90 s delay in initData and removed when the add command completes or fails
	 * with a non-timeout error; if it still runs, the failure view is shown.
	 */
	Runnable TimeoutRunnable = new Runnable() {
		@Override
		public void run() {
			HmLog.e(TAG, "add device time out!");
			showFailView();
		}
	};

	/**
	 * Scheduled every 2 s from startConnectDevice; each run asks the SDK to connect to the device
	 * at mGateIp and logs the current Wi-Fi, until getWifiList cancels the timer.
	 */
	TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			HmLog.i(TAG, "--connectDeviceByAP--");
			hmViewer.getHmViewerUser().connectDeviceByAP(mGateIp);
			WifiInfoHelper currentWifiInfo = new WifiInfoHelper().load(ApAddWaitingActivityEx.this);
			HmLog.i(TAG, "connectDeviceByAP getCurWifiInfo: " + currentWifiInfo.toString());
		}
	};

	private void initData() {
		hmViewer = HMViewer.getInstance();
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		mDeviceId = getIntent().getStringExtra("deviceId");
		mGroupId = getIntent().getStringExtra("groupId");
		mSsid = getIntent().getStringExtra("ssid");
		mPwd = getIntent().getStringExtra("wifi_pwd");
		// Scan result of the camera hotspot that connectHotpot joins.
		mScanResult = getIntent().getParcelableExtra("selected_ap");
		isConfigSettingWifi = getIntent().getBooleanExtra("configSettingWifi", false);
		HmLog.i(TAG, "mScanResult:" + mScanResult.toString());
		// 90000 ms gives the whole flow 90 s, counted from before the hotspot connect starts.
		mMainHandler.postDelayed(TimeoutRunnable, 90000L);
		connectAP();
		progressBar.startAnim(800);
		timerProgress.start();
		// The same condition is repeated in onDestroy so the receiver is unregistered from the
		// same place it was registered.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
				Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
			LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		} else {
			registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	/**
	 * Retries connectHotpot every 1 s until it returns true or count reaches 10. Example: nine
	 * false results, and the tenth call makes count 10, so polling starts anyway. Polling runs on
	 * the main thread every 1000 ms. Nothing happens if wifiManager is null.
	 */
	private void connectAP() {
		if (wifiManager != null) {
			count++;
			boolean result = connectHotpot();
			HmLog.i(TAG, "connectHotpot result:" + result + ",count:" + count);
			if (result || count >= 10) {
				curWifiDispos = Observable.interval(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
								.subscribe(new Consumer<Long>() {
									@Override
									public void accept(Long aLong) throws Exception {
										WifiInfoHelper wifiInfo = new WifiInfoHelper().load(ApAddWaitingActivityEx.this);
										HmLog.i(TAG, "connectAP getCurWifiInfo: " + wifiInfo.toString());
										// The hotspot is recognised by "-AP" in its SSID; the poll
										// is disposed first so startConnectDevice runs once per
										// poll.
										if (wifiInfo.isWifiConnected() && wifiInfo.getSsid().contains("-AP")) {
											curWifiDispos.dispose();
											mGateIp = wifiInfo.getGateIp();
											if (mGateIp.equals("0.0.0.0")) {
												mGateIp = "192.168.66.1";
											}
											startConnectDevice();
										}
									}
								});
			} else {
				mMainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						connectAP();
					}
				}, 1000);
			}
		}
	}

	/**
	 * Reuses a saved configuration matching the scan result and its security type; otherwise it
	 * creates a new network. The limit passed on comes from the system setting
	 * wifi_num_open_networks_kept, or 10 if that is unset.
	 */
	private boolean connectHotpot() {
		String security = WifiConnectHelper.WifiConfigBuilder.getSecurity(mScanResult);
		WifiConfiguration wifiConfiguration = WifiConnectHelper.getWifiConfiguration(wifiManager, mScanResult, security);
		boolean result;
		if (wifiConfiguration == null) {
			int maxSupportedNumber = Settings.Secure.getInt(getContentResolver(), "wifi_num_open_networks_kept", 10);
			result = WifiConnectHelper.connectToNewNetwork(this, wifiManager, mScanResult, null, maxSupportedNumber);
			HmLog.i(TAG, "connectToNewNetwork result:" + result);
		} else {
			result = WifiConnectHelper.connectToConfiguredNetwork(this, wifiManager, wifiConfiguration, true);
			HmLog.i(TAG, "connectToConfiguredNetwork config:" + wifiConfiguration + ",result:" + result);
		}
		return result;
	}

	/**
	 * Cosmetic 20 s timer ticking each second; what = 21 - remaining whole seconds. Example: 18950
	 * ms left gives 18950/1000 = 18, so what is 3; at 19000 ms left, what is 2 and the bar shows
	 * 10%. A tick whose value is skipped by timing leaves that step unshown.
	 */
	CountDownTimer timerProgress = new CountDownTimer(1000 * 20, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			long what = 21 - millisUntilFinished / 1000;
			if (what == 2) {
				progressBar.setProgress(10);
				progressPercentage.setText("10%");
			} else if (what == 4) {
				progressBar.setProgress(25);
				progressPercentage.setText("25%");
			} else if (what == 8) {
				progressBar.setProgress(45);
				progressPercentage.setText("45%");
			} else if (what == 10) {
				progressBar.setProgress(55);
				progressPercentage.setText("55%");
			} else if (what == 13) {
				progressBar.setProgress(60);
				progressPercentage.setText("60%");
			} else if (what == 16) {
				progressBar.setProgress(75);
				progressPercentage.setText("75%");
			} else if (what == 17) {
				progressBar.setProgress(80);
				progressPercentage.setText("80%");
			} else if (what == 20) {
				progressBar.setProgress(90);
				progressPercentage.setText("90%");
			}
		}

		// Sets 90% again, so the bar ends at 90% even if the tick where what equals 20 never
		// fired; nothing here moves it to 100%.
		@Override
		public void onFinish() {
			progressBar.setProgress(90);
			progressPercentage.setText("90%");
		}
	};

	/**
	 * Sends the add command with group, device id, home SSID and password. listenBroadcast is set
	 * after execute, so the receiver starts watching the phone's network only once the command is
	 * sent.
	 */
	private void addDeviceByAP() {
		percentage_text_tv.setText(R.string.phone_waits_camera_network);
		search_wifi_iv.setBackgroundResource(R.drawable.connect04);
		AddDeviceByApCommand addDeviceCommand = new AddDeviceByApCommand(this, mGroupId, mDeviceId, mSsid, mPwd);
		addDeviceCommand.execute(new CommandCallback() {

			@Override
			public void onComplete() {
				// The id is taken from the command result and replaces the one found by IP lookup.
				mDeviceId = addDeviceCommand.getDeviceId();
				isAddDeviceEvent = false;
				mMainHandler.removeCallbacks(TimeoutRunnable);
				endTime = System.currentTimeMillis();
				// Clears the shared static group id on the select-Wi-Fi screen before moving on.
				ApAddSelectWiFiActivity.mGroupId = "";
				startActivity(new Intent(ApAddWaitingActivityEx.this, NamingCameraActivity.class)
								.putExtra("deviceId", mDeviceId));
				finish();
			}

			@Override
			public void onError(HmError error) {
				// A timeout error is ignored here, so the still-pending 90 s runnable decides
				// failure.
				if (error == HmError.HM_ERR_TIME_OUT) {
					return;
				}
				isAddDeviceEvent = false;
				mMainHandler.removeCallbacks(TimeoutRunnable);
				endTime = System.currentTimeMillis();
				showFailView();
			}
		});
		listenBroadcast = true;
	}

	/**
	 * Stops the hotspot poll and the connect timer, hides the progress views, and shows the
	 * failure group and the other-way link.
	 */
	private void showFailView() {
		if (curWifiDispos != null) {
			curWifiDispos.dispose();
		}
		isAddDeviceEvent = false;
		timer.cancel();
		search_wifi_iv.setVisibility(View.GONE);
		wait_desc_tv.setVisibility(View.GONE);
		linear.setVisibility(View.GONE);
		percentage_text_tv.setVisibility(View.GONE);
		connect_failed_group.setVisibility(View.VISIBLE);
		select_other_tv.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts the 2 s connect timer at once (delay 0), then looks up the device id by gateway IP.
	 * If the device is already CANUSE, it goes straight to the Wi-Fi list; otherwise
	 * onDeviceStateEvent waits for that state.
	 */
	private void startConnectDevice() {
		timer.schedule(timerTask, 0, 2000);
		DeviceIdBySsidInfo deviceIdBySsidInfo = hmViewer.getHmViewerUser().getDeviceIdFromIp(mGateIp);
		if (deviceIdBySsidInfo != null) {
			mDeviceId = deviceIdBySsidInfo.deviceId;
			if (!TextUtils.isEmpty(mDeviceId)) {
				int devicePresenceState = DeviceManager.getInstance().getDeviceState(mDeviceId);
				if (devicePresenceState == DevicePresenceState.CANUSE.intValue()) {
					getWifiList();
				}
			}
		}
	}

	/**
	 * Stops event handling and the connect timer. A null or empty list, or an exact match of the
	 * home SSID, goes straight to addDeviceByAP; no match or an error asks the user. Example: home
	 * "Home" and list ["Home-5G"] has no equals match, so the dialog opens.
	 */
	private void getWifiList() {
		listenDeviceState = false;
		timer.cancel();
		GetWifiListCommand wifiListCommand = new GetWifiListCommand(this, mDeviceId);
		wifiListCommand.execute(new CommandCallback() {
			@Override
			public void onComplete() {
				List<WiFiInfo> wifiList = wifiListCommand.getWifiList();
				if (wifiList == null || wifiList.size() == 0) {
					addDeviceByAP();
					return;
				}
				for (WiFiInfo wiFiInfo : wifiList) {
					if (mSsid.equals(wiFiInfo.getWifiSSID())) {
						addDeviceByAP();
						return;
					}
				}
				openDialogMessage();
			}

			@Override
			public void onError(HmError error) {
				openDialogMessage();
			}
		});
	}

	/**
	 * If the activity is finishing, the dialog is skipped and the add proceeds. Otherwise a
	 * non-cancelable dialog is built on the UI thread with the home SSID in its message: No
	 * finishes this screen, Yes continues the add.
	 */
	private void openDialogMessage() {
		if (isFinishing()) {
			addDeviceByAP();
			return;
		}
		runOnUiThread(() -> {
			AlertDialog.Builder builder = new AlertDialog.Builder(ApAddWaitingActivityEx.this);
			builder.setTitle(R.string.alert_title);
			builder.setMessage(String.format(getString(R.string.camera_not_support_24g_wifi_tips), mSsid));
			builder.setCancelable(false);
			builder.setNegativeButton(R.string.no_label, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					builder.create().dismiss();
					ApAddWaitingActivityEx.this.finish();
				}
			});
			builder.setPositiveButton(R.string.yes_label, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					builder.create().dismiss();
					addDeviceByAP();
				}
			});
			builder.show();
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		userCancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				userCancel();
				break;
			// Retry restarts the flow: ApAddMainActivity normally, or ApDirectResetActivity when
			// the configSettingWifi extra was true.
			case R.id.retry_btn:
				if (!isConfigSettingWifi) {
					startActivity(new Intent(this, ApAddMainActivity.class));
					finish();
				} else {
					startActivity(new Intent(this, ApDirectResetActivity.class));
					finish();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Runs on the main thread and is ignored once getWifiList has started. With no known id, it
	 * resolves the id from the gateway IP and requires the event's device to match it and be
	 * CANUSE. With a known id, it refreshes the id from the IP lookup when that is non-empty, then
	 * requires a match. A match records a counter and fetches the Wi-Fi list.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceStateEvent(DeviceStateEvent data) {
		if (!listenDeviceState) {
			return;
		}
		String deviceId = data.getDeviceId();
		int devicePresenceState = data.getDeviceState();
		HmLog.i(TAG, "onDeviceStateChange: deviceId:" + deviceId + ",devicePresenceState:" + devicePresenceState);
		if (TextUtils.isEmpty(mDeviceId)) {
			HmLog.i(TAG, "mDeviceId is empty");
			DeviceIdBySsidInfo deviceIdBySsidInfo = hmViewer.getHmViewerUser().getDeviceIdFromIp(mGateIp);
			if (deviceIdBySsidInfo != null) {
				mDeviceId = deviceIdBySsidInfo.deviceId;
				HmLog.i(TAG, "mDeviceId is empty getDeviceIdByIP, mDeviceId" + mDeviceId);
				if (!TextUtils.isEmpty(mDeviceId)) {
					HmLog.i(TAG, "mDeviceId is empty, devicePresenceState" + devicePresenceState);
					if (devicePresenceState == DevicePresenceState.CANUSE.intValue() && mDeviceId.equals(deviceId)) {
						DeviceConfigManager.getInstance().putCounter(deviceId, devicePresenceState);
						getWifiList();
					}
				}
			}
		} else {
			HmLog.i(TAG, "mDeviceId not empty, devicePresenceState" + devicePresenceState);
			if (devicePresenceState == DevicePresenceState.CANUSE.intValue()) {
				DeviceIdBySsidInfo deviceIdBySsidInfo = hmViewer.getHmViewerUser().getDeviceIdFromIp(mGateIp);
				if (deviceIdBySsidInfo != null && !TextUtils.isEmpty(deviceIdBySsidInfo.deviceId)) {
					mDeviceId = deviceIdBySsidInfo.deviceId;
				}
				if (mDeviceId.equals(deviceId)) {
					DeviceConfigManager.getInstance().putCounter(deviceId, devicePresenceState);
					getWifiList();
				}
			}
		}
	}

	/**
	 * Disposes the poll and removes every main-handler post, including the timeout and pending
	 * connectAP retries. It then cancels the timer, disconnects from the device at the gateway,
	 * returns to the main screen and finishes.
	 */
	private void userCancel() {
		if (curWifiDispos != null) {
			curWifiDispos.dispose();
		}
		mMainHandler.removeCallbacksAndMessages(null);
		timer.cancel();
		hmViewer.getHmViewerUser().disconnectDeviceByAP(mGateIp);
		backToMainActivity();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Disconnects from the device again, because destruction can happen without userCancel.
		super.onDestroy();
		hmViewer.getHmViewerUser().disconnectDeviceByAP(mGateIp);
		if (progressBar != null) {
			progressBar.stopAnim();
		}
		if (curWifiDispos != null) {
			curWifiDispos.dispose();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
				Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		} else {
			unregisterReceiver(receiver);
		}
		mMainHandler.removeCallbacksAndMessages(null);
		timer.cancel();
		HMViewer.getInstance().setSetWiFiStatusCallback(null);
		// Restores the flag cleared in onCreate.
		CareViewerApplication.needChangeNetStatus = true;
	}

	public void selectOtherWay(View view) {
		// Opens the alternative add screen without finishing this one.
		startActivity(new Intent(this, OtherWayAddDeviceActivity.class));
	}


	/**
	 * Acts only after the add command is sent. On a connectivity change, if the phone is on Wi-Fi
	 * with an SSID that does not contain the home SSID, it clears listenBroadcast and makes one
	 * attempt to rejoin the home network. Example: still on the camera hotspot, with the home
	 * network "Home", the rejoin is triggered.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!listenBroadcast) {
				return;
			}
			String action = intent.getAction();
			if (action == null) {
				return;
			}
			switch (action) {
				case ConnectivityManager.CONNECTIVITY_ACTION:
					WifiInfoHelper currentWifiInfo = new WifiInfoHelper().load(ApAddWaitingActivityEx.this);
					HmLog.e(TAG, "onReceive: currentWifiInfo:" + currentWifiInfo.toString());
					String ssid = currentWifiInfo.getSsid();
					if (currentWifiInfo.isWifiConnected() && (!TextUtils.isEmpty(ssid))) {
						if (!ssid.contains(mSsid)) {
							listenBroadcast = false;
							connectSpecificWifi();
						}
					}
					break;
			}
		}
	};

	/**
	 * Takes the first scan result whose SSID exactly equals the home SSID and connects the same
	 * way connectHotpot does. If there is no match, nothing is attempted, and the result is only
	 * logged.
	 */
	private void connectSpecificWifi() {
		WifiScanHelper wifiScanHelper = new WifiScanHelper(this);
		List<ScanResult> result = wifiScanHelper.getScanResults();
		for (ScanResult scanResult : result) {
			if (!scanResult.SSID.equals(mSsid)) {
				continue;
			}
			String security = WifiConnectHelper.WifiConfigBuilder.getSecurity(scanResult);
			WifiConfiguration wifiConfiguration = WifiConnectHelper.getWifiConfiguration(wifiManager, scanResult, security);
			boolean isSuccess;
			if (wifiConfiguration == null) {
				int maxSupportedNumber = Settings.Secure.getInt(getContentResolver(), "wifi_num_open_networks_kept", 10);
				isSuccess = WifiConnectHelper.connectToNewNetwork(this, wifiManager, scanResult, null, maxSupportedNumber);
				HmLog.i(TAG, "connectSpecificWifi result:" + isSuccess);
			} else {
				isSuccess = WifiConnectHelper.connectToConfiguredNetwork(this, wifiManager, wifiConfiguration, true);
				HmLog.i(TAG, "connectSpecificWifi config:" + wifiConfiguration + ",result:" + isSuccess);
			}
			break;
		}
	}

	/**
	 * Required by SetWiFiStatusCallback; status updates are not used on this screen.
	 */
	@Override
	public void onStatusUpdate(int i, SetDeviceNetStatus setDeviceNetStatus) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to EventTracker after the base class handles it.
		EventTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to EventTracker after the base class handles it.
		EventTracker.onResume(this);
	}
}
