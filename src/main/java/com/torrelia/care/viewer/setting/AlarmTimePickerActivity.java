/*
 * Shows two 24-hour pickers loaded from the start and end extras, plus seven day checkboxes that
 * are visible only in cross-day mode. On the option click it converts the pickers back to seconds,
 * rebuilds the day mask from the checkboxes and returns everything in the result intent.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

/**
 * Picks a daily time range in seconds since midnight ("startTime", "endTime"). In "CrossDayMode"
 * (the alarm schedule) it also picks the days, bit 1 Monday to bit 64 Sunday ("weekFlag"), and an
 * end before the start makes the range run overnight ("isCrossDay"). Save returns RESULT_OK.
 */
public class AlarmTimePickerActivity extends BaseActivity {
    private static final int[] DAY_NAMES = {R.string.motion_setting_schedule_mon, R.string.motion_setting_schedule_tue,
            R.string.motion_setting_schedule_wed, R.string.motion_setting_schedule_thu, R.string.motion_setting_schedule_fri,
            R.string.motion_setting_schedule_sat, R.string.motion_setting_schedule_sun};
    private TimePicker startPicker, endPicker;
    private final CheckBox[] days = new CheckBox[7];
    private boolean crossDayMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_time_picker);
        customTitleBar(R.layout.custom_title_bar_main, R.string.alarm_time_title, R.string.back_nav_item, R.string.save_btn, 0);
        crossDayMode = getIntent().getBooleanExtra("CrossDayMode", false);
        startPicker = findViewById(R.id.start_time_picker);
        endPicker = findViewById(R.id.end_time_picker);
        showTime(startPicker, getIntent().getIntExtra("startTime", 0));
        // Defaults to 86340 seconds, which shows as 23:59.
        showTime(endPicker, getIntent().getIntExtra("endTime", 86340));
        LinearLayout weekLayout = findViewById(R.id.week_layout);
        weekLayout.setVisibility(crossDayMode ? View.VISIBLE : View.GONE);
        // 127 sets all seven bits, so every day starts out checked.
        int weekFlag = getIntent().getIntExtra("weekFlag", 127);
        for (int i = 0; i < days.length; i++) {
            days[i] = new CheckBox(this);
            days[i].setText(DAY_NAMES[i]);
            // Checkbox i corresponds to bit 1 << i, so i 0 is Monday (1) and i 6 is Sunday (64).
            days[i].setChecked((weekFlag & (1 << i)) != 0);
            weekLayout.addView(days[i]);
        }
    }

    private static void showTime(TimePicker picker, int seconds) {
        picker.setIs24HourView(true);
        // Seconds are reduced to whole minutes; for example, 3725 shows hour 1 and minute 2, and
        // the 5 seconds are dropped.
        picker.setCurrentHour(seconds / 3600);
        picker.setCurrentMinute(seconds / 60 % 60);
    }

    private static int seconds(TimePicker picker) {
        // The result is always a whole number of minutes.
        return picker.getCurrentHour() * 3600 + picker.getCurrentMinute() * 60;
    }

    @Override
    public void onClick(View v) {
        // Any view other than option_layout is passed to the base activity's handler.
        if (v.getId() != R.id.option_layout) {
            super.onClick(v);
            return;
        }
        // The mask is rebuilt even outside cross-day mode, where the hidden checkboxes still hold
        // the incoming flags.
        int weekFlag = 0;
        for (int i = 0; i < days.length; i++) {
            weekFlag |= days[i].isChecked() ? 1 << i : 0;
        }
        Intent intent = new Intent();
        intent.putExtra("startTime", seconds(startPicker));
        intent.putExtra("endTime", seconds(endPicker));
        intent.putExtra("weekFlag", weekFlag);
        // Start 22:00 (79200) with end 06:00 (21600) gives true. Equal times, or any range outside
        // cross-day mode, give false.
        intent.putExtra("isCrossDay", crossDayMode && seconds(endPicker) < seconds(startPicker));
        setResult(RESULT_OK, intent);
        finish();
    }
}
