/*
 * Gates the start of the QR add flow on a checkbox and routes by mode. onCreate reads the
 * qr_setwifi flag, the device id and the device type from the intent. A tap on the next button
 * sends Wi-Fi modes through a location-permission dialog, a GPS check and a network check before
 * QRAddSelectWiFiActivity opens. All other types go straight to QRAddShowCodeActivity, and the
 * device type is forwarded on both paths.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.framwork.utiles.MessageDialog;
import com.torrelia.framwork.utiles.NetUtil;
import com.torrelia.framwork.view.RoundCheckBox;
import listeners.DialogCallback2;

/**
 * First step of the QR add flow. The next button is enabled only while the checkbox is checked. A
 * "wifi_device", or a camera moving to another Wi-Fi (qr_setwifi), goes through a location
 * permission check to Wi-Fi selection. Every other type goes straight to QRAddShowCodeActivity.
 */
public class QRAddMainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	private RoundCheckBox checkbox;
	private Button next_btn;
	private TextView textView2;
	/**
	 * Set from the qr_setwifi extra once in onCreate, and false when the extra is absent.
	 */
	private boolean QRSetWifi;
	/**
	 * Forwarded to the Wi-Fi step only when QRSetWifi is true, so it may stay null otherwise.
	 */
	private String deviceId;
	private String deviceType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView add content,
		// which is why this call comes first and customTitleBar fills the title afterwards.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_add_main);
		customTitleBar(R.layout.custom_title_bar_main, R.string.add_device_by_qrcode_tips, 0, 0, 2);
		checkbox = (RoundCheckBox) findViewById(R.id.checkbox);
		next_btn = (Button) findViewById(R.id.next_btn);
		// Only the next button gets a listener here, and its starting enabled state comes from the
		// layout until the checkbox first fires.
		next_btn.setOnClickListener(this);
		checkbox.setOnCheckedChangeListener(this);
		QRSetWifi = getIntent().getBooleanExtra("qr_setwifi", false);
		deviceId = getIntent().getStringExtra("deviceId");
		deviceType = getIntent().getStringExtra("device_type");
		findViewById(R.id.back_tv).setVisibility(View.GONE);
		HmLog.i(TAG, "QRSetWifi:" + QRSetWifi + ",deviceId:" + deviceId);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Enabled state and background are switched together, so the gray background marks the
		// disabled button.
		next_btn.setEnabled(isChecked);
		next_btn.setBackgroundResource(isChecked ? R.drawable.care_btn_selector : R.drawable.care_btn_gray_selector);
	}

	/**
	 * This no-argument overload is separate from Activity.startActivity(Intent). It goes on only
	 * when checkGPSContacts() returns true. It then treats a network type of -1 as no connection
	 * and shows the Wi-Fi dialog instead of navigating.
	 */
	private void startActivity() {
		if(checkGPSContacts()) {
			if (NetUtil.getNetworkType(QRAddMainActivity.this) == -1) {
				openConnectWifiDialog();
				return;
			}
			Intent intent = new Intent(QRAddMainActivity.this, QRAddSelectWiFiActivity.class);
			// The flag and type travel on, so QRAddSelectWiFiActivity and then
			// QRAddShowCodeActivity can pick the Wi-Fi-change QR format.
			intent.putExtra("qr_setwifi", QRSetWifi);
			intent.putExtra("device_type", deviceType);
			if (QRSetWifi) {
				intent.putExtra("deviceId", deviceId);
			}
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.next_btn://检查手机是否连接Wifi，有就跳转选择wifi界面，没有就提示跳转。
				// A "wifi_device", or a camera moving to another Wi-Fi, needs location permission before the Wi-Fi step.
				if(QRSetWifi || "wifi_device".equals(deviceType)) {
					// When the permission is already granted, the dialog is skipped and the else
					// branch runs the check-and-navigate path directly.
					if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						MessageDialog messageDialog = new MessageDialog(this);
						DialogCallback2 callback = new DialogCallback2() {
							private void startActivityAfterPermission() {
								// Qualified with QRAddMainActivity.this to reach the activity's
								// no-argument overload from inside the anonymous callback.
								QRAddMainActivity.this.startActivity();
							}

							@Override
							public void onLeftClick() {
								// Declining only closes the dialog; no permission is requested and
								// the user stays on this screen.
								messageDialog.dismiss();
							}

							@Override
							public void onRightClick() {
								// The lambda is handed to requestPermission as the action tied to
								// this permission, and it runs the same GPS check, network check
								// and navigation as the granted path.
								requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.fine_location_propmt), () -> startActivityAfterPermission());
								messageDialog.dismiss();
							}
						};
						messageDialog.show(callback);
						messageDialog.setTitle(getString(R.string.alert_title));
						messageDialog.setContent(getString(R.string.care_position_address_permition));
						messageDialog.setLeftText(getString(R.string.not_allow));
						messageDialog.setRightText(getString(R.string.yes_allow));
						messageDialog.setLeftTextColor(R.color.color_007AFF);
						messageDialog.setRightTextColor(R.color.color_007AFF);
					} else {
						startActivity();
					}
				}else{
					// Types outside the Wi-Fi modes need no SSID or password, so only the device
					// type is passed on.
					Intent intent = new Intent(QRAddMainActivity.this, QRAddShowCodeActivity.class);
					intent.putExtra("device_type", deviceType);
					startActivity(intent);
				}
				break;
			case R.id.back_layout:
				startActivity(new Intent(QRAddMainActivity.this, CareMainActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void openConnectWifiDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_title);
		builder.setMessage(R.string.connect_phone_to_wifi_tips);
		// With cancel disabled, the OK button is the only way out, and it leads to the system
		// Wi-Fi settings.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				builder.create().dismiss();
				// Opened with startActivity rather than for a result, so this activity gets no
				// result callback when the user comes back.
				startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			}
		});
		builder.show();
	}
}
