package com.torrelia.care.viewer.setting;

import android.os.Bundle;

import com.ixvevan.client.constant.DACSwitchStatus;
import com.torrelia.care.viewer.R;

/**
 * On or off for the setting named by the "title_str" extra (AlarmSettingActivity's person
 * tracking, request 8024).
 */
public class SwitchSelectionActivity extends OptionSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showOptions(0, "dac_open_flag", DACSwitchStatus.CLOSE.intValue(),
                new String[]{getString(R.string.switch_on_label), getString(R.string.switch_off_label)},
                new int[]{DACSwitchStatus.OPEN.intValue(), DACSwitchStatus.CLOSE.intValue()});
        titleText.setText(getIntent().getStringExtra("title_str"));
    }
}
