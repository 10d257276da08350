/*
 * Start screen for adding a device through its access point. Ticking the checkbox enables the next
 * button. Next checks the phone's network and then either opens the Wi-Fi selection screen or asks
 * the user to connect through the system Wi-Fi settings. The back entries open the main care
 * screen, and page start and end are reported to the event tracker.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.utiles.NetUtil;
import com.torrelia.framwork.utiles.ScreenUtils2;

public class ApAddMainActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	private CheckBox checkbox;//是否选中的检测框
	private Button next_btn;//下一步
	private TextView  textView2;

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		// The button is usable only while the box is checked, and its background is switched to
		// match.
		next_btn.setEnabled(isChecked);
		next_btn.setBackgroundResource(isChecked ? R.drawable.care_btn_selector
				: R.drawable.care_btn_gray_selector);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn://下一步
			int ret = NetUtil.getNetworkType(this);

			// A network type of -1 is treated as no connection, so the user is sent to connect
			// first.
			if (ret == -1) {//检查是否有网络
				openConnectWifiDialog();
			} else {
				startActivity(new Intent(this, ApAddSelectWiFiActivity.class));
			}
			break;
			case R.id.back_layout://返回
				startActivity(new Intent(this, CareMainActivity.class));
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ap_setting_main);
		customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_change_ipc_info_title, R.string.back_nav_item,0, 2);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		next_btn = (Button) findViewById(R.id.next_btn);
		textView2 = (TextView) findViewById(R.id.textView2);
		next_btn.setOnClickListener(this);
		checkbox.setOnCheckedChangeListener(this);
		textView2.setText(Html.fromHtml(getResources().getString(R.string.ap_setting_wifi_tips2)));
		ScreenUtils2.setStatusBarLightMode(this, true);
		findViewById(R.id.next_btn).setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The main screen is started before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, CareMainActivity.class));
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one passed in onResume, so the visit is paired.
		EventTracker.onPageEnd("AP添加");
		EventTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventTracker.onPageStart("AP添加");
		EventTracker.onResume(this);
	}

	/**
	 * 提示弹窗（并且跳转到连接界面）
	 */
	public void openConnectWifiDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_title);
		builder.setMessage(R.string.connect_phone_to_wifi_tips);
		// Not cancelable, so the dialog closes only through OK, which opens the system Wi-Fi
		// settings.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {

				builder.create().dismiss();
				startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

			}
		});

		builder.show();
	}

}
