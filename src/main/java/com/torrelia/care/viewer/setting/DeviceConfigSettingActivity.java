/*
 * Shows and edits a camera device's audio switch, mounting direction and light mode, then sends
 * them to the device when option_layout is tapped. initData loads the stored DeviceConfig for the
 * Intent's deviceId and fills audioOpenFlag, rotateMode, irMode and the views. After that, the
 * user's taps change only these fields and the views, and light mode is chosen in a second screen
 * whose result comes back through onActivityResult. On save, the device is first woken through
 * RequestManager. Only after the awake callback fires for this device are the values sent through
 * HMViewer and the screen closed. Leaving through back reloads the stored config for the device
 * instead.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.IRMode;
import com.ixvevan.client.constant.RotateMode;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.manager.DeviceManager;

import java.util.List;

import app.device.DeviceConfigManager;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class DeviceConfigSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @ViewById
    SwitchCompat audio_switch;
    @ViewById
    RelativeLayout device_position_rl, multi_light_rl;
    @ViewById
    ImageView device_position_select_bg, position_up_iv, position_down_iv;
    @ViewById
    ImageButton close_select_imgBtn;
    @ViewById
    View position_up_view, position_down_view;
    @ViewById
    TextView position_up_tv, position_down_tv, device_position_tv, multi_light_tv;

    // 第一次进入界面，默认跟设备上的配置一致，做选择之后，可以保存给设备重启后继续显示
    private String mDeviceId; // 唯一标识设备的id
    private int mCameraId; // 指明是某个摄像头的参数配置， 一般情况下，都是选择是主摄像头, 主摄像头ID为0
    /**
     * Pending audio choice: set from DeviceInfo in initData, changed only by a user press on
     * audio_switch, and sent on save.
     */
    private boolean audioOpenFlag;
    /**
     * irMode and rotateMode keep these defaults when the config has no camera entries, so the
     * direction shows as up and, without bulb control, the light label shows auto.
     */
    private int irMode = IRMode.AUTO.intValue();
    private int rotateMode = RotateMode.VERTICAL_UP.intValue();

    /**
     * Picks the light flow. With bulb control, the label comes from DeviceManager's light code,
     * MultiLightSettingActivityEx is opened, and irMode is not sent on save. Without it, irMode
     * drives the label, MultiLightSettingActivity is opened, and irMode is part of the save.
     */
    private boolean isSupportCtrlBulb;//是否支持灯泡控制

    /**
     * deviceInfo and cameraInfo are the objects inside the loaded DeviceConfig; save updates them
     * in place only when bulb control is not supported.
     */
    private DeviceInfo deviceInfo;
    private CameraInfo cameraInfo;
    private ConstraintLayout device_position_select_layout;// 设置摄像头方向的布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.device_config_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.device_setting_label, R.string.back_nav_item,
                R.string.save_btn, 0);
        // initView must run after setContentView, because the listeners it sets need the views. It
        // must also run before initData, so the setChecked call in initData reaches
        // onCheckedChanged as a non-pressed change and is ignored.
        initView();
        initData();
    }

    private void initView() {
        // This layout has no @ViewById field, so it is looked up by hand.
        device_position_select_layout = (ConstraintLayout) findViewById(R.id.device_position_select_layout);
        device_position_rl.setOnClickListener(this);
        multi_light_rl.setOnClickListener(this);
        close_select_imgBtn.setOnClickListener(this);
        audio_switch.setOnCheckedChangeListener(this);
        position_up_view.setOnClickListener(this);
        position_down_view.setOnClickListener(this);
    }

    private void initData() {
        // mCameraId defaults to 0 and is used both as an index into the camera list and as the
        // camera id sent to HMViewer.
        mDeviceId = this.getIntent().getStringExtra("deviceId");
        mCameraId = this.getIntent().getIntExtra("cameraId", 0);
        // getDeviceInfo and getAppDevCfg are used without null checks, so a config must already be
        // loaded for mDeviceId.
        DeviceConfig deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
        audioOpenFlag = deviceInfo.isAudioOpenFlag();

        AppDevCfg appDevCfg = deviceConfig.getAppDevCfg();
        isSupportCtrlBulb = appDevCfg.isSupportCtrlBulb();

        List<CameraInfo> cameraInfoList = deviceConfig.getCameraInfoList();
        if (cameraInfoList != null && cameraInfoList.size() > 0) {
            // The camera is picked by position, so mCameraId must be below the list size.
            cameraInfo = cameraInfoList.get(mCameraId);

            rotateMode = cameraInfo.getRotateMode();
            irMode = cameraInfo.getIRMode();
        }

        // 多色灯
        if (appDevCfg.isSupportMultiLight()) {
            multi_light_rl.setVisibility(View.VISIBLE);
            // With bulb control, the label comes from the device's inner light code: 104 shows
            // auto, 100 to 103 show the white-light duration labels, 105 shows infrared, and any
            // other code leaves the label as laid out.
            if(isSupportCtrlBulb){
                int lightCode = DeviceManager.getInstance().getInnerLightCode(mDeviceId);
                switch (lightCode){
                    case 104:
                        multi_light_tv.setText(R.string.light_auto_mode);
                        break;
                    case 100:
                        multi_light_tv.setText(R.string.open_white_light_one_hour_label);
                        break;
                    case 101:
                        multi_light_tv.setText(R.string.open_white_light_three_hour_label);
                        break;
                    case 102:
                        multi_light_tv.setText(R.string.open_white_light_six_hour_label);
                        break;
                    case 103:
                        multi_light_tv.setText(R.string.open_white_light_ten_hour_label);
                        break;
                    case 105:
                        multi_light_tv.setText(R.string.light_infrared_mode);
                        break;
                    default:
                        break;
                }
            } else {
                // Without bulb control, only IR and FULLCOLOR get their own label; every other
                // irMode, including AUTO, reads as auto.
                if (irMode == IRMode.IR.intValue()) {
                    multi_light_tv.setText(R.string.light_infrared_mode);
                } else if (irMode == IRMode.FULLCOLOR.intValue()) {
                    multi_light_tv.setText(R.string.light_colorful_mode);
                } else {
                    multi_light_tv.setText(R.string.light_auto_mode);
                }
            }
        } else {
            multi_light_rl.setVisibility(View.GONE);
        }

        // 音频开关
        if (audioOpenFlag) {
            audio_switch.setChecked(true);
        } else {
            audio_switch.setChecked(false);
        }

        // 方向显示
        if (rotateMode == RotateMode.VERTICAL_UP.intValue()) { // 正方向
            // The chosen option gets device_position_bg and the plain icon, while the other gets
            // the unselected drawables. The same pair of branches repeats in onClick for
            // position_up_view and position_down_view. Any rotateMode other than VERTICAL_UP or
            // VERTICAL_DOWN leaves the views as laid out.
            device_position_tv.setText(getString(R.string.setting_camera_position_up));
            position_up_view.setBackgroundResource(R.drawable.device_position_bg);
            position_up_iv.setImageResource(R.drawable.position_up);
            position_up_tv.setText(getString(R.string.setting_camera_position_up));
            position_down_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
            position_down_iv.setImageResource(R.drawable.position_down_unselected);
            position_down_tv.setText(getString(R.string.setting_camera_position_up_down));

        } else if (rotateMode == RotateMode.VERTICAL_DOWN.intValue()) { // 倒置
            device_position_tv.setText(getString(R.string.setting_camera_position_up_down));
            position_up_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
            position_up_iv.setImageResource(R.drawable.position_up_unselected);
            position_up_tv.setText(getString(R.string.setting_camera_position_up));
            position_down_view.setBackgroundResource(R.drawable.device_position_bg);
            position_down_iv.setImageResource(R.drawable.position_down);
            position_down_tv.setText(getString(R.string.setting_camera_position_up_down));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the startActivityForResult calls in onClick: 1000 comes from
        // MultiLightSettingActivity carrying ir_mode, and 1001 comes from
        // MultiLightSettingActivityEx carrying light_interval.
        switch (requestCode) {
        case 1000:
            if (resultCode == RESULT_OK) {
                // A missing ir_mode keeps the current irMode; the new value is only stored and
                // labelled here, and reaches the device on save.
                irMode = data.getIntExtra("ir_mode", irMode);
                if (irMode == IRMode.IR.intValue()) {
                    multi_light_tv.setText(R.string.light_infrared_mode);
                } else if (irMode == IRMode.FULLCOLOR.intValue()) {
                    multi_light_tv.setText(R.string.light_colorful_mode);
                } else {
                    multi_light_tv.setText(R.string.light_auto_mode);
                }
            }
            break;
        case 1001:
            if (resultCode == RESULT_OK) {
                // A missing light_interval counts as 104, which shows the auto label; only the
                // label changes, and no field keeps the value.
                int lightInterval = data.getIntExtra("light_interval", 104);
                switch (lightInterval){
                    case 104:
                        multi_light_tv.setText(R.string.light_auto_mode);
                        break;
                    case 100:
                        multi_light_tv.setText(R.string.open_white_light_one_hour_label);
                        break;
                    case 101:
                        multi_light_tv.setText(R.string.open_white_light_three_hour_label);
                        break;
                    case 102:
                        multi_light_tv.setText(R.string.open_white_light_six_hour_label);
                        break;
                    case 103:
                        multi_light_tv.setText(R.string.open_white_light_ten_hour_label);
                        break;
                    case 105:
                        multi_light_tv.setText(R.string.light_infrared_mode);
                        break;
                    default:
                        break;
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DeviceConfigManager.getInstance().loadDeviceConfig(mDeviceId);//返回重新加载配置
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int vid = buttonView.getId();
        // Only user presses count. setChecked from initData also calls this listener, but the
        // switch is not pressed then, so audioOpenFlag keeps the stored value.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (vid) {
        case R.id.audio_switch:
            audioOpenFlag = isChecked;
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
            // Values are sent only after the device is awake. On timeout the dialog closes with a
            // toast and the screen stays open, keeping the pending choices.
            RequestManager.getInstance().awakeDevice2(mDeviceId, new RequestManager.DeviceAwakeCallback() {
                @Override
                public void onTimeout() {
                    dismissDialog();
                    showToast(R.string.awake_device_failed_tips);
                }

                @Override
                public void onAwake(String deviceId) {
                    // Awake callbacks for other devices are ignored, leaving the dialog up until
                    // this device's callback or the timeout arrives.
                    if (deviceId.equals(mDeviceId)) {
                        dismissDialog();
                        // Audio goes out as a DACSwitchStatus value, OPEN when true and CLOSE when
                        // false. Audio and rotation are always sent, while the IR mode and the
                        // in-place DeviceInfo and CameraInfo updates happen only without bulb
                        // control.
                        HMViewer.getInstance().getHmViewerDevice().setDeviceAudioFlag(mDeviceId,
                                audioOpenFlag ? DACSwitchStatus.OPEN.intValue() : DACSwitchStatus.CLOSE.intValue());
                        HMViewer.getInstance().getHmViewerDevice().setRotateType(mDeviceId, mCameraId, rotateMode);
                        if(!isSupportCtrlBulb){
                            HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, mCameraId, irMode);
                            if (deviceInfo != null) {
                                deviceInfo.setAudioOpenFlag(audioOpenFlag);
                            }
                            if (cameraInfo != null) {
                                cameraInfo.setRotateMode(rotateMode);
                                cameraInfo.setIRMode(irMode);
                            }
                        }
                        finish();
                    }
                }
            });
            break;
        case R.id.back_layout:
            DeviceConfigManager.getInstance().loadDeviceConfig(mDeviceId);//返回重新加载配置
            finish();
            break;
        case R.id.device_position_rl:
            // Tapping the direction row shows or hides the chooser and its background together.
            if (device_position_select_layout.getVisibility() == View.VISIBLE) {
                device_position_select_bg.setVisibility(View.GONE);
                device_position_select_layout.setVisibility(View.GONE);
            } else {
                device_position_select_bg.setVisibility(View.VISIBLE);
                device_position_select_layout.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.close_select_imgBtn:
            // Closing the chooser only refreshes the direction text from rotateMode; the choice
            // made inside it is kept, not undone.
            device_position_select_bg.setVisibility(View.GONE);
            device_position_select_layout.setVisibility(View.GONE);
            // 显示设备的倾斜方向
            if (rotateMode == RotateMode.VERTICAL_UP.intValue()) { // 正方向
                device_position_tv.setText(getString(R.string.setting_camera_position_up));
            } else if (rotateMode == RotateMode.VERTICAL_DOWN.intValue()) { // 倒置
                device_position_tv.setText(getString(R.string.setting_camera_position_up_down));
            }
            break;
        case R.id.multi_light_rl:
            // The request code tells onActivityResult which result format to expect.
            if(isSupportCtrlBulb){
                Intent intent = new Intent(this, MultiLightSettingActivityEx.class);
                intent.putExtra("deviceId", mDeviceId);
                startActivityForResult(intent, 1001);
            } else {
                Intent intent = new Intent(this, MultiLightSettingActivity.class);
                intent.putExtra("ir_mode", irMode);
                intent.putExtra("deviceId", mDeviceId);
                startActivityForResult(intent, 1000);
            }
            break;
        case R.id.position_up_view: // 选择方向（正方向）
            // Choosing a direction updates only rotateMode and the views; the device receives it
            // on save.
            rotateMode = RotateMode.VERTICAL_UP.intValue();
            device_position_tv.setText(getString(R.string.setting_camera_position_up));
            position_up_view.setBackgroundResource(R.drawable.device_position_bg);
            position_up_iv.setImageResource(R.drawable.position_up);
            position_up_tv.setText(getString(R.string.setting_camera_position_up));
            position_down_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
            position_down_iv.setImageResource(R.drawable.position_down_unselected);
            position_down_tv.setText(getString(R.string.setting_camera_position_up_down));
            break;
        case R.id.position_down_view: // 选择方向（翻转）
            rotateMode = RotateMode.VERTICAL_DOWN.intValue();
            device_position_tv.setText(getString(R.string.setting_camera_position_up_down));
            position_up_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
            position_up_iv.setImageResource(R.drawable.position_up_unselected);
            position_up_tv.setText(getString(R.string.setting_camera_position_up));
            position_down_view.setBackgroundResource(R.drawable.device_position_bg);
            position_down_iv.setImageResource(R.drawable.position_down);
            position_down_tv.setText(getString(R.string.setting_camera_position_up_down));
            break;
        default:
            break;
        }
    }
}
