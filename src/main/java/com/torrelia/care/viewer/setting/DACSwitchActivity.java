/*
 * Lets the user pick one of three switch states for a DAC in a scene, or for that scene's device
 * setting, and records the choice. onCreate reads the target ids and the current flag from the
 * launching Intent, and initView mirrors that flag onto three toggles. A tap on a row in onClick
 * checks only that row's toggle, sets openFlag and calls saveConfig. saveConfig writes the flag
 * onto the matching object from SceneDacManager, then returns RESULT_OK and closes, so each
 * selection ends the screen.
 */
package com.torrelia.care.viewer.setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.bean.SceneDacSetting;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.manager.SceneDacManager;

import java.util.List;

public class DACSwitchActivity extends BaseActivity {

    /**
     * The three toggles act as one radio group: every path that changes them checks exactly one
     * and clears the other two.
     */
    private ToggleButton switch_no_change_toggle;

    private ToggleButton switch_on_toggle;
    private ToggleButton switch_off_toggle;
    private RelativeLayout switch_no_change_rl;
    private RelativeLayout switch_on_rl;
    private RelativeLayout switch_off_rl;
    
    private String deviceId;
    private int sceneId;
    
    /**
     * Holds a DACSwitchStatus int value; it starts as the Intent's dac_open_flag and is replaced
     * by the tapped row's value before saveConfig runs.
     */
    private int openFlag;
    /**
     * dacId and dacType together pick the SceneDacSetting to change; both default to -1 when the
     * Intent lacks them.
     */
    private long dacId;
    private int dacType;

    /**
     * When true, saveConfig writes to the scene's DeviceSetting instead of searching the scene's
     * DAC list.
     */
    private boolean isDeviceSetting;

    @Override
    public void onBackPressed() {
        // Leaves without calling setResult, so the caller gets RESULT_CANCELED and nothing is
        // saved.
        finish();
    }

    private void initView() {
        switch_no_change_toggle = (ToggleButton) findViewById(R.id.switch_no_change_toggle);
        switch_on_toggle = (ToggleButton) findViewById(R.id.switch_on_toggle);
        switch_off_toggle = (ToggleButton) findViewById(R.id.switch_off_toggle);
        switch_no_change_rl = (RelativeLayout) findViewById(R.id.switch_no_change_rl);
        switch_on_rl = (RelativeLayout) findViewById(R.id.switch_on_rl);
        switch_off_rl = (RelativeLayout) findViewById(R.id.switch_off_rl);

        // The rows take the clicks rather than the toggles, and onClick dispatches them by view
        // id.
        switch_no_change_rl.setOnClickListener(this);
        switch_on_rl.setOnClickListener(this);
        switch_off_rl.setOnClickListener(this);
        // Only NOTENABLE and OPEN get their own toggle; any other value, including the CLOSE
        // default from onCreate, checks the off toggle.
        if (openFlag == DACSwitchStatus.NOTENABLE.intValue()) {
            switch_no_change_toggle.setChecked(true);
            switch_on_toggle.setChecked(false);
            switch_off_toggle.setChecked(false);
        } else if (openFlag == DACSwitchStatus.OPEN.intValue()) {
            switch_no_change_toggle.setChecked(false);
            switch_on_toggle.setChecked(true);
            switch_off_toggle.setChecked(false);
        } else {
            switch_no_change_toggle.setChecked(false);
            switch_on_toggle.setChecked(false);
            switch_off_toggle.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_layout:
            // back_layout finishes without a result, the same way onBackPressed does.
            finish();
            break;
        case R.id.switch_no_change_rl:
            switch_no_change_toggle.setChecked(true);
            switch_on_toggle.setChecked(false);
            switch_off_toggle.setChecked(false);
            openFlag = DACSwitchStatus.NOTENABLE.intValue();
            saveConfig();
            break;
        case R.id.switch_off_rl:
            switch_no_change_toggle.setChecked(false);
            switch_on_toggle.setChecked(false);
            switch_off_toggle.setChecked(true);
            openFlag = DACSwitchStatus.CLOSE.intValue();
            saveConfig();
            break;
        case R.id.switch_on_rl:
            switch_no_change_toggle.setChecked(false);
            switch_on_toggle.setChecked(true);
            switch_off_toggle.setChecked(false);
            openFlag = DACSwitchStatus.OPEN.intValue();
            saveConfig();
            break;
        default:
            break;
        }
    }

    private void saveConfig() {
        // When no SceneInfo matches deviceId and sceneId, nothing is written, yet the method still
        // reports RESULT_OK below.
        SceneInfo sceneInfo = SceneDacManager.getInstance().getSceneInfo(deviceId, sceneId);
        if(sceneInfo != null) {
            if(!isDeviceSetting) {
                List<SceneDacSetting> dacSettingLst = sceneInfo.getSceneDacSettingList();
                // Stops at the first entry whose id and type both match; if that entry has no
                // DacSetting, nothing is changed and later entries are not checked.
                for (SceneDacSetting sceneDacSetting:dacSettingLst){
                    if (sceneDacSetting.getDacId() == dacId && sceneDacSetting.getDacType() == dacType) {
                        DacSetting dacSetting = sceneDacSetting.getDacSetting();
                        if(dacSetting != null) {
                            dacSetting.setOpenFlag(openFlag);
                        }
                        break;
                    }
                }
            } else {
                DeviceSetting deviceSetting = sceneInfo.getDeviceSetting();
                if(deviceSetting != null) {
                    deviceSetting.setOpenFlag(openFlag);
                }
            }
            
        }
        // setResult must come before finish so the result reaches the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, which is why it sits at the top
        // of onCreate.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_switch_setting_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.scheduled_record_controller_span_switcher,
                R.string.back_nav_item, 0, 2);
        deviceId = getIntent().getStringExtra("deviceId");
        // The extras are read before initView, which relies on openFlag to set the initial
        // toggles.
        sceneId = getIntent().getIntExtra("scene_id", SceneID.NO_MODE.intValue());
        openFlag = getIntent().getIntExtra("dac_open_flag", DACSwitchStatus.CLOSE.intValue());
        dacId = getIntent().getLongExtra("dac_id", -1);
        dacType = getIntent().getIntExtra("dac_type", -1);
        isDeviceSetting = getIntent().getBooleanExtra("intent_is_device_setting", false);
        initView();
    }

}
