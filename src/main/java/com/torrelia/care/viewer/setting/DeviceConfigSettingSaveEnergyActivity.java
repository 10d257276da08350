/*
 * Shows a device's stored settings (camera position, talk volume, doorbell ring, status light,
 * infrared mode, scan frequency, ultra energy saving), lets the user edit them, and pushes them to
 * the device on save. initData copies values from the DeviceConfigManager config into fields and
 * syncs the widgets. Listeners registered in initView update those fields, and some also write
 * straight into the cached DeviceInfo or DacInfo objects. Infrared mode and scan frequency come
 * back from two child screens through onActivityResult. Saving wakes the device through
 * RequestManager and, once the matching device reports awake, sends every value through HMViewer
 * and finishes; back paths call loadDeviceConfig for the device and finish without sending
 * anything.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.IRMode;
import com.ixvevan.client.constant.RotateMode;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceConfig;

import java.util.Iterator;
import java.util.List;

import app.device.DeviceConfigManager;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Besides the click handling wired in initView, the activity itself is the checked-change listener
 * for all four switches.
 */
@EActivity
public class DeviceConfigSettingSaveEnergyActivity extends BaseActivity implements
    CompoundButton.OnCheckedChangeListener {

  /**
   * These fields are null until setContentView runs and the subclass's onViewChanged fills them by
   * matching ids, so nothing may touch them earlier in onCreate.
   */
  @ViewById
  View device_position_view, infrared_light_view, scan_frequency_view, device_position_select_bg, position_up_view, position_down_view;

  @ViewById
  SwitchCompat audio_switch, doorbell_ring_switch, status_light_switch, ultra_save_energy_switch;

  @ViewById
  ImageView position_up_iv, position_down_iv;

  @ViewById
  ImageButton close_select_imgBtn;

  @ViewById
  TextView talk_volume_tv, position_up_tv, position_down_tv, device_position_tv,
      infrared_light_tv, scan_frequency_tv;

  @ViewById
  SeekBar talk_volume_seekBar;

  @ViewById
  Group doorbell_ring_group;

  /**
   * Looked up by hand in initView; it is the position picker panel and is always shown or hidden
   * together with device_position_select_bg.
   */
  private ConstraintLayout device_position_select_layout;

  /**
   * Working copies of the settings that the save path sends. volume is kept in 0..10;
   * energySavingLevel 0 means the ultra saving switch is on and 1 means off; flags use
   * DACSwitchStatus OPEN/CLOSE values.
   */
  private int rotateMode, volume, irMode = IRMode.AUTO.intValue(), scanFrequency, ledOpenFlag, energySavingLevel, doorbellAlarmFlag;

  private String mDeviceId;

  /**
   * Index into the config's camera list, defaulting to 0, and also the camera id passed to the
   * HMViewer camera calls.
   */
  private int mCameraId;

  private DeviceInfo deviceInfo;

  private CameraInfo cameraInfo;

  /**
   * First DAC entry of type INNER_DOORBELL, or null when there is none; null hides the doorbell
   * row and skips sending its alarm flag.
   */
  private DacInfo doorbellDacInfo;

  private boolean audioOpenFlag;

  {
    // Default kept when the config has no camera list, so a valid rotate mode is still sent on
    // save.
    rotateMode = RotateMode.VERTICAL_UP.intValue();
  }

  /**
   * Must run after views are bound and after initView, since it calls setChecked on switches whose
   * listeners are already registered.
   */
  private void initData() {
    mDeviceId = getIntent().getStringExtra("deviceId");
    mCameraId = getIntent().getIntExtra("cameraId", 0);

    DeviceConfig config = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
    deviceInfo = config.getDeviceInfo();
    audioOpenFlag = deviceInfo.isAudioOpenFlag();
    volume = deviceInfo.getVolume();
    ledOpenFlag = deviceInfo.getLedOpenFlag();
    energySavingLevel = deviceInfo.getEnergySavingLevel();

    List<DacInfo> mDacListInfos = config.getDacInfoList();
    // Only the first doorbell entry is used; without one, doorbellAlarmFlag stays 0.
    if (mDacListInfos != null && mDacListInfos.size() > 0) {
      for (DacInfo tempDacInfo : mDacListInfos) {
        if (tempDacInfo.getDacType() == DACDevice.INNER_DOORBELL.intValue()) {
          doorbellDacInfo = tempDacInfo;
          doorbellAlarmFlag = tempDacInfo.getDacSetting().getAlarmFlag();
          break;
        }
      }
    }

    // Camera values are read only when the list is non-empty, otherwise the defaults stay;
    // mCameraId must be a valid index into this list.
    List<CameraInfo> cameraInfoList = config.getCameraInfoList();
    if (cameraInfoList != null && cameraInfoList.size() > 0) {
      cameraInfo = cameraInfoList.get(mCameraId);

      rotateMode = cameraInfo.getRotateMode();
      irMode = cameraInfo.getIRMode();
      scanFrequency = cameraInfo.getScanFrequency();
    }

    // Both branches set the same labels and differ only in which tile gets the selected background
    // and icon; any other rotate mode leaves the layout's defaults.
    if (rotateMode == RotateMode.VERTICAL_UP.intValue()) {
      device_position_tv.setText(getString(R.string.setting_camera_position_up));
      position_up_view.setBackgroundResource(R.drawable.device_position_bg);
      position_up_iv.setImageResource(R.drawable.position_up);
      position_up_tv.setText(getString(R.string.setting_camera_position_up));
      position_down_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
      position_down_iv.setImageResource(R.drawable.position_down_unselected);
      position_down_tv.setText(getString(R.string.setting_camera_position_up_down));
    } else if (rotateMode == RotateMode.VERTICAL_DOWN.intValue()) {
      device_position_tv.setText(getString(R.string.setting_camera_position_up_down));
      position_up_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
      position_up_iv.setImageResource(R.drawable.position_up_unselected);
      position_up_tv.setText(getString(R.string.setting_camera_position_up));
      position_down_view.setBackgroundResource(R.drawable.device_position_bg);
      position_down_iv.setImageResource(R.drawable.position_down);
      position_down_tv.setText(getString(R.string.setting_camera_position_up_down));
    }

    audio_switch.setChecked(audioOpenFlag);
    // Clamped because the seek bar works in tenths: volume 7 is shown as progress 70, and anything
    // outside 0..10 would give a progress outside 0..100.
    if(volume < 0) volume = 0;
    if(volume > 10) volume = 10;
    talk_volume_tv.setText(String.valueOf(volume));
    talk_volume_seekBar.setProgress(volume * 10);
    // Registered after setProgress, so the initial progress does not trigger this listener.
    talk_volume_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer division already truncates, e.g. progress 79 gives volume 7. The value is also
        // written into the cached DeviceInfo at once, before any save.
        volume = (int) Math.floor(progress / 10);
        talk_volume_tv.setText(String.valueOf(volume));
        deviceInfo.setVolume(volume);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    if(doorbellDacInfo == null) {
      doorbell_ring_group.setVisibility(View.GONE);
    }else{
      doorbell_ring_group.setVisibility(View.VISIBLE);
    }
    doorbell_ring_switch.setChecked(doorbellAlarmFlag == DACSwitchStatus.OPEN.intValue());
    status_light_switch.setChecked(ledOpenFlag == DACSwitchStatus.OPEN.intValue());

    if(irMode == IRMode.AUTO.intValue()){
      infrared_light_tv.setText(R.string.speed_playback_smart_label);
    }else if(irMode == IRMode.IR.intValue()){
      infrared_light_tv.setText(R.string.switch_on_label);
    }else{
      infrared_light_tv.setText(R.string.switch_off_label);
    }
    scan_frequency_tv.setText(scanFrequency + "Hz");

    // Inverted mapping: level 0 shows the switch as on.
    ultra_save_energy_switch.setChecked(energySavingLevel == 0);
  }

  /**
   * Runs before initData, so setChecked calls made there reach onCheckedChanged, which filters
   * them out.
   */
  private void initView() {
    device_position_select_layout = findViewById(R.id.device_position_select_layout);
    device_position_view.setOnClickListener(this);
    infrared_light_view.setOnClickListener(this);
    scan_frequency_view.setOnClickListener(this);
    close_select_imgBtn.setOnClickListener(this);
    position_up_view.setOnClickListener(this);
    position_down_view.setOnClickListener(this);
    audio_switch.setOnCheckedChangeListener(this);
    doorbell_ring_switch.setOnCheckedChangeListener(this);
    status_light_switch.setOnCheckedChangeListener(this);
    ultra_save_energy_switch.setOnCheckedChangeListener(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1000 returns the infrared mode and 1001 the scan frequency; a missing extra
    // keeps the current value. Only the field and the label change here; the device gets the value
    // on save.
    switch (requestCode) {
      case 1000:
        if (resultCode == RESULT_OK){
          irMode = data.getIntExtra("ir_mode", irMode);
          if(irMode == IRMode.AUTO.intValue()){
            infrared_light_tv.setText(R.string.speed_playback_smart_label);
          }else if(irMode == IRMode.IR.intValue()){
            infrared_light_tv.setText(R.string.switch_on_label);
          }else{
            infrared_light_tv.setText(R.string.switch_off_label);
          }
        }
        break;
      case 1001:
        if (resultCode == RESULT_OK){
          scanFrequency = data.getIntExtra("scan_frequency", scanFrequency);
          // Any returned frequency other than 50 is labeled 60Hz, while the field keeps the
          // returned number.
          if(scanFrequency == 50){
            scan_frequency_tv.setText("50Hz");
          }else{
            scan_frequency_tv.setText("60Hz");
          }
        }
        break;
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Same as the back_layout click: reloads the device config and closes without sending anything
    // to the device.
    DeviceConfigManager.getInstance().loadDeviceConfig(mDeviceId);
    finish();
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    int viewId = compoundButton.getId();
    // Ignores changes not made by touch, such as the setChecked calls in initData.
    if(!compoundButton.isPressed()) return;
    switch (viewId){
      case R.id.audio_switch:
        //开启或关闭音频采集
        audioOpenFlag = b;
        deviceInfo.setAudioOpenFlag(b);
        break;
      case R.id.doorbell_ring_switch:
        doorbellAlarmFlag = b ? DACSwitchStatus.OPEN.intValue() : DACSwitchStatus.CLOSE.intValue();
        // The doorbell flag is written into the first INNER_DOORBELL entry of the config fetched
        // again from the manager; the field is what the save path sends.
        List<DacInfo> mDacListInfos = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDacInfoList();
        if (mDacListInfos != null && mDacListInfos.size() > 0) {
          for (DacInfo dacInfo : mDacListInfos) {
            if(dacInfo.getDacType() == DACDevice.INNER_DOORBELL.intValue()) {
              dacInfo.getDacSetting().setAlarmFlag(doorbellAlarmFlag);
              break;
            }
          }
        }
        break;
      case R.id.status_light_switch:
        //开启或关闭LED指示灯
        ledOpenFlag = b? DACSwitchStatus.OPEN.intValue() : DACSwitchStatus.CLOSE.intValue();
        deviceInfo.setLedOpenFlag(ledOpenFlag);
        break;
      case R.id.ultra_save_energy_switch:
        //开启或关闭微耗节电
        energySavingLevel = b ? 0 : 1;
        deviceInfo.setEnergySavingLevel(energySavingLevel);
        break;
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.back_layout:
        DeviceConfigManager.getInstance().loadDeviceConfig(mDeviceId);
        finish();
        break;
      case R.id.option_layout:
        //确定设置
        progressDialogs();
        // Dialog stays up until the device wakes or the wake times out; onAwake ignores other
        // device ids, so only a matching id sends and closes.
        RequestManager.getInstance().awakeDevice2(mDeviceId, new RequestManager.DeviceAwakeCallback() {
          @Override
          public void onTimeout() {
            dismissDialog();
            showToast(R.string.awake_device_failed_tips);
          }

          @Override
          public void onAwake(String deviceId) {
            if (deviceId.equals(mDeviceId)) {
              dismissDialog();
              // The camera object is updated in memory only when a camera list existed; the device
              // calls below run either way.
              if (cameraInfo != null) {
                cameraInfo.setRotateMode(rotateMode);
                cameraInfo.setIRMode(irMode);
                cameraInfo.setScanFrequency(scanFrequency);
              }
              // The audio flag is converted to OPEN/CLOSE, and the doorbell flag is sent only when
              // a doorbell entry exists; all other values are always sent.
              HMViewer.getInstance().getHmViewerDevice().setDeviceAudioFlag(mDeviceId, audioOpenFlag ? DACSwitchStatus.OPEN.intValue() : DACSwitchStatus.CLOSE.intValue());
              HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, mCameraId, irMode);
              HMViewer.getInstance().getHmViewerDevice().setRotateType(mDeviceId, mCameraId, rotateMode);
              HMViewer.getInstance().getHmViewerDevice().setDeviceVolume(mDeviceId, volume);
              if(doorbellDacInfo != null) {
                HMViewer.getInstance().getHmViewerDevice().setDACAlarmFlag(mDeviceId, doorbellDacInfo.getDacType(), doorbellDacInfo.getDacId(), doorbellAlarmFlag);
              }
              HMViewer.getInstance().getHmViewerDevice().setDeviceLedBoolOpen(mDeviceId, ledOpenFlag);
              HMViewer.getInstance().getHmViewerDevice().setDeviceCamScanFrequency(mDeviceId, mCameraId, scanFrequency);
              HMViewer.getInstance().getHmViewerDevice().setDeviceEnergySavingLevel(mDeviceId, energySavingLevel);

              finish();
            }
          }
        });
        break;
      case R.id.device_position_view:
        // Toggles the picker panel and its backdrop together, keyed on the panel's visibility.
        if (device_position_select_layout.getVisibility() == View.VISIBLE) {
          device_position_select_bg.setVisibility(View.GONE);
          device_position_select_layout.setVisibility(View.GONE);
        } else {
          device_position_select_bg.setVisibility(View.VISIBLE);
          device_position_select_layout.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.close_select_imgBtn:
        // Closes the picker and refreshes the summary text from the current rotate mode.
        device_position_select_bg.setVisibility(View.GONE);
        device_position_select_layout.setVisibility(View.GONE);
        if (rotateMode == RotateMode.VERTICAL_UP.intValue()) {
          device_position_tv.setText(getString(R.string.setting_camera_position_up));
        } else if (rotateMode == RotateMode.VERTICAL_DOWN.intValue()) {
          device_position_tv.setText(getString(R.string.setting_camera_position_up_down));
        }
        break;
      case R.id.position_up_view:
        // Picking a position only changes rotateMode and the tile visuals; the panel stays open
        // and the device gets the value on save.
        rotateMode = RotateMode.VERTICAL_UP.intValue();
        device_position_tv.setText(getString(R.string.setting_camera_position_up));
        position_up_view.setBackgroundResource(R.drawable.device_position_bg);
        position_up_iv.setImageResource(R.drawable.position_up);
        position_up_tv.setText(getString(R.string.setting_camera_position_up));
        position_down_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
        position_down_iv.setImageResource(R.drawable.position_down_unselected);
        position_down_tv.setText(getString(R.string.setting_camera_position_up_down));
        break;
      case R.id.position_down_view:
        rotateMode = RotateMode.VERTICAL_DOWN.intValue();
        device_position_tv.setText(getString(R.string.setting_camera_position_up_down));
        position_up_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
        position_up_iv.setImageResource(R.drawable.position_up_unselected);
        position_up_tv.setText(getString(R.string.setting_camera_position_up));
        position_down_view.setBackgroundResource(R.drawable.device_position_bg);
        position_down_iv.setImageResource(R.drawable.position_down);
        position_down_tv.setText(getString(R.string.setting_camera_position_up_down));
        break;
      case R.id.infrared_light_view:
        //红外灯模式选择
        Intent intent = new Intent(DeviceConfigSettingSaveEnergyActivity.this, InfraredLightModeSetting.class);
        intent.putExtra("ir_mode", irMode);
        startActivityForResult(intent, 1000);
        break;
      case R.id.scan_frequency_view:
        //频闪设置
        Intent intent2 = new Intent(DeviceConfigSettingSaveEnergyActivity.this, ScanFrequencySetting.class);
        intent2.putExtra("scan_frequency", scanFrequency);
        startActivityForResult(intent2, 1001);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before content is set. setContentView triggers view
    // binding, so initView and initData must follow it in this order.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.save_energy_device_config_main);
    customTitleBar(R.layout.custom_title_bar_main, R.string.device_setting_label, R.string.back_nav_item, R.string.save_btn, 0);
    initView();
    initData();
  }
}
