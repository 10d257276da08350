/*
 * Starts adding a device in AP mode from a screen with one next button. A tap on next runs a
 * permission chain: a dialog-driven fine-location request, then the location-access check, then
 * openGps. openGps reuses the group id cached in preferences under "apConnectGroupId", or creates
 * one through CreateGroupCommand and caches it. A result for request code 887 re-enters the chain
 * at the location-access step. Both the back key and the back layout open CareMainActivity.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.AHCCommand.CreateGroupCommand;
import listeners.CommandCallback;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.utiles.LocationPermissionHelper;
import com.torrelia.framwork.utiles.MessageDialog;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.WifiInfoHelper;

import listeners.DialogCallback2;
import listeners.PermissionCallback;

/**
 * Direct AP-mode add screen. Next checks fine-location permission, then on Android 10 and later
 * the location-access check, then needs a group id before opening ApDirectConnectActivity.
 */
public class ApDirectMainActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	private Button next_btn;

	/**
	 * Static, so other classes can read it without this instance. It is written only after a new
	 * group is created, holding the Wi-Fi SSID in use just before the connect screen opens; the
	 * cached-group path leaves it unchanged.
	 */
	public static String mBefSSID;
	/**
	 * Reloaded from preferences on every openGps call rather than kept between taps.
	 */
	private String groupId;
	private TextView textView2;
	private CheckBox checkbox;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		if (requestCode == 887) {
			openLocationPositioning();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Right button goes on to the permission request; left button only closes the dialog, so the
	 * flow stops there.
	 */
	private void addDevice2Faild(final String permission) {
		MessageDialog alertDialog = new MessageDialog(ApDirectMainActivity.this);
		alertDialog.show(new DialogCallback2() {
			@Override
			public void onRightClick() {
				requestLocationPermission(permission, alertDialog);
			}

			@Override
			public void onLeftClick() {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * On grant the flow continues at openLocationPositioning. The dialog is dismissed as soon as
	 * the request is issued, without waiting for the user's answer.
	 */
	private void requestLocationPermission(String permission, MessageDialog alertDialog) {
		requestPermission(permission, getResources().getString(R.string.please_open_location_permiss), new PermissionCallback() {
			@Override
			public void onGranted() {
				openLocationPositioning();
			}
		});
		alertDialog.dismiss();
	}

	private void openGps() {
		groupId = PreferenceHelper.getInstance(this).getString("apConnectGroupId");
		// TextUtils.isEmpty treats both null and "" as missing, so a group is created only when no
		// id has been cached yet.
		if (TextUtils.isEmpty(groupId)) {
			progressDialogs();
			final CreateGroupCommand groupIdHelper = new CreateGroupCommand(this);
			// The cancel listener lets dismissing the progress dialog cancel the pending group
			// command.
			progressDialogs(dialog -> groupIdHelper.cancel());
			groupIdHelper.executeWithRetry(new CommandCallback() {
				@Override
				public void onCommandFailed(HmError error) {
					dismissDialog();
					// On failure nothing is cached and no screen opens; the toast asks the user to
					// make sure Wi-Fi is connected.
					showToast("请先确保连上WiFi");
				}

				@Override
				public void onComplete() {
					dismissDialog();
					groupId = groupIdHelper.getGroupId();
					// Caching the new id means later taps on next skip group creation and go
					// straight to the else branch.
					PreferenceHelper.getInstance(ApDirectMainActivity.this).putString("apConnectGroupId", groupId);
					ApDirectMainActivity.mBefSSID = (new WifiInfoHelper()).load(ApDirectMainActivity.this).getSsid();
					Intent intent = new Intent(ApDirectMainActivity.this,
							ApDirectConnectActivity.class);
					intent.putExtra("groupId", groupId);
					startActivity(intent);
				}

			});
		} else {
			Intent intent = new Intent(ApDirectMainActivity.this, ApDirectConnectActivity.class);
			intent.putExtra("groupId", groupId);
			startActivity(intent);
		}
	}

	private void openLocationPositioning() {
		// On Android 10 and later missing location access is requested and this stops here. Nothing in this
		// method carries on to openGps afterwards.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (!LocationPermissionHelper.hasLocationAccess(ApDirectMainActivity.this)) {
				LocationPermissionHelper.requestLocationAccess(ApDirectMainActivity.this);
				return;
			}
		}
		openGps();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// Only next_btn and back_layout are handled; any other view id does nothing.
		if (id != R.id.next_btn) {
			if (id == R.id.back_layout) {
				startActivity(new Intent(ApDirectMainActivity.this, CareMainActivity.class));
			}
		} else {
			// Without fine location the user first sees the explanatory dialog; with it, the chain
			// goes straight to the location-access check.
			if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				addDevice2Faild(Manifest.permission.ACCESS_FINE_LOCATION);
			} else {
				openLocationPositioning();
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ap_setting_main);
		customTitleBar(R.layout.custom_title_bar_main, R.string.ap_direct_title, R.string.back_nav_item, 0, 2);
		checkbox = findViewById(R.id.checkbox);
		next_btn = findViewById(R.id.next_btn);
		textView2 = findViewById(R.id.textView2);
		next_btn.setOnClickListener(this);
		checkbox.setOnCheckedChangeListener(this);
		// Html.fromHtml renders any markup in the reset tip string instead of showing it as raw
		// tags.
		textView2.setText(Html.fromHtml(getResources().getString(R.string.ap_setting_reset_tips)));
		next_btn.setEnabled(true);
		next_btn.setBackgroundResource(R.drawable.care_btn_selector);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The event still goes to super afterwards, so the default back handling also runs after
		// CareMainActivity is started.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(ApDirectMainActivity.this, CareMainActivity.class));
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPause and onResume bracket the same page name, so the tracker counts the time this
		// screen is visible.
		EventTracker.onPageEnd("AP添加");
		EventTracker.onPause(ApDirectMainActivity.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventTracker.onPageStart("AP添加");
		EventTracker.onResume(ApDirectMainActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
