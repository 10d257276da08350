/*
 * Edits two daily recording periods for one camera of a device, starting from the locally cached
 * DeviceConfig. Picker results and switch changes write straight into the ScheduleInfo objects of
 * the config's time-record list, and the save option sends that whole list to the device through
 * HMViewer. After a successful send the edited config is stored with updateDeviceConfig. On a
 * failed send, the title back button or the back key, loadDeviceConfig is called for the device
 * instead. Each period's start and end are seconds from midnight.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.bean.TimeRecordInfo;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.bean.DeviceConfig;

import java.util.ArrayList;

import app.device.DeviceConfigManager;

/**
 * Description:
 * 定时录制设置界面
 */
public class TimeRecordSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private String deviceId;
    /**
     * Index into the config's camera list; it defaults to 0 when no "cameraId" extra is passed.
     */
    private int mCameraId;
    /**
     * These point at the first two entries of timeRecordInfoList, so their setters change the same
     * list that save sends.
     */
    private ScheduleInfo scheduleInfo1;
    private ScheduleInfo scheduleInfo2;
    private ArrayList<TimeRecordInfo> timeRecordInfoList;
    /**
     * Copies of the seconds on screen, passed to the time picker and rendered by parseTime.
     */
    private int startTime1;
    private int endTime1;
    private int startTime2;
    private int endTime2;
    private TextView time_1_tv;
    private TextView time_2_tv;
    private RelativeLayout record_timer_period1;
    private RelativeLayout record_timer_period2;
    private SwitchCompat timer_1_switch;
    private SwitchCompat timer_2_switch;
    private DeviceConfig deviceConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // Setup runs on a fresh start and also when recreated from saved state.
        setContentView(R.layout.timing_record_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.menu_scheduled_recording_label, R.string.back_nav_item, R.string.save_btn, 0);
        deviceId = getIntent().getStringExtra("deviceId");
        mCameraId = getIntent().getIntExtra("cameraId", 0);
        // Views have to be bound before loadDeviceConfig, because it ends in refreshView, which
        // writes into them.
        initView();
        loadDeviceConfig();
    }

    private void initView() {
        time_1_tv = findViewById(R.id.time_1_tv);
        time_2_tv = findViewById(R.id.time_2_tv);
        record_timer_period1 = findViewById(R.id.record_timer_period1);
        record_timer_period2 = findViewById(R.id.record_timer_period2);
        timer_1_switch = findViewById(R.id.timer_1_switch);
        timer_2_switch = findViewById(R.id.timer_2_switch);
        record_timer_period1.setOnClickListener(this);
        record_timer_period2.setOnClickListener(this);
        timer_1_switch.setOnCheckedChangeListener(this);
        timer_2_switch.setOnCheckedChangeListener(this);

    }

    /**
     * 装配数据
     */
    private void assembleTimeRecordInfo(int listNum) {
        // Each padding entry is a disabled period from 0 to 86340 seconds (24*60*60 - 60), shown
        // as 00:00-23:59. It also gets weekFlag 127 and the current camera id.
        for (int i = 0; i < listNum; i++) {
            TimeRecordInfo timeRecordInfo = new TimeRecordInfo();
            timeRecordInfo.setCameraId(mCameraId);
            ScheduleInfo scheduleInfo = new ScheduleInfo();
            scheduleInfo.setEnable(false);
            scheduleInfo.setStartSecond(0);
            scheduleInfo.setEndSecond(24 * 60 * 60 - 60);
            scheduleInfo.setWeekFlag(127);
            timeRecordInfo.setScheduleInfo(scheduleInfo);
            timeRecordInfoList.add(timeRecordInfo);
        }
    }

    /**
     * 拉取本地缓存信息
     */
    private void loadDeviceConfig() {
        deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
        // With no cameras there is nothing to edit, so the user is told the request failed and the
        // screen closes. The return keeps refreshView from running.
        if (deviceConfig.getCameraInfoList().size() == 0) {
            showToast(R.string.warnning_request_failed);
            finish();
            return;
        }
        // mCameraId is used directly as the list index.
        CameraInfo camera = deviceConfig.getCameraInfoList().get(mCameraId);
        timeRecordInfoList = camera.getTimeRecordInfoList();
        // Pads the list to at least two entries so refreshView can read indexes 0 and 1. Lists
        // with two or more entries are left alone, and only the first two are shown.
        if (timeRecordInfoList.size() == 0) {
            assembleTimeRecordInfo(2);
        } else if (timeRecordInfoList.size() == 1) {
            assembleTimeRecordInfo(1);
        }
        refreshView();
    }

    /**
     * Copies both schedules into the fields, the time labels and the switches; a disabled period
     * hides its time row. The setChecked calls fire onCheckedChanged, which ignores them because
     * the switches are not pressed.
     */
    private void refreshView() {
        scheduleInfo1 = timeRecordInfoList.get(0).getScheduleInfo();
        boolean enable = scheduleInfo1.isEnable();
        startTime1 = scheduleInfo1.getStartSecond();
        endTime1 = scheduleInfo1.getEndSecond();
        parseTime(startTime1, endTime1, time_1_tv);
        if (enable) {
            timer_1_switch.setChecked(true);
            record_timer_period1.setVisibility(View.VISIBLE);
        } else {
            timer_1_switch.setChecked(false);
            record_timer_period1.setVisibility(View.GONE);
        }
        scheduleInfo2 = timeRecordInfoList.get(1).getScheduleInfo();
        boolean enable1 = scheduleInfo2.isEnable();
        startTime2 = scheduleInfo2.getStartSecond();
        endTime2 = scheduleInfo2.getEndSecond();
        parseTime(startTime2, endTime2, time_2_tv);
        if (enable1) {
            timer_2_switch.setChecked(true);
            record_timer_period2.setVisibility(View.VISIBLE);
        } else {
            timer_2_switch.setChecked(false);
            record_timer_period2.setVisibility(View.GONE);
        }
    }

    private void parseTime(int startT, int endT, TextView view) {
        // Worked example: startT 3660 gives hour 1 and minute 61 - 60 = 1, so 01:01. endT 86340
        // gives hour 23 and minute 1439 - 1380 = 59, so 23:59. Leftover seconds are dropped.
        int startHou = startT / 3600;
        int startMinus = (startT / 60) - (startHou * 60);
        int endHou = endT / 3600;
        int endMinus = (endT / 60) - (endHou * 60);
        String timeText = String.format("%02d:%02d", startHou, startMinus) + "-" + String.format("%02d:%02d", endHou, endMinus);
        view.setText(timeText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                DeviceConfigManager.getInstance().loadDeviceConfig(deviceId);
                finish();
                break;
            case R.id.option_layout:
                // The send runs at once on this thread, and a return of 0 counts as success. The
                // Handler only delays what follows by 1500 ms: the toast, the config update or
                // reload, dismissing the progress dialog, and closing.
                progressDialogs();
                Handler handler = new Handler();
                boolean isSuccess = !(HMViewer.getInstance().getHmViewerDevice().setTimeRecordInfo(deviceId, mCameraId, timeRecordInfoList) != 0);
                handler.postDelayed(() -> {
                    if (isSuccess) {
                        showToast(R.string.warnning_save_successfully);
                        DeviceConfigManager.getInstance().updateDeviceConfig(deviceId, deviceConfig);
                    } else {
                        showToast(R.string.warnning_request_failed);
                        DeviceConfigManager.getInstance().loadDeviceConfig(deviceId);
                    }
                    dismissDialog();
                    finish();
                }, 1500);
                break;
            case R.id.record_timer_period1:
                // Request code 1 marks period one in onActivityResult. The picker gets the current
                // times, the fixed weekFlag 127, and both cross-day flags off.
                Intent showTimePickDialog = new Intent(this, AlarmTimePickerActivity.class);
                showTimePickDialog.putExtra("startTime", startTime1);
                showTimePickDialog.putExtra("endTime", endTime1);
                showTimePickDialog.putExtra("weekFlag", 127);
                showTimePickDialog.putExtra("isCrossDay", false);
                showTimePickDialog.putExtra("CrossDayMode", false);
                startActivityForResult(showTimePickDialog, 1);

                break;
            case R.id.record_timer_period2:
                // Request code 2 marks period two; the extras are the same as for period one.
                Intent showTimePickDialog1 = new Intent(this, AlarmTimePickerActivity.class);
                showTimePickDialog1.putExtra("startTime", startTime2);
                showTimePickDialog1.putExtra("endTime", endTime2);
                showTimePickDialog1.putExtra("weekFlag", 127);
                showTimePickDialog1.putExtra("isCrossDay", false);
                showTimePickDialog1.putExtra("CrossDayMode", false);
                startActivityForResult(showTimePickDialog1, 2);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing extras fall back to the full day, 0 to 86340. Only the times change; the enable
        // flag stays as the switch left it.
        if (resultCode == RESULT_OK && requestCode == 1) {
            startTime1 = data.getIntExtra("startTime", 0);
            endTime1 = data.getIntExtra("endTime", 24 * 60 * 60 - 60);
            scheduleInfo1.setStartSecond(startTime1);
            scheduleInfo1.setEndSecond(endTime1);
            parseTime(startTime1, endTime1, time_1_tv);
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            startTime2 = data.getIntExtra("startTime", 0);
            endTime2 = data.getIntExtra("endTime", 24 * 60 * 60 - 60);
            scheduleInfo2.setStartSecond(startTime2);
            scheduleInfo2.setEndSecond(endTime2);
            parseTime(startTime2, endTime2, time_2_tv);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also calls loadDeviceConfig, matching the title back button,
        // before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DeviceConfigManager.getInstance().loadDeviceConfig(deviceId);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user taps count here; the programmatic setChecked calls from refreshView are
        // dropped.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.timer_1_switch:
                // Switching a period on always resets it to the full day, 00:00-23:59, and
                // discards any earlier times. Switching it off keeps the times and only clears the
                // enable flag.
                if (isChecked) {
                    record_timer_period1.setVisibility(View.VISIBLE);
                    scheduleInfo1.setEnable(true);
                    startTime1 = 0;
                    endTime1 = 24 * 60 * 60 - 60;
                    scheduleInfo1.setStartSecond(startTime1);
                    scheduleInfo1.setEndSecond(endTime1);
                    parseTime(startTime1, endTime1, time_1_tv);

                } else {
                    record_timer_period1.setVisibility(View.GONE);
                    scheduleInfo1.setEnable(false);
                }
                break;
            case R.id.timer_2_switch:
                if (isChecked) {
                    record_timer_period2.setVisibility(View.VISIBLE);
                    scheduleInfo2.setEnable(true);
                    startTime2 = 0;
                    endTime2 = 24 * 60 * 60 - 60;
                    scheduleInfo2.setStartSecond(startTime2);
                    scheduleInfo2.setEndSecond(endTime2);
                    parseTime(startTime2, endTime2, time_2_tv);
                } else {
                    record_timer_period2.setVisibility(View.GONE);
                    scheduleInfo2.setEnable(false);
                }

                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end use the same label so the tracker can pair them.
        EventTracker.onPageStart("\u5b9a\u65f6\u5f55\u5236");
        EventTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("\u5b9a\u65f6\u5f55\u5236");
        EventTracker.onPause(this);
    }
}
