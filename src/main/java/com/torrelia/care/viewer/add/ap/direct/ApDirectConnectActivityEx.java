/*
 * Scans for nearby networks whose SSID contains "-AP", preselects the first match, and lets the
 * user choose another through ApAddSelectDeviceAPActivity (request 8027). The button then opens
 * ApDirectDeviceActivity with the chosen ScanResult under "selected_ap". A scan starts in
 * onCreate, after the dialog's refresh and on request 8028, but only when checkGPSContacts passes.
 * Each scan shows a progress dialog and arms a 5-second runnable that closes it and shows the
 * result. The scan receiver cancels that runnable once a match arrives, and recvResult makes it
 * handle only the first useful batch per scan.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.ap.ApAddSelectDeviceAPActivity;
import com.torrelia.care.viewer.main.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class ApDirectConnectActivityEx extends BaseActivity {
    private Button system_wifi_btn;
    private TextView device_ap_tv;
    private WifiManager wifiManager;
    /**
     * Holds only "-AP" entries after filtering. While it is empty, taps on device_ap_tv are
     * ignored because there is nothing to choose from.
     */
    private ArrayList<ScanResult> scanResultList = new ArrayList<>();
    /**
     * True from startScanWiFi until a batch containing a match has been handled, so later scan
     * broadcasts are ignored.
     */
    private boolean recvResult;
    /**
     * Null until a scan finds a match or the picker returns one. The button opens the not-found
     * dialog while it is null.
     */
    private ScanResult mScanResult;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Timeout for a scan: closes the progress dialog and shows either the not-found text or the
     * SSID already chosen.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
            if(mScanResult == null) {
                device_ap_tv.setText(R.string.not_found_label);
            } else {
                device_ap_tv.setText(String.format(getString(R.string.current_camera_ap_label),
                        mScanResult.SSID));
            }

        }
    };

    private void initView() {
        system_wifi_btn = (Button) findViewById(R.id.system_wifi_btn);
        device_ap_tv = (TextView) findViewById(R.id.device_ap_tv);
        device_ap_tv.setOnClickListener(this);
        system_wifi_btn.setOnClickListener(this);
        // The LocalBroadcastManager branch needs all three model substrings at once. onDestroy
        // repeats this exact condition so that unregistering uses the same manager the receiver
        // was registered with.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(broadcastReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        } else {
            registerReceiver(broadcastReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
    }

    /**
     * Shown when the button is tapped with no camera network chosen. Refresh rescans if
     * checkGPSContacts passes.
     */
    private void openScanWiFiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.cameras_not_found_tips);
        builder.setCancelable(false);
        builder.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.setPositiveButton(R.string.refresh_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                if (checkGPSContacts()) {
                    startScanWiFi();
                }
            }
        });
        builder.show();
    }

    /**
     * The WifiManager is fetched lazily from the application context. Scanning turns Wi-Fi on if
     * it is off, logging whether that succeeded, then restarts the 5-second timeout so that
     * repeated scans each get a full window.
     */
    private void startScanWiFi() {
        if (wifiManager == null) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
        }
        if (wifiManager == null) {
            return;
        }
        progressDialog(R.string.loading_label);
        // Set before startScan so the broadcast for this scan is accepted.
        recvResult = true;
        if (!wifiManager.isWifiEnabled()) {
            boolean result = wifiManager.setWifiEnabled(true);
            HmLog.i(TAG, "setWifiEnabled: " + result);
        }
        wifiManager.startScan();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On returning from request 8028 the location check runs again and, if it passes, a scan
        // starts.
        if (requestCode == 8028) {
            if (checkGPSContacts()) {
                startScanWiFi();
            }
        } else if (requestCode == 8027) {
            if (resultCode == RESULT_OK) {
                // The picker returns its choice under the same "selected_ap" key used to send the
                // current one.
                mScanResult = data.getParcelableExtra("selected_ap");
                device_ap_tv.setText(
                        String.format(getString(R.string.current_camera_ap_label), mScanResult.SSID));
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.system_wifi_btn:
                if (mScanResult == null) {
                    openScanWiFiDialog();
                    return;
                }
                Intent connectIntent = new Intent(this,
                        ApDirectDeviceActivity.class);
                connectIntent.putExtra("selected_ap", mScanResult);
                startActivity(connectIntent);
                break;
            case R.id.device_ap_tv:
                // The picker needs the filtered list. With none found there is nothing to open.
                if(scanResultList == null || scanResultList.size() == 0) {
                    return;
                }
                Intent intent = new Intent(this,
                        ApAddSelectDeviceAPActivity.class);
                intent.putExtra("selected_ap", mScanResult);
                intent.putParcelableArrayListExtra("wifi_scan_results", scanResultList);
                startActivityForResult(intent, 8027);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_two);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_default_password_title, R.string.back_nav_item, 0, 2);
        initView();
        if (checkGPSContacts()) {
            startScanWiFi();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        } else {
            unregisterReceiver(broadcastReceiver);
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    if (!recvResult) {
                        return;
                    }
                    // The returned list is kept and then filtered in place.
                    scanResultList = (ArrayList<ScanResult>) wifiManager.getScanResults();
                    for (ScanResult sc : scanResultList) {
                        HmLog.i(TAG, "scanWiFi results: " + sc.SSID + "  Time: "
                                + System.currentTimeMillis());
                    }
                    Iterator<ScanResult> it = scanResultList.iterator();
                    while (it.hasNext()) {
                        ScanResult result = it.next();
                        // Drops every network without "-AP". For example, "Home", "Cam1-AP" and
                        // "Cam2-AP" leave two entries, "Cam1-AP" is preselected and the label
                        // becomes clickable.
                        if (!result.SSID.contains("-AP")) {
                            it.remove();
                        }
                    }
                    int size = scanResultList.size();
                    // With no match, recvResult stays true so a later broadcast can still succeed,
                    // and the timeout runnable eventually shows not found.
                    if(size < 1) {
                        return;
                    }
                    // Only the first batch with a match is used. The timeout and progress dialog
                    // end here.
                    recvResult = false;
                    handler.removeCallbacks(runnable);
                    dismissDialog();
                    mScanResult = scanResultList.get(0);
                    device_ap_tv.setText(String.format(getString(R.string.current_camera_ap_label), mScanResult.SSID));
                    // The label opens the picker only when there is more than one camera network
                    // to choose from.
                    if(size == 1) {
                        device_ap_tv.setClickable(false);
                    } else {
                        device_ap_tv.setClickable(true);
                    }
                    break;
            }
        }
    };
}
