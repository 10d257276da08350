/*
 * First step of AP direct setup: the user ticks a checkbox to enable Next, Next obtains fine
 * location permission, and gotoApDirectPage then opens ApDirectConnectActivity. gotoApDirectPage
 * reuses a group id cached in preferences under created_group_id, or creates one with
 * CreateGroupCommand and caches it. On Android 10 and later, an extra location-access check
 * through LocationPermissionHelper must pass before moving on. If that check fails, access is
 * requested and the flow stops; an onActivityResult with request code 887 repeats the check and
 * continues. Both back paths open CareMainActivity.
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
import androidx.core.content.ContextCompat;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.AHCCommand.CreateGroupCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.utiles.LocationPermissionHelper;
import com.torrelia.framwork.utiles.MessageDialog;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.WifiInfoHelper;

import listeners.CommandCallback;
import listeners.DialogCallback2;

/**
 * 使用AP直连模式，第一步重置设备
 */
public class ApDirectResetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private CheckBox checkbox;
    private Button next_btn;
    private TextView textView2;
    /**
     * Filled from preferences or from the create command, then sent to the next screen as groupId.
     */
    private String groupId;

    private void gotoApDirectPage() {
        // An empty or missing stored value counts as no group, so a new one is created.
        groupId = PreferenceHelper.getInstance(ApDirectResetActivity.this).getString("created_group_id");
        if (TextUtils.isEmpty(groupId)) {
            progressDialogs();
            CreateGroupCommand command = new CreateGroupCommand(ApDirectResetActivity.this);
            // This call supplies a callback that cancels the running command.
            progressDialogs(dialog -> command.cancel());
            command.executeWithRetry(new CommandCallback() {

                @Override
                public void onError(HmError hmError) {
                    // On error the progress dialog closes, a toast is shown and no screen is
                    // started.
                    dismissDialog();
                    showToast("请先确保连上WiFi");
                }

                @Override
                public void onComplete() {
                    dismissDialog();
                    groupId = command.getGroupId();
                    // Cached before navigating, so a later visit skips creation even if the
                    // connect step is abandoned.
                    PreferenceHelper.getInstance(ApDirectResetActivity.this).putString("created_group_id", groupId);
                    // Both paths pass before_ssid: the SSID the phone reports now, before
                    // ApDirectConnectActivity starts.
                    String before_ssid = new WifiInfoHelper().load(ApDirectResetActivity.this).getSsid();

                    Intent intent = new Intent(ApDirectResetActivity.this, ApDirectConnectActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("before_ssid", before_ssid);
                    startActivity(intent);
                }

            });
        } else {
            Intent intent = new Intent(ApDirectResetActivity.this, ApDirectConnectActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("before_ssid", new WifiInfoHelper().load(ApDirectResetActivity.this).getSsid());
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 887:
                // On Android 10 and later, location access is checked again; if it is absent,
                // access is requested and the method returns before reaching
                // super.onActivityResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!LocationPermissionHelper.hasLocationAccess(this)) {
                        LocationPermissionHelper.requestLocationAccess(this);
                        return;
                    }
                }
                gotoApDirectPage();
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Next is enabled only while the box is checked, and its background swaps between normal
        // and gray to match.
        next_btn.setEnabled(isChecked);
        if (isChecked) {
            next_btn.setBackgroundResource(R.drawable.care_btn_selector);
        } else {
            next_btn.setBackgroundResource(R.drawable.care_btn_gray_selector);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // The flag is true when fine location is not yet granted. In that case an
                // explanation dialog comes first, and only its right button goes on to request the
                // permission.
                boolean isGpsPermissionsAllowed = (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED);
                if (isGpsPermissionsAllowed) {
                    final MessageDialog dialog = new MessageDialog(this);
                    dialog.show(new DialogCallback2() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            // The grant callback repeats the Android 10 location-access check
                            // before gotoApDirectPage; a failed check requests access and stops
                            // here.
                            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.fine_location_propmt), () -> {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    if (!LocationPermissionHelper.hasLocationAccess(ApDirectResetActivity.this)) {
                                        LocationPermissionHelper.requestLocationAccess(ApDirectResetActivity.this);
                                        return;
                                    }
                                }
                                gotoApDirectPage();
                            });
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitle(getString(R.string.alert_title));
                    dialog.setContent(getString(R.string.care_position_address_permition));
                    dialog.setLeftText(getString(R.string.not_allow));
                    dialog.setRightText(getString(R.string.yes_allow));
                    dialog.setLeftTextColor(R.color.color_007AFF);
                    dialog.setRightTextColor(R.color.color_007AFF);
                } else {
                    // Reached when the permission is already granted; the same callback is used as
                    // in the dialog path.
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.fine_location_propmt), () -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!LocationPermissionHelper.hasLocationAccess(ApDirectResetActivity.this)) {
                                LocationPermissionHelper.requestLocationAccess(ApDirectResetActivity.this);
                                return;
                            }
                        }
                        gotoApDirectPage();
                    });
                }
                break;
            case R.id.back_layout:
                // The title-bar back opens CareMainActivity without finishing this screen.
                Intent intent = new Intent(this, CareMainActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.ap_direct_title, R.string.back_nav_item, 0, 2);

        checkbox = (CheckBox) findViewById(R.id.checkbox);
        next_btn = (Button) findViewById(R.id.next_btn);
        textView2 = (TextView) findViewById(R.id.textView2);
        next_btn.setOnClickListener(this);
        checkbox.setOnCheckedChangeListener(this);
        // The tip string is parsed as HTML, so its markup renders as styled text.
        textView2.setText(Html.fromHtml(getResources().getString(R.string.ap_setting_wifi_tips2)));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also opens CareMainActivity, and the key then goes on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, CareMainActivity.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume, so the start and end events pair up.
        EventTracker.onPageEnd("AP添加");
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("AP添加");
        EventTracker.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
