/*
 * Lists three alarm push intervals through OptionSettingActivity and returns the chosen
 * PushInterval int under "push_interval".
 */
package com.torrelia.care.viewer.setting;

import android.os.Bundle;

import com.ixvevan.client.constant.PushInterval;
import com.torrelia.care.viewer.R;

/**
 * How often alarms are pushed, for AlarmSettingActivity (request 8005).
 */
public class PushIntervalSettingActivity extends OptionSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rows reuse the high, middle and low sensitivity labels, and map in that order to
        // INTERVAL_HIGH, INTERVAL_MIDDLE and INTERVAL_LOW. Without an incoming value, INTERVAL_LOW
        // is checked.
        showOptions(R.string.alarm_interval_title, "push_interval", PushInterval.INTERVAL_LOW.intValue(),
                new String[]{getString(R.string.alarm_sensitivity_level_high_tips), getString(R.string.alarm_sensitivity_level_middle_tips),
                        getString(R.string.alarm_sensitivity_level_low_tips)},
                new int[]{PushInterval.INTERVAL_HIGH.intValue(), PushInterval.INTERVAL_MIDDLE.intValue(), PushInterval.INTERVAL_LOW.intValue()});
    }
}
