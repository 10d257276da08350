package com.torrelia.care.viewer.main;

import android.os.Bundle;
import android.view.Window;

import com.torrelia.care.viewer.R;

/**
 * Base of the add-device chooser: the title bar and the page holding the chooser's list
 * (recycler_view), which the subclass fills.
 */
public class CaptureTwoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_two);
        customTitleBar(R.layout.custom_title_bar_main, R.string.device_add_title, R.string.back_nav_item, 0, HIDDEN_OPT);
    }
}
