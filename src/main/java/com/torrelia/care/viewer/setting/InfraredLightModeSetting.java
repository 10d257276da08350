/*
 * Lets the user pick one of three infrared light modes (auto, infrared or full color) and hands
 * the choice back to the calling screen. The starting mode comes from the "ir_mode" intent extra,
 * and initView ticks the matching toggle. Tapping a row ticks it, stores the mode and returns at
 * once, while back navigation returns the unchanged mode. Nothing is sent to the device here; the
 * caller receives the mode as the "ir_mode" result.
 */
package com.torrelia.care.viewer.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.ixvevan.client.constant.IRMode;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

/**
 * 红外灯模式设置类
 */
public class InfraredLightModeSetting extends BaseActivity {

    //自动模式
    private RelativeLayout auto_mode_layout;

    //红外模式
    private RelativeLayout open_mode_layout;

    //全彩模式
    private RelativeLayout close_mode_layout;

    //自动模式开关
    private ToggleButton auto_mode_toggle;

    //红外模式开关
    private ToggleButton open_mode_toggle;

    //全彩模式开关
    private ToggleButton close_mode_toggle;
    /**
     * Mode as an IRMode int value, read from the intent in onCreate and returned by backPressed.
     */
    private int irMode;

    /**
     * Every exit path shown goes through here, so the caller always gets RESULT_OK with the
     * current mode, even when the user only went back.
     */
    private void backPressed() {
        Intent intent = new Intent();
        intent.putExtra("ir_mode", irMode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initView() {
        auto_mode_toggle = (ToggleButton) findViewById(R.id.auto_mode_toggle);
        open_mode_toggle = (ToggleButton) findViewById(R.id.open_mode_toggle);
        close_mode_toggle = (ToggleButton) findViewById(R.id.close_mode_toggle);
        auto_mode_layout = (RelativeLayout) findViewById(R.id.auto_mode_layout);
        open_mode_layout = (RelativeLayout) findViewById(R.id.open_mode_layout);
        close_mode_layout = (RelativeLayout) findViewById(R.id.close_mode_layout);
        // The rows, not the toggles, get the click listener; the activity's onClick dispatches by
        // view id.
        auto_mode_layout.setOnClickListener(this);
        open_mode_layout.setOnClickListener(this);
        close_mode_layout.setOnClickListener(this);
        // Any value other than AUTO or IR, unknown values included, shows full color as checked.
        if (irMode == IRMode.AUTO.intValue()) {
            auto_mode_toggle.setChecked(true);
            open_mode_toggle.setChecked(false);
            close_mode_toggle.setChecked(false);
        } else if (irMode == IRMode.IR.intValue()) {
            auto_mode_toggle.setChecked(false);
            open_mode_toggle.setChecked(true);
            close_mode_toggle.setChecked(false);
        } else {
            auto_mode_toggle.setChecked(false);
            open_mode_toggle.setChecked(false);
            close_mode_toggle.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                backPressed();
                break;
            case R.id.auto_mode_layout:
                auto_mode_toggle.setChecked(true);
                open_mode_toggle.setChecked(false);
                close_mode_toggle.setChecked(false);
                irMode = IRMode.AUTO.intValue();
                backPressed();
                break;
            case R.id.open_mode_layout:
                auto_mode_toggle.setChecked(false);
                open_mode_toggle.setChecked(true);
                close_mode_toggle.setChecked(false);
                irMode = IRMode.IR.intValue();
                backPressed();
                break;
            case R.id.close_mode_layout:
                auto_mode_toggle.setChecked(false);
                open_mode_toggle.setChecked(false);
                close_mode_toggle.setChecked(true);
                irMode = IRMode.FULLCOLOR.intValue();
                backPressed();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infrared_light_mode_setting);
        customTitleBar(R.layout.custom_title_bar_main, R.string.infrared_light_switch_label, R.string.back_nav_item, 0, 2);
        // Without the extra, the screen starts in AUTO mode.
        irMode = getIntent().getIntExtra("ir_mode", IRMode.AUTO.intValue());
        initView();
    }

}
