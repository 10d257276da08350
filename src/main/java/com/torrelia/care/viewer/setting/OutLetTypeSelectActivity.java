/*
 * Lets the user pick base, light or fan for a smart plug through OptionSettingActivity, and
 * returns the chosen OutLetType int under the same extra key.
 */
package com.torrelia.care.viewer.setting;

import android.os.Bundle;

import com.ixvevan.client.constant.OutLetType;
import com.torrelia.care.viewer.R;

/**
 * What a smart plug powers, for EditDACActivity (request 8023; its extra key ends in a space).
 */
public class OutLetTypeSelectActivity extends OptionSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels and values are index-aligned, so tapping row 2 returns FAN's int value. When no
        // extra comes in, BASE is checked.
        showOptions(R.string.outlet_type_title, "outlet_type ", OutLetType.BASE.intValue(),
                new String[]{getString(R.string.outlet_base_type_label), getString(R.string.outlet_light_type_label),
                        getString(R.string.outlet_fan_type_label)},
                new int[]{OutLetType.BASE.intValue(), OutLetType.LIGHT.intValue(), OutLetType.FAN.intValue()});
    }
}
