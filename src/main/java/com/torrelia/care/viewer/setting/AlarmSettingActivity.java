/*
 * Lets the user view and edit alarm settings for one camera device: motion detection, optional
 * human detection and tracking, arming schedule, sensitivity, push interval, buzzer and custom
 * sound, lighting alarm and alarm recording length. onCreate reads the device config, picks the
 * motion and human DAC entries, pads each schedule list to exactly two entries and builds the
 * views; refreshView then copies values into fields and widgets, merging the two schedule entries
 * into one editable range. Switches and sub-screens change the fields in place. On save the device
 * is woken, scene mode is checked, and operationDAC sends the motion open flag before saveConfig
 * splits the range back into two entries, pushes everything and finishes.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.bean.Sensitivity;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.PushInterval;
import com.ixvevan.client.constant.SceneID;
import com.hm.base.BaseApplication;
import com.torrelia.care.viewer.AHCCommand.OperateDacCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.manager.SceneDacManager;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.prompttone.PromptToneActivity;
import com.torrelia.prompttone.fragment.AlarmSoundManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import listeners.CommandCallback;
import app.device.DeviceConfigManager;
import event.EventMessage;

/**
 * Serves as the checked-change listener for the four switches and as the click listener for every
 * row in initView, so all user input arrives through onCheckedChanged and onClick.
 */
public class AlarmSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private SwitchCompat motion_detect_switch;
    private SwitchCompat human_detect_switch;
    private TextView sensitivity_tv;
    private RelativeLayout human_detect_rl, human_trace_rl;
    private RelativeLayout sensitivity_rl;
    private RelativeLayout mSelect_cycle_num;
    private TextView alarm_time_tv;
    private TextView alarm_week_tv;
    private RelativeLayout alarm_time_setting_rl;
    private TextView human_trace_tv;
    private TextView alarm_interval_tv;
    private RelativeLayout alarm_interval_rl, alarm_duration_rl;
    private TextView alarm_duration_tv;
    private SwitchCompat buzzer_switch;
    private RelativeLayout lightingAlarm_rl;
    private SwitchCompat lightingAlarm_switch;

    /**
     * Current on/off values as DACSwitchStatus ints, changed by the switches and sent on save.
     */
    private int motionOpenFlag;
    private int humanOpenFlag;
    private int humanTraceFlag;
    /**
     * Values as loaded in refreshView and never changed afterwards; the save path compares them
     * with the current flags to decide whether an active scene must be left.
     */
    private int originMotionOpenFlag;
    private int originHumanOpenFlag;

    /**
     * Seconds since midnight for the merged schedule; parseTime divides by 3600 and 60 to show
     * them, so 86340 displays as 23:59.
     */
    private int startTime;
    private int endTime;
    /**
     * Day bitmask read by checkWeek: bit 1 is Monday up through bit 64 for Sunday, so 127 means
     * all seven days.
     */
    private int weekFlag;
    private int sensitivity;
    private int pushInterval;
    private int buzzerFlag;
    /**
     * True when the range ends on the following day, for example 22:00 to 06:00; splitScheduleInfo
     * then needs both schedule entries.
     */
    private boolean isCrossDay;

    private String everyday;
    private String monday;
    private String tuesday;
    private String wednesday;
    private String thursday;
    private String friday;
    private String saturday;
    private String sunday;
    private RelativeLayout goto_video;//带铃声的机器跳转到选择铃声的界面
    private TextView mVideoName;//带铃声的机器展示选择了的铃声名字
    private TextView mCycleNum;//循环播放的次数
    private String soundName;//铃声名
    private int cycleCount;//循环次数
    private int lightingAlarmFlag;
    private boolean supportLightingAlarm;

    private HMViewerDevice hmViewerDevice;
    /**
     * The same list object is written back to deviceConfig in saveConfig, so edits to its DacInfo
     * entries are what get stored.
     */
    private List<DacInfo> dacInfoList;

    /**
     * The motion entry is required: loadDeviceConfig finishes the activity without it. The human
     * entry may stay null, which hides the human rows and skips every human branch on save.
     */
    private DacInfo mMotionDacInfo;
    private DacInfo mHumanDacInfo;

    private DeviceConfig deviceConfig;

    /**
     * Single merged schedule from mergeScheduleInfo. The time picker result and both detection
     * switches edit it in place, and saveConfig splits it into both DACs' two-entry lists.
     */
    private ScheduleInfo scheduleInfo;

    /**
     * deviceId
     */
    private String mDeviceId;
    private DeviceInfo deviceInfo;
    /**
     * Decided from the device OS version in refreshView; picks OperateDacCommand over the direct
     * setDACOpenFlag call when sending open flags.
     */
    private boolean supportCmdOperateDAC;
    /**
     * Alarm recording length for camera cameraId; 0 is shown as off, other values with an "s"
     * suffix.
     */
    private int alarmDuration;

    /**
     * Never reassigned, so only the first camera's recording length is read and written.
     */
    private int cameraId = 0;
    private List<CameraInfo> cameraInfoList;
    /**
     * Main-thread handler for the delayed finish after a successful open-flag command; its queue
     * is cleared in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*得到 window窗口特征*/
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Clears the shared sound selection and loop count before this screen reads them again in
        // onStart.
        AlarmSoundManager.getInstance(this).setSoundName("");
        AlarmSoundManager.getInstance(this).setLoopCount(0);
        // The layout and config are set up on every create, including a recreated activity with
        // saved state.
        setContentView(R.layout.motion_alarm_setting_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.setting_alarm_setting_label, R.string.back_nav_item,
                R.string.save_btn, 0);
        // The "deviceId" extra keys every lookup below and is passed on to the sub-screens.
        mDeviceId = getIntent().getStringExtra("deviceId");
        hmViewerDevice = HMViewer.getInstance().getHmViewerDevice();
        // Must follow setContentView, because a successful load ends in initView, which looks up
        // views.
        loadDeviceConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed save so it cannot show a toast, call saveConfig and finish after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs only once loadDeviceConfig has found a motion DAC; it binds views, sets this activity
     * as listener, chooses rows by power mode, and then loads strings before refreshView so
     * checkWeek has its day names.
     */
    private void initView() {

        motion_detect_switch = (SwitchCompat) findViewById(R.id.motion_detect_switch);
        motion_detect_switch.setOnCheckedChangeListener(this);

        // 人体检测
        human_detect_switch = (SwitchCompat) findViewById(R.id.human_detect_switch);
        human_detect_switch.setOnCheckedChangeListener(this);

        human_detect_rl = (RelativeLayout) findViewById(R.id.human_detect_rl);
        human_trace_rl = (RelativeLayout) findViewById(R.id.human_trace_rl);
        human_trace_tv = (TextView) findViewById(R.id.human_trace_tv);
        human_trace_rl.setOnClickListener(this);

        sensitivity_rl = (RelativeLayout) findViewById(R.id.sensitivity_rl);
        sensitivity_rl.setOnClickListener(this);

        mSelect_cycle_num = (RelativeLayout) findViewById(R.id.select_cycle_num);
        mSelect_cycle_num.setOnClickListener(this);

        sensitivity_tv = (TextView) findViewById(R.id.sensitivity_tv);

        alarm_time_tv = (TextView) findViewById(R.id.alarm_time_tv);
        alarm_week_tv = (TextView) findViewById(R.id.alarm_week_tv);
        alarm_time_setting_rl = (RelativeLayout) findViewById(R.id.alarm_time_setting_rl);
        alarm_time_setting_rl.setOnClickListener(this);

        alarm_interval_rl = (RelativeLayout) findViewById(R.id.alarm_interval_rl);
        alarm_interval_rl.setOnClickListener(this);

        alarm_interval_tv = (TextView) findViewById(R.id.alarm_interval_tv);

        buzzer_switch = (SwitchCompat) findViewById(R.id.buzzer_switch);
        buzzer_switch.setOnCheckedChangeListener(this);

        lightingAlarm_rl = (RelativeLayout) findViewById(R.id.lightingAlarm_rl);
        lightingAlarm_switch = (SwitchCompat) findViewById(R.id.lightingAlarm_switch);
        lightingAlarm_switch.setOnCheckedChangeListener(this);

        alarm_duration_rl = (RelativeLayout) findViewById(R.id.alarm_duration_rl);
        alarm_duration_rl.setOnClickListener(this);
        alarm_duration_tv = (TextView) findViewById(R.id.alarm_duration_tv);

        goto_video = (RelativeLayout) findViewById(R.id.goto_video);
        goto_video.setOnClickListener(this);
        mVideoName = (TextView) findViewById(R.id.video_name);
        mCycleNum = (TextView) findViewById(R.id.cycle_num);

        // Energy-save or sleeping devices get no schedule or push interval rows and show the
        // recording length row instead; the other mode shows the reverse.
        if (DeviceManager.getInstance().isEnergySaveOrSleeping(mDeviceId)) {
            // 低功耗版：隐藏布防时间和报警间隔设置
            alarm_time_setting_rl.setVisibility(View.GONE);
            alarm_interval_rl.setVisibility(View.GONE);

            // 低功耗版：多了一个报警持续时长设置
            alarm_duration_tv.setVisibility(View.VISIBLE);
            alarm_duration_rl.setVisibility(View.VISIBLE);
        } else {
            alarm_time_setting_rl.setVisibility(View.VISIBLE);
            alarm_interval_rl.setVisibility(View.VISIBLE);
            alarm_duration_tv.setVisibility(View.GONE);
            alarm_duration_rl.setVisibility(View.GONE);
        }
        // Order matters: refreshView calls checkWeek, which reads the strings that initResource
        // loads.
        initResource();
        refreshView();
    }

    private void initResource() {
        everyday = getString(R.string.motion_setting_dayly_schedule_everyday_text);
        monday = getString(R.string.motion_setting_schedule_mon);
        tuesday = getString(R.string.motion_setting_schedule_tue);
        wednesday = getString(R.string.motion_setting_schedule_wed);
        thursday = getString(R.string.motion_setting_schedule_thu);
        friday = getString(R.string.motion_setting_schedule_fri);
        saturday = getString(R.string.motion_setting_schedule_sat);
        sunday = getString(R.string.motion_setting_schedule_sun);
    }

    /**
     * Loads the config and normalizes schedules so the merge and split code, which act only on
     * lists of exactly two, work on both DACs. A null or empty list becomes two defaults; a
     * one-entry list gets a default second entry. For example, [08:00–18:00] becomes [08:00–18:00,
     * 00:00–23:59 all days]. Lists with more than two entries are left as they are.
     */
    private void loadDeviceConfig() {
        deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
        dacInfoList = deviceConfig.getDacInfoList();
        // With no DAC entries there is nothing to edit, so the screen reports failure and closes.
        if (dacInfoList.size() == 0) {
            loadConfigFail();
            return;
        }
        // If several entries share a type, the last one in the list wins.
        for (DacInfo d : dacInfoList) {
            if (d.getDacType() == DACDevice.MOTION.intValue()) {
                mMotionDacInfo = d;
                ArrayList<ScheduleInfo> scheduleInfoList = d.getScheduleInfoList();
                if (scheduleInfoList == null || scheduleInfoList.size() == 0) {
                    scheduleInfoList = assembleScheduleList();
                } else if (scheduleInfoList.size() == 1) {
                    scheduleInfoList.add(assembleSchedule());
                }
                mMotionDacInfo.setScheduleInfoList(scheduleInfoList);
            } else if (d.getDacType() == DACDevice.HUMAN_DETECT.intValue()) {
                mHumanDacInfo = d;
                ArrayList<ScheduleInfo> scheduleInfoList = d.getScheduleInfoList();
                if (scheduleInfoList == null || scheduleInfoList.size() == 0) {
                    scheduleInfoList = assembleScheduleList();
                } else if (scheduleInfoList.size() == 1) {
                    scheduleInfoList.add(assembleSchedule());
                }
                mHumanDacInfo.setScheduleInfoList(scheduleInfoList);
            }
        }
        // Human detection is optional but motion is not; every later step reads mMotionDacInfo
        // without a null check.
        if (mMotionDacInfo == null) {
            loadConfigFail();
            return;
        }
        // Without cameras alarmDuration stays 0 and is shown as off.
        cameraInfoList = deviceConfig.getCameraInfoList();
        if (cameraInfoList != null && cameraInfoList.size() > 0) {
            alarmDuration = cameraInfoList.get(cameraId).getAlarmRecordDuration();
        }
        initView();
    }

    private void loadConfigFail() {
        // Shows the request-failed toast and closes, so initView never runs in this case.
        showToast(R.string.warnning_request_failed);
        finish();
    }

    private void refreshView() {
        // Programmatic setChecked calls here do not run the switch logic, since onCheckedChanged
        // ignores changes the user did not press.
        motionOpenFlag = originMotionOpenFlag = mMotionDacInfo.getDacSetting().getOpenFlag();
        motion_detect_switch.setChecked(motionOpenFlag == DACSwitchStatus.OPEN.intValue());
        if (mHumanDacInfo != null) {
            humanOpenFlag = originHumanOpenFlag = mHumanDacInfo.getDacSetting().getOpenFlag();
            humanTraceFlag = mHumanDacInfo.getDacSetting().getHumanTraceFlag();
            human_detect_rl.setVisibility(View.VISIBLE);
            if (humanOpenFlag == DACSwitchStatus.OPEN.intValue()) {
                human_detect_switch.setChecked(true);
                human_trace_rl.setVisibility(View.VISIBLE);
            } else {
                human_detect_switch.setChecked(false);
                human_trace_rl.setVisibility(View.GONE);
            }
            // Trace state shows as on or off text; it is changed on a separate screen with request
            // code 8024.
            human_trace_tv.setText(humanTraceFlag == DACSwitchStatus.OPEN.intValue() ? getString(R.string.switch_on_label) : getString(R.string.switch_off_label));
        } else {
            human_detect_rl.setVisibility(View.GONE);
            human_trace_rl.setVisibility(View.GONE);
        }
        // Shows the motion DAC's schedule only; the human DAC gets the same merged range when
        // saving.
        scheduleInfo = mergeScheduleInfo(mMotionDacInfo.getScheduleInfoList());
        startTime = scheduleInfo.getStartSecond();
        endTime = scheduleInfo.getEndSecond();
        weekFlag = scheduleInfo.getWeekFlag();
        // Drops bits above the seven day bits, so 255 becomes 127 (every day).
        if (weekFlag > 127) {
            weekFlag = 127;
        }
        isCrossDay = scheduleInfo.isCrossDay();
        // Sensitivity comes from the motion DAC; saveConfig and the 8006 result apply the same
        // value to the human DAC.
        sensitivity = mMotionDacInfo.getDacSetting().getSensitive();
        parseTime();
        checkWeek(weekFlag, alarm_week_tv);
        setSensitivity();
        if (deviceInfo != null) {
            pushInterval = deviceInfo.getPushInterval();
        }
        showPushInterval();
        // An empty string is passed when deviceInfo is null.
        supportCmdOperateDAC = CommonUtils.isOsVersionSupported(deviceInfo != null ? deviceInfo.getOsVersion() : "");
        // The buzzer state comes from the motion DAC's alarm flag and also sets whether the custom
        // sound rows are shown.
        buzzerFlag = mMotionDacInfo.getDacSetting().getAlarmFlag();
        if (buzzerFlag == DACSwitchStatus.OPEN.intValue()) {
            buzzer_switch.setChecked(true);
            setCustomSoundUI(true);
        } else {
            buzzer_switch.setChecked(false);
            setCustomSoundUI(false);
        }
        // The lighting row appears only when the app config says the device supports it; otherwise
        // lightingAlarmFlag stays 0 and saveConfig skips it.
        supportLightingAlarm = deviceConfig.getAppDevCfg().isSupportLightingAlarm();
        if (supportLightingAlarm) {
            lightingAlarm_rl.setVisibility(View.VISIBLE);
            lightingAlarmFlag = deviceInfo.getLightingAlarmFlag();
            if (lightingAlarmFlag == DACSwitchStatus.OPEN.intValue()) {
                lightingAlarm_switch.setChecked(true);
            } else {
                lightingAlarm_switch.setChecked(false);
            }
        } else {
            lightingAlarm_rl.setVisibility(View.GONE);
        }
        if (alarmDuration == 0) {
            alarm_duration_tv.setText(R.string.switch_off_label);
        } else {
            alarm_duration_tv.setText(alarmDuration + "s");
        }
    }

    /**
     * Sends the motion open flag and then saves the rest. On the command path a progress dialog
     * stays up. An error reverts the switch and flag, and the screen stays open. Success records
     * the flag in DeviceManager, asks for a config reload, and after 2000 ms dismisses the dialog,
     * shows a toast and runs saveConfig. The direct path sends the flag and saves at once.
     */
    private void operationDAC() {
        if (supportCmdOperateDAC) {
            progressDialogs();
            new OperateDacCommand(this, mDeviceId, mMotionDacInfo.getDacType(), mMotionDacInfo.getDacId(), motionOpenFlag)
                    .execute(new CommandCallback() {
                        @Override
                        public void onError(HmError error) {
                            dismissDialog();
                            showToast(R.string.warnning_request_failed);
                            // 失败时恢复开关状态
                            if (motionOpenFlag == DACSwitchStatus.OPEN.intValue()) {
                                motion_detect_switch.setChecked(false);
                                motionOpenFlag = DACSwitchStatus.CLOSE.intValue();
                            } else {
                                motion_detect_switch.setChecked(true);
                                motionOpenFlag = DACSwitchStatus.OPEN.intValue();
                            }
                        }

                        @Override
                        public void onComplete() {
                            DeviceManager.getInstance().setMotionDacOpenFlag(mDeviceId, motionOpenFlag);
                            DeviceConfigManager.getInstance().loadDeviceConfig(mDeviceId);
                            handler.postDelayed(() -> {
                                dismissDialog();
                                showToast(R.string.warnning_save_successfully);
                                saveConfig();
                            }, 2000L);
                        }
                    });
        } else {
            hmViewerDevice.setDACOpenFlag(mDeviceId, mMotionDacInfo.getDacType(), mMotionDacInfo.getDacId(), motionOpenFlag);
            saveConfig();
        }
    }

    /**
     * 保存并下发报警设置
     */
    private void saveConfig() {
        mMotionDacInfo.getDacSetting().setOpenFlag(motionOpenFlag);
        deviceConfig.setDacInfoList(dacInfoList);
        DeviceConfigManager.getInstance().updateDeviceConfig(mDeviceId, deviceConfig);
        DeviceManager.getInstance().updateDevicePushInterval(mDeviceId, pushInterval);
        hmViewerDevice.setDACSensitive(mDeviceId, mMotionDacInfo.getDacType(), mMotionDacInfo.getDacId(), sensitivity);
        // The DAC alarm interval is always 20 for both DACs; the user's push interval goes to
        // DeviceManager on the line above instead.
        hmViewerDevice.setDACAlarmInterval(mDeviceId, mMotionDacInfo.getDacType(), mMotionDacInfo.getDacId(), 20);
        ArrayList<ScheduleInfo> scheduleInfoList = mMotionDacInfo.getScheduleInfoList();
        // Rewrites the two entries of the motion list in place from the merged schedule before it
        // is sent.
        splitScheduleInfo(scheduleInfo, scheduleInfoList);
        hmViewerDevice.setDACSchedules(mDeviceId, mMotionDacInfo.getDacType(), mMotionDacInfo.getDacId(), scheduleInfoList);

        if (mHumanDacInfo != null) {
            mHumanDacInfo.getDacSetting().setOpenFlag(humanOpenFlag);
            if (supportCmdOperateDAC) {
                // Here the human open flag is sent with a null callback, so unlike the motion flag
                // its result is not awaited.
                new OperateDacCommand(this, mDeviceId, mHumanDacInfo.getDacType(), mHumanDacInfo.getDacId(), humanOpenFlag).execute(null);
            } else {
                hmViewerDevice.setDACOpenFlag(mDeviceId, mHumanDacInfo.getDacType(), mHumanDacInfo.getDacId(), humanOpenFlag);
            }
            hmViewerDevice.setDACSensitive(mDeviceId, mHumanDacInfo.getDacType(), mHumanDacInfo.getDacId(), sensitivity); /*设置人体侦测灵敏度*/
            /*--设置报警铃声------*/
            int dacType = mMotionDacInfo.getDacType();
            long dacId = mMotionDacInfo.getDacId();
            // Turns the displayed sound name into the value sent to the device: the default
            // alarm-sound label becomes an empty string, siren and caveat become fixed short
            // codes, and any other name is sent unchanged.
            String curSoundName = AlarmSoundManager.getInstance(this).getCurrentSoundName();
            if (curSoundName.equals(BaseApplication.getInstance().getResources().getString(R.string.alarm_sound))) {
                curSoundName = "";
            } else if (curSoundName.equals(BaseApplication.getInstance().getResources().getString(R.string.alarm_siren))) {
                curSoundName = "b1";
            } else if (curSoundName.equals(BaseApplication.getInstance().getResources().getString(R.string.alarm_caveat))) {
                curSoundName = "c1";
            }
            hmViewerDevice.setDACSound(mDeviceId, dacType, dacId, curSoundName);
            // A loop count of 0 is sent as 1, matching how onStart displays it.
            hmViewerDevice.setDACSoundLoop(mDeviceId, dacType, dacId, cycleCount == 0 ? 1 : cycleCount);
            hmViewerDevice.setDACAlarmInterval(mDeviceId, mHumanDacInfo.getDacType(), mHumanDacInfo.getDacId(), 20);
            hmViewerDevice.setDACHumanTraceFlag(mDeviceId, mHumanDacInfo.getDacType(), mHumanDacInfo.getDacId(), humanTraceFlag);
            ArrayList<ScheduleInfo> scheduleInfoList2 = mHumanDacInfo.getScheduleInfoList();
            // The human DAC gets the same merged range, split into its own two-entry list.
            splitScheduleInfo(scheduleInfo, scheduleInfoList2);
            hmViewerDevice.setDACSchedules(mDeviceId, mHumanDacInfo.getDacType(), mHumanDacInfo.getDacId(), scheduleInfoList2);
        }
        // One buzzer flag drives both DACs.
        mMotionDacInfo.getDacSetting().setAlarmFlag(buzzerFlag);
        hmViewerDevice.setDACAlarmFlag(mDeviceId, mMotionDacInfo.getDacType(), mMotionDacInfo.getDacId(), buzzerFlag);
        if (mHumanDacInfo != null) {
            mHumanDacInfo.getDacSetting().setAlarmFlag(buzzerFlag);
            hmViewerDevice.setDACAlarmFlag(mDeviceId, mHumanDacInfo.getDacType(), mHumanDacInfo.getDacId(), buzzerFlag);
        }
        if (supportLightingAlarm) {
            hmViewerDevice.setDeviceLightAlarmFlag(mDeviceId, lightingAlarmFlag);
        }
        // Sends the recording length for camera cameraId, whatever power mode decided about
        // showing its row.
        hmViewerDevice.setDeviceCamAlarmRecordTime(mDeviceId, cameraId, alarmDuration);
        finish();
    }

    /**
     * Only devices flagged for custom sound show or hide the sound and loop rows; for other
     * devices the rows keep their layout visibility.
     */
    private void setCustomSoundUI(boolean isChecked) {
        if (deviceInfo.isCustomSoundFlag()) {// 支持自定义铃声的机器
            if (isChecked) {
                goto_video.setVisibility(View.VISIBLE);
                mSelect_cycle_num.setVisibility(View.VISIBLE);
            } else {
                goto_video.setVisibility(View.GONE);
                mSelect_cycle_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any value that is neither high nor middle is stored as low, so an unknown value from the
     * device is saved back as low.
     */
    private void setSensitivity() {
        if (sensitivity == Sensitivity.SENSITIVITY_HIGH.intValue())
            sensitivity_tv.setText(getResources().getString(R.string.alarm_sensitivity_level_high_tips));
        else if (sensitivity == Sensitivity.SENSITIVITY_MIDDLE.intValue())
            sensitivity_tv.setText(getResources().getString(R.string.alarm_sensitivity_level_middle_tips));
        else {
            if (sensitivity != Sensitivity.SENSITIVITY_LOW.intValue())
                sensitivity = Sensitivity.SENSITIVITY_LOW.intValue();
            sensitivity_tv.setText(getResources().getString(R.string.alarm_sensitivity_level_low_tips));
        }
    }

    /**
     * A value matching none of the three intervals leaves the text as it was.
     */
    private void showPushInterval() {
        if (pushInterval == PushInterval.INTERVAL_HIGH.intValue()) {
            alarm_interval_tv.setText(R.string.alarm_sensitivity_level_high_tips);
        } else if (pushInterval == PushInterval.INTERVAL_MIDDLE.intValue()) {
            alarm_interval_tv.setText(R.string.alarm_sensitivity_level_middle_tips);
        } else if (pushInterval == PushInterval.INTERVAL_LOW.intValue()) {
            alarm_interval_tv.setText(R.string.alarm_sensitivity_level_low_tips);
        }
    }

    /**
     * Formats the range as HH:MM-HH:MM. For example, startTime 30600 gives hour 8 and minute 510 −
     * 480 = 30, so 08:30; endTime 86340 gives 23:59. Cross-day ranges get the next-day label, with
     * colons removed, in full-width parentheses.
     */
    private void parseTime() {
        int startHour = startTime / 3600;
        int startMinute = startTime / 60 - startHour * 60;
        int endHour = endTime / 3600;
        int endMinute = endTime / 60 - endHour * 60;
        String time = String.format("%02d:%02d", startHour, startMinute) + "-" + String.format("%02d:%02d", endHour, endMinute);
        if (isCrossDay) {
            time += "（" + getString(R.string.client_next_day_tips).replace(":", "") + "）";
        }
        alarm_time_tv.setText(time);
    }

    /**
     * 设置天
     */
    private void checkWeek(int weekFlag, TextView tv) {
        if (weekFlag == 127 || weekFlag == 0) {
            if ((startTime == 0 && endTime == 86399) || (startTime == 0 && endTime == 86340)) {
                tv.setText(getResources().getString(R.string.client_alarm_setting_time_all_day_label));
            } else
                tv.setText(everyday);
        } else {
            if (weekFlag == 0)
                weekFlag = 127;
            StringBuffer sb = new StringBuffer();
            if ((weekFlag & 1) > 0) {
                sb.append(monday);
                sb.append(",");
            }
            if ((weekFlag & 2) > 0) {
                sb.append(tuesday);
                sb.append(",");
            }
            if ((weekFlag & 4) > 0) {
                sb.append(wednesday);
                sb.append(",");
            }
            if ((weekFlag & 8) > 0) {
                sb.append(thursday);
                sb.append(",");
            }
            if ((weekFlag & 16) > 0) {
                sb.append(friday);
                sb.append(",");
            }
            if ((weekFlag & 32) > 0) {
                sb.append(saturday);
                sb.append(",");
            }
            if ((weekFlag & 64) > 0) {
                sb.append(sunday);
                sb.append(",");
            }
            // If no day bit is set the text is left unchanged.
            if (CommonUtils.isNotEmpty(sb.toString()))
                tv.setText(sb.substring(0, sb.length() - 1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8008 && resultCode == RESULT_OK) {
            // Missing extras fall back to the default all-day, every-day range: 0 to 86340, not
            // cross-day, flag 127.
            startTime = data.getIntExtra("startTime", 0);
            endTime = data.getIntExtra("endTime", 86340);
            isCrossDay = data.getBooleanExtra("isCrossDay", false);
            weekFlag = data.getIntExtra("weekFlag", 127);
            // The merged schedule object is edited in place, so saveConfig later splits these
            // values.
            scheduleInfo.setStartSecond(startTime);
            scheduleInfo.setEndSecond(endTime);
            scheduleInfo.setWeekFlag(weekFlag);
            scheduleInfo.setCrossDay(isCrossDay);
            parseTime();
            checkWeek(weekFlag, alarm_week_tv);
        } else if (requestCode == 8006 && resultCode == RESULT_OK) {
            // One sensitivity is applied to both DACs.
            sensitivity = data.getIntExtra("sensitivity", Sensitivity.SENSITIVITY_LOW.intValue());
            mMotionDacInfo.getDacSetting().setSensitive(sensitivity);
            if (mHumanDacInfo != null) {
                mHumanDacInfo.getDacSetting().setSensitive(sensitivity);
            }
            setSensitivity();
        } else if (requestCode == 8005 && resultCode == RESULT_OK) {
            // Stored on deviceInfo and sent by saveConfig through DeviceManager.
            pushInterval = data.getIntExtra("push_interval", PushInterval.INTERVAL_LOW.intValue());
            if (deviceInfo != null) {
                deviceInfo.setPushInterval(pushInterval);
            }
            showPushInterval();
        } else if (requestCode == 8024) {// 人形追踪开关
            // The result arrives as an open flag under the key "dac_open_flag", which defaults to
            // CLOSE.
            humanTraceFlag = data.getIntExtra("dac_open_flag", DACSwitchStatus.CLOSE.intValue());
            if (mHumanDacInfo != null) {
                mHumanDacInfo.getDacSetting().setHumanTraceFlag(humanTraceFlag);
            }
            human_trace_tv.setText(humanTraceFlag == DACSwitchStatus.OPEN.intValue() ? getString(R.string.switch_on_label) : getString(R.string.switch_off_label));
        } else if (requestCode == 8030) {
            // A missing extra defaults to 30; 0 is shown as off.
            alarmDuration = data.getIntExtra("alarm_duration", 30);
            if (cameraInfoList != null && cameraInfoList.size() > 0) {
                cameraInfoList.get(cameraId).setAlarmRecordDuration(alarmDuration);
                deviceConfig.setCameraInfoList(cameraInfoList);
            }
            if (alarmDuration == 0) {
                alarm_duration_tv.setText(R.string.switch_off_label);
            } else {
                alarm_duration_tv.setText(alarmDuration + "s");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                DeviceConfigManager.getInstance().loadDeviceConfig(mDeviceId);
                finish();
                break;
            case R.id.option_layout:/* 应用 */
                progressDialogs();
                // The progress dialog is shown before waking; timeout dismisses it, and the
                // success path leaves it for operationDAC or the cancel button to dismiss.
                RequestManager.getInstance().awakeDevice2(mDeviceId, new RequestManager.DeviceAwakeCallback() {
                    @Override
                    public void onTimeout() {
                        dismissDialog();
                        showToast(R.string.awake_device_failed_tips);
                    }

                    @Override
                    public void onAwake(String devId) {
                        // Wake callbacks for other device ids are ignored.
                        if (devId.equals(mDeviceId)) {
                            /* 判断是否需要退出场景模式 */
                            boolean needSetting = false;
                            boolean motionDac = SceneDacManager.getInstance().isDacDisabled(mDeviceId, mMotionDacInfo.getDacId(),
                                    mMotionDacInfo.getDacType());
                            boolean humanDac = false;
                            if (mHumanDacInfo != null) {
                                humanDac = SceneDacManager.getInstance().isDacDisabled(mDeviceId, mHumanDacInfo.getDacId(),
                                        mHumanDacInfo.getDacType());
                            }
                            //当前通道是否有场景模式
                            if (SceneDacManager.getInstance().isDacSceneActive(mDeviceId)) {
                                // The && binds tighter than ||, so this reads: motion flag changed
                                // and motion DAC not disabled, or human flag changed and human DAC
                                // not disabled. For example, motion unchanged, human CLOSE to OPEN
                                // and human DAC not disabled gives true and shows the prompt.
                                if ((originMotionOpenFlag != motionOpenFlag && !motionDac)
                                        || originHumanOpenFlag != humanOpenFlag && !humanDac) {
                                    needSetting = true;
                                }
                            }
                            if (needSetting) {
                                // 提示退出场景模式
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AlarmSettingActivity.this);
                                dialogBuilder.setTitle(R.string.alert_title);
                                dialogBuilder.setMessage(R.string.cancel_scene_when_operator_tips);
                                dialogBuilder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming switches the device to no scene, posts event
                                        // 1028 on the EventBus, and goes on with the normal save
                                        // path.
                                        HMViewer.getInstance().getHmViewerCmd().switchScene(mDeviceId, SceneID.NO_MODE.intValue());
                                        EventBus.getDefault().post(new EventMessage<>(1028));
                                        operationDAC();
                                    }
                                });
                                dialogBuilder.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialogBuilder.create().dismiss();
                                        dismissDialog();
                                    }
                                });
                                dialogBuilder.show();
                            } else {
                                operationDAC();
                            }
                        }
                    }
                });

                break;
            case R.id.alarm_time_setting_rl:// 报警时间设置
                Intent intent = new Intent(this, AlarmTimePickerActivity.class);
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("weekFlag", weekFlag);
                intent.putExtra("isCrossDay", isCrossDay);
                // CrossDayMode true lets the picker return a range that ends on the next day; the
                // result comes back with request code 8008.
                intent.putExtra("CrossDayMode", true);
                startActivityForResult(intent, 8008);
                break;
            case R.id.sensitivity_rl:
                Intent intentSensitivity = new Intent(this, SensitivitySettingActivity.class);
                intentSensitivity.putExtra("deviceId", mDeviceId);
                intentSensitivity.putExtra("sensitivity", sensitivity);
                startActivityForResult(intentSensitivity, 8006);
                break;
            case R.id.alarm_interval_rl:
                Intent intentInterval = new Intent(this, PushIntervalSettingActivity.class);
                intentInterval.putExtra("deviceId", mDeviceId);
                intentInterval.putExtra("push_interval", pushInterval);
                startActivityForResult(intentInterval, 8005);
                break;
            case R.id.human_trace_rl:// 跟踪
                Intent humanTraceIntent = new Intent(this, SwitchSelectionActivity.class);
                humanTraceIntent.putExtra("dac_open_flag", humanTraceFlag);
                humanTraceIntent.putExtra("title_str", getString(R.string.human_trace_label));
                startActivityForResult(humanTraceIntent, 8024);
                break;
            case R.id.alarm_duration_rl:// 报警录制时长
                Intent alarmDurationIntent = new Intent(this, AlarmDurationSetting.class);
                alarmDurationIntent.putExtra("deviceId", mDeviceId);
                alarmDurationIntent.putExtra("alarm_duration", alarmDuration);
                startActivityForResult(alarmDurationIntent, 8030);
                break;
            case R.id.goto_video: // 去到选择铃声界面
                // Started without a result code; onStart rereads the chosen sound name and loop
                // count when this screen returns.
                Intent intentVideo = new Intent(this, PromptToneActivity.class);
                intentVideo.putExtra("deviceID", mDeviceId);
                startActivity(intentVideo);
                break;
            case R.id.select_cycle_num: // 去到选择铃声界面，并带上选择循环次数的标记
                Intent intent2 = new Intent(this, PromptToneActivity.class);
                intent2.putExtra("deviceID", mDeviceId);
                // The "selectCycle" extra tells the sound screen to offer loop-count selection.
                intent2.putExtra("selectCycle", "selectCycle");
                startActivity(intent2);
                break;
            default:
                break;
        }

    }

    /**
     * Merges a two-entry schedule into one range; any other list size returns a new ScheduleInfo
     * without values set here. Defaults of two enabled 00:00–23:59 entries give 0 to 86340, not
     * cross-day. [22:00–23:59, 00:00–06:00] both enabled gives start 79200; startSecond2 0 ≤
     * 86340, endSecond1 is 86340, and endSecond2 21600 < 79200, so it is cross-day with end 21600.
     */
    private ScheduleInfo mergeScheduleInfo(ArrayList<ScheduleInfo> scheduleInfoList) {
        // 将两段布防计划合并为一个
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        if (scheduleInfoList != null && scheduleInfoList.size() == 2) {
            ScheduleInfo scheduleInfo1 = scheduleInfoList.get(0);
            ScheduleInfo scheduleInfo2 = scheduleInfoList.get(1);
            boolean data1Enable = scheduleInfo1.isEnable();
            boolean data2Enable = scheduleInfo2.isEnable();
            int startSecond1 = scheduleInfo1.getStartSecond();
            int startSecond2 = scheduleInfo2.getStartSecond();
            int endSecond1 = scheduleInfo1.getEndSecond();
            int endSecond2 = scheduleInfo2.getEndSecond();
            int weekFlag1 = scheduleInfo1.getWeekFlag();
            int weekFlag2 = scheduleInfo2.getWeekFlag();
            if (data1Enable && data2Enable) {// 两个schedule都生效
                scheduleInfo.setEnable(true);
                scheduleInfo.setWeekFlag(weekFlag1);
                scheduleInfo.setStartSecond(startSecond1);
                // A second entry starting after the first one ends does not continue it, so the
                // first entry alone sets the range.
                if (startSecond2 > endSecond1) {// 不跨天情况
                    scheduleInfo.setEndSecond(endSecond1);
                } else if (startSecond2 <= endSecond1) {
                    if ((endSecond1 == 86399 || endSecond1 == 86340) && startSecond2 == 0 && endSecond2 < startSecond1) {// 当天最后一秒，第二天第一秒的跨天情况，这种算跨天
                        scheduleInfo.setCrossDay(true);
                    }
                    // 第二个计划结束时间为0时，取第一个计划的结束时间
                    if (endSecond2 == 0) {
                        scheduleInfo.setEndSecond(endSecond1);
                    } else {
                        // 跨天，取第二个计划的结束时间
                        scheduleInfo.setEndSecond(endSecond2);
                    }
                }
            } else if (!data1Enable && data2Enable) {// 没有布防时间，有跨天时间计划
                scheduleInfo.setEnable(true);
                scheduleInfo.setStartSecond(startSecond2);
                if (endSecond2 == 0) {
                    scheduleInfo.setEndSecond(86340);
                } else {
                    scheduleInfo.setEndSecond(endSecond2);
                }
                scheduleInfo.setWeekFlag(weekFlag2);
            } else if (data1Enable && !data2Enable) {// 有布防时间，没有跨天布防时间
                scheduleInfo.setEnable(true);
                scheduleInfo.setStartSecond(startSecond1);
                scheduleInfo.setEndSecond(endSecond1);
                scheduleInfo.setWeekFlag(weekFlag1);
            } else {// 默认的
                scheduleInfo.setEnable(false);
                scheduleInfo.setStartSecond(startSecond1);
                scheduleInfo.setEndSecond(endSecond1);
                scheduleInfo.setWeekFlag(weekFlag1);
            }
        }
        return scheduleInfo;
    }

    /**
     * Each entry is a separate object, so the split code can edit one without changing the other.
     */
    private ArrayList<ScheduleInfo> assembleScheduleList() {
        // 生成默认有两个ScheduleInfo的List
        ArrayList<ScheduleInfo> scheduleInfoList = new ArrayList<ScheduleInfo>(0);
        for (int i = 0; i < 2; i++) {
            scheduleInfoList.add(assembleSchedule());
        }
        return scheduleInfoList;
    }

    /**
     * Default entry: enabled, 0 to 86340 seconds (00:00 to 23:59), all seven days.
     */
    private ScheduleInfo assembleSchedule() {
        // 生成默认的ScheduleInfo
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setEnable(true);
        scheduleInfo.setStartSecond(0);
        scheduleInfo.setEndSecond(86340);
        scheduleInfo.setWeekFlag(127);
        return scheduleInfo;
    }

    /**
     * Reverse of mergeScheduleInfo, editing the two existing entries in place, and only for a list
     * of exactly two. A cross-day range becomes start to 86340 on the chosen days plus 0 to end on
     * the following days. For example, 22:00–06:00 on Monday gives 79200–86340 with flag 1 and
     * 0–21600 with flag 2. Other ranges fill the first entry and disable and zero the second.
     */
    private void splitScheduleInfo(ScheduleInfo scheduleInfo, ArrayList<ScheduleInfo> scheduleInfoList) {
        // 根据当前合并的ScheduleInfo，编码出原始时间布防信息
        if (scheduleInfoList != null && scheduleInfoList.size() == 2) {
            ScheduleInfo scheduleInfo1 = scheduleInfoList.get(0);
            ScheduleInfo scheduleInfo2 = scheduleInfoList.get(1);
            if (scheduleInfo.isCrossDay()) {
                scheduleInfo1.setEnable(scheduleInfo.isEnable());
                scheduleInfo1.setStartSecond(scheduleInfo.getStartSecond());
                scheduleInfo1.setEndSecond(86340);
                scheduleInfo2.setEnable(scheduleInfo.isEnable());
                scheduleInfo2.setStartSecond(0);
                scheduleInfo2.setEndSecond(scheduleInfo.getEndSecond());
                int mergeWeekFlag = scheduleInfo.getWeekFlag();
                // For every day or no day the one-day shift changes nothing, so both entries keep
                // the same flag.
                if (mergeWeekFlag == 127 || mergeWeekFlag == 0) {
                    scheduleInfo1.setWeekFlag(mergeWeekFlag);
                    scheduleInfo2.setWeekFlag(mergeWeekFlag);
                } else {
                    scheduleInfo1.setWeekFlag(mergeWeekFlag);
                    // The after-midnight part runs on the following day, so each day bit moves up
                    // by one. Monday (1) becomes Tuesday (2); Monday plus Wednesday (5) becomes
                    // Tuesday plus Thursday (10). Sunday (64) wraps to Monday (1).
                    scheduleInfo2.setWeekFlag(((mergeWeekFlag << 1) & 127) | ((mergeWeekFlag >> 6) & 1));// 跨天部分落在次日，weekFlag左移一位
                }
            } else {
                scheduleInfo1.setEnable(scheduleInfo.isEnable());
                scheduleInfo1.setStartSecond(scheduleInfo.getStartSecond());
                scheduleInfo1.setEndSecond(scheduleInfo.getEndSecond());
                scheduleInfo1.setWeekFlag(scheduleInfo.getWeekFlag());
                scheduleInfo2.setEnable(false);// 不需要跨天的第二个计划
                scheduleInfo2.setStartSecond(0);
                scheduleInfo2.setEndSecond(0);
                scheduleInfo2.setWeekFlag(0);
            }
            scheduleInfoList.set(0, scheduleInfo1);
            scheduleInfoList.set(1, scheduleInfo2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                DeviceConfigManager.getInstance().loadDeviceConfig(mDeviceId);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, e);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed())
            return;
        switch (buttonView.getId()) {
            case R.id.motion_detect_switch:// 移动侦测开关
                // 自定义统计事件
                EventTracker.trackSwitchState(this, "montion_on_off", "montion_state", isChecked);
                // Turning motion on resets the merged schedule to all day, every day, and
                // refreshes the time text.
                if (isChecked) {
                    startTime = 0;
                    endTime = 86340;
                    isCrossDay = false;
                    weekFlag = 127;
                    scheduleInfo.setStartSecond(startTime);
                    scheduleInfo.setEndSecond(endTime);
                    scheduleInfo.setWeekFlag(weekFlag);
                    scheduleInfo.setCrossDay(isCrossDay);
                    parseTime();
                }
                motionOpenFlag = isChecked ? DACSwitchStatus.OPEN.intValue() : DACSwitchStatus.CLOSE.intValue();
                break;
            case R.id.human_detect_switch:
                // 自定义统计事件
                EventTracker.trackSwitchState(this, "human_montion_on_off", "human_montion_state", isChecked);
                // With no human DAC the tap is rejected: a dialog that cannot be cancelled
                // explains this and its OK button unchecks the switch, and humanOpenFlag is left
                // unchanged.
                if (mHumanDacInfo == null) {// 如果用户点击人形侦测的开关出现此弹框则说明该设备没有人形侦测的信息
                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AlarmSettingActivity.this);
                    dialogBuilder.setTitle(R.string.alert_title);
                    dialogBuilder.setMessage(R.string.alert_not_support_human_detect_tips);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialogBuilder.create().dismiss();
                            human_detect_switch.setChecked(false);
                        }
                    });
                    dialogBuilder.show();
                } else {
                    // Turning human detection on shows the trace row and applies the same all-day,
                    // every-day reset as the motion switch.
                    if (isChecked) {
                        human_trace_rl.setVisibility(View.VISIBLE);
                        startTime = 0;
                        endTime = 86340;
                        isCrossDay = false;
                        weekFlag = 127;
                        scheduleInfo.setStartSecond(startTime);
                        scheduleInfo.setEndSecond(endTime);
                        scheduleInfo.setWeekFlag(weekFlag);
                        scheduleInfo.setCrossDay(isCrossDay);
                        parseTime();
                    } else {
                        human_trace_rl.setVisibility(View.GONE);
                    }
                    humanOpenFlag = isChecked ? DACSwitchStatus.OPEN.intValue() : DACSwitchStatus.CLOSE.intValue();
                }
                break;
            case R.id.buzzer_switch:
                // Shows or hides the custom sound rows with the buzzer.
                buzzerFlag = isChecked ? DACSwitchStatus.OPEN.intValue() : DACSwitchStatus.CLOSE.intValue();
                setCustomSoundUI(isChecked);
                break;
            case R.id.lightingAlarm_switch:
                lightingAlarmFlag = isChecked ? DACSwitchStatus.OPEN.intValue() : DACSwitchStatus.CLOSE.intValue();
                // The lighting flag is written into deviceInfo and the config at once; the device
                // gets it in saveConfig.
                deviceInfo.setLightingAlarmFlag(lightingAlarmFlag);
                deviceConfig.setDeviceInfo(deviceInfo);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
        if (deviceInfo != null && deviceInfo.isCustomSoundFlag()) {
            soundName = AlarmSoundManager.getInstance(this).resolveSoundName(mDeviceId);
            mVideoName.setText(soundName);
            cycleCount = AlarmSoundManager.getInstance(this).getLoopCount(mDeviceId, null);
            // A stored loop count of 0 is shown as 1, the same value saveConfig sends.
            mCycleNum.setText(String.valueOf(cycleCount == 0 ? 1 : cycleCount));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 自定义统计事件
        EventTracker.onPageStart("移动侦测");
        EventTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 自定义统计事件
        EventTracker.onPageEnd("移动侦测");
        EventTracker.onPause(this);
    }
}
