package com.torrelia.care.viewer.add.ap.direct;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.a.k;
import listeners.CommandCallback;
import com.torrelia.care.viewer.add.ap.c_2;
import com.torrelia.care.viewer.e.a_2;
import com.torrelia.care.viewer.i.g;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.utils.l;
import com.torrelia.care.viewer.utils.m;
import com.torrelia.care.viewer.utils.o;

/**
 * Direct AP-mode add screen. Next checks fine-location permission, then on Android 10 and later
 * the o.a check, then needs a group id before opening ApDirectConnectActivity.
 */
public class ApDirectMainActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	private Button next_btn;

	/**
	 * Static and set only when a group id is fetched. When a cached id is reused it keeps whatever
	 * value an earlier run left, possibly null.
	 */
	public static String mBefSSID;
	private String groupId;
	private TextView textView2;
	private CheckBox checkbox;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Request code 887 re-runs the location step whatever the result code. Every result still
		// reaches super.
		if (requestCode == 887) {
			openLocationPositioning();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Right button asks for the permission. Left button closes the dialog without asking.
	 */
	private void addDevice2Faild(final String permission) {
		l mFailDialog = new l(ApDirectMainActivity.this);
		View view = LayoutInflater.from(ApDirectMainActivity.this).inflate(R.layout.dialog_util_layout, null);
		AlertDialog alertDialog = mFailDialog.a(ApDirectMainActivity.this, view);
		view.findViewById(R.id.right_btn).setOnClickListener(v -> requestLocationPermission(permission, alertDialog, v));
		view.findViewById(R.id.left_btn).setOnClickListener(v -> alertDialog.dismiss());
	}

	private void requestLocationPermission(String permission, AlertDialog alertDialog, View v) {
		requestPermission(permission, getResources().getString(R.string.please_open_location_permiss), new a_2() {
			@Override
			public void a() {
				openLocationPositioning();
			}
		});
		// The dialog closes straight after the request, not when the callback runs. The callback
		// continues with openLocationPositioning.
		alertDialog.dismiss();
	}

	private void openGps() {
		// Only a null or empty stored id triggers a fetch. Once stored, the id is reused on later
		// visits without fetching again.
		groupId = m.H(this).B("apConnectGroupId");
		if (TextUtils.isEmpty(groupId)) {
			progressDialogs();
			final k groupIdHelper = new k(this);
			progressDialogs(dialog -> groupIdHelper.c());
			groupIdHelper.l(new CommandCallback() {
				@Override
				public void a(HmError error) {
					// No id is stored on error, so the next tap tries the fetch again.
					dismissDialog();
					showToast("请先确保连上WiFi");
				}

				@Override
				public void onComplete() {
					dismissDialog();
					groupId = groupIdHelper.m();
					// The id is stored before the next screen opens, so coming back skips the
					// fetch.
					m.H(ApDirectMainActivity.this).W("apConnectGroupId", groupId);
					ApDirectMainActivity.mBefSSID = (new c_2()).c(ApDirectMainActivity.this).b();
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
		// On Android 10 and later a false o.a hands off to o.b and stops here. Nothing in this
		// method carries on to openGps afterwards.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (!o.a(ApDirectMainActivity.this)) {
				o.b(ApDirectMainActivity.this);
				return;
			}
		}
		openGps();
	}

	/**
	 * Checkbox changes are ignored. next_btn is enabled in onCreate whatever the box shows.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id != R.id.next_btn) {
			if (id == R.id.back_layout) {
				startActivity(new Intent(ApDirectMainActivity.this, CareMainActivity.class));
			}
		} else {
			// Without the permission, an explanation dialog is shown instead of requesting it
			// right away.
			if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				addDevice2Faild(Manifest.permission.ACCESS_FINE_LOCATION);
			} else {
				openLocationPositioning();
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ap_setting_main);
		customTitleBar(R.layout.custom_title_bar_main, R.string.ap_direct_title, R.string.back_nav_item, 0, 2);
		checkbox = findViewById(R.id.checkbox);
		next_btn = findViewById(R.id.next_btn);
		textView2 = findViewById(R.id.textView2);
		next_btn.setOnClickListener(this);
		checkbox.setOnCheckedChangeListener(this);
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
		// Opens CareMainActivity and still passes the key to super, so default back handling also
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(ApDirectMainActivity.this, CareMainActivity.class));
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the same label as onResume. Change both together.
		g.d("AP添加");
		g.f(ApDirectMainActivity.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		g.e("AP添加");
		g.g(ApDirectMainActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
