/*
 * Shows a prompt screen whose add-sensor button leads to the QR scan screen for one device, and
 * whose back area simply closes it. The button first makes sure camera permission is held: if it
 * is missing, an explanatory dialog comes first, and the system request is made only after the
 * user confirms. Once permission is in place, addDAC reads the cached DeviceInfo for the deviceId
 * taken from the launching intent. It opens the scan screen only when that info reports an
 * antenna, and shows a tip otherwise.
 */
package com.torrelia.care.viewer.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import listeners.DialogCallback2;
import app.device.DeviceConfigManager;

import com.ixvevan.client.bean.DeviceInfo;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CaptureOneActivity;
import com.torrelia.framwork.utiles.MessageDialog;

public class DeviceNotConnectAntennaActivity extends BaseActivity {
    private String deviceId;
    private Button add_sensor_btn;
    private LinearLayout back_linlayout;


    @Override
    protected void onCreate(Bundle bundle) {
        // Feature 1 is the platform's no-title window feature; it has to be requested before any
        // content view is set.
        requestWindowFeature(1);
        super.onCreate(bundle);
        setContentView(R.layout.add_external_sensor_layout);
        // Kept for addDAC, which uses it both to look up the cached device config and to pass on
        // to the scan screen.
        deviceId = getIntent().getStringExtra("deviceId");
        add_sensor_btn = findViewById(R.id.add_sensor_btn);
        back_linlayout = findViewById(R.id.back_layout);
        add_sensor_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCameraPermission();
            }
        });
        back_linlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void applyCameraPermission() {
        // If permission is already granted, addDAC runs at once; otherwise nothing happens until
        // the user answers the explanation dialog.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.show(new DialogCallback2() {
                @Override
                public void onConfirm() {
                    // The lambda reaches addDAC through onGranted, so the scan is only attempted
                    // from this success path.
                    requestPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera), () -> {
                        onGranted();

                    });
                    // The explanation dialog is closed right after the request is issued, whatever
                    // the user later chooses in the system prompt.
                    messageDialog.dismiss();
                }

                private void onGranted() {
                    addDAC();

                }

                @Override
                public void onCancel() {
                    messageDialog.dismiss();
                }
            });
            // Title, texts and colours are set after show() on the same dialog instance, so they
            // apply to the dialog already on screen.
            messageDialog.setTitle(getString(R.string.alert_title));
            messageDialog.setContent(getString(R.string.title_access_camera1));
            messageDialog.setLeftText(getString(R.string.not_allow));
            messageDialog.setRightText(getString(R.string.yes_allow));
            messageDialog.setLeftTextColor(R.color.color_007AFF);
            messageDialog.setRightTextColor(R.color.color_007AFF);
        } else {
            addDAC();
        }
    }

    private void addDAC() {
        DeviceInfo deviceInfo = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDeviceInfo();
        // A missing DeviceInfo and a false antenna flag are treated alike: both show the same tip
        // and leave this screen open.
        if (deviceInfo == null  || !deviceInfo.isAntennaFlag()) {
            showToast(R.string.check_antenna_tips);
        } else {
            Intent customCaptureIntent = new Intent(this, CaptureOneActivity.class);
            customCaptureIntent.putExtra("deviceId", deviceId);
            customCaptureIntent.putExtra("qrcode_type", 2);
            startActivityForResult(customCaptureIntent, 8016);
            // This screen closes as soon as the scan screen is started, so going back from the
            // scan skips past it.
            finish();
        }
    }

    /**
     * 处理权限请求的结果
     */
    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] ints) {
        super.onRequestPermissionsResult(i, strArr, ints);
    }

}
