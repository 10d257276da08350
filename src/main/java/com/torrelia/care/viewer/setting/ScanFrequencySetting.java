package com.torrelia.care.viewer.setting;

import android.os.Bundle;

import com.torrelia.care.viewer.R;

/**
 * The mains frequency the image is scanned at against flicker (energy-save device config,
 * request 1001).
 */
public class ScanFrequencySetting extends OptionSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showOptions(R.string.scan_frequency_title, "scan_frequency", 50, new String[]{"50Hz", "60Hz"}, new int[]{50, 60});
    }
}
