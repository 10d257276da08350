/*
 * Shows how much of a device's SD card is free and lets the user format it. On creation it reads
 * the cached DeviceInfo for the device id from the intent. If CommonUtils reports the OS version
 * as unsupported, the card query runs without checking anything else; if it is supported, the
 * SD-card flag decides between running the query and showing an alert that closes the screen. The
 * query wakes the device through RequestManager, then runs GetSdcardInfoCommand and turns its
 * total and remaining sizes into a used-percent bar and a free-percent text. The format button
 * asks for confirmation and then runs FormatSdcardCommand, closing the screen on success.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import listeners.CommandCallback;
import app.device.DeviceConfigManager;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.AHCCommand.FormatSdcardCommand;
import com.torrelia.care.viewer.AHCCommand.GetSdcardInfoCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.utiles.CommonUtils;

public class DeviceSDSettingActivity extends BaseActivity {

    private TextView sd_free;
    private Button sd_format;
    private String groupId;

    private String mDeviceId;

    String sd_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Setup runs on every creation, including a restored instance, so the layout, the extras
        // and the fetch are always applied.
        setContentView(R.layout.device_sdcard_setting);
        customTitleBar(R.layout.custom_title_bar_main, R.string.menu_sd_card_setting_label
                , R.string.back_nav_item, R.string.save_btn, 2);
        groupId = getIntent().getStringExtra("groupId");
        mDeviceId = getIntent().getStringExtra("deviceId");
        String curRemoteVersion = DeviceConfigManager.getInstance()
                .getDeviceConfig(mDeviceId).getDeviceInfo().getAppVersion();
        initView();
        // The SD-card flag is consulted only for OS versions reported as supported; for others the
        // device is queried directly, and a missing card then shows up through the command's
        // onError.
        if (!CommonUtils.isOsVersionSupported(DeviceConfigManager.getInstance().
                getDeviceConfig(mDeviceId).getDeviceInfo().getOsVersion())) {
            getSdCardSetting();
        } else {
            if (DeviceConfigManager.getInstance().
                    getDeviceConfig(mDeviceId).getDeviceInfo().isSDCardFlag()) {
                getSdCardSetting();
            } else {
                // Confirming this alert closes the screen, because without a card there is nothing
                // to show.
                showAlertDialog(getString(R.string.warnning_sd_card_not_found), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });
            }
        }
    }

    private void getSdCardSetting() {
        progressDialogs(true);
        // The card info is requested only after the device reports awake; on timeout the dialog
        // closes with a toast and the screen stays empty.
        RequestManager.getInstance().awakeDevice2(mDeviceId, new RequestManager.DeviceAwakeCallback() {
            @Override
            public void onTimeout() {
                dismissDialog();
                showToast(R.string.awake_device_failed_tips);
            }

            @Override
            public void onAwake(String deviceId) {
                // Wake notices carrying another device's id are ignored.
                if (deviceId.equals(mDeviceId)) {
                    GetSdcardInfoCommand command = new GetSdcardInfoCommand(DeviceSDSettingActivity.this, deviceId);
                    command.execute(new CommandCallback() {
                        @Override
                        public void onComplete() {
                            dismissDialog();
                            double total = command.totalSize;
                            double remain = command.remainSize;
                            // With total 32 and remain 8, used is (32-8)/32*100 = 75, so the bar
                            // shows 75 and the text 25; with remain 10.5 the result 67.19 is
                            // truncated to 67. If both are 0, the NaN result casts to 0, so the
                            // bar is empty and the text says 100.
                            int percent = (int) ((total - remain) / total * 100);
                            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                            progressBar.setProgress(percent);

                            String string = getResources().getString(R.string.memory_card_capacity_tips);
                            String percentStr = String.valueOf(100 - percent);
                            // The free percent fills the string's format placeholder, and the "%"
                            // sign is appended outside the format call.
                            sd_free.setText(String.format(string, percentStr) + "%");
                        }

                        @Override
                        public void onError(HmError error) {
                            dismissDialog();
                            // Any failure of the info command is reported as a missing card and
                            // closes the screen when confirmed.
                            showAlertDialog(getString(R.string.warnning_sd_card_not_found),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            finish();
                                        }
                                    });
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        sd_free = (TextView) findViewById(R.id.sd_free);
        sd_format = (Button) findViewById(R.id.sd_format);
        RelativeLayout available = (RelativeLayout) findViewById(R.id.available);
        sd_format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getResources().getString(R.string.alert_title), msg = getResources().getString(R.string.format_y);
                final AlertDialog.Builder builder = new AlertDialog.Builder(DeviceSDSettingActivity.this);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(true);
                builder.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        builder.create().dismiss();
                    }
                });
                builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        builder.create().dismiss();
                        progressDialog(R.string.loading_label);
                        // The progress dialog is made cancelable so the user can dismiss the wait
                        // while the format runs.
                        DeviceSDSettingActivity.this.dialog.setCancelable(true);
                        formatSdCard();
                    }
                });
                builder.show();
            }
        });

    }


    private void formatSdCard() {
        progressDialogs();
        // Success shows a toast and closes the screen; failure only shows a toast, so the user can
        // try again from the same screen.
        new FormatSdcardCommand(this, mDeviceId).execute(new CommandCallback() {
            @Override
            public void onComplete() {
                dismissDialog();
                showToast(R.string.format_success);
                finish();
            }

            @Override
            public void onError(HmError error) {
                dismissDialog();
                showToast(R.string.warnning_sd_card_format_failed);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Page-end and page-start use the same label, so onPause and onResume bracket this
        // screen's time in the tracker.
        EventTracker.onPageEnd("SD卡容量");
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("SD卡容量");
        EventTracker.onResume(this);
    }


}
