/*
 * Shows which camera a new accessory is paired with, and closes when the user confirms. The icon
 * resource and the device id arrive as intent extras, and the id is passed to DeviceManager to get
 * the name shown. Every click that reaches this activity's onClick finishes it.
 */
package com.torrelia.care.viewer.setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.manager.DeviceManager;

/**
 * Shown after a new accessory is named (AddDACActivity): its icon ("ICON") and the camera it is
 * paired with ("DEVICE_ID").
 */
public class AssociatedCameraActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before any content is set, because requesting a window feature after
        // setContentView throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.associated_camera_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.associated_camera_title, R.string.back_nav_item, 0, 2);
        ((ImageView) findViewById(R.id.sensor_img)).setImageResource(getIntent().getIntExtra("ICON", 0));
        ((TextView) findViewById(R.id.device_name_tv)).setText(DeviceManager.getInstance().getDeviceName2(getIntent().getStringExtra("DEVICE_ID")));
        findViewById(R.id.confirm_know_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
