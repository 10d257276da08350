/*
 * Lists three motion detection levels through OptionSettingActivity and returns the chosen
 * Sensitivity int under "sensitivity".
 */
package com.torrelia.care.viewer.setting;

import android.os.Bundle;

import com.ixvevan.client.bean.Sensitivity;
import com.torrelia.care.viewer.R;

/**
 * Motion detection sensitivity for AlarmSettingActivity (request 8006).
 */
public class SensitivitySettingActivity extends OptionSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The row order high, middle, low matches the value array index for index, so row 0
        // returns SENSITIVITY_HIGH. With no incoming extra, SENSITIVITY_LOW is checked.
        showOptions(R.string.alarm_sensitivity_title, "sensitivity", Sensitivity.SENSITIVITY_LOW.intValue(),
                new String[]{getString(R.string.alarm_sensitivity_level_high_tips), getString(R.string.alarm_sensitivity_level_middle_tips),
                        getString(R.string.alarm_sensitivity_level_low_tips)},
                new int[]{Sensitivity.SENSITIVITY_HIGH.intValue(), Sensitivity.SENSITIVITY_MIDDLE.intValue(), Sensitivity.SENSITIVITY_LOW.intValue()});
    }
}
