/*
 * Lets the user edit one device's alarm notifications: a motion switch, an app-push switch with a
 * push mode, and an SMS switch with the SMS count and the bound phone. onCreate reads the device
 * id, and loadDeviceConfig picks out the motion and human-detect DAC entries from the cached
 * config, then calls initView, which wires listeners and calls refreshView to fill the controls.
 * Toggles and sub-screen results change only the in-memory deviceInfo and DAC settings. Tapping
 * save wakes the device, sends the flags through HMViewer and stores the config. The SMS count
 * arrives later through onGetSmsNum and is matched by request id.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.GetSMSNumCallback;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.PushType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.UserConfig;
import app.device.DeviceConfigManager;
import config.UserConfigManager;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.login.BindPhoneNumberActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.user.SMSBuyActivity_;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.utiles.PreferenceHelper;

import java.util.List;

/**
 * Each switch and clickable row reports back to this activity, and the activity also receives the
 * asynchronous SMS-count result.
 */
public class AlarmNoticeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, GetSMSNumCallback {
    private SwitchCompat motion_switch;
    private SwitchCompat push_switch;
    private TextView push_switch_tv;
    private RelativeLayout push_mode_rl;
    private SwitchCompat sms_switch;
    private LinearLayout sms_ll;
    private RelativeLayout sms_count_rl;
    private TextView sms_num_tv;
    private TextView sms_mobile_tv;
    private RelativeLayout sms_mobile_rl;
    private ImageView sms_mobile_iv;
    /**
     * Holds a DACSwitchStatus value copied from deviceInfo; changed by the SMS switch and sent as
     * the device SMS flag on save.
     */
    private int smsFlag;
    /**
     * Same scheme as smsFlag, for app push; sent as the device push flag on save.
     */
    private int pushFlag;
    /**
     * The owner's bound phone number; empty or null means unbound, which blocks saving while SMS
     * is on.
     */
    private String mobile;
    private String mDeviceId;
    private List<DacInfo> dacInfoList;
    /**
     * Required: if it is missing the screen closes. Its DacSetting push type drives the push-mode
     * label.
     */
    private DacInfo mMotionDacInfo;
    private DeviceConfig deviceConfig;
    private int pushType;
    private DeviceInfo deviceInfo;
    /**
     * Optional; if present it gets its own push config on save.
     */
    private DacInfo mHumanDacInfo;
    /**
     * Kept as a field so the dialog button listeners can reach it.
     */
    private AlertDialog.Builder builder;
    /**
     * Id of the latest SMS-count request; responses with any other id are dropped.
     */
    private long getMsgNumReqId;
    /**
     * Last SMS count received; passed to the purchase screen.
     */
    private int mSmsNum;
    /**
     * Posts callback results onto the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only on API 23 and up, and only when overlay drawing is not granted and the stored flag is
     * still false. The flag is set only after OK launches the settings screen, so Cancel lets the
     * prompt appear again next time.
     */
    private void checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e(TAG, "checkDrawOverlayPermission: " + checkOp(this));
            boolean dialogFlag = (boolean) PreferenceHelper.getInstance(this, "file_common").getBoolean("show_drawoverlays_dialog", false);//检查该dialog提示是否显示过
            if (!Settings.canDrawOverlays(this) && !dialogFlag) {
                builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.alert_title);
                builder.setMessage(R.string.need_draw_over_other_apps_permission_tips);
                builder.setCancelable(false);//无论任何位置，点击返回键都不消失
                builder.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().dismiss();
                    }
                });
                builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            builder.create().dismiss();
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 8025);
                            // Written after the launch, so a launch that throws skips the flag and
                            // the prompt stays eligible.
                            PreferenceHelper.getInstance(AlarmNoticeActivity.this, "file_common").putBoolean("show_drawoverlays_dialog", true);
                        } catch (Exception e) {
                            showToast(R.string.overlay_permission);
                        }
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Returns true only for MODE_ALLOWED. Any other mode, or an exception, gives false. The result
     * is only logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean checkOp(Context context) {
        boolean havePermission = false;
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(APP_OPS_SERVICE);
            int op = manager.checkOp(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());//检测是否有悬浮窗权限
            if (op == AppOpsManager.MODE_ALLOWED) {
                havePermission = true;
            }
        } catch (Exception ignored) {
            Log.e(TAG, Log.getStackTraceString(ignored));
        }
        return havePermission;
    }

    /**
     * The callback is registered before the request is sent so the reply can reach onGetSmsNum.
     * The returned id is stored so that an older reply cannot overwrite a newer one.
     */
    private void getMsgNum() {
        HMViewer.getInstance().setGetSMSNumCallback(this);
        getMsgNumReqId = HMViewer.getInstance().getHmViewerUser().getSMSNumber();
    }

    /**
     * Listeners are attached before refreshView sets the checked states. onCheckedChanged ignores
     * those programmatic changes because the switches aren't pressed then.
     */
    private void initView() {
        motion_switch = (SwitchCompat) findViewById(R.id.motion_switch);

        push_switch = (SwitchCompat) findViewById(R.id.push_switch);
        push_switch.setOnCheckedChangeListener(this);

        push_mode_rl = (RelativeLayout) findViewById(R.id.push_mode_rl);
        push_mode_rl.setOnClickListener(this);

        push_switch_tv = (TextView) findViewById(R.id.push_switch_tv);
        motion_switch.setOnCheckedChangeListener(this);

        sms_switch = (SwitchCompat) findViewById(R.id.sms_switch);
        sms_switch.setOnCheckedChangeListener(this);
        sms_ll = (LinearLayout) findViewById(R.id.sms_ll);

        sms_count_rl = (RelativeLayout) findViewById(R.id.sms_count_rl);
        sms_count_rl.setOnClickListener(this);

        sms_num_tv = (TextView) findViewById(R.id.sms_num_tv);

        sms_mobile_rl = (RelativeLayout) findViewById(R.id.sms_mobile_rl);
        sms_mobile_rl.setOnClickListener(this);

        sms_mobile_tv = (TextView) findViewById(R.id.sms_mobile_tv);
        sms_mobile_iv = (ImageView) findViewById(R.id.sms_mobile_iv);

        // Runs before refreshView, so the prompt may open over a screen that is still being
        // filled.
        checkDrawOverlayPermission();

        refreshView();
    }

    /**
     * Shows a toast and closes the screen; callers return straight after it so no field is used
     * half-loaded.
     */
    private void loadConfigFail() {
        showToast(R.string.warnning_request_failed);
        finish();
    }

    /**
     * Requires three things in order: device info, a non-empty DAC list and a motion entry. Any
     * gap ends in loadConfigFail before the views are touched.
     */
    private void loadDeviceConfig() {
        deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
        if (deviceConfig.getDeviceInfo() == null) {
            loadConfigFail();
            return;
        }
        deviceInfo = deviceConfig.getDeviceInfo();
        dacInfoList = deviceConfig.getDacInfoList();
        if ((dacInfoList == null || dacInfoList.size() == 0)) {
            loadConfigFail();
            return;
        } else {
            // If two entries share a type, the later one wins.
            for (DacInfo dacInfo : dacInfoList) {
                if (dacInfo.getDacType() == DACDevice.MOTION.intValue()) {
                    mMotionDacInfo = dacInfo;
                } else if (dacInfo.getDacType() == DACDevice.HUMAN_DETECT.intValue()) {
                    mHumanDacInfo = dacInfo;
                }
            }
            // Checked here because refreshView, setPushTypeView and save all dereference the
            // motion entry without a null check.
            if (mMotionDacInfo == null) {
                loadConfigFail();
                return;
            }
            initView();
        }
    }

    /**
     * Copies state from config into the controls and then asks for the SMS count. A flag value
     * other than OPEN shows as off with its section hidden.
     */
    private void refreshView() {
        motion_switch.setChecked(getMotionSwitch(mDeviceId));

        // The push mode comes from the motion DAC only; the human-detect entry's type is never
        // shown.
        pushType = mMotionDacInfo.getDacSetting().getPushType();
        setPushTypeView();

        pushFlag = deviceInfo.getPushOpenFlag();
        if (pushFlag == DACSwitchStatus.OPEN.intValue()) {
            push_switch.setChecked(true);
            push_mode_rl.setVisibility(View.VISIBLE);
        } else {
            push_switch.setChecked(false);
            push_mode_rl.setVisibility(View.GONE);
        }

        smsFlag = deviceInfo.getSMSOpenFlag();
        if (smsFlag == DACSwitchStatus.OPEN.intValue()) {
            sms_ll.setVisibility(View.VISIBLE);
            sms_switch.setChecked(true);
        } else {
            sms_ll.setVisibility(View.GONE);
            sms_switch.setChecked(false);
        }

        // The mobile number comes from the current user's owner account. If the config or account
        // is missing, mobile keeps its previous value, which is null on first load.
        UserConfig userConfig = UserConfigManager.getInstance(this).getUserConfig(HMViewer.getInstance().getHmViewerUser().getUsrId());
        if (userConfig != null) {
            AccountInfo accountInfo = userConfig.getOwnerAccountInfo();
            if (accountInfo != null) {
                mobile = accountInfo.getMobile();
            }
        }
        // When no number is bound, the row becomes clickable and opens the binding screen; with a
        // number it is inert.
        if (TextUtils.isEmpty(mobile)) {
            sms_mobile_rl.setClickable(true);
            sms_mobile_tv.setText(R.string.bind_mobile_unbound);
            sms_mobile_iv.setVisibility(View.VISIBLE);
        } else {
            sms_mobile_rl.setClickable(false);
            sms_mobile_tv.setText(mobile);
            sms_mobile_iv.setVisibility(View.INVISIBLE);
        }
        getMsgNum();
    }

    /**
     * Maps pushType to its label. For example, a stored type matching neither PUSH_TXT nor
     * PUSH_GIF is replaced by PUSH_TXT and written back into the motion DAC setting, so save sends
     * text mode.
     */
    private void setPushTypeView() {
        if (pushType == PushType.PUSH_TXT.intValue()) {
            push_switch_tv.setText(getString(R.string.notification_push_mode_word_tips));
        } else if (pushType == PushType.PUSH_GIF.intValue()) {
            push_switch_tv.setText(getString(R.string.notification_push_mode_gif_tips));
        } else {
            // unknown push type falls back to text push
            pushType = PushType.PUSH_TXT.intValue();
            mMotionDacInfo.getDacSetting().setPushType(pushType);
            push_switch_tv.setText(getString(R.string.notification_push_mode_word_tips));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result from the push-mode screen. A missing extra falls back to text mode, and the label
        // is rebuilt through setPushTypeView.
        if (requestCode == 8003 && resultCode == RESULT_OK) {
            pushType = intent.getIntExtra("pushType", PushType.PUSH_TXT.intValue());
            mMotionDacInfo.getDacSetting().setPushType(pushType);
            setPushTypeView();
        } else if (requestCode == 8012) {
            if (resultCode == RESULT_OK) {
                mobile = intent.getStringExtra("phone_number");
                if (TextUtils.isEmpty(mobile)) {
                    sms_mobile_rl.setClickable(true);
                    sms_mobile_tv.setText(R.string.bind_mobile_unbound);
                    sms_mobile_iv.setVisibility(View.VISIBLE);
                } else {
                    sms_mobile_rl.setClickable(false);
                    sms_mobile_tv.setText(mobile);
                    sms_mobile_iv.setVisibility(View.INVISIBLE);
                }
            }
            return;
        } else if (requestCode == 8007 && resultCode == RESULT_OK) {
            getMsgNum();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Filters out setChecked calls made by refreshView, so only user touches change state
        // here.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (id) {
            case R.id.motion_switch:
                // The motion switch is recorded for analytics only here; its value is persisted
                // through setMotionSwitch when the user saves.
                EventTracker.trackSwitchState(this, "fullscr_alert_on_off", "fullscr_alert_state", isChecked);
                motion_switch.setChecked(isChecked);
                break;
            case R.id.push_switch:
                EventTracker.trackSwitchState(this, "alert_on_off", "alert_on_state", isChecked);
                if (isChecked) {
                    push_mode_rl.setVisibility(View.VISIBLE);
                    pushFlag = DACSwitchStatus.OPEN.intValue();
                } else {
                    push_mode_rl.setVisibility(View.GONE);
                    pushFlag = DACSwitchStatus.CLOSE.intValue();
                }
                // Only the in-memory device info changes; nothing reaches the device until save.
                deviceInfo.setPushOpenFlag(pushFlag);
                break;
            case R.id.sms_switch:
                if (isChecked) {
                    sms_ll.setVisibility(View.VISIBLE);
                    smsFlag = DACSwitchStatus.OPEN.intValue();
                } else {
                    sms_ll.setVisibility(View.GONE);
                    smsFlag = DACSwitchStatus.CLOSE.intValue();
                }
                deviceInfo.setSMSOpenFlag(smsFlag);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.option_layout:
                progressDialogs();
                // Settings are sent only once the device is awake. On timeout the dialog closes,
                // nothing is sent and the screen stays open.
                RequestManager.getInstance().awakeDevice2(mDeviceId, new RequestManager.DeviceAwakeCallback() {
                    @Override
                    public void onTimeout() {
                        dismissDialog();
                        showToast(R.string.awake_device_failed_tips);
                    }

                    @Override
                    public void onAwake(String deviceId) {
                        // The callback may report other devices; only a match for this screen's id
                        // proceeds.
                        if (deviceId.equals(mDeviceId)) {
                            dismissDialog();
                            // SMS on with no bound number: a warning is shown and nothing is sent,
                            // so the user can bind a number or turn SMS off and save again.
                            if (smsFlag == DACSwitchStatus.OPEN.intValue() && TextUtils.isEmpty(mobile)) {
                                openDialogMessage(R.string.alert_title, getString(R.string.alarm_setting_sms_unbind_phone_label));
                            } else {
                                HMViewer.getInstance().getHmViewerDevice().setDevicePushFlag(mDeviceId, pushFlag);
                                HMViewer.getInstance().getHmViewerDevice().setDeviceSMSFlag(mDeviceId, smsFlag);
                                // The motion DAC is always sent as OPEN with its current push
                                // type, whatever the motion switch shows.
                                HMViewer.getInstance().getHmViewerDevice().setDACPushConfig(mDeviceId, mMotionDacInfo
                                        .getDacType(), mMotionDacInfo.getDacId(), DACSwitchStatus.OPEN.intValue(), mMotionDacInfo.getDacSetting().getPushType());
                                // The human-detect DAC is sent with its own stored push type,
                                // which this screen never changes.
                                if (mHumanDacInfo != null) {
                                    HMViewer.getInstance().getHmViewerDevice().setDACPushConfig(mDeviceId, mHumanDacInfo.getDacType(), mHumanDacInfo.getDacId(), DACSwitchStatus.OPEN.intValue(), mHumanDacInfo
                                            .getDacSetting().getPushType());
                                }
                                setMotionSwitch(mDeviceId, motion_switch.isChecked());
                                // The edited lists and info are put back on the config and stored
                                // through DeviceConfigManager only after the device calls succeed.
                                deviceConfig.setDacInfoList(dacInfoList);
                                deviceConfig.setDeviceInfo(deviceInfo);
                                DeviceConfigManager.getInstance().updateDeviceConfig(mDeviceId, deviceConfig);
                                showToast(R.string.warnning_save_successfully);
                                finish();
                            }
                        }
                    }
                });
                break;
            case R.id.back_layout:
                // Reloads the device config before closing, and nothing is sent to the device.
                DeviceConfigManager.getInstance().loadDeviceConfig(mDeviceId);
                finish();
                break;
            case R.id.push_mode_rl:
                // Passes the current push type so the mode screen can preselect it; the reply
                // comes back under request code 8003.
                Intent intent = new Intent(this, PushModeSettingActivity.class);
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("pushType", pushType);
                startActivityForResult(intent, 8003);
                break;
            case R.id.sms_count_rl:
                Intent intent2 = new Intent(this, SMSBuyActivity_.class);
                // Hands the last known count to the purchase screen; it may still be zero if no
                // reply has arrived.
                intent2.putExtra("sms_num", mSmsNum);
                startActivityForResult(intent2, 8007);
                break;
            case R.id.sms_mobile_rl:
                startActivityForResult(new Intent(this, BindPhoneNumberActivity.class), 8012);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title feature must be requested before setContentView, or the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.alarm_notice_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.setting_alarm_notification_label, R.string.back_nav_item, R.string.save_btn, 0);
        // Everything later keys on this id: config lookup, wake-up, the device calls and the
        // sub-screen extras.
        mDeviceId = getIntent().getStringExtra("deviceId");
        loadDeviceConfig();
    }

    @Override
    public void onGetSmsNum(int requestId, int smsNum, HmError hmError) {
        // Replies are logged even when they are then ignored.
        HmLog.i(TAG, "onGetSmsNum getMsgNumReqId:" + getMsgNumReqId + ",requestId:" + requestId + ",smsNum:" + smsNum + ",hmError:" + hmError);
        // Accepts only the reply to the newest request and only on HM_OK. A failed reply leaves
        // the old count on screen.
        if (getMsgNumReqId == requestId && hmError == HmError.HM_OK) {
            mSmsNum = smsNum;
            // The TextView update is posted to the main-looper handler, so it runs on the UI
            // thread whatever thread delivers the callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sms_num_tv.setText(String.valueOf(mSmsNum));
                }
            });
        }
    }

    /**
     * Page-end tracking here pairs with the page-start call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("报警通知");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("报警通知");
        EventTracker.onResume(this);
    }

    /**
     * Clears the SMS callback so a late reply does not reach this finished activity.
     */
    @Override
    protected void onDestroy() {
        HMViewer.getInstance().setGetSMSNumCallback(null);
        super.onDestroy();
    }
}
