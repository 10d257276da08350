/*
 * Edits one peripheral (a DAC) attached to the device in mDeviceId. The peripheral's current
 * values come from the launch Intent extras and drive type-specific labels; the user can rename
 * it, choose an outlet type (JACK only), pair it with another device, toggle its open and alarm
 * switches, or remove it. Switch toggles take effect at once, through hmViewerDevice or an
 * OperateDacCommand, and are then copied into the cached DacInfo list from DeviceConfigManager.
 * The name, outlet type and pairing are written only when the title-bar save button
 * (option_layout) is pressed. Pairings are kept locally in a preference list under mDeviceId, each
 * entry mapping a dacId (stored as ringId) to a paired device id.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.ixvevan.client.bean.DACExtendProp;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACStatusType;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.OutLetType;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.care.modelBean.PairInfo;
import com.torrelia.care.viewer.AHCCommand.OperateDacCommand;
import com.torrelia.care.viewer.AHCCommand.RemoveDacCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.manager.SceneDacManager;
import com.torrelia.care.network.JsonSerializer;
import com.torrelia.framwork.utiles.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.List;

import listeners.CommandCallback;
import app.device.DeviceConfigManager;
import event.EventMessage;

/**
 * 修改外设参数
 */
public class EditDACActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Request codes that let onActivityResult tell the outlet-type screen's result from the
     * pair-device screen's result.
     */
    private static final int REQUEST_CODE_OUTLET_TYPE_SELECT = 8023;
    private static final int REQUEST_CODE_DEVICE_SELECT = 8029;

    /**
     * Together with dacType this identifies the peripheral in every device call and cache lookup;
     * it is -1 when the extra is missing.
     */
    private long dacId;
    private ImageView dac_type_iv;
    private int dacType;
    private String dacName;
    private SwitchCompat dac_switch;
    private SwitchCompat alarm_switch;
    private TextView sensor_switch_tv;
    private TextView alarm_switch_tv;
    private TextView alarm_status_tv;
    private TextView electricity_tv;
    private ImageView pair_line;
    private RelativeLayout pair_device_rl;
    private RelativeLayout outlet_type_rl;
    private EditText dac_name_et;
    private LinearLayout not_outlet_ll;
    private LinearLayout outlet_ll;
    private TextView outlet_used_tv;
    /**
     * Holds a DACSwitchStatus int value; it follows the switch before the device call and is
     * flipped back when the scene dialog is cancelled.
     */
    private int openFlag;
    private int alarmFlag;
    /**
     * Starts as BASE, is replaced by the type parsed from the extend-prop JSON or picked on the
     * selection screen, and is always written on save.
     */
    private int outletType = OutLetType.BASE.intValue();
    private boolean enable;
    private int powerLevel;
    private int dacStatus;
    private TextView outlet_type_tv;
    private HMViewerDevice hmViewerDevice;
    private String extendProp;
    /**
     * Chosen from the host OS version; it decides between the async command and the direct call in
     * operationDAC.
     */
    private boolean supportCmdOperateDAC;
    /**
     * Host device id, used as the config lookup key and as the key of the pairing list in
     * preferences.
     */
    private String mDeviceId;
    private TextView pair_desc_tv;
    private Button delete_dac_btn;
    private TextView device_name_tv;
    /**
     * Null or empty means unpaired, and saving in that state removes any stored pairing for this
     * dacId.
     */
    private String mPairDeviceId;
    /**
     * Filled by getPairInfo at startup and reloaded by updatePairInfo before it writes.
     */
    private List<PairInfo> pairInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.edit_dac_layout);
        customTitleBar(R.layout.custom_title_bar_main, "", R.string.back_nav_item, R.string.save_btn, 0);
        // initData must come first because initView reads dacType, dacStatus, extendProp and
        // mDeviceId from it.
        initData();
        initView();
    }

    /**
     * Reads the extras with fallbacks: both switches CLOSE, enabled false, power level 100 and
     * status UNAVAILABLE when missing.
     */
    private void initData() {
        mDeviceId = getIntent().getStringExtra("deviceId");
        dacId = getIntent().getLongExtra("dac_id", -1);
        dacType = getIntent().getIntExtra("dac_type", -1);
        dacName = getIntent().getStringExtra("dac_name");
        openFlag = getIntent().getIntExtra("dac_open_flag", DACSwitchStatus.CLOSE.intValue());
        alarmFlag = getIntent().getIntExtra("alarm_flag", DACSwitchStatus.CLOSE.intValue());
        enable = getIntent().getBooleanExtra("dac_enable", false);
        powerLevel = getIntent().getIntExtra("dac_power_level", 100);
        dacStatus = getIntent().getIntExtra("dac_status", DACStatusType.UNAVAILABLE.intValue());
        extendProp = getIntent().getStringExtra("dac_extend_prop");
        // The config for mDeviceId must already exist, because the call result is used in a chain
        // with no null check.
        DeviceInfo deviceInfo = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo();
        supportCmdOperateDAC = com.torrelia.framwork.utiles.CommonUtils.isOsVersionSupported(deviceInfo.getOsVersion());
        // A missing antenna only shows a warning dialog; loading continues either way.
        if (!deviceInfo.isAntennaFlag()) {
            openDialogMessage(R.string.alert_title, R.string.check_anntena_not_work_tips, R.string.ok_btn, true);
        }
        hmViewerDevice = HMViewer.getInstance().getHmViewerDevice();
    }

    /**
     * Binds the views, registers the activity as the click and checked-change listener, and fills
     * the screen according to dacType.
     */
    private void initView() {
        sensor_switch_tv = findViewById(R.id.sensor_switch_tv);
        delete_dac_btn = findViewById(R.id.delete_dac_btn);
        alarm_switch_tv = findViewById(R.id.alarm_switch_tv);
        alarm_switch = findViewById(R.id.alarm_switch);
        alarm_switch.setOnCheckedChangeListener(this);
        // The delete button, outlet-type row and pair row are all handled in onClick.
        delete_dac_btn.setOnClickListener(this);
        dac_switch = findViewById(R.id.dac_switch);
        dac_switch.setOnCheckedChangeListener(this);
        dac_type_iv = findViewById(R.id.sensor_type_iv);
        not_outlet_ll = findViewById(R.id.not_outlet_ll);
        electricity_tv = findViewById(R.id.electricity_tv);
        pair_desc_tv = findViewById(R.id.pair_desc_tv);
        alarm_status_tv = findViewById(R.id.alarm_status_tv);
        outlet_ll = findViewById(R.id.outlet_ll);
        outlet_type_rl = findViewById(R.id.outlet_type_rl);
        outlet_used_tv = findViewById(R.id.outlet_used_tv);
        outlet_type_tv = findViewById(R.id.outlet_type_tv);
        outlet_type_rl.setOnClickListener(this);

        pair_device_rl = findViewById(R.id.pair_device_rl);
        pair_line = findViewById(R.id.pair_line);
        device_name_tv = findViewById(R.id.device_name_tv);
        pair_device_rl.setOnClickListener(this);
        // JACK outlets cannot be paired, so the pair row and its description are hidden for them.
        pair_device_rl.setVisibility((dacType == DACDevice.JACK.intValue() ? View.GONE : View.VISIBLE));
        pair_desc_tv.setVisibility((dacType == DACDevice.JACK.intValue() ? View.GONE : View.VISIBLE));

        dac_name_et = findViewById(R.id.dac_name_et);
        dac_name_et.setText(dacName);
        // Puts the cursor after the existing name so typing appends to it.
        dac_name_et.setSelection(dac_name_et.getText().toString().length());
        // Must run after device_name_tv is bound, since it writes the paired device name into it.
        getPairInfo();
        // Each sensor case sets its own labels, icon and title. Its status text reads "triggered"
        // only when dacStatus equals that type's alarm value. Its battery text is normal when
        // powerLevel > 1 and low otherwise: the default 100 reads normal, while 1 or 0 reads low.
        switch (DACDevice.valueOfInt(dacType)) {
            case PIR:
                sensor_switch_tv.setText(R.string.periphera_edit_sensor_switch_label);
                alarm_switch_tv.setText(R.string.alarm_prompt_sound_label);
                dac_type_iv.setImageResource(R.drawable.edit_body_sensor_name);
                titleText.setText(getResources().getString(R.string.setting_body_sensor_label));
                if (dacStatus == DACStatusType.PIR_STATUS.ALARM.intValue()) {
                    alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                } else {
                    alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                }
                if (powerLevel > 1) {
                    electricity_tv.setText(R.string.speed_playback_common_label);
                } else {
                    electricity_tv.setText(R.string.periphera_edit_sensor_low_power_label);
                }
                break;
            case DOOR_SWITCH:
                sensor_switch_tv.setText(R.string.periphera_edit_sensor_switch_label);
                alarm_switch_tv.setText(R.string.alarm_prompt_sound_label);
                dac_type_iv.setImageResource(R.drawable.edit_gate_sensor_name);
                titleText.setText(getResources().getString(R.string.setting_gate_sensor_label));
                if (dacStatus == DACStatusType.DOOR_SWITCH_STATUS.ALARM.intValue()) {
                    alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                } else {
                    alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                }
                if (powerLevel > 1) {
                    electricity_tv.setText(R.string.speed_playback_common_label);
                } else {
                    electricity_tv.setText(R.string.periphera_edit_sensor_low_power_label);
                }
                break;
            case SMOKE_TRANSDUCER:
                sensor_switch_tv.setText(R.string.periphera_edit_sensor_switch_label);
                alarm_switch_tv.setText(R.string.alarm_prompt_sound_label);
                dac_type_iv.setImageResource(R.drawable.edit_smoke_sensor_name);
                titleText.setText(getResources().getString(R.string.setting_smoke_sensor_label));
                if (dacStatus == DACStatusType.SMOKE_TRANSDUCER_STATUS.ALARM.intValue()) {
                    alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                } else {
                    alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                }
                if (powerLevel > 1) {
                    electricity_tv.setText(R.string.speed_playback_common_label);
                } else {
                    electricity_tv.setText(R.string.periphera_edit_sensor_low_power_label);
                }
                break;
            case GAS_SENSOR:
                sensor_switch_tv.setText(R.string.periphera_edit_sensor_switch_label);
                alarm_switch_tv.setText(R.string.alarm_prompt_sound_label);
                dac_type_iv.setImageResource(R.drawable.edit_gas_sensor_name);
                titleText.setText(getResources().getString(R.string.setting_gas_sensor_label));
                if (dacStatus == DACStatusType.GAS_SENSOR_STATUS.ALARM.intValue()) {
                    alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                } else {
                    alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                }
                if (powerLevel > 1) {
                    electricity_tv.setText(R.string.speed_playback_common_label);
                } else {
                    electricity_tv.setText(R.string.periphera_edit_sensor_low_power_label);
                }
                break;
            case DOORBELL:
                sensor_switch_tv.setText(R.string.doorbell_switch);
                alarm_switch_tv.setText(R.string.doorbell_prompt_sound_label);
                dac_type_iv.setImageResource(R.drawable.doorbell);
                titleText.setText(R.string.doorbell_label);
                // Doorbells count as triggered on their OPEN status instead of an ALARM value.
                if (dacStatus == DACStatusType.DOORBELL_STATUS.OPEN.intValue()) {
                    alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                } else {
                    alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                }
                if (powerLevel > 1) {
                    electricity_tv.setText(R.string.speed_playback_common_label);
                } else {
                    electricity_tv.setText(R.string.periphera_edit_sensor_low_power_label);
                }
                break;
            case JACK:
                sensor_switch_tv.setText(R.string.outlet_open_flag_label);
                alarm_switch_tv.setText(R.string.alarm_prompt_sound_label);
                // Outlets swap the sensor-only section for the outlet section.
                not_outlet_ll.setVisibility(View.GONE);
                outlet_ll.setVisibility(View.VISIBLE);
                // An outlet reads unavailable if it is disabled or its status is UNAVAILABLE, even
                // when the other condition looks fine.
                if (!enable || dacStatus == DACStatusType.UNAVAILABLE.intValue()) {
                    outlet_used_tv.setText(getString(R.string.sensor_status_unavaliable));
                } else {
                    outlet_used_tv.setText(getString(R.string.sensor_status_avaliable));
                }
                // If the JSON does not yield an object, outletType keeps its BASE default.
                DACExtendProp dacExtendProp = JsonSerializer.fromJson(extendProp, DACExtendProp.class);
                if (dacExtendProp != null) {
                    outletType = dacExtendProp.getType();
                }
                refreshOutletView();
                break;
        }
        // Set after the labels; these programmatic setChecked calls reach onCheckedChanged but are
        // ignored there because the button is not pressed.
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {
            dac_switch.setChecked(true);
        } else {
            dac_switch.setChecked(false);
        }
        if (alarmFlag == DACSwitchStatus.OPEN.intValue()) {
            alarm_switch.setChecked(true);
        } else {
            alarm_switch.setChecked(false);
        }
    }

    /**
     * Maps outletType to icon, title and row label; any value other than LIGHT or FAN falls into
     * the base type.
     */
    private void refreshOutletView() {
        if (outletType == OutLetType.LIGHT.intValue()) {
            dac_type_iv.setImageResource(R.drawable.edit_outlet_type_2);
            titleText.setText(getResources().getString(R.string.outlet_light_type_label));
            outlet_type_tv.setText(getResources().getString(R.string.outlet_light_type_label));
        } else if (outletType == OutLetType.FAN.intValue()) {
            dac_type_iv.setImageResource(R.drawable.edit_outlet_type_3);
            titleText.setText(getResources().getString(R.string.outlet_fan_type_label));
            outlet_type_tv.setText(getResources().getString(R.string.outlet_fan_type_label));
        } else {
            dac_type_iv.setImageResource(R.drawable.edit_outlet_type_1);
            titleText.setText(getResources().getString(R.string.outlet_base_type_label));
            outlet_type_tv.setText(getResources().getString(R.string.outlet_base_type_label));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPause so each start is matched by an end.
        EventTracker.onPageStart("编辑外设");
        EventTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd("编辑外设");
        EventTracker.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both results only change local state and the view; nothing reaches the device until
        // save.
        switch (requestCode) {
            case REQUEST_CODE_OUTLET_TYPE_SELECT:
                if (resultCode == RESULT_OK && data != null) {
                    // The key, trailing space included, must match the one used when starting the
                    // selection screen.
                    outletType = data.getIntExtra("outlet_type ", OutLetType.BASE.intValue());
                    refreshOutletView();
                }
                break;
            case REQUEST_CODE_DEVICE_SELECT:
                if (resultCode == RESULT_OK) {
                    // The chosen device id replaces the current pairing in memory, and the name
                    // label is refreshed.
                    mPairDeviceId = data.getStringExtra("deviceId");
                    setDeviceName();
                }
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = null;
        // option_layout is the save button of the custom title bar.
        switch (view.getId()) {
            case R.id.option_layout:
                // The name is trimmed first, so a name of only spaces is rejected with a toast and
                // nothing is saved.
                dacName = dac_name_et.getText().toString().trim();
                if (TextUtils.isEmpty(dacName)) {
                    Toast.makeText(this, R.string.periphera_add_sensor_name_tips, Toast.LENGTH_SHORT).show();
                    return;
                }
                saveConfig();
                break;
            case R.id.outlet_type_rl:
                intent = new Intent(this, OutLetTypeSelectActivity.class);
                intent.putExtra("outlet_type ", outletType);
                startActivityForResult(intent, REQUEST_CODE_OUTLET_TYPE_SELECT);
                break;
            case R.id.pair_device_rl:
                intent = new Intent(this, PairDeviceActivity.class);
                // Passes the current paired id, which may be null, so the selection screen gets
                // the existing choice.
                intent.putExtra("deviceId", mPairDeviceId);
                startActivityForResult(intent, REQUEST_CODE_DEVICE_SELECT);
                break;
            case R.id.delete_dac_btn:
                openDeleteDialog();
                break;
        }
    }

    /**
     * Appends a new ringId-to-device entry and rewrites the whole list under mDeviceId;
     * pairInfoList must already be loaded.
     */
    private void newPairInfo() {
        PairInfo info = new PairInfo();
        info.setRingId(dacId);
        info.setDeviceId(mPairDeviceId);
        pairInfoList.add(info);
        PreferenceHelper.getInstance(this, "sp_pair_info").putList(mDeviceId, pairInfoList);
    }

    /**
     * Reloads the stored list, then updates the first entry whose ringId equals dacId or appends
     * one if none matches. With [{ringId 5, device A}] and pairing B: dacId 5 turns the entry into
     * B, while dacId 7 appends {7, B}.
     */
    private void updatePairInfo() {
        pairInfoList = PreferenceHelper.getInstance(this, "sp_pair_info").getList(mDeviceId, PairInfo.class);
        if (pairInfoList.size() == 0) {
            newPairInfo();
        } else {
            boolean b = true;
            for (PairInfo info : pairInfoList) {
                if (info.getRingId() == dacId) {
                    b = false;
                    info.setDeviceId(mPairDeviceId);
                    break;
                }
            }
            if (b) {
                newPairInfo();
            } else {
                PreferenceHelper.getInstance(this, "sp_pair_info").putList(mDeviceId, pairInfoList);
            }
        }
    }

    /**
     * Drops every entry for this dacId, using the iterator so removal during traversal does not
     * throw, then rewrites the list; an empty or unloaded list is left untouched.
     */
    private void cancelPairInfo() {
        if (pairInfoList == null || pairInfoList.size() == 0) {
            return;
        }
        Iterator iterator = pairInfoList.iterator();
        while (iterator.hasNext()) {
            PairInfo info = (PairInfo) iterator.next();
            if (info.getRingId() == dacId) {
                iterator.remove();
            }
        }
        PreferenceHelper.getInstance(this, "sp_pair_info").putList(mDeviceId, pairInfoList);
    }

    /**
     * Loads the pairing list and shows the device of the first entry matching dacId; with no
     * match, mPairDeviceId stays unset and the label shows none.
     */
    private void getPairInfo() {
        pairInfoList = PreferenceHelper.getInstance(this, "sp_pair_info").getList(mDeviceId, PairInfo.class);
        if (pairInfoList.size() == 0) {
            device_name_tv.setText(R.string.none_label);
            return;
        }
        boolean b = true;
        for (PairInfo info : pairInfoList) {
            if (info.getRingId() == dacId) {
                b = false;
                mPairDeviceId = info.getDeviceId();
                setDeviceName();
                break;
            }
        }
        if (b) {
            device_name_tv.setText(R.string.none_label);
        }
    }

    /**
     * 保存修改的配置
     */
    private void saveConfig() {
        // Pushes the new name and extend prop to the device, then mirrors them into the cached
        // DacInfo entry matching both dacId and dacType so other screens see them without a
        // reload.
        hmViewerDevice.setDACName(mDeviceId, dacType, dacId, dacName);
        // The extend prop is built from outletType for every peripheral type, so non-outlets get
        // the BASE default.
        DACExtendProp dacExtendProp = new DACExtendProp();
        dacExtendProp.setType(outletType);
        String externProp = JsonSerializer.toJson(dacExtendProp);
        hmViewerDevice.setDACExternProp(mDeviceId, dacType, dacId, externProp);
        List<DacInfo> dacInfoList = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDacInfoList();
        if (dacInfoList != null && dacInfoList.size() > 0) {
            for (DacInfo dacInfo : dacInfoList) {
                if (dacInfo.getDacId() == dacId && dacInfo.getDacType() == dacType) {
                    dacInfo.setDacName(dacName);
                    dacInfo.setExternProp(externProp);
                    break;
                }
            }
        }
        // An empty paired id removes the stored pairing; otherwise the pairing is added or
        // updated.
        if (TextUtils.isEmpty(mPairDeviceId)) {
            cancelPairInfo();
        } else {
            updatePairInfo();
        }
        // RESULT_OK tells the caller that values changed.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 开关DAC操作
     */
    private void operationDAC() {
        // On the command path the result arrives in a callback: an error reverts the switch, and
        // success updates the cached open flag. On the direct path the call's result is not
        // checked and the cache is updated at once.
        progressDialogs();
        if (supportCmdOperateDAC) {
            new OperateDacCommand(this, mDeviceId, dacType, dacId, openFlag).execute(new CommandCallback() {
                @Override
                public void onError(HmError hmError) {
                    dismissDialog();
                    operationFailed();
                }

                @Override
                public void onComplete() {
                    dismissDialog();
                    saveOpenFlag();
                }
            });
        } else {
            dismissDialog();
            hmViewerDevice.setDACOpenFlag(mDeviceId, dacType, dacId, openFlag);
            saveOpenFlag();
        }
    }


    /**
     * Shows a failure toast and sets the switch to the opposite of openFlag, so it returns to its
     * state before the tap. This programmatic change is ignored by onCheckedChanged.
     */
    private void operationFailed() {
        showToast(R.string.operate_dac_failed_tips);
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {
            dac_switch.setChecked(false);
        } else {
            dac_switch.setChecked(true);
        }
    }


    /**
     * 保存开关
     */
    private void saveOpenFlag() {
        // Scans the cached list until an entry matches both dacId and dacType, sets the open flag
        // on that first match, and returns quietly when none matches or the list is empty.
        List<DacInfo> dacInfoList = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDacInfoList();
        if (dacInfoList != null && dacInfoList.size() != 0) {
            Iterator iterator = dacInfoList.iterator();
            DacInfo dacInfo;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                dacInfo = (DacInfo) iterator.next();
            } while (dacInfo.getDacId() != dacId || dacInfo.getDacType() != dacType);
            dacInfo.getDacSetting().setOpenFlag(openFlag);
        }
    }

    /**
     * 保存报警开关
     */
    private void saveAlarmFlag() {
        // Same search as saveOpenFlag, but it stores the alarm flag of the first entry matching id
        // and type.
        List<DacInfo> dacInfoList = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDacInfoList();
        if (dacInfoList != null && dacInfoList.size() != 0) {
            Iterator iterator = dacInfoList.iterator();
            DacInfo deviceDac;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                deviceDac = (DacInfo) iterator.next();
            } while (deviceDac.getDacId() != dacId || deviceDac.getDacType() != dacType);
            deviceDac.getDacSetting().setAlarmFlag(alarmFlag);
        }
    }

    /**
     * 删除当前的DAC
     */
    private void openDeleteDialog() {
        // Asks for confirmation, then runs RemoveDacCommand with a progress dialog. On success it
        // shows a toast and closes without setting a result; on failure it shows a toast and the
        // screen stays open.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.remove_sensor_alert_tips);
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                progressDialogs();
                RemoveDacCommand command = new RemoveDacCommand(EditDACActivity.this, mDeviceId, dacType, dacId);
                command.execute(new CommandCallback() {
                    @Override
                    public void onError(HmError hmError) {
                        dismissDialog();
                        showToast(R.string.warnning_delete_fail);
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        showToast(R.string.warnning_delete_success);
                        finish();
                    }
                });
            }
        });
        builder.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.show();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();
        // Returns early unless the user actually pressed the switch, so setChecked calls made by
        // initView, operationFailed or the cancel handler send no device command.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (viewId) {
            case R.id.dac_switch:
                if (isChecked) {
                    openFlag = DACSwitchStatus.OPEN.intValue();
                } else {
                    openFlag = DACSwitchStatus.CLOSE.intValue();
                }
                // When a DAC scene is active on the host and this peripheral is not disabled in
                // it, the user must confirm leaving the scene before the switch is sent.
                boolean isDacSceneActive = SceneDacManager.getInstance()
                        .isDacSceneActive(mDeviceId);
                if (isDacSceneActive && !SceneDacManager.getInstance()
                        .isDacDisabled(mDeviceId, dacId, dacType)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.alert_title);
                    builder.setMessage(R.string.cancel_scene_when_operator_tips);
                    builder.setPositiveButton(R.string.ok_btn,
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    // Confirming switches the host to NO_MODE, posts an
                                    // EventMessage on the default EventBus, and only then operates
                                    // the DAC.
                                    HMViewer.getInstance()
                                            .getHmViewerCmd()
                                            .switchScene(mDeviceId,
                                                    SceneID.NO_MODE.intValue());
                                    EventBus.getDefault()
                                            .post(new EventMessage<>(1028));
                                    operationDAC();
                                }
                            });
                    builder.setNeutralButton(R.string.cancel_btn,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Cancelling flips openFlag back and resets the switch to
                                    // match, since the tap already changed both.
                                    openFlag = openFlag == DACSwitchStatus.OPEN.intValue()
                                            ? DACSwitchStatus.CLOSE.intValue()
                                            : DACSwitchStatus.OPEN.intValue();
                                    dac_switch.setChecked(openFlag == DACSwitchStatus.OPEN.intValue());
                                    builder.create().dismiss();
                                }
                            });
                    builder.show();
                } else {
                    operationDAC();
                }
                break;
            case R.id.alarm_switch:
                if (isChecked) {
                    alarmFlag = DACSwitchStatus.OPEN.intValue();
                } else {
                    alarmFlag = DACSwitchStatus.CLOSE.intValue();
                }
                progressDialogs();
                // A synchronous call where 0 means success. For example, if the user turns the
                // alarm on and the call returns non-zero, the switch is set back to unchecked.
                int result = hmViewerDevice.setDACAlarmFlag(
                        mDeviceId, dacType, dacId, alarmFlag);
                if (result == 0) {
                    dismissDialog();
                    saveAlarmFlag();
                } else {
                    dismissDialog();
                    showToast(R.string.operate_dac_failed_tips);
                    if (alarmFlag == DACSwitchStatus.OPEN.intValue()) {
                        alarm_switch.setChecked(false);
                    } else {
                        alarm_switch.setChecked(true);
                    }
                }
                break;
            default:
        }

    }

    /**
     * Shows none when unpaired; otherwise it shows the paired device's name, or the default
     * new-device name when that name is empty.
     */
    private void setDeviceName() {
        if (TextUtils.isEmpty(mPairDeviceId)) {
            device_name_tv.setText(getString(R.string.none_label));
        } else {
            String deviceName = DeviceManager.getInstance().getDeviceName2(mPairDeviceId);
            device_name_tv.setText(TextUtils.isEmpty(deviceName) ? getString(R.string.default_new_device_name) : deviceName);
        }
    }

}
