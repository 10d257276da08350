/*
 * Lets the user turn scene mode on or off for one device, pick the home or away scene, and view or
 * edit how that scene sets the device itself and each of its channels. onCreate reads the device
 * id and calls loadDeviceConfig, which filters the channel list, seeds four default scenes when
 * none are stored, sets curSceneId and then builds the views in initView. selectSceneId decides
 * which scene the list rows show and which scene a tapped row opens in DACSwitchActivity. Saving
 * wakes the device, pushes every stored scene setting through updateSceneConfig, then switchScene
 * sends the switch command and closes the screen on success.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.bean.SceneDacSetting;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.care.viewer.AHCCommand.SwitchSceneCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.manager.SceneDacManager;

import listeners.CommandCallback;
import app.device.DeviceConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 场景模式设置
 * 
 */
public class SceneModeSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemClickListener {

    /**
     * Master scene-mode switch; its checked state decides whether saving targets selectSceneId or
     * NO_MODE.
     */
    private SwitchCompat mode_switch;

    /**
     * Home and away tiles; a click changes selectSceneId and swaps their pressed and normal
     * backgrounds.
     */
    private RelativeLayout mode_select_rl, mode_home_rl, mode_away_rl;

    private TextView alarm_status_tv, add_sensor_tv;

    private RelativeLayout dac_list_rl;

    /**
     * Adapter whose row 0 is the device itself and whose rows 1 to n are the channels in
     * dacInfoList.
     */
    private SensorListAdapter DACListAdapter;

    /**
     * Replaced in loadDeviceConfig by the config's own channel list, which may be null; the
     * adapter then shows only the device row.
     */
    private List<DacInfo> dacInfoList = new ArrayList<DacInfo>();

    private ListView dacListView;

    /**
     * Taken from the "deviceId" intent extra and used as the key for every manager and device call
     * here.
     */
    private String mDeviceId;

    private Button restore_factory_btn;

    private HMViewerDevice hmViewerDevice;

    private DeviceConfig deviceConfig;

    /**
     * Scene whose settings the list shows and edits. Starts as AWAY and is overwritten with
     * curSceneId in initView unless that is NO_MODE, so turning the switch on from NO_MODE shows
     * AWAY.
     */
    private int selectSceneId = SceneID.AWAY.intValue();

    /**
     * Scene the device is taken to be in; set in loadDeviceConfig and adjusted in the save
     * callback before switchScene runs.
     */
    private int curSceneId;

    /**
     * Main-thread handler; the only use shown is clearing its queue in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private SceneDacManager sceneManager;

    /**
     * Scene list for the device, read from the manager in loadDeviceConfig and read again in
     * updateSceneConfig.
     */
    private List<SceneInfo> sceneInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to come first.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // All setup, including the view lookups in initView, happens on every creation.
        setContentView(R.layout.scene_mode_setting_layout);
        customTitleBar(R.layout.custom_title_bar_main,
                R.string.alarm_mode_tips,
                R.string.back_nav_item,
                R.string.save_btn, 0);
        // Missing extra leaves this null, and the config lookups below use it as the key.
        mDeviceId = getIntent().getStringExtra("deviceId");
        hmViewerDevice = HMViewer.getInstance().getHmViewerDevice();
        sceneManager = SceneDacManager.getInstance();
        // Also ends by calling initView, so all views are ready once this returns.
        loadDeviceConfig();
        // Records whether the device info's antenna flag is set as a yes or no string; this
        // assumes a config exists for mDeviceId.
        EventTracker.trackAlarmMode(this, DeviceConfigManager.getInstance().getDeviceConfig(
                mDeviceId).getDeviceInfo().isAntennaFlag() ? "是" : "否");
    }

    private void initView() {
        mode_switch = (SwitchCompat) this.findViewById(R.id.mode_switch);
        // Listener is attached before the setChecked calls below; those calls reach
        // onCheckedChanged but are dropped there because the button is not pressed.
        mode_switch.setOnCheckedChangeListener(this);
        mode_select_rl = (RelativeLayout) findViewById(R.id.mode_select_rl);
        mode_home_rl = (RelativeLayout) findViewById(R.id.mode_home_rl);
        mode_away_rl = (RelativeLayout) findViewById(R.id.mode_away_rl);
        // Clicks on these views are handled in onClick below.
        mode_home_rl.setOnClickListener(this);
        mode_away_rl.setOnClickListener(this);
        add_sensor_tv = (TextView) findViewById(R.id.add_sensor_tv);
        add_sensor_tv.setOnClickListener(this);
        alarm_status_tv = (TextView) findViewById(R.id.alarm_status_tv);
        dac_list_rl = (RelativeLayout) findViewById(R.id.dac_list_rl);
        restore_factory_btn = (Button) findViewById(R.id.restore_factory_btn);
        restore_factory_btn.setOnClickListener(this);
        dacListView = (ListView) findViewById(R.id.dac_list_view);
        DACListAdapter = new SensorListAdapter();
        dacListView.setAdapter(DACListAdapter);
        dacListView.setOnItemClickListener(this);
        // Called after the adapter is attached so the measurement sees the rows it produces.
        setListViewHeightBasedOnChildren(dacListView);

        // With no mode the whole settings section is hidden and selectSceneId keeps its AWAY
        // default.
        if (curSceneId == SceneID.NO_MODE.intValue()) {
            mode_switch.setChecked(false);
            mode_select_rl.setVisibility(View.GONE);
            alarm_status_tv.setVisibility(View.GONE);
            dac_list_rl.setVisibility(View.GONE);
            restore_factory_btn.setVisibility(View.GONE);
        } else {
            // The list then shows the current scene; a scene other than HOME or AWAY, such as
            // SLEEP, leaves tiles and text as the layout defines them.
            selectSceneId = curSceneId;
            mode_switch.setChecked(true);
            mode_select_rl.setVisibility(View.VISIBLE);
            alarm_status_tv.setVisibility(View.VISIBLE);
            dac_list_rl.setVisibility(View.VISIBLE);
            restore_factory_btn.setVisibility(View.VISIBLE);
            if (curSceneId == SceneID.HOME.intValue()) {
                mode_home_rl.setBackgroundResource(R.drawable.home_pressed);
                mode_away_rl.setBackgroundResource(R.drawable.away);
                alarm_status_tv
                        .setText(getResources().getString(R.string.home_mode_tips));
            } else if (curSceneId == SceneID.AWAY.intValue()) {
                mode_home_rl.setBackgroundResource(R.drawable.home);
                mode_away_rl.setBackgroundResource(R.drawable.away_pressed);
                alarm_status_tv
                        .setText(getResources().getString(R.string.away_mode_tips));
            }
        }
    }

    /**
     * 获取通道列表信息
     */
    private void loadDeviceConfig() {
        // Assumes a config exists for this device; the next line dereferences it.
        deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
        dacInfoList = deviceConfig.getDacInfoList();
        if (dacInfoList != null) {
            // Removal goes through the iterator so filtering the list in place does not throw
            // ConcurrentModificationException.
            Iterator<DacInfo> dacIt = dacInfoList.iterator();
            while (dacIt.hasNext()) {
                DacInfo tmpDacInfo = dacIt.next();
                if (tmpDacInfo.getDacType() == DACDevice.INNER_DOORBELL.intValue()) {
                    dacIt.remove();
                }
            }
        }

        // Null or empty means no scenes are stored yet for this device, which triggers the
        // defaults below.
        sceneInfoList =
                sceneManager.getSceneInfoList2(mDeviceId);
        if (sceneInfoList == null || sceneInfoList.size() == 0) {
            // 添加场景
            hmViewerDevice.addOneScene(mDeviceId, SceneID.NO_MODE.intValue());
            hmViewerDevice.addOneScene(mDeviceId, SceneID.SLEEP.intValue());
            hmViewerDevice.addOneScene(mDeviceId, SceneID.HOME.intValue());
            hmViewerDevice.addOneScene(mDeviceId, SceneID.AWAY.intValue());

            // 无模式 1
            SceneInfo sceneInfo1 = new SceneInfo();
            sceneInfo1.setSceneId(SceneID.NO_MODE.intValue());
            sceneInfo1.setSceneName("无模式");
            DeviceSetting deviceSetting1 = new DeviceSetting();
            deviceSetting1.setOpenFlag(DACSwitchStatus.NOTENABLE.intValue());
            deviceSetting1.setSettingFlag(true);
            sceneInfo1.setDeviceSetting(deviceSetting1);
            hmViewerDevice.updateDeviceSettingToScene(mDeviceId,
                    SceneID.NO_MODE.intValue(), deviceSetting1);

            // 睡眠模式 2
            SceneInfo sceneInfo2 = new SceneInfo();
            sceneInfo2.setSceneId(SceneID.SLEEP.intValue());
            sceneInfo2.setSceneName(getString(R.string.alarm_sleep_mode_tips));
            DeviceSetting deviceSetting2 = new DeviceSetting();
            deviceSetting2.setOpenFlag(DACSwitchStatus.CLOSE.intValue());
            deviceSetting2.setSettingFlag(true);
            hmViewerDevice.updateDeviceSettingToScene(mDeviceId,
                    SceneID.SLEEP.intValue(), deviceSetting2);
            sceneInfo2.setDeviceSetting(deviceSetting2);

            // 居家模式 3
            SceneInfo sceneInfo3 = new SceneInfo();
            sceneInfo3.setSceneId(SceneID.HOME.intValue());
            sceneInfo3.setSceneName(getString(R.string.alarm_home_mode_tips));
            DeviceSetting deviceSetting3 = new DeviceSetting();
            deviceSetting3.setOpenFlag(DACSwitchStatus.OPEN.intValue());
            deviceSetting3.setSettingFlag(true);
            hmViewerDevice.updateDeviceSettingToScene(mDeviceId,
                    SceneID.HOME.intValue(), deviceSetting3);
            sceneInfo3.setDeviceSetting(deviceSetting3);

            // 离家模式 4
            SceneInfo sceneInfo4 = new SceneInfo();
            sceneInfo4.setSceneId(SceneID.AWAY.intValue());
            sceneInfo4.setSceneName(getString(R.string.alarm_away_mode_tips));
            DeviceSetting deviceSetting4 = new DeviceSetting();
            deviceSetting4.setOpenFlag(DACSwitchStatus.OPEN.intValue());
            deviceSetting4.setSettingFlag(true);
            hmViewerDevice.updateDeviceSettingToScene(mDeviceId,
                    SceneID.AWAY.intValue(), deviceSetting4);
            sceneInfo4.setDeviceSetting(deviceSetting4);

            // An empty list is reused, and a null one is replaced, so the four new entries always
            // land in the field.
            if (sceneInfoList == null) {
                sceneInfoList = new ArrayList<SceneInfo>();
            }
            sceneInfoList.add(sceneInfo1);
            sceneInfoList.add(sceneInfo2);
            sceneInfoList.add(sceneInfo3);
            sceneInfoList.add(sceneInfo4);

            // A device with no stored scenes is switched to NO_MODE and its config is set to
            // match, so it starts with scene mode off.
            HMViewer.getInstance().getHmViewerCmd()
                    .switchScene(mDeviceId, SceneID.NO_MODE.intValue());
            DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).setCurSceneId(SceneID.NO_MODE.intValue());
            curSceneId = SceneID.NO_MODE.intValue();

        } else {
            // Existing scenes: the current scene comes from the stored config.
            curSceneId = deviceConfig.getCurSceneId();
            StringBuilder sb = new StringBuilder();
            sb.append("curSceneId: ").append(curSceneId);
        }
        // Runs last because initView reads curSceneId to choose what to show.
        initView();
    }

    private boolean isDeviceSetting;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.back_layout) {// 左上角返回按钮
            // Reloads the device config through the manager before leaving, as onBackPressed also
            // does.
            DeviceConfigManager.getInstance().loadDeviceConfig(mDeviceId);
            finish();
        } else if (id == R.id.mode_home_rl) {// 居家模式
            // Only changes which scene is displayed; the device is not switched until the save
            // button.
            selectSceneId = SceneID.HOME.intValue();
            mode_home_rl.setBackgroundResource(R.drawable.home_pressed);
            mode_away_rl.setBackgroundResource(R.drawable.away);
            alarm_status_tv
                    .setText(getResources().getString(R.string.home_mode_tips));
            // Redraws so every row reads its status from the newly selected scene.
            DACListAdapter.notifyDataSetChanged();
        } else if (id == R.id.mode_away_rl) {// 离家模式
            selectSceneId = SceneID.AWAY.intValue();
            mode_home_rl.setBackgroundResource(R.drawable.home);
            mode_away_rl.setBackgroundResource(R.drawable.away_pressed);
            alarm_status_tv
                    .setText(getResources().getString(R.string.away_mode_tips));
            DACListAdapter.notifyDataSetChanged();
        } else if (id == R.id.add_sensor_tv) {// 配网
            startActivity(new Intent(this, DeviceNotConnectAntennaActivity.class).putExtra("deviceId", mDeviceId));
        } else if (id == R.id.option_layout) {// 右上角保存按钮
            // The dialog stays up until the wake times out or the switch command completes or
            // fails.
            progressDialogs();
            // The device must be awake before settings and the switch are sent. The callback's
            // device id is compared with mDeviceId, and for any other id nothing happens.
            RequestManager.getInstance().awakeDevice2(mDeviceId, new RequestManager.DeviceAwakeCallback() {
                @Override
                public void onTimeout() {
                    dismissDialog();
                    showToast(R.string.awake_device_failed_tips);
                }

                @Override
                public void onAwake(String deviceId) {
                    if (deviceId.equals(mDeviceId)) {
                        // Stored scene settings are pushed first, so the scene switched to below
                        // already carries them.
                        updateSceneConfig();
                        if (mode_switch.isChecked()) {
                            // curSceneId does not pick the target, which switchScene takes from
                            // selectSceneId; here it decides whether a failure list is shown.
                            // Example: switch off sets NO_MODE, so an error shows no list.
                            if (curSceneId == SceneID.NO_MODE.intValue()) {
                                curSceneId = SceneID.AWAY.intValue();
                            }
                            switchScene();
                        } else {
                            curSceneId = SceneID.NO_MODE.intValue();
                            switchScene();
                        }
                    }
                }
            });
        } else if (id == R.id.restore_factory_btn) {// 恢复出厂设置
            // Resets the open flags through the manager, then redraws the rows from its data.
            sceneManager
                    .refreshDacOpenFlags(mDeviceId);
            DACListAdapter.notifyDataSetChanged();
        }
    }

    private void updateSceneConfig() {
        // Writes curSceneId as it stands before the save callback adjusts it.
        DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId)
                .setCurSceneId(curSceneId);
        // Reloads from the manager instead of using the field, so any settings stored since the
        // screen opened are included.
        sceneInfoList =
                sceneManager.getSceneInfoList2(mDeviceId);
        if (sceneInfoList != null && sceneInfoList.size() > 0) {
            Iterator<SceneInfo> sceneInfoIt = sceneInfoList.iterator();
            while (sceneInfoIt.hasNext()) {
                SceneInfo tmpSceneInfo = sceneInfoIt.next();
                ArrayList<SceneDacSetting> sceneDacSettingList = tmpSceneInfo.getSceneDacSettingList();
                if (sceneDacSettingList != null) {
                    Iterator<SceneDacSetting> sceneDacSettingIt = sceneDacSettingList.iterator();
                    while (sceneDacSettingIt.hasNext()) {
                        SceneDacSetting tmpSceneDacSetting = sceneDacSettingIt.next();
                        // Each scene's channel settings are sent one by one, followed by that
                        // scene's device setting.
                        hmViewerDevice.updateOneDACSettingToScene(mDeviceId,
                                tmpSceneInfo.getSceneId(), tmpSceneDacSetting.getDacType(),
                                tmpSceneDacSetting.getDacId(), tmpSceneDacSetting.getDacSetting());
                    }
                }

                hmViewerDevice.updateDeviceSettingToScene(mDeviceId,
                        tmpSceneInfo.getSceneId(), tmpSceneInfo.getDeviceSetting());

            }
        }

        // Mirrors the current scene's device setting into the device info only when settingFlag is
        // set and the flag is not NOTENABLE. Example: HOME seeded as OPEN sets the info's open
        // flag to OPEN, while NO_MODE leaves it unchanged.
        DeviceSetting deviceSetting = sceneManager
                .getDeviceSetting(mDeviceId, curSceneId);
        if (deviceSetting != null) {
            if (deviceSetting.isSettingFlag()) {
                if (deviceSetting.getOpenFlag() != DACSwitchStatus.NOTENABLE.intValue()) {
                    DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo()
                            .setOpenFlag(deviceSetting.getOpenFlag());
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Skips changes made from code, such as the setChecked calls in initView, so only user
        // toggles show or hide sections and get tracked.
        if (!button.isPressed()) {
            return;
        }
        if (button.getId() == R.id.mode_switch) {
            EventTracker.trackSwitchState(this, "assist_on_off","assist_state",isChecked);
            if (isChecked) {
                mode_select_rl.setVisibility(View.VISIBLE);
                alarm_status_tv.setVisibility(View.VISIBLE);
                dac_list_rl.setVisibility(View.VISIBLE);
                restore_factory_btn.setVisibility(View.VISIBLE);
                // Redraws for selectSceneId, which is unchanged, so switching on from NO_MODE
                // shows AWAY.
                DACListAdapter.notifyDataSetChanged();
            } else {
                // Turning off only hides the section; the device moves to NO_MODE only when the
                // user saves.
                mode_select_rl.setVisibility(View.GONE);
                alarm_status_tv.setVisibility(View.GONE);
                dac_list_rl.setVisibility(View.GONE);
                restore_factory_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 切换场景
     */
    private void switchScene() {
        // The target is selectSceneId when the switch is on and NO_MODE when it is off. With the
        // switch off, the config entry is also forced to NO_MODE after success.
        final SwitchSceneCommand command = new SwitchSceneCommand(this, mDeviceId,
                mode_switch.isChecked() ? selectSceneId : SceneID.NO_MODE.intValue());
        // Success closes the screen with RESULT_OK; failure keeps it open after closing the
        // dialog.
        command.execute(new CommandCallback() {
            @Override
            public void onComplete() {
                if (!mode_switch.isChecked()) {
                    DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).setCurSceneId(SceneID.NO_MODE.intValue());
                }
                dismissDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(HmError error) {
                dismissDialog();
                if (curSceneId != SceneID.NO_MODE.intValue()) {
                    // Shows the command's per-channel status list only when a real scene was the
                    // target.
                    showFailListDialog(mDeviceId, command.getDacStatusList());
                }
            }
        });
    }

    /**
     * <通道开关状态适配器>
     * 
     */
    class SensorListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra row for the device itself; a null list gives just that row.
            return dacInfoList == null ? 1 : dacInfoList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Row n maps to dacInfoList index n - 1, because row 0 is the device row built in
            // getView.
            return dacInfoList.get(position - 1);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SensorViewHolder holder;
            // Holder pattern: child views are looked up once per inflated row and reused through
            // the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(SceneModeSettingActivity.this).inflate(
                        R.layout.workmode_sensor_list_item, null);
                holder = new SensorViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.sensor_img);
                holder.nameView = (TextView) convertView.findViewById(R.id.sensor_name_tv);
                holder.typeView = (TextView) convertView.findViewById(R.id.sensor_type_tv);
                holder.statusView = (TextView) convertView.findViewById(R.id.sensor_switch_tv);
                convertView.setTag(holder);
            } else {
                holder = (SensorViewHolder) convertView.getTag();
            }
            // Row 0 shows the camera device itself rather than a channel.
            if (position == 0) {
                holder.iconView.setImageResource(R.drawable.ipc_switch);

                String deviceName = "";
                if (deviceConfig.getDeviceInfo() != null) {
                    deviceName = deviceConfig.getDeviceInfo()
                            .getDeviceName();
                }
                // Covers both missing device info and an empty name with the default device name.
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = getResources().getString(R.string.default_new_device_name);
                }
                holder.nameView.setText(deviceName);

                // Read for selectSceneId, so tapping a tile changes this text. OPEN shows on,
                // NOTENABLE shows not changed, and any other flag or a missing setting shows off.
                DeviceSetting deviceSetting = sceneManager.getDeviceSetting(
                        mDeviceId, selectSceneId);
                if (deviceSetting != null) {
                    int openFlag = deviceSetting.getOpenFlag();
                    if (openFlag == DACSwitchStatus.OPEN.intValue()) {
                        holder.statusView
                                .setText(getResources().getString(R.string.switch_on_label));
                    } else if (openFlag == DACSwitchStatus.NOTENABLE.intValue()) {
                        holder.statusView
                                .setText(getResources().getString(R.string.not_change_label));
                    } else {
                        holder.statusView.setText(getResources().getString(
                                R.string.switch_off_label));
                    }
                } else {
                    holder.statusView.setText(getResources().getString(
                            R.string.switch_off_label));
                }

                holder.typeView.setText(getResources().getString(R.string.tabbar_deviceList_tips));
            } else {
                // Channel rows: the type picks icon and type label, and setDACSwitchStatus fills
                // the status text.
                if (dacInfoList != null && dacInfoList.size() > 0) {
                    DacInfo dacInfo = dacInfoList.get(position - 1);
                    int dacType = dacInfo.getDacType();
                    long dacId = dacInfo.getDacId();
                    if (dacType == DACDevice.PIR.intValue()) {
                        holder.iconView.setImageResource(R.drawable.body_sensor);
                        holder.nameView.setText(dacInfo.getDacName());
                        holder.typeView.setText(getResources().getString(
                                R.string.setting_body_sensor_label));
                        setDACSwitchStatus(holder, dacId, dacType);
                    } else if (dacType == DACDevice.SMOKE_TRANSDUCER.intValue()) {
                        holder.iconView.setImageResource(R.drawable.smoke_sensor);
                        holder.nameView.setText(dacInfo.getDacName());
                        holder.typeView.setText(getResources().getString(
                                R.string.setting_smoke_sensor_label));
                        setDACSwitchStatus(holder, dacId, dacType);
                    } else if (dacType == DACDevice.DOOR_SWITCH.intValue()) {
                        holder.iconView.setImageResource(R.drawable.gate_sensor);
                        holder.nameView.setText(dacInfo.getDacName());
                        holder.typeView.setText(getResources().getString(
                                R.string.setting_gate_sensor_label));
                        setDACSwitchStatus(holder, dacId, dacType);
                    } else if (dacType == DACDevice.GAS_SENSOR.intValue()) {
                        holder.iconView.setImageResource(R.drawable.gas_sensor);
                        holder.nameView.setText(dacInfo.getDacName());
                        holder.typeView.setText(getResources().getString(
                                R.string.setting_gas_sensor_label));
                        setDACSwitchStatus(holder, dacId, dacType);
                    } else if (dacType == DACDevice.JACK.intValue()) {
                        holder.iconView.setImageResource(R.drawable.outlet_type_1_small);
                        holder.nameView.setText(dacInfo.getDacName());
                        holder.typeView.setText(getResources().getString(R.string.outlet_base_type_label));
                        setDACSwitchStatus(holder, dacId, dacType);
                    } else if (dacType == DACDevice.DOORBELL.intValue()) {
                        holder.iconView.setImageResource(R.drawable.doorbell_small);
                        holder.nameView.setText(dacInfo.getDacName());
                        holder.typeView.setText(getResources().getString(R.string.doorbell_label));
                        setDACSwitchStatus(holder, dacId, dacType);
                    }else if (dacType == DACDevice.MOTION.intValue()) {
                        holder.iconView.setImageResource(R.drawable.motion_detect);
                        holder.nameView.setText(getString(R.string.alarm_motion_detect_label));
                        holder.typeView.setText(getString(R.string.tabbar_deviceList_tips));
                        setDACSwitchStatus(holder, dacId, dacType);
                    }else if (dacType == DACDevice.HUMAN_DETECT.intValue()) {
                        holder.iconView.setImageResource(R.drawable.person_alert);
                        holder.nameView.setText(getString(R.string.push_body_detected_alert_title));
                        holder.typeView.setText(getString(R.string.tabbar_deviceList_tips));
                        setDACSwitchStatus(holder, dacId, dacType);
                    }
                }
            }
            return convertView;
        }

    }

    /**
     * Same flag mapping as row 0, including off for a missing setting.
     */
    private void setDACSwitchStatus(SensorViewHolder holder, long dacId, int dacType) {
        // A channel is identified by both id and type within the selected scene.
        DacSetting dacSetting = sceneManager.getDacSetting(mDeviceId, selectSceneId, dacId, dacType);
        if (dacSetting != null) {
            int openFlag = dacSetting.getOpenFlag();
            if (openFlag == DACSwitchStatus.OPEN.intValue()) {
                holder.statusView.setText(getResources().getString(R.string.switch_on_label));
            } else if (openFlag == DACSwitchStatus.NOTENABLE.intValue()) {
                holder.statusView.setText(getResources().getString(R.string.not_change_label));
            } else {
                holder.statusView.setText(getResources().getString(R.string.switch_off_label));
            }
        } else {
            holder.statusView.setText(getResources().getString(R.string.switch_off_label));
        }
    }

    /**
     * Caches the four child views of a row and is stored as the row view's tag.
     */
    class SensorViewHolder {
        ImageView iconView;

        TextView nameView;

        TextView typeView;

        TextView statusView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8019 is the request code used in onItemClick; only RESULT_OK triggers a redraw, which
        // reads the manager again.
        if (requestCode == 8019) {
            if (resultCode == RESULT_OK) {
                DACListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If no scene info exists for the selected scene, no settings screen opens.
        SceneInfo sceneInfo = sceneManager.getSceneInfo(mDeviceId, selectSceneId);
        if (sceneInfo != null) {
            Intent dacSettingIntent = new Intent(this, DACSwitchActivity.class);
            dacSettingIntent
                    .putExtra("deviceId", mDeviceId);
            dacSettingIntent.putExtra("scene_id", selectSceneId);
            // Row 0 passes the scene's device flag; other rows pass the channel's id, type and
            // current flag. The flag extra is omitted when no setting exists.
            if (position == 0) {
                isDeviceSetting = true;
                DeviceSetting deviceSetting = sceneInfo.getDeviceSetting();
                if (deviceSetting != null) {
                    dacSettingIntent.putExtra("dac_open_flag", deviceSetting.getOpenFlag());
                }
            } else {
                isDeviceSetting = false;
                if (dacInfoList != null && dacInfoList.size() > 0) {
                    DacInfo dacInfo = dacInfoList.get(position - 1);
                    long dacId = dacInfo.getDacId();
                    int dacType = dacInfo.getDacType();
                    dacSettingIntent.putExtra("dac_id", dacId);
                    dacSettingIntent.putExtra("dac_type", dacType);
                    ArrayList<SceneDacSetting> sceneDacSettingList = sceneInfo
                            .getSceneDacSettingList();
                    // A null list is replaced by an empty one, so the loop simply runs zero times.
                    for (SceneDacSetting tmpSceneDacSetting : sceneDacSettingList != null
                            ? sceneDacSettingList : new ArrayList<SceneDacSetting>()) {
                        if (tmpSceneDacSetting.getDacId() == dacId
                                && tmpSceneDacSetting.getDacType() == dacType) {
                            DacSetting dacSetting = tmpSceneDacSetting.getDacSetting();
                            if (dacSetting != null) {
                                dacSettingIntent.putExtra("dac_open_flag",
                                        dacSetting.getOpenFlag());
                            }
                            // Stops at the first entry matching both id and type.
                            break;
                        }
                    }
                }
            }
            // Tells DACSwitchActivity whether it is editing the device row or a channel row.
            dacSettingIntent.putExtra("intent_is_device_setting", isDeviceSetting);
            startActivityForResult(dacSettingIntent, 8019);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reloads the device config through the manager, as the title-bar back button does.
        DeviceConfigManager.getInstance().loadDeviceConfig(mDeviceId);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending callback and message, since a null token matches all of them.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page name must match the onPageStart name in onResume so the tracker pairs them.
        EventTracker.onPageEnd("情景模式");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("情景模式");
        EventTracker.onResume(this);
    }
}
