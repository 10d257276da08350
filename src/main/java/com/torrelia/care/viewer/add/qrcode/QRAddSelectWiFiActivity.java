/*
 * Shows the SSID of the phone's current Wi-Fi, prefills the password last saved for that SSID, and
 * passes SSID, password and the flow flags to QRAddShowCodeActivity. refreshSSIDView reloads the
 * SSID in onResume and after the system Wi-Fi settings return under request 8026, so switching
 * networks there updates the screen. Each confirmed password is saved under its SSID in the
 * "file_common" preferences. CareViewerApplication.needChangeNetStatus is set false in onCreate
 * and true again in onDestroy.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.WifiInfoHelper;

public class QRAddSelectWiFiActivity extends BaseActivity {

    private TextView wifi_ssid_tv;
    private TextView change_wifi_tv;
    private TextView wifi_requirement_tv;
    private EditText wifi_pwd_et;
    private ImageButton pwd_imgBtn;
    private Button next_btn;
    /**
     * SSID loaded by refreshSSIDView. While it is empty, the next button does nothing.
     */
    private String mSsid;
    /**
     * True means the password is currently shown as plain text, which matches the transformation
     * set in initView.
     */
    private boolean showPwd = true;
    private boolean QRSetWifi;
    private String deviceId;
    /**
     * qr_setwifi, deviceId and device_type come from the intent and are forwarded unchanged.
     * deviceId is null unless the caller is in Wi-Fi-change mode.
     */
    private String mDeviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_add_connect_wifi);
        customTitleBar(R.layout.custom_title_bar_main, R.string.select_wireless_network_label, R.string.back_nav_item, 0, 2);
        initView();
        // This shared flag stays false for this activity's lifetime; onDestroy sets it back to
        // true, so the two assignments must stay paired.
        CareViewerApplication.needChangeNetStatus = false;
    }

    private void initView() {
        QRSetWifi = getIntent().getBooleanExtra("qr_setwifi", false);
        deviceId = getIntent().getStringExtra("deviceId");
        mDeviceType = getIntent().getStringExtra("device_type");
        wifi_ssid_tv = (TextView) findViewById(R.id.wifi_ssid_tv);
        change_wifi_tv = (TextView) findViewById(R.id.change_wifi_tv);
        wifi_requirement_tv = (TextView) findViewById(R.id.wifi_requirement_tv);
        wifi_pwd_et = (EditText) findViewById(R.id.wifi_pwd_et);
        pwd_imgBtn = (ImageButton) findViewById(R.id.pwd_imgBtn);
        // The field starts visible, which agrees with showPwd starting true.
        wifi_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        next_btn = (Button) findViewById(R.id.next_btn);
        change_wifi_tv.setOnClickListener(this);
        wifi_requirement_tv.setOnClickListener(this);
        pwd_imgBtn.setOnClickListener(this);
        next_btn.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 8026 is the request code used by change_wifi_tv, so returning from Wi-Fi settings
            // reloads the SSID and its saved password.
            case 8026:
                refreshSSIDView();
                break;
            // This class never starts request 8028 itself; a result with that code re-runs
            // checkGPSContacts().
            case 8028:
                checkGPSContacts();
                break;
            default:
                break;
        }
    }

    private void refreshSSIDView() {
        // Reads the phone's current Wi-Fi each time. With no Wi-Fi the SSID can be empty, and the
        // next button then returns early.
        WifiInfoHelper currentWifiInfo = new WifiInfoHelper().load(this);
        mSsid = currentWifiInfo.getSsid();
        HmLog.i(TAG, "currentWifiInfo:" + currentWifiInfo.toString());
        wifi_ssid_tv.setText(mSsid);
        // Passwords are stored with the SSID itself as the key, so each network remembers its own
        // last entry.
        String pwdValue = PreferenceHelper.getInstance(this, "file_common").getString(mSsid);
        wifi_pwd_et.setText(pwdValue);
        // Puts the cursor after the prefilled text; for "abc" the selection index is 3.
        wifi_pwd_et.setSelection(pwdValue.length());
    }

    private void connectWiFi(String pwd) {
        // Saves before navigating, which overwrites any earlier password for this SSID, including
        // with an empty string from the no-password dialog.
        PreferenceHelper.getInstance(this, "file_common").putString(mSsid, pwd);
        Intent intent = new Intent(QRAddSelectWiFiActivity.this, QRAddShowCodeActivity.class);
        intent.putExtra("ssid", mSsid);
        intent.putExtra("wifi_pwd", pwd);
        intent.putExtra("qr_setwifi", QRSetWifi);
        intent.putExtra("device_type", mDeviceType);
        // deviceId is sent even when null; QRAddShowCodeActivity reads it in either mode.
        intent.putExtra("deviceId", deviceId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.change_wifi_tv:
                // Started for a result under 8026, so onActivityResult refreshes the SSID when the
                // settings screen closes.
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 8026);
                break;
            case R.id.wifi_requirement_tv:
                startActivity(new Intent(this, WifiRequirementActivity.class));
                break;
            case R.id.pwd_imgBtn:
                // Tapping while the password is visible masks it and shows the hide icon; tapping
                // again reverses both, then showPwd flips.
                if (showPwd) {
                    pwd_imgBtn.setImageResource(R.drawable.qr_hide_pwd);
                    wifi_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    pwd_imgBtn.setImageResource(R.drawable.qr_display_pwd);
                    wifi_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                showPwd = !showPwd;
                break;
            case R.id.next_btn:
                // Without an SSID there is nothing to encode, so the click is ignored with no
                // message.
                if (TextUtils.isEmpty(mSsid)) {
                    return;
                }
                // Leading and trailing spaces are dropped, so " abc " is sent as "abc" and an
                // all-space entry counts as empty.
                String pwd = wifi_pwd_et.getText().toString().trim();
                // An empty password is not rejected; the user is asked to confirm configuring the
                // network with no password.
                if (TextUtils.isEmpty(pwd)) {
                    openPwdNoneDialog();
                    return;
                }
                connectWiFi(pwd);
                break;
            default:
                break;
        }
    }

    private void openPwdNoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.confirm_config_wifi_without_pwd_tips);
        builder.setCancelable(false);
        builder.setNeutralButton(R.string.cancel_btn, (arg0, arg1) -> builder.create().dismiss());
        // Confirming continues with an empty password, which is saved for this SSID and placed in
        // the QR content as an empty p= value.
        builder.setPositiveButton(R.string.ok_btn, (arg0, arg1) -> {
            builder.create().dismiss();
            connectWiFi("");
        });
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume covers the first display as well as every return to this screen, so the SSID
        // view is never left empty from a stale state.
        refreshSSIDView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the shared flag that onCreate cleared.
        CareViewerApplication.needChangeNetStatus = true;
    }
}
