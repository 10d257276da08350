/*
 * Collects the network the camera should join and its password, then opens the waiting screen with
 * them. The current SSID is read again on each resume, so the screen shows any switch made in
 * Wi-Fi settings. Next needs that SSID, a camera hotspot and a group id. The group is created only
 * when the static mGroupId is empty, so a later attempt reuses the same group.
 */
package com.torrelia.care.viewer.add.ap;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.AHCCommand.CreateGroupCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.qrcode.WifiRequirementActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.utils.WifiScanHelper;
import com.torrelia.framwork.utiles.WifiInfoHelper;

import listeners.CommandCallback;

/**
 * Adding by the camera's hotspot, older flow: the network the camera is to join (the phone's
 * current Wi-Fi) and its password. Next takes the camera hotspot given in "selected_ap", or the
 * first "-AP" network of the phone's scan, creates the group the camera joins once, and opens
 * ApAddWaitingActivityEx.
 */
public class ApAddSelectWiFiActivity extends BaseActivity {
    /**
     * The group created for the camera being added; emptied once it is added and on sign-out.
     */
    public static String mGroupId;
    /**
     * Set in onResume. Next does nothing while it is empty.
     */
    private String mSsid;
    private EditText wifi_pwd_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_add_connect_wifi);
        customTitleBar(R.layout.custom_title_bar_main, R.string.select_wireless_network_label, R.string.back_nav_item, 0, HIDDEN_OPT);
        wifi_pwd_et = findViewById(R.id.wifi_pwd_et);
        findViewById(R.id.pwd_imgBtn).setVisibility(View.GONE);
        findViewById(R.id.change_wifi_tv).setOnClickListener(this);
        findViewById(R.id.wifi_requirement_tv).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a network picked in the system Wi-Fi settings
        // (change_wifi_tv) shows on return.
        mSsid = new WifiInfoHelper().load(this).getSsid();
        ((TextView) findViewById(R.id.wifi_ssid_tv)).setText(mSsid);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.change_wifi_tv) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (id == R.id.wifi_requirement_tv) {
            startActivity(new Intent(this, WifiRequirementActivity.class));
        } else if (id == R.id.next_btn && !TextUtils.isEmpty(mSsid)) {
            ScanResult hotspot = getIntent().getParcelableExtra("selected_ap");
            // Once hotspot is non-null the check fails, so a passed "selected_ap" always wins;
            // otherwise the first SSID containing "-AP" is kept. For example, a scan of [Home,
            // Cam-AP1, Cam-AP2] picks Cam-AP1.
            for (ScanResult result : new WifiScanHelper(this).getScanResults()) {
                if (hotspot == null && result.SSID.contains("-AP")) {
                    hotspot = result;
                }
            }
            if (hotspot == null) {
                showToast(R.string.cameras_not_found_tips);
            } else if (TextUtils.isEmpty(mGroupId)) {
                createGroup(hotspot);
            } else {
                startWaiting(hotspot);
            }
        }
    }

    private void createGroup(ScanResult hotspot) {
        progressDialogs();
        CreateGroupCommand command = new CreateGroupCommand(this);
        // Retrying is left to the command. Both callbacks close the progress dialog opened above.
        command.executeWithRetry(new CommandCallback() {
            @Override
            public void onError(HmError error) {
                dismissDialog();
                showToast(R.string.warnning_request_failed);
            }

            @Override
            public void onComplete() {
                dismissDialog();
                // The id is stored before startWaiting, which reads mGroupId into the intent.
                mGroupId = command.getGroupId();
                startWaiting(hotspot);
            }
        });
    }

    /**
     * The password is passed as typed, even when empty. deviceId and configSettingWifi come from
     * the incoming intent, and configSettingWifi is false when absent.
     */
    private void startWaiting(ScanResult hotspot) {
        Intent intent = new Intent(this, ApAddWaitingActivityEx.class);
        intent.putExtra("deviceId", getIntent().getStringExtra("deviceId"));
        intent.putExtra("groupId", mGroupId);
        intent.putExtra("ssid", mSsid);
        intent.putExtra("wifi_pwd", wifi_pwd_et.getText().toString());
        intent.putExtra("selected_ap", hotspot);
        intent.putExtra("configSettingWifi", getIntent().getBooleanExtra("configSettingWifi", false));
        startActivity(intent);
    }
}
