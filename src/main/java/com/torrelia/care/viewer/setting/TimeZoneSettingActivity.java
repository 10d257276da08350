/*
 * Shows a device's clock settings and saves changes back to the device. onCreate builds the
 * picker, binds the views and loads the time-zone list, then wakes the device to read its sync
 * flag, offset and current time, which setContent displays. With sync on, the user picks a zone
 * from TimeZoneListActivity, and the result updates the offset. With sync off, the date and time
 * come from the picker dialogs. Saving sends the shown date and time, the offset in seconds and
 * the sync flag in one command.
 */
package com.torrelia.care.viewer.setting;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import listeners.CommandCallback;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.AHCCommand.GetTimezoneCommand;
import com.torrelia.care.viewer.AHCCommand.SetTimeZoneCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.TimeZoneBean;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * (1)如果是同步时区，则设置时区，并显示出其GMT,不能选择日期和时间。
 * (2)如果是不同步时区，则可以选择日期和时间，设置时区的关闭
 */
public class TimeZoneSettingActivity extends BaseActivity {
    private TextView set_time;
    private TextView set_date;
    private LinearLayout linlayout_showDate;
    private RelativeLayout auto_sync_rl;
    private DateTimePicker date_select;
    private RelativeLayout linlayout_settimezone;
    private TextView timeZone;
    private int synctime_zone;//时区偏移(秒),比如东8区为28800
    private List<TimeZoneBean> timeZonelist = new ArrayList<>();
    private String deviceId;
    private String groupId;
    private SwitchCompat timesetting_switch;
    /**
     * Holds 1 when the time follows the zone and 0 when the date and time are set by hand; the
     * switch listener and setContent write it, and saving sends it.
     */
    private int syncflag; //是否开启根据时区进行时间同步

    private void getTimeSetting() {
        progressDialogs(true);
        RequestManager.getInstance().awakeDevice2(deviceId, new RequestManager.DeviceAwakeCallback() {
            @Override
            public void onAwake(String devid) {
                // The wake callback can report a different device, and only the device this screen
                // edits goes on to the timezone read.
                if (!devid.equals(deviceId)) {
                    return;
                }
                final GetTimezoneCommand command = new GetTimezoneCommand(TimeZoneSettingActivity.this, deviceId);
                command.execute(new CommandCallback() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                        // The offset is stored before setContent runs, because setContent looks it
                        // up in timeZonelist to choose the label.
                        synctime_zone = command.getTimeZone();
                        setContent(command.getSyncFlag(), command.getTime());
                    }

                    @Override
                    public void onError(HmError hmError) {
                        dismissDialog();
                        showToast(R.string.warnning_request_failed);
                        // A failed read closes the screen, since there are no current settings to
                        // edit.
                        finish();
                    }
                });
            }

            @Override
            public void onTimeout() {
                // On a wake timeout the screen stays open and keeps showing the phone's clock
                // values that initView set.
                dismissDialog();
                showToast(R.string.awake_device_failed_tips);
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        timeZone = findViewById(R.id.set_timezone);
        set_time = findViewById(R.id.set_time);
        set_date = findViewById(R.id.set_date);
        findViewById(R.id.linlayout_setdate).setOnClickListener(TimeZoneSettingActivity.this);
        findViewById(R.id.linlayout_settimes).setOnClickListener(TimeZoneSettingActivity.this);
        auto_sync_rl = findViewById(R.id.auto_sync_rl);
        linlayout_settimezone = (RelativeLayout) findViewById(R.id.linlayout_settimezone);
        linlayout_settimezone.setOnClickListener(TimeZoneSettingActivity.this);
        linlayout_showDate = findViewById(R.id.linlayout_showDate);
        timesetting_switch = findViewById(R.id.timesetting_switch);
        timesetting_switch.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the switch shows the zone row, hides the date and time rows and sets
                // syncflag to 1. Unchecking does the reverse and sets 0, so what is visible
                // matches what saving will send.
                if (isChecked) {
                    linlayout_showDate.setVisibility(View.GONE);
                    linlayout_settimezone.setVisibility(View.VISIBLE);
                    findViewById(R.id.zone_line).setVisibility(View.VISIBLE);
                    syncflag = 1;
                } else {
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -150, 0);
                    translateAnimation.setDuration(500);
                    linlayout_showDate.setVisibility(View.VISIBLE);
                    linlayout_settimezone.setVisibility(View.GONE);
                    findViewById(R.id.zone_line).setVisibility(View.GONE);
                    syncflag = 0;
                }
            }
        });
        // date_select must already exist at this point, which is why onCreate creates it before
        // initView. The views show the phone's current date and time until the device answers.
        date_select.bindViews(set_date, set_time);
        date_select.updateDateView();
        date_select.updateTimeView();
        // Devices in energy-save or sleep mode get no sync switch, and setContent then forces
        // syncflag to 1.
        if (DeviceManager.getInstance().isEnergySaveOrSleeping(deviceId)) {
            auto_sync_rl.setVisibility(View.GONE);
        }
    }

    /**
     * 响应页面的数据
     *
     * @param autoflag
     * @param time
     */
    private void setContent(int autoflag, String time) {
        syncflag = autoflag;
        if (DeviceManager.getInstance().isEnergySaveOrSleeping(deviceId)) {
            // This matches the hidden switch from initView, so these devices always save with zone
            // sync on.
            syncflag = 1;
        }
        if (syncflag == 0) {
            linlayout_showDate.setVisibility(View.VISIBLE);
            findViewById(R.id.zone_line).setVisibility(View.GONE);
            // When the checked state changes, setChecked also runs the listener from initView,
            // which updates the zone row and syncflag.
            timesetting_switch.setChecked(false);
        } else {
            linlayout_showDate.setVisibility(View.GONE);
            findViewById(R.id.zone_line).setVisibility(View.VISIBLE);
            timesetting_switch.setChecked(true);
        }
        if (CommonUtils.useViewerTimeZone()) {
            // The device time is expected as a date and a time separated by a space. A null value,
            // or one without a space, throws; the exception is caught and the previous text stays.
            try {
                set_date.setText(time.split(" ")[0]);
                set_time.setText(time.split(" ")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Otherwise DateUtils reformats the full "yyyy-MM-dd HH:mm:ss" string into a separate
            // date part and time part.
            set_date.setText(DateUtils.convertDate(time, "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd"));
            set_time.setText(DateUtils.convertDate(time, "yyyy-MM-dd HH:mm:ss",
                    "HH:mm:ss"));
        }
        String gmt_time = "";
        String name = "";
        // The list stores raw offsets in milliseconds while synctime_zone is in seconds, hence the
        // factor of 1000; for example, 28800 matches "28800000". The first match wins.
        for (int i = 0; i < timeZonelist.size(); i++) {
            if (synctime_zone * 1000 == Integer.parseInt(timeZonelist.get(i).getRawoffset())) {
                gmt_time = timeZonelist.get(i).getTime();
                name = timeZonelist.get(i).getName();
                break;
            }
        }
        if (TextUtils.isEmpty(gmt_time)) {
            // When no listed zone matched, a label is built from whole hours. For example, 28800
            // gives "GMT8:00" and -18000 gives "GMT-5:00". Integer division drops half hours, so
            // 19800 gives "GMT5:00".
            gmt_time = "GMT" + synctime_zone / 3600 + ":00";
            timeZone.setText(gmt_time);
        } else {
            timeZone.setText(gmt_time + "," + name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returned data is used whatever the request or result code is. The raw offset arrives in
        // milliseconds and is divided by 1000, so "-18000000" becomes -18000 seconds.
        if (data != null) {
            timeZone.setText(data.getStringExtra("timezone_time") + "," + data.getStringExtra("timezone_name"));
            synctime_zone = Integer.parseInt(data.getStringExtra("timezone_rawOffset")) / 1000;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //设置时区
            case R.id.linlayout_settimezone:
                startActivityForResult(new Intent(this, TimeZoneListActivity.class), 1000);
                break;
            //设置日期
            case R.id.linlayout_setdate:
                // Ids 0 and 1 map to the date dialog and the time dialog built in onCreateDialog.
                showDialog(0);
                break;
            //设置时间
            case R.id.linlayout_settimes:
                showDialog(1);
                break;
            case R.id.option_layout:
                //时区同步已打开但尚未选择时区时提示选择时区
                if (timesetting_switch.isChecked() && getString(R.string.time_zone_select_label).equals(timeZone.getText().toString())) {
                    Toast.makeText(this, R.string.warnning_select_time_zone_alert, Toast.LENGTH_SHORT).show();
                } else {
                    progressDialogs();
                    // The date and time are read back from the text views and joined with a space,
                    // and the offset is sent in seconds. The screen closes only on success, so
                    // after a failure the changes stay in place for a retry.
                    SetTimeZoneCommand setTimeZoneCommand = new SetTimeZoneCommand(TimeZoneSettingActivity.this, deviceId, set_date.getText().toString() + " " + set_time.getText().toString(), synctime_zone, syncflag);
                    setTimeZoneCommand.execute(new CommandCallback() {
                        @Override
                        public void onComplete() {
                            dismissDialog();
                            showToast(R.string.warnning_save_successfully);
                            finish();
                        }

                        @Override
                        public void onError(HmError hmError) {
                            dismissDialog();
                            showToast(R.string.warnning_request_failed);
                        }
                    });
                    break;
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Setup runs on a fresh start and also when recreated from saved state.
        setContentView(R.layout.date_time_setting);
        customTitleBar(R.layout.custom_title_bar_main,
                R.string.setting_date_time_setting_label,
                R.string.back_nav_item, R.string.save_btn, 0
        );
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        deviceId = intent.getStringExtra("deviceId");
        date_select = new DateTimePicker(this);
        initView();
        // The list is loaded before the device read, so setContent can match the returned offset
        // against it.
        timeZonelist = ScreenUtils2.getTimeZones(this);
        getTimeSetting();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // showDialog creates each id's dialog once through this method and reuses it after that,
        // so the starting values are the picker fields at the first opening. The time dialog uses
        // 24-hour mode.
        switch (id) {
            case 0:
                return new DatePickerDialog(this, date_select.dateSetListener,
                        date_select.year, date_select.month, date_select.dayOfMonth
                );
            case 1:
                return new TimePickerDialog(this, date_select.timeSetListener,
                        date_select.hourOfDay, date_select.minute, true
                );
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume, so that each visit
        // is recorded as a pair.
        EventTracker.onPageEnd("日期与时间");
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("日期与时间");
        EventTracker.onResume(this);
    }
}
