package com.torrelia.care.viewer.setting;

import android.os.Bundle;

import com.torrelia.care.viewer.R;

/**
 * How many seconds an energy-save camera records on an alarm, 0 for none (AlarmSettingActivity,
 * request 8030).
 */
public class AlarmDurationSetting extends OptionSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showOptions(R.string.alarm_duration_title, "alarm_duration", 30,
                new String[]{getString(R.string.switch_off_label), "15s", "30s", "60s"}, new int[]{0, 15, 30, 60});
    }
}
