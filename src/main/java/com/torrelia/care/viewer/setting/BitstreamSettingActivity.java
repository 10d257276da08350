/*
 * Offers the two recording qualities through OptionSettingActivity and returns the choice under
 * "bitstream_setting".
 */
package com.torrelia.care.viewer.setting;

import android.os.Bundle;

import com.torrelia.care.viewer.R;

/**
 * The recording quality, 0 for SD and 1 for HD (DeviceSettingActivity, request 8013).
 */
public class BitstreamSettingActivity extends OptionSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is 1, so HD is checked when the caller sends no current value. The labels
        // line up index for index with the values.
        showOptions(R.string.bitstream_title, "bitstream_setting", 1,
                new String[]{getString(R.string.streamer_qulity_label_vga), getString(R.string.streamer_qulity_label_hd)}, new int[]{0, 1});
    }
}
