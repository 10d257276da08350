/*
 * Shows one camera's live stream with its controls. The activity reads the device id and mode
 * flags from its intent, loads that device's configuration, and lays out portrait and landscape
 * controls from the capability flags. In onStart it wakes the device and starts the real-time
 * stream; a 15-second RxJava timer shows the connect-failure view unless the first-frame callback
 * disposes it first. One main-thread handler runs delayed UI work: auto-hiding the landscape bars,
 * dismissing progress dialogs after device commands, hiding capture prompts and ticking the
 * recording clock. Pan/tilt input comes from three rocker views, and fish-eye cameras instead
 * repeat a simulated virtual-joystick step on a Timer. exit() stops the stream on a background
 * thread and finishes.
 */
package com.torrelia.care.viewer.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerCmd;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.IRMode;
import com.ixvevan.client.constant.PtzType;
import com.ixvevan.client.constant.SceneID;
import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.constant.VRVirtualJoysticDirection;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.modelBean.DeviceVersionNotice;
import com.torrelia.care.view.RockerView;
import com.torrelia.care.viewer.AHCCommand.GetLedStatusCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DacAdapter;
import com.torrelia.care.viewer.databinding.LiveVideoMainBinding;
import com.torrelia.care.viewer.manager.AnnounceManager;
import com.torrelia.care.viewer.manager.DeviceLedScheduler;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.manager.ImageLoader;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.care.viewer.user.VideoListActivity;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.care.viewer.utils.SoundPlayer;
import com.torrelia.care.viewer.utils.ViewerInitializer;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.manager.ChargeManager;
import com.torrelia.framwork.manager.DataPlanManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.manager.SceneDacManager;
import com.torrelia.framwork.network.model.DataPlanInformationResp;
import com.torrelia.framwork.push.PushSettings;
import com.torrelia.framwork.utiles.BlurUtils;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.FileSizeFormatter;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScreenUtils2;

import ptz.PtzStatus;
import annotation.ActivityAnnotation;
import event.EventMessage;
import app.device.DeviceConfigManager;
import listeners.CommandCallback;
import listeners.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

/**
 * 视频界面
 */
@ActivityAnnotation
@EActivity
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        View.OnLongClickListener {
    /**
     * 推出
     */
    public boolean exit;

    /**
     * 是否共享
     */
    public boolean isShared;

    /**
     * 监控组id
     */
    protected String groupId;
    /**
     * 监控点id
     */
    protected String mDeviceId;
    /**
     * 是否是AP模式
     */
    public boolean apMode;

    /**
     * Device description read by the LED, battery, SIM, antenna and open-flag logic.
     * loadDeviceConfig, refreshDeviceCloseView and event 1031 each replace it with a fresh copy
     * from DeviceConfigManager, so every reader after onCreate expects it to be non-null.
     */
    protected DeviceInfo deviceInfo;

    /**
     * imagenumber
     */
    protected int cameraIndex;

    /**
     * Handle of the 15-second connect-failure timer created in startVideo. It is disposed when the
     * first frame is shown, when a new attempt replaces it, and in onDestroy, so at most one
     * failure timer is pending.
     */
    protected Disposable connectFailDisp;

    /**
     * Configuration bundle for the current device. After the infrared or light mode is changed
     * here, its DeviceInfo is written back through DeviceConfigManager.updateDeviceConfig.
     */
    private DeviceConfig deviceConfig;

    /**
     * Command channel used to start and stop pan/tilt movement on cameras that are not fish-eye.
     * It is obtained in initValue, so the rocker callbacks depend on initValue having run first.
     */
    protected HMViewerCmd hmViewerCmd;

    /**
     * Wall-clock time of the first rendered frame. onLiveVideoEvent reports its hour of day as the
     * entry hour.
     */
    protected long enterTime;
    /**
     * Milliseconds from startStreamTime to the first frame. onLiveVideoEvent turns it into a
     * bucket; for example 3400 ms becomes 3 seconds, which falls in the "1~5s" bucket.
     */
    protected long loadingDuration;

    /**
     * Taken when the device reports itself awake, just before the real-time stream is requested,
     * so loadingDuration measures only the stream start and not the wake-up.
     */
    protected long startStreamTime;

    /**
     * Whether the user wants sound. The first-frame callback, touchUp, onStart and soundOfforOn
     * all apply mute or unmute from this flag, which makes it the state that talking returns to
     * when it ends.
     */
    public boolean playAudio;

    /**
     * Set by getStreamIndex when the first camera reports exactly one stream.
     * setOrientationPortrait then leaves the quality button hidden.
     */
    public boolean oneStream;

    /**
     * True until the first waiting state. showWaitDlg shows the saved snapshot only on that first
     * call and then clears the flag, so later reconnects do not bring the old image back.
     */
    public boolean showImage = true;

    /**
     * Values for promptType. The "look" buttons open VideoListActivity with type 1 after a
     * recording and type 2 after a capture.
     */
    private static final int PROMPT_TYPE_RECORD = 1;
    private static final int PROMPT_TYPE_CAPTURE = 2;

    /**
     * Which kind of file the visible prompt refers to. It is set by showCapturePrompt or
     * showRecordPrompt and read when the user taps "look".
     */
    protected int promptType;

    /**
     * Light mode code, 100 to 105, shared by getLightInterval (icon), showLightSetting (which row
     * is ticked) and the openLight/setLight handlers that set it.
     */
    protected int lightInterval;

    /**
     * Whether the infrared LED is in automatic mode. isIRLedAuto derives it from the absence of an
     * IR LED schedule; closeIRLed10 and autoIRLed set it directly.
     */
    public boolean irAuto = true;

    /**
     * Starts as OPEN, but refreshDeviceCloseView overwrites it from the device before onStart
     * reads it to decide whether to start video. While it is not OPEN, onResume keeps the screen
     * in portrait.
     */
    protected int deviceOpenFlag = DACSwitchStatus.OPEN.intValue();

    /**
     * Orientation the layout was last arranged for. It is set by onConfigurationChanged,
     * setOrientationPortrait, the landscape back button and landscapeViewAnimate. Prompts, tap
     * handling and the auto-hide runnable read it instead of querying the configuration.
     */
    protected int orientationStatus = Configuration.ORIENTATION_PORTRAIT;

    /**
     * True while the landscape rockers replace the landscape bars. It is toggled by
     * land_control_img_rl and reset by setOrientationPortrait. While it is true the auto-hide
     * runnable leaves the bars alone and a single tap chooses which rocker to show.
     */
    public boolean isLandRockerShowing;

    /**
     * Wide-angle flag set in initValue. It switches the layout to a square video area, turns
     * rocker input into virtual-joystick simulation and selects the hemisphere render modes.
     */
    public boolean fishEyeCamera;

    /**
     * Display name of the device, falling back to a default string when empty. onResume refreshes
     * it, and the weak-alarm banner and tracking event use it.
     */
    protected String deviceName;

    /**
     * 录像或截图的保存路径
     */
    protected String sharePath;

    /**
     * Device that raised the last weak alarm shown in the banner. Tapping the banner compares it
     * with mDeviceId to decide between a toast and opening that device's video.
     */
    protected String weakDeviceId;
    /**
     * Device paired with the alarming sensor, resolved by PushHandler. When it is set, tapping the
     * banner opens this device instead of weakDeviceId.
     */
    protected String pairDeviceId;

    /**
     * Screen size in pixels when initView runs. The portrait video height is derived from the
     * width; for example a width of 1080 gives 745 (1080 × 0.69, truncated).
     */
    protected int mDisplayWidth;
    protected int mDisplayHeight;

    /**
     * Pan and tilt step values. The sign sets the direction: left and down send the raw -1, while
     * right and up send Math.abs(-1) = 1.
     */
    private int PValue = -1;
    private int TValue = -1;

    /**
     * Main-thread handler shared by all delayed UI work: auto-hide, dialog dismissal, prompt
     * hiding, the recording clock and the delayed traffic check. onDestroy removes every callback
     * and message on it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Single Timer thread that runs the virtual-joystick tasks. onDestroy cancels it, and a
     * cancelled java.util.Timer accepts no further tasks.
     */
    private Timer timer = new Timer();
    /**
     * Stream toggle state, inverted by setVideoStreamUI at the end of onStart and again by each
     * tap on the quality button. Its value is sent to the settings screen as bitstream_setting.
     */
    private boolean isHD = true;

    /**
     * 设备灯是否开启
     */
    private boolean mIsSwitch;

    /**
     * ViewModel obtained from ViewModelProvider in onCreate. It reads the camera's IR mode and
     * performs flips, the LED toggle and the infrared side menu, reporting back through callbacks
     * that schedule dismissRunnable.
     */
    private InfoBinding videoScreenOperationVM;

    /**
     * Sensor list instance handed to DacAdapter. refreshDACRecyclerView clears and refills this
     * same list in place and never replaces the reference.
     */
    private List<DacInfo> dacInfoList = new ArrayList<DacInfo>();
    /**
     * Adapter created in initRecyclerView. It polls while the device has its antenna flag set;
     * polling stops on event 1031 when the flag is off, and the adapter is released in release().
     */
    private DacAdapter recyclerAdapter;

    /**
     * 滑动向下的动画
     */
    @AnimationRes
    Animation slide_up_in;

    /**
     * 滑动向上的动画
     */
    @AnimationRes
    Animation slide_up_out;

    /**
     * 滑动向左的动画
     */
    @AnimationRes
    Animation slide_left_in;

    /**
     * 滑动向右的动画
     */
    @AnimationRes
    Animation slide_left_out;

    /**
     * Prompt layouts play alpha_out when they are made visible and alpha_in when hidePrompt hides
     * them.
     */
    @AnimationRes
    Animation alpha_in;

    @AnimationRes
    Animation alpha_out;

    /**
     * 滑动向下动画
     */
    @AnimationRes
    Animation slide_up_alpha_in;

    @AnimationRes
    Animation slide_up_alpha_out;

    /**
     * 滑动向下的动画
     */
    @AnimationRes
    Animation slide_bottom_in;

    /**
     * 滑动向上的动画
     */
    @AnimationRes
    Animation slide_bottom_out;

    @AnimationRes
    Animation push_bottom_in;

    @AnimationRes
    Animation push_bottom_out;

    @ViewById
    ImageButton capture_imgBtn;

    @ViewById
    ImageButton record_imgBtn;

    @ViewById
    ImageButton sound_imgBtn;

    @ViewById
    ProgressBar sound_progress;

    @ViewById
    ImageButton mic_imgBtn;

    @ViewById
    ImageButton ptz_imgBtn;

    @ViewById
    ImageButton dac_imgBtn;

    /**
     * Portrait rocker. For fish-eye cameras it drives the simulated joystick (left/right pan,
     * up/down zoom); for other cameras it sends pan/tilt commands.
     */
    @ViewById
    RockerView rocker_view;

    /**
     * Landscape rockers. A single tap on the left half of the landscape overlay shows the left one
     * and a tap on the right half shows the right one, so only one is visible at a time.
     */
    @ViewById
    RockerView land_left_rocker;

    @ViewById
    RockerView land_right_rocker;

    @ViewById
    ConstraintLayout ptz_layout;

    @ViewById
    LinearLayout mic_layout;

    @ViewById
    RelativeLayout dac_layout;

    @ViewById
    RelativeLayout no_dac_view;

    @ViewById
    RecyclerView recycler_view;

    @ViewById
    ImageView mic_image;

    @ViewById
    RelativeLayout title_rl;

    @ViewById
    LinearLayout back_ll;

    @ViewById
    RelativeLayout setting_rl;

    @ViewById
    TextView camera_name;

    @ViewById
    TextView land_camera_name;

    /**
     * Video container. Its layout params are cached in video_bg_params and resized in place for
     * portrait, fish-eye and landscape.
     */
    @ViewById
    RelativeLayout video_bg_rl;
    /**
     * Params object shared across orientation changes. setOrientationPortrait and
     * onConfigurationChanged mutate it and then reassign it to video_bg_rl so the new size takes
     * effect.
     */
    private RelativeLayout.LayoutParams video_bg_params;

    private RelativeLayout.LayoutParams title_params;

    @ViewById
    LinearLayout connect_fail_view;

    @ViewById
    LinearLayout device_close_rl;

    @ViewById
    RelativeLayout relative_up;

    @ViewById
    RelativeLayout relative_down;

    @ViewById
    RelativeLayout land_screen_rl;

    @ViewById
    RelativeLayout land_left_rocker_rl;

    @ViewById
    RelativeLayout land_right_rocker_rl;

    @ViewById
    SwitchCompat device_switch;

    @ViewById
    TextView message_info_tv;

    @ViewById
    TextView message_type_tv;

    @ViewById
    ImageView message_type_iv;

    /**
     * Banner for weak alarm events from other sensors. It appears only while it is GONE, so a
     * second alarm that arrives while it is showing is dropped.
     */
    @ViewById
    ConstraintLayout weak_alarm_view;

    @ViewById
    ImageButton weak_close_btn;

    @ViewById
    ImageView land_control_img;

    @ViewById
    TextView current_quality_tv;

    @ViewById
    LinearLayout quality_btn_ll;

    @ViewById
    LinearLayout bottom_ll;

    @ViewById
    LinearLayout land_quality_btn_ll;

    @ViewById
    TextView land_current_quality_tv;

    @ViewById
    RelativeLayout land_control_img_rl;

    @ViewById
    TextView recording_time_tv;

    @ViewById
    TextView open_device_tv;

    @ViewById
    TextView awaken_device_tv;

    @ViewById
    TextView decoder_tv;

    @ViewById
    ImageButton light_imgBtn;

    @ViewById
    ImageButton infrared_imgBtn;

    @ViewById
    ConstraintLayout light_setting;

    @ViewById
    Button light_cancel_btn;

    /**
     * Overlay shown while loading and while the device is closed; dismissWaitDlg hides it again.
     */
    @ViewById
    View disable_view;

    @ViewById
    RelativeLayout recording_rl;

    @ViewById
    LinearLayout land_record_capture_prompt_layout;

    @ViewById
    LinearLayout record_capture_prompt_layout;

    @ViewById
    TextView record_capture_prompt_label;

    @ViewById
    TextView land_record_capture_prompt_label;

    @ViewById
    LinearLayout record_capture_prompt_look;

    @ViewById
    LinearLayout record_capture_prompt_share;

    @ViewById
    LinearLayout record_capture_prompt_close;

    @ViewById
    LinearLayout land_record_capture_prompt_look;

    @ViewById
    LinearLayout land_record_capture_prompt_share;

    @ViewById
    LinearLayout land_record_capture_prompt_close;

    @ViewById
    ImageButton direction_up_imgBtn;

    @ViewById
    ImageButton direction_down_imgBtn;

    @ViewById
    ImageView top_down_img;

    @ViewById
    ImageView left_right_img;

    @ViewById
    ImageView equlight_on;

    @ViewById
    ConstraintLayout battery_main;

    @ViewById
    TextView battery_level;

    @ViewById
    ImageView battery_iv;

    /**
     * Zoom controls shown only for fish-eye cameras.
     */
    @ViewById
    Group fish_zoom_layout;

    @ViewById
    ImageView land_left_control_left_pressed_iv;

    @ViewById
    ImageView land_left_control_right_pressed_iv;

    @ViewById
    ImageView land_left_control_up_pressed_iv;

    @ViewById
    ImageView land_left_control_down_pressed_iv;

    @ViewById
    ImageView land_right_control_left_pressed_iv;

    @ViewById
    ImageView land_right_control_right_pressed_iv;

    @ViewById
    ImageView land_right_control_up_pressed_iv;

    @ViewById
    ImageView land_right_control_down_pressed_iv;

    /**
     * Render view that owns the stream. It starts and stops streams, records locally, captures
     * frames, handles talk and mute, and draws in the current VR mode.
     */
    @ViewById
    HMMediaRenderView hmMediaRenderView;

    /**
     * 虚拟摇杆用到的定时器
     */
    private VirtualJoysticTimerTask vrPtzTimerTask;

    /**
     * 摇杆控制
     *
     * @param direction
     */
    private void VirtualJoysticControlStart(VRVirtualJoysticDirection direction) {
        // Only one joystick task runs at a time. The previous task is cancelled before a new
        // direction is scheduled, so moving the rocker from Left to Right never leaves both
        // directions repeating.
        if (this.vrPtzTimerTask != null) {
            this.vrPtzTimerTask.cancel();
        }
        this.vrPtzTimerTask = new VirtualJoysticTimerTask(direction);
        // First step runs at once, then one step every 33 ms on the timer thread (about 30 per
        // second) until VirtualJoysticControlStop or the next start cancels the task.
        timer.schedule(this.vrPtzTimerTask, 0, 33);
    }

    /**
     * 结束虚拟摇杆操作
     */
    private void VirtualJoysticControlStop() {
        // The field keeps the cancelled task. The next start or onDestroy cancels it again, which
        // has no further effect.
        if (this.vrPtzTimerTask != null) {
            this.vrPtzTimerTask.cancel();
        }
    }


    /**
     * 左控制按钮被按下
     */
    @ViewById
    ImageView control_left_pressed_iv;

    /**
     * 右控制按钮被按下
     */
    @ViewById
    ImageView control_right_pressed_iv;

    /**
     * 上控制按钮被按下
     */
    @ViewById
    ImageView control_up_pressed_iv;

    /**
     * 下控制按钮被按下
     */
    @ViewById
    ImageView control_down_pressed_iv;

    /**
     * AP模式红外灯状态
     */
    private int apModeIR;

    /**
     * Last saved snapshot, shown while the stream loads. initView fills it through ImageLoader,
     * and release() stores a fresh frame capture for the next visit.
     */
    @ViewById
    ImageView last_image_iv;
    @ViewById
    ProgressBar loading_progressbar;

    @ViewById
    ImageButton fullScreen_imgBtn;
    @ViewById
    ImageView landscape_mic_image;
    @ViewById
    ImageView landscape_sound_image;
    @ViewById
    ImageView landscape_record_video;

    @ViewById
    View light_open_1;
    @ViewById
    ImageView light_open_1_iv;
    @ViewById
    View light_open_3;
    @ViewById
    ImageView light_open_3_iv;
    @ViewById
    View light_open_6;
    @ViewById
    ImageView light_open_6_iv;
    @ViewById
    View light_open_10;
    @ViewById
    ImageView light_open_10_iv;
    @ViewById
    View light_auto;
    @ViewById
    ImageView light_auto_iv;
    @ViewById
    View light_ir;
    @ViewById
    ImageView light_ir_iv;

    /**
     * Mirrors the device's LED flag and IR mode into mIsSwitch, apModeIR and the two button icons.
     * Both branches reach the same state, reading the IR mode from the ViewModel and the LED flag
     * from deviceInfo.
     */
    private void isApModeUI(boolean apMode) {
        // 非AP模式
        if (!apMode) {
            // 设备灯状态
            boolean status;
            // 红外灯状态
            int irMode = videoScreenOperationVM.getCameraMode(mDeviceId, true);
            // apModeIR keeps the last known IR mode. dismissRunnable redraws the IR button from
            // it, and the settings screen receives it as irMode in AP mode.
            apModeIR = irMode;
            // Icon mapping: AUTO shows lightauto, IR shows lighton, and any other mode shows
            // lightoff.
            infrared_imgBtn.setImageResource(apModeIR == IRMode.AUTO.intValue() ? R.mipmap.lightauto
                    : (apModeIR == IRMode.IR.intValue() ? R.mipmap.lighton : R.mipmap.lightoff));
            int ledOpenFlag = deviceInfo.getLedOpenFlag();
            equlight_on.setImageResource(DACSwitchStatus.OPEN.intValue() == ledOpenFlag ? R.drawable.equlight_on
                    : R.drawable.equlight_off);
            // mIsSwitch is what the LED toggle in onClick passes to updateLedStatus, and what the
            // settings screen receives as ledState in AP mode.
            status = DACSwitchStatus.OPEN.intValue() == ledOpenFlag ? true : false;
            this.mIsSwitch = status;
        } else {
            boolean status;
            // 设备灯状态
            int ledOpenFlag = deviceInfo.getLedOpenFlag();
            status = DACSwitchStatus.OPEN.intValue() == ledOpenFlag ? true : false;
            this.mIsSwitch = status;
            // 红外灯状态
            int irMode = videoScreenOperationVM.getCameraMode(mDeviceId, true);
            equlight_on.setImageResource(mIsSwitch ? R.drawable.equlight_on : R.drawable.equlight_off);
            infrared_imgBtn
                    .setImageResource(irMode == IRMode.AUTO.intValue() ? R.mipmap.lightauto
                            : irMode == IRMode.IR.intValue() ? R.mipmap.lighton
                            : R.mipmap.lightoff);
            apModeIR = irMode;

        }
    }

    /**
     * Push-to-talk needs both mic listeners: the long click starts talking after the audio
     * permission is granted, and onTouch stops it on ACTION_UP.
     */
    public void initEvent() {
        sound_imgBtn.setOnClickListener(this);
        mic_image.setOnTouchListener(this);
        mic_image.setOnLongClickListener(this);
        record_imgBtn.setOnClickListener(this);
        capture_imgBtn.setOnClickListener(this);
        land_control_img_rl.setOnClickListener(this);
        ptz_imgBtn.setOnClickListener(this);
        mic_imgBtn.setOnClickListener(this);
        dac_imgBtn.setOnClickListener(this);
    }


    /**
     * Set in onStop and cleared at the end of onStart. onStart passes !isStop to setVideoStreamUI,
     * so only a restart that follows a stop re-selects the stream.
     */
    private boolean isStop = false;

    /**
     * Fish-eye only; initView calls it in the fish-eye branch. Each button starts its joystick
     * direction on ACTION_DOWN and stops it on ACTION_UP.
     */
    private void setDirectionTouchListener() {
        this.direction_up_imgBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    VirtualJoysticControlStart(VRVirtualJoysticDirection.Up);
                } else if (action == MotionEvent.ACTION_UP) {
                    VirtualJoysticControlStop();
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });

        this.direction_down_imgBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    VirtualJoysticControlStart(VRVirtualJoysticDirection.Down);
                } else if (action == MotionEvent.ACTION_UP) {
                    VirtualJoysticControlStop();
                }
                return false;

            }
        });
    }

    /**
     * Shows an update dialog for this device's firmware notice. Offline devices and notices for
     * other devices are skipped. Flag 1 shows the dialog on every visit; otherwise it appears at
     * most once per calendar day per device, tracked in a preference map keyed by device id.
     */
    private void checkDeviceVersion() {
        if (DeviceManager.getInstance().getDeviceState(mDeviceId) == DevicePresenceState.OFFLINE.intValue()) {
            return;
        }
        DeviceVersionNotice deviceVersionNotice = AnnounceManager.getInstance().getDeviceVersionNotice();
        if (deviceVersionNotice == null) {
            return;
        }
        if (!TextUtils.isEmpty(mDeviceId) && (!mDeviceId.equals(deviceVersionNotice.getDeviceId()))) {
            return;
        }
        if (deviceVersionNotice.getFlag() == 1) {
            openDeviceUpdateDialog(mDeviceId, true);
        } else {
            // 获取上次弹窗显示时间
            HashMap<String, String> dateMap = PreferenceHelper.getInstance(LiveVideoActivity.this)
                    .getMap("show_device_update_time", String.class);
            String showTime = "";
            if (dateMap != null && dateMap.containsKey(mDeviceId)) {
                showTime = dateMap.get(mDeviceId);
            }
            // 获取当前日期
            String dateString = DateUtils.getCurrentTime("yyyy-MM-dd");
            // 如果上一次显示升级弹窗的时间与当前时间在同一天则不做任何事
            if (dateString.equals(showTime)) {
                return;
            }
            String version = deviceVersionNotice.getVersion();
            // Only a version that CommonUtils.hasNewVersion reports as newer shows the dialog. The
            // day is recorded only in that case, so a day with nothing newer does not block a
            // later check that same day.
            boolean shouldShowDeviceUpdateDialog = CommonUtils.hasNewVersion(mDeviceId, version);
            if (shouldShowDeviceUpdateDialog) {
                // 记录当前版本的弹窗时间
                if (dateMap != null) {
                    dateMap.put(mDeviceId, dateString);
                }
                PreferenceHelper.getInstance(LiveVideoActivity.this).putMap("show_device_update_time", dateMap);
                openDeviceUpdateDialog(mDeviceId, false);
            }
        }
    }

    /**
     * Sorts the filtered sensor list in place so that JACK-type entries are placed ahead of the
     * others before the list is shown.
     */
    private void compareDacInfoList(List<DacInfo> dacInfoList) {
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(dacInfoList, new Comparator<DacInfo>() {
            @Override
            public int compare(DacInfo o1, DacInfo o2) {
                int type1 = o1.getDacType();
                int type2 = o2.getDacType();
                if (type1 == DACDevice.JACK.intValue()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * Low data-plan overlay, found in initView and shown or hidden by deviceTrafficTips.
     */
    private View mDeviceTrafficTips;


    /**
     * 设备流量不足提示
     */
    private void deviceTrafficTips(final View mDeviceTrafficTips) {
        HashMap<String, String> params = new HashMap<>();
        params.put("iccid", deviceInfo.getSimCardID());
        ((DataPlanManager) DataPlanManager.Companion.getInstance(this)).requestDataPlan(params,
                new callback.ResultCallback<DataPlanInformationResp>() {
                    @Override
                    public void onSuccess(DataPlanInformationResp resp) {
                        // Any reply without desc "success" and the manager's success code is
                        // ignored, so a failed lookup leaves the overlay hidden.
                        if (!("success".equals(resp.getDesc())
                                && resp.getCode().equals(DataPlanManager.Companion.getSuccessCode()))) {
                            return;
                        }
                        List<DataPlanInformationResp.Data> dataPlanData = resp.getData();
                        double surplusUsage = 0;
                        double surplus_period = 0;
                        int size = dataPlanData.size();
                        if (size > 0) {
                            // Remaining period comes from the first entry only. With an empty list
                            // both totals stay 0, so the usage branch shows the tip with a
                            // formatted zero.
                            surplus_period = dataPlanData.get(0).getSurplus_period();
                        }
                        for (DataPlanInformationResp.Data data : dataPlanData) {
                            if (data != null) {
                                double package_usage = data.getPackage_usage();
                                surplusUsage += data.getSurplus_usage();
                            }
                        }
                        // Example: a total of 153600 gives 150, which is above 100, so only a
                        // period of 7 or less would show the tip; a total of 51200 gives 50 and
                        // shows it.
                        double surplusUsageGb = surplusUsage / 1024;
                        if (surplusUsageGb <= 100 || surplus_period <= 7) {
                            quality_btn_ll.setVisibility(View.GONE);
                            mDeviceTrafficTips.setVisibility(View.VISIBLE);

                            TextView titleTextView = (TextView) mDeviceTrafficTips.findViewById(R.id.traffic_tips_title);
                            TextView contentTextView = (TextView) mDeviceTrafficTips.findViewById(R.id.content);
                            View shutDownTextView = mDeviceTrafficTips.findViewById(R.id.shut_down);
                            ImageView blurView = (ImageView) LiveVideoActivity.this.mDeviceTrafficTips
                                    .findViewById(R.id.blur);
                            // The blur is deferred to the next pre-draw, when the blur view has
                            // been laid out. Removing the listener first makes it run only once.
                            blurView.getViewTreeObserver().addOnPreDrawListener(
                                    new ViewTreeObserver.OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            blurView.getViewTreeObserver().removeOnPreDrawListener(this);
                                            blurView.buildDrawingCache();
                                            Bitmap bitmap = blurView.getDrawingCache();
                                            LiveVideoActivity.this.blur(bitmap, blurView);
                                            return true;
                                        }
                                    });
                            // When usage and period are both low, the usage message wins and the
                            // title is shown; the period-only message hides the title.
                            if (surplusUsageGb <= 100) {
                                titleTextView.setVisibility(View.VISIBLE);
                                contentTextView.setText(String.format(LiveVideoActivity.this.getResources()
                                        .getString(R.string.camera_flow_recharge_tip),
                                        FileSizeFormatter.Companion.getInstance().formatSize(surplusUsage)));
                            } else if (surplus_period <= 7) {
                                titleTextView.setVisibility(View.GONE);
                                contentTextView.setText(getResources().getString(R.string.camera_package_recharge));
                            }
                            // Closing the overlay makes the quality button visible again; the
                            // overlay hid it.
                            shutDownTextView.setOnClickListener(v -> {
                                closeTrafficTips(v);
                            });

                        }
                    }

                    private void closeTrafficTips(View view) {
                        LiveVideoActivity.this.mDeviceTrafficTips.setVisibility(View.GONE);
                        quality_btn_ll.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * @param bitmap bitmap
     * @param view   view
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void blur(Bitmap bitmap, View view) {
        // 只能在UI线程更新UI，因此在主线程做预览渲染工作

        System.currentTimeMillis();
        // 计算图片缩小的长宽
        int scaleRatio = 8;

        int width = (int) (view.getMeasuredWidth() / (float) scaleRatio);
        int height = (int) (view.getMeasuredHeight() / (float) scaleRatio);
        // 将该view的图片缩小后绘制至bitmap对象中
        Bitmap overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Offsets by the view's left and top, divided by the same factor, and then scales the
        // canvas by 1/8, so the drawing lands in the small overlay.
        canvas.translate(-view.getLeft() / (float) scaleRatio, -view.getTop() / (float) scaleRatio);
        canvas.scale(1 / (float) scaleRatio, 1 / (float) scaleRatio);
        Paint paint = new Paint();

        // Bitmap filtering smooths the downscale before the blur.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // 高斯模糊
        Bitmap blurBitmap = BlurUtils.blur(overlay, 2, true);
        // 将模糊后的bitmap对象设置给被渲染对象
        view.setBackground(new BitmapDrawable(this.getResources(), blurBitmap));
    }

    /**
     * Battery widget, shown only when batteryFlag is 1. On external power it shows the charging
     * background alone. Otherwise the level text is limited to 0..100: 15 shows "15%" with the low
     * icon, 150 shows "100%" with the icon unchanged, and a negative level shows "0%".
     */
    private void battery() {
        int batteryFlag = deviceInfo.getBatteryFlag();
        if (batteryFlag == 1) {
            battery_main.setVisibility(View.VISIBLE);
            if (deviceInfo.isPowerSupply()) {
                battery_main.setBackgroundResource(R.drawable.battery_charging);
                battery_iv.setVisibility(View.GONE);
                battery_level.setVisibility(View.GONE);
            } else {
                battery_main.setBackgroundResource(R.drawable.battery_empty);
                battery_iv.setVisibility(View.VISIBLE);
                battery_level.setVisibility(View.VISIBLE);
                int powerLevel = deviceInfo.getPowerLevel();
                int displayLevel = 0;
                if (powerLevel > 100) {
                    displayLevel = 100;
                } else if (powerLevel >= 0) {
                    if (powerLevel <= 20) {
                        battery_iv.setBackgroundResource(R.drawable.battery_low);
                    } else {
                        battery_iv.setBackgroundResource(R.drawable.battery_full);
                    }
                    displayLevel = powerLevel;
                }
                battery_level.setText(displayLevel + "%");
            }
        } else {
            battery_main.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the layout through data binding and gives the bottom PTZ panel a fresh PtzStatus
     * model. onCreate passes the root to setContentView, after which the injected view fields are
     * bound.
     */
    public View getLayoutRes() {
        LiveVideoMainBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.live_video_main,
                null, false);
        binding.liveVideoBottomPtzCtrlPanel.setViewModel(new PtzStatus());
        return binding.getRoot();
    }

    /**
     * 获取设备配置
     */
    protected void loadDeviceConfig(String deviceID) {
        // Expects a configuration to exist for the id; every later read of deviceInfo depends on
        // it.
        deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceID);
        deviceInfo = deviceConfig.getDeviceInfo();
        deviceName = deviceInfo.getDeviceName();
        // An empty device name falls back to the default new-device label.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = getString(R.string.default_new_device_name);
        }
        AppDevCfg appDevCfg = deviceConfig.getAppDevCfg();
        // Capability flags copied from the app device config. initView and setOrientationPortrait
        // read them to decide which buttons and panels appear.
        supportPtz = appDevCfg.isSupportPtz();
        supportRd = appDevCfg.isSupportRd();
        supportIRLed = appDevCfg.isSupportIRLed();
        supportMultiLight = appDevCfg.isSupportMultiLight();
        supportCtrlBulb = appDevCfg.isSupportCtrlBulb();
        supportAttachPTZ = appDevCfg.isSupportAttachPTZ();

    }

    public boolean supportPtz;
    public boolean supportRd;
    public boolean supportIRLed;
    public boolean supportMultiLight;
    public boolean supportCtrlBulb;
    public boolean supportAttachPTZ;

    /**
     * 初始化数据
     */
    protected void initValue() {
        // Reads the intent extras groupId, deviceId and ap_mode (false when missing). It must run
        // before loadDeviceConfig and anything else that uses mDeviceId.
        groupId = getIntent().getStringExtra("groupId");
        mDeviceId = getIntent().getStringExtra("deviceId");
        isShared = DeviceManager.getInstance().isSharedDevice(mDeviceId);
        apMode = getIntent().getBooleanExtra("ap_mode", false);
        HmLog.i(BaseActivity.TAG, "deviceId:" + mDeviceId + ",isShared:" + isShared + ",apMode:" + apMode);
        hmViewerCmd = HMViewer.getInstance().getHmViewerCmd();
        fishEyeCamera = DeviceManager.getInstance().isWideAngleCamera(mDeviceId);
    }

    /**
     * Builds the portrait layout from the capability flags and attaches listeners. It ends by
     * starting the render view, rockers, tap handling, the closed-device view, the snapshot and
     * the sensor list, which all read the fields set in onCreate beforehand.
     */
    protected void initView() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mDisplayWidth = outMetrics.widthPixels;
        mDisplayHeight = outMetrics.heightPixels;
        land_screen_rl = findViewById(R.id.land_screen_rl);
        relative_up = findViewById(R.id.relative_up);
        relative_down = findViewById(R.id.relative_down);
        land_left_rocker_rl = findViewById(R.id.land_left_rocker_rl);
        land_right_rocker_rl = findViewById(R.id.land_right_rocker_rl);
        mDeviceTrafficTips = findViewById(R.id.device_traffic_tips);
        // SIM devices check their data plan once now and once more after 600 000 ms (10 minutes);
        // the delayed check is not posted again.
        if (deviceInfo.isSimMode()) {
            deviceTrafficTips(mDeviceTrafficTips);
            handler.postDelayed(() -> deviceTrafficTips(mDeviceTrafficTips), 600 * 1000);
        }
        back_ll.setOnClickListener(this);
        setting_rl.setOnClickListener(this);
        camera_name.setText(deviceName);
        land_camera_name.setText(deviceName);
        video_bg_params = (RelativeLayout.LayoutParams) video_bg_rl.getLayoutParams();
        video_bg_params.width = mDisplayWidth;
        // Fish-eye layout: full-screen window, a square video area (height equal to the width) and
        // a title bar drawn over the video because the BELOW rule is removed.
        if (fishEyeCamera) {
            ViewerInitializer.with(this).fullScreen(true).init();
            getWindow().setStatusBarColor(getResources().getColor(R.color.fish_camera_title_color));
            title_params = (RelativeLayout.LayoutParams) title_rl.getLayoutParams();
            title_params.topMargin = ScreenUtils2.getStatusBarHeight(this);
            title_rl.setLayoutParams(title_params);
            video_bg_params.height = mDisplayWidth;
            video_bg_params.removeRule(RelativeLayout.BELOW);
            title_rl.setBackgroundResource(R.color.fish_camera_title_color);
            back_ll.setBackgroundResource(R.color.trans);
            setting_rl.setBackgroundResource(R.color.trans);
            land_control_img.setVisibility(View.GONE);
            fish_zoom_layout.setVisibility(View.VISIBLE);
            setDirectionTouchListener();
            rocker_view.changeAreaBackground(getResources().getDrawable(R.drawable.rocker_area_bg_fish));
        } else {
            // Other cameras get a video area 0.69 times the screen width tall, for example 1080 ×
            // 745.
            video_bg_params.height = (int) (video_bg_params.width * 0.69);
            ScreenUtils2.setStatusBarLightMode(this, true);
        }
        video_bg_rl.setLayoutParams(video_bg_params);
        fullScreen_imgBtn.setOnClickListener(this);
        landscape_sound_image.setOnClickListener(this);
        landscape_record_video.setOnClickListener(this);
        landscape_mic_image.setOnTouchListener(this);
        landscape_mic_image.setOnLongClickListener(this);
        findViewById(R.id.landscape_cap_img).setOnClickListener(this);
        findViewById(R.id.landscape_mic_image).setOnTouchListener(this);
        quality_btn_ll.setOnClickListener(this);
        land_quality_btn_ll.setOnClickListener(this);
        findViewById(R.id.land_back_ll).setOnClickListener(this);
        // 拍照和录像通知
        record_capture_prompt_layout.setBackgroundResource(R.color.play_mode_text_color);
        record_capture_prompt_label.setTextColor(getResources().getColor(R.color.white));
        record_capture_prompt_look.setOnClickListener(this);
        record_capture_prompt_share.setOnClickListener(this);
        record_capture_prompt_close.setOnClickListener(this);
        top_down_img.setOnClickListener(this);
        left_right_img.setOnClickListener(this);
        equlight_on.setOnClickListener(this);
        land_record_capture_prompt_look.setOnClickListener(this);
        land_record_capture_prompt_share.setOnClickListener(this);
        land_record_capture_prompt_close.setOnClickListener(this);
        RelativeLayout.LayoutParams land_params = (RelativeLayout.LayoutParams) land_record_capture_prompt_layout
                .getLayoutParams();
        // Landscape prompt width is three fifths of the display height measured here; for example
        // a height of 2340 gives 1404.
        land_params.width = mDisplayHeight * 3 / 5;
        land_record_capture_prompt_layout.setLayoutParams(land_params);
        initEvent();

        // Without any pan/tilt support, fish-eye cameras still show the PTZ button because the
        // rocker drives the simulated joystick. Other cameras hide the PTZ panel and button and
        // open on the mic panel.
        if (!supportPtz && !supportAttachPTZ) {
            if (fishEyeCamera) {
                ptz_imgBtn.setVisibility(View.VISIBLE);
            } else {
                ptz_imgBtn.setVisibility(View.GONE);
                ptz_layout.setVisibility(View.GONE);
                land_control_img_rl.setVisibility(View.GONE);
                mic_layout.setVisibility(View.VISIBLE);
                mic_imgBtn.setImageResource(R.drawable.mic);
            }
        } else {
            // Cameras with attachable pan/tilt start on the mic panel with the PTZ and sensor
            // buttons in their selectable state.
            if (supportAttachPTZ) {
                ptz_layout.setVisibility(View.GONE);
                mic_layout.setVisibility(View.VISIBLE);
                dac_layout.setVisibility(View.GONE);
                ptz_imgBtn.setImageResource(R.drawable.ptz_selector);
                mic_imgBtn.setImageResource(R.drawable.mic);
                dac_imgBtn.setImageResource(R.drawable.sensor_selector);

            }
            ptz_imgBtn.setVisibility(View.VISIBLE);
        }
        // 天线配置，AP模式不显示
        if (apMode) {
            dac_imgBtn.setVisibility(View.GONE);
            dac_layout.setVisibility(View.GONE);
        } else {
            // 共享设备或不支持天线的设备不显示天线设备配置项
            if (isShared || !supportRd) {
                // 隐藏传感器图标
                dac_imgBtn.setVisibility(View.GONE);
                dac_layout.setVisibility(View.GONE);
            } else {
                dac_imgBtn.setVisibility(View.VISIBLE);
            }
        }
        // The bottom bar is removed only when no pan/tilt, sensor or fish-eye feature exists;
        // setOrientationPortrait applies the same rule again.
        if (!supportPtz && !supportRd && !fishEyeCamera && !supportAttachPTZ) {
            bottom_ll.setVisibility(View.GONE);
        }
        // 设备灯
        if (supportMultiLight && supportCtrlBulb) {
            light_imgBtn.setVisibility(View.VISIBLE);
            infrared_imgBtn.setVisibility(View.GONE);
            getLightInterval();
        } else {
            light_imgBtn.setVisibility(View.GONE);
            if (supportIRLed) {
                infrared_imgBtn.setVisibility(View.VISIBLE);
                isIRLedAuto();
            }
        }
        light_setting.setOnClickListener(this);
        light_cancel_btn.setOnClickListener(this);
        weak_alarm_view.setOnClickListener(this);
        weak_close_btn.setOnClickListener(this);
        initHmGLMediaView();
        initRockerView();
        setTouchListener();
        refreshDeviceCloseView();
        // Snapshot is scaled to 16:9 from the video height; for example a height of 745 gives a
        // width of 1324 (745 × 16 / 9, truncated).
        int height = video_bg_params.height;
        int width = height * 16 / 9;
        ImageLoader.getInstance().showScaledImage(mDeviceId, last_image_iv, width, height);
        initRecyclerView();
    }

    boolean isMeasured = false;
    /**
     * True while a local recording runs. The record buttons toggle on it, and onStop ends a
     * running recording.
     */
    boolean recording = false;


    /**
     * A tap gesture applies only in landscape while the rockers are active. A tap left of the
     * overlay's middle shows the left rocker and any other tap shows the right one; for example,
     * with a width of 2000, a tap at x = 600 picks the left rocker.
     */
    private void setTouchListener() {
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning false from the gesture callbacks passes the touch on to the render
                // view's own click handling, which runs landscapeViewAnimate.
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int width = land_screen_rl.getWidth();
                float x = e.getX();
                if (orientationStatus == Configuration.ORIENTATION_LANDSCAPE) {
                    if (isLandRockerShowing) {
                        if (x < width / 2) {
                            land_left_rocker_rl.setVisibility(View.VISIBLE);
                            land_right_rocker_rl.setVisibility(View.GONE);
                            land_left_rocker_rl.invalidate();
                        } else {
                            land_left_rocker_rl.setVisibility(View.GONE);
                            land_right_rocker_rl.setVisibility(View.VISIBLE);
                        }
                        // Returning true consumes the tap, so the render view's click listener
                        // does not also toggle the landscape bars for the same tap.
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        hmMediaRenderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

    }

    /**
     * The recording clock keeps re-posting itself while this flag is false.
     */
    private boolean isPause = false;

    /**
     * Elapsed recording time in milliseconds. Each tick adds 1000, and stopRecordVideo resets it
     * to 0.
     */
    private long currentSecond = 0;
    private Runnable timeRunable = new Runnable() {

        @Override
        public void run() {
            // The value is incremented before it is formatted, so the first tick, posted at
            // recording start, already shows 1000 ms, and the third tick shows 3000.
            currentSecond += 1000;
            recording_time_tv.setText(DateUtils.formatDuration(currentSecond));
            if (!isPause) {
                handler.postDelayed(this, 1000);
            }

        }
    };

    /**
     * 刷新设备关闭视图
     */
    protected void refreshDeviceCloseView() {
        // Reloads deviceInfo on every call, so onStart sees the open flag as the settings screen
        // left it.
        deviceInfo = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo();
        deviceOpenFlag = deviceInfo.getOpenFlag();
        HmLog.i(BaseActivity.TAG, "deviceOpenFlag:" + deviceOpenFlag);
        if (deviceOpenFlag == DACSwitchStatus.OPEN.intValue()) {
            device_close_rl.setVisibility(View.GONE);
        } else {
            device_close_rl.setVisibility(View.VISIBLE);
            disable_view.setVisibility(View.VISIBLE);
            // Shared devices cannot be reopened from here, so the switch and its label are hidden.
            if (isShared) {
                device_switch.setVisibility(View.GONE);
                open_device_tv.setVisibility(View.GONE);
            } else {
                // Resets the switch to off and replaces its listener on every refresh.
                device_switch.setChecked(false);
                device_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int viewId = buttonView.getId();
                        // Only user presses count, so the setChecked(false) calls made from code
                        // do not run the open flow again.
                        if (!buttonView.isPressed()) {
                            return;
                        }
                        switch (viewId) {
                            case R.id.device_switch:
                                // 如果进入场景监控模式，提示用户先返回非场景监控模式
                                if (isChecked) {
                                    if (SceneDacManager.getInstance().isDacSceneActive(mDeviceId)) {
                                        if (SceneDacManager.getInstance().isDeviceDisabled(mDeviceId)) {
                                            changeDeviceOpenFlag();
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(LiveVideoActivity.this);
                                            builder.setTitle(R.string.alert_title);
                                            builder.setMessage(R.string.cancel_scene_when_operator_tips);
                                            builder.setPositiveButton(R.string.ok_btn,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            HMViewer.getInstance().getHmViewerCmd()
                                                                    .switchScene(mDeviceId, SceneID.NO_MODE.intValue());
                                                            EventBus.getDefault().post(new EventMessage<>(1028));
                                                            changeDeviceOpenFlag();
                                                        }
                                                    });
                                            builder.setNeutralButton(R.string.cancel_btn,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Cancelling the dialog puts the switch back to off.
                                                            builder.create().dismiss();
                                                            device_switch.setChecked(false);
                                                        }
                                                    });
                                            builder.show();
                                        }
                                    } else {
                                        changeDeviceOpenFlag();
                                    }
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * 改变设备开关
     */
    protected void changeDeviceOpenFlag() {
        // Stores the open flag for the device, updates the local copy, shows a toast, hides the
        // closed view and shows the waiting state. 500 ms later it starts video and releases the
        // portrait lock that onResume applies while the device is closed.
        DeviceManager.getInstance().updateDeviceOpenFlag(mDeviceId, true);
        if (deviceInfo != null)
            deviceInfo.setOpenFlag(DACSwitchStatus.OPEN.intValue());
        showToast(R.string.warnning_save_successfully);

        device_close_rl.setVisibility(View.GONE);

        showWaitDlg();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 打开设备
                startVideo();
                deviceOpenFlag = DACSwitchStatus.OPEN.intValue();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }, 500);

    }

    /**
     * EventBus subscriber delivered on the main thread; the event type selects the action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventOnMainThread(EventMessage event) {
        switch (event.getType()) {
            // Type 1053 ends this screen through exit().
            case 1053:
                exit();
                break;
            case 1067:
                // Type 1067 carries an alarm Event. Shared devices are skipped, and the banner is
                // filled only when it is hidden.
                Event deviceEvent = (Event) event.getData();
                // 共享设备不显示弱提醒
                if (DeviceManager.getInstance().isSharedDevice(deviceEvent.getDeviceId())) {
                    return;
                }
                if (weak_alarm_view.getVisibility() == View.GONE) {
                    weakDeviceId = deviceEvent.getDeviceId();
                    pairDeviceId = PushHandler.getInstance(this).getPairDeviceId(weakDeviceId,
                            deviceEvent.getExtendedProperties().getDACId());
                    // The screen's own name is used when the alarm comes from this device;
                    // otherwise the name comes from DeviceManager.
                    String alarmDeviceName = !TextUtils.isEmpty(mDeviceId) && weakDeviceId.equals(mDeviceId)
                            ? deviceName : DeviceManager.getInstance().getDeviceName2(weakDeviceId);
                    showWeakAlarm(deviceEvent, weakDeviceId, alarmDeviceName, message_type_iv, message_type_tv,
                            message_info_tv);
                    weak_alarm_view.startAnimation(slide_up_alpha_in);
                    weak_alarm_view.setVisibility(View.VISIBLE);
                    SoundPlayer.getInstance().play();
                }

                break;
            case 1059:
                checkDeviceVersion();
                break;
            case 1052:
                refreshDACRecyclerView();
                break;
            // Type 1031 dismisses the progress dialog and cancels any pending dismissRunnable,
            // redraws the light icons, reloads the configuration, and stops sensor polling when
            // the antenna flag is now off.
            case 1031:
                dismissDialog();
                handler.removeCallbacks(dismissRunnable);
                isIRLedAuto();
                getLightInterval();
                deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
                deviceInfo = deviceConfig.getDeviceInfo();
                if (!deviceInfo.isAntennaFlag()) {
                    recyclerAdapter.stopPolling();
                }
                break;
            default:
                break;
        }
    }

    protected void exit() {
        HmLog.i(BaseActivity.TAG, "exit LiveVideoActivity");
        this.exit = true;
        release();
        finish();
    }

    /**
     * 获取闪光灯时间间隔
     */
    protected void getLightInterval() {
        // Maps the stored code to an icon: 100, 101, 102 and 103 for 1, 3, 6 and 10 minutes, 104
        // for automatic and 105 for infrared automatic. Any other code leaves the icon unchanged.
        lightInterval = DeviceManager.getInstance().getInnerLightCode(mDeviceId);
        switch (lightInterval) {
            case 100:
                // 灯1分钟开启
                light_imgBtn.setImageResource(R.drawable.light_one);
                break;
            case 101:
                // 灯3分钟开启
                light_imgBtn.setImageResource(R.drawable.light_three);
                break;
            case 102:
                // 灯6分钟开启
                light_imgBtn.setImageResource(R.drawable.light_six);
                break;
            case 103:
                // 灯10分钟开启
                light_imgBtn.setImageResource(R.drawable.light_ten);
                break;
            case 104:
                // 灯时间间隔自动
                light_imgBtn.setImageResource(R.drawable.light_auto);
                break;
            case 105:
                // 红外灯自动
                light_imgBtn.setImageResource(R.drawable.infrared_auto);
                break;
            default:
                break;
        }
    }

    /**
     * 查询设备灯状态并刷新按钮
     */
    private void getLedStatus() {
        // Runs GetLedStatusCommand and, on completion, sets the light icon from the first
        // INNER_LIGHT or INNER_IRLED entry and stops there. Errors and empty lists leave the icon
        // as it was.
        final GetLedStatusCommand command = new GetLedStatusCommand(this, mDeviceId);
        command.execute(new CommandCallback() {
            @Override
            public void onError(HmError error) {
            }

            @Override
            public void onComplete() {
                List<DacStatus> statusList = command.getDacStatusList();
                if (statusList != null && statusList.size() != 0) {
                    for (DacStatus status : statusList) {
                        int dacType = status.getDacType();
                        if (dacType == DACDevice.INNER_LIGHT.intValue()) {
                            if (status.getStatus() == DACSwitchStatus.OPEN.intValue()) {
                                light_imgBtn.setImageResource(R.drawable.light_on);
                            } else {
                                light_imgBtn.setImageResource(R.drawable.light_off);
                            }
                            return;
                        }
                        if (dacType == DACDevice.INNER_IRLED.intValue()) {
                            if (status.getStatus() == DACSwitchStatus.OPEN.intValue()) {
                                light_imgBtn.setImageResource(R.drawable.infrared_auto);
                                return;
                            }
                            light_imgBtn.setImageResource(R.drawable.infrared_off);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * 灯开启1分钟
     *
     * @param v
     */
    public void openLight1(View v) {
        // Shared pattern of the light handlers: show the progress dialog, store the code, close
        // the menu, set the icon, send the schedule (here 1 minute) through DeviceLedScheduler,
        // and dismiss after 5000 ms unless event 1031 dismisses sooner.
        progressDialogs();

        lightInterval = 100;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.light_one);
        new DeviceLedScheduler(mDeviceId).loadAndApplyLight(1);
        handler.postDelayed(dismissRunnable, 5000);

    }

    /**
     * 灯开启3分钟
     *
     * @param v
     */
    public void openLight3(View v) {
        progressDialogs();
        // Code 101 with a 3-minute schedule.
        lightInterval = 101;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.light_three);
        new DeviceLedScheduler(mDeviceId).loadAndApplyLight(3);
        handler.postDelayed(dismissRunnable, 5000);

    }

    /**
     * 灯开启6分钟
     *
     * @param v
     */
    public void openLight6(View v) {
        progressDialogs();
        // Code 102 with a 6-minute schedule.
        lightInterval = 102;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.light_six);
        new DeviceLedScheduler(mDeviceId).loadAndApplyLight(6);
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * 灯开启10分钟
     *
     * @param v
     */
    public void openLight10(View v) {

        progressDialogs();
        // Code 103 with a 10-minute schedule.
        lightInterval = 103;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.light_ten);
        new DeviceLedScheduler(mDeviceId).loadAndApplyLight(10);
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * 关闭灯
     *
     * @param v
     */
    public void closeIRLed10(View v) {
        // Turns the infrared LED off through a close schedule and clears irAuto; the icon changes
        // right away, before the device responds.
        progressDialogs();
        irAuto = false;
        infrared_imgBtn.setImageResource(R.drawable.infrared_off);
        new DeviceLedScheduler(mDeviceId).applyIrLedCloseSchedule();
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * 设置红外自动
     *
     * @param v
     */
    public void autoIRLed(View v) {
        // Sets IR mode AUTO on the current camera, clears the inner DAC option list and stores the
        // updated configuration, so the cached config is written back with the list removed.
        progressDialogs();
        irAuto = true;
        infrared_imgBtn.setImageResource(R.drawable.infrared_auto);
        HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, cameraIndex, IRMode.AUTO.intValue());
        deviceInfo.setInnerDACOptionList(null);
        deviceConfig.setDeviceInfo(deviceInfo);
        DeviceConfigManager.getInstance().updateDeviceConfig(mDeviceId, deviceConfig);
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * 显示等待框
     */
    protected void showWaitDlg() {
        // The saved snapshot is shown only on the first wait; later waits show just the overlay
        // and spinner.
        if (showImage) {
            showImage = false;
            last_image_iv.setVisibility(View.VISIBLE);
        }
        disable_view.setVisibility(View.VISIBLE);
        loading_progressbar.setVisibility(View.VISIBLE);
        // Energy-saving or sleeping devices also show the wake-up hint while waiting.
        if (DeviceManager.getInstance().isEnergySaveOrSleeping(mDeviceId)) {
            awaken_device_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消等待框
     */
    @UiThread
    public void dismissWaitDlg() {
        // Cancels any pending auto-hide of the landscape bars before clearing the loading views.
        handler.removeCallbacks(runnable);
        if (loading_progressbar.isShown()) {
            loading_progressbar.setVisibility(View.GONE);
        }
        awaken_device_tv.setVisibility(View.GONE);
        last_image_iv.setVisibility(View.GONE);
        disable_view.setVisibility(View.GONE);
        // In portrait the overlay also plays alpha_in as it is hidden.
        if (orientationStatus == Configuration.ORIENTATION_PORTRAIT) {
            disable_view.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.alpha_in));
        }

    }

    /**
     * 初始化RockerView
     */
    protected void initRockerView() {

        // 设置摇杆的模式
        rocker_view.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // 设置摇杆方向
        rocker_view.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onShakeStart() {
                // On start and finish all four direction highlights are cleared, so only the
                // active direction is lit.
                control_left_pressed_iv.setVisibility(View.GONE);
                control_right_pressed_iv.setVisibility(View.GONE);
                control_up_pressed_iv.setVisibility(View.GONE);
                control_down_pressed_iv.setVisibility(View.GONE);
            }

            @Override
            public void onShakeFinish() {
                control_left_pressed_iv.setVisibility(View.GONE);
                control_right_pressed_iv.setVisibility(View.GONE);
                control_up_pressed_iv.setVisibility(View.GONE);
                control_down_pressed_iv.setVisibility(View.GONE);
                // Releasing the rocker stops either the joystick task or the pan/tilt motion,
                // matching what the direction callback started.
                if (fishEyeCamera) {
                    VirtualJoysticControlStop();
                } else {
                    hmViewerCmd.PTZStopMoveCtrl(mDeviceId, cameraIndex);
                }
            }

            @Override
            public void onShakeDirection(RockerView.Direction direction) {
                switch (direction) {
                    case DIRECTION_LEFT:
                        control_left_pressed_iv.setVisibility(View.VISIBLE);
                        control_right_pressed_iv.setVisibility(View.GONE);
                        control_up_pressed_iv.setVisibility(View.GONE);
                        control_down_pressed_iv.setVisibility(View.GONE);
                        if (fishEyeCamera) {
                            VirtualJoysticControlStart(VRVirtualJoysticDirection.Left);
                        } else {
                            // Left pans with the raw PValue (-1); right uses its absolute value
                            // (1).
                            hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex, PtzType.PCTRL.intValue(), PValue);
                        }
                        break;
                    case DIRECTION_RIGHT:
                        control_right_pressed_iv.setVisibility(View.VISIBLE);
                        control_left_pressed_iv.setVisibility(View.GONE);
                        control_up_pressed_iv.setVisibility(View.GONE);
                        control_down_pressed_iv.setVisibility(View.GONE);
                        if (fishEyeCamera) {
                            VirtualJoysticControlStart(VRVirtualJoysticDirection.Right);
                        } else {
                            hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex, PtzType.PCTRL.intValue(), Math.abs(PValue));
                        }
                        break;
                    case DIRECTION_UP:
                        control_up_pressed_iv.setVisibility(View.VISIBLE);
                        control_left_pressed_iv.setVisibility(View.GONE);
                        control_right_pressed_iv.setVisibility(View.GONE);
                        control_down_pressed_iv.setVisibility(View.GONE);
                        if (fishEyeCamera) {
                            VirtualJoysticControlStart(VRVirtualJoysticDirection.ScalePlus);
                        } else {
                            // Up tilts with abs(TValue) (1); down uses the raw TValue (-1).
                            hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex, PtzType.TCTRL.intValue(), Math.abs(TValue));
                        }
                        break;
                    case DIRECTION_DOWN:
                        control_down_pressed_iv.setVisibility(View.VISIBLE);
                        control_left_pressed_iv.setVisibility(View.GONE);
                        control_right_pressed_iv.setVisibility(View.GONE);
                        control_up_pressed_iv.setVisibility(View.GONE);
                        if (fishEyeCamera) {
                            VirtualJoysticControlStart(VRVirtualJoysticDirection.ScaleSub);
                        } else {
                            hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex, PtzType.TCTRL.intValue(), TValue);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        land_left_rocker.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        land_left_rocker.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onShakeStart() {
                land_left_control_left_pressed_iv.setVisibility(View.GONE);
                land_left_control_right_pressed_iv.setVisibility(View.GONE);
                land_left_control_up_pressed_iv.setVisibility(View.GONE);
                land_left_control_down_pressed_iv.setVisibility(View.GONE);
            }

            @Override
            public void onShakeFinish() {
                land_left_control_left_pressed_iv.setVisibility(View.GONE);
                land_left_control_right_pressed_iv.setVisibility(View.GONE);
                land_left_control_up_pressed_iv.setVisibility(View.GONE);
                land_left_control_down_pressed_iv.setVisibility(View.GONE);
                if (fishEyeCamera) {
                    VirtualJoysticControlStop();
                } else {
                    hmViewerCmd.PTZStopMoveCtrl(mDeviceId, cameraIndex);
                }
            }

            @Override
            public void onShakeDirection(RockerView.Direction direction) {
                switch (direction) {
                    case DIRECTION_LEFT:
                        land_left_control_left_pressed_iv.setVisibility(View.VISIBLE);
                        land_left_control_right_pressed_iv.setVisibility(View.GONE);
                        land_left_control_up_pressed_iv.setVisibility(View.GONE);
                        land_left_control_down_pressed_iv.setVisibility(View.GONE);
                        hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex, PtzType.PCTRL.intValue(), PValue);
                        break;
                    case DIRECTION_RIGHT:
                        land_left_control_right_pressed_iv.setVisibility(View.VISIBLE);
                        land_left_control_left_pressed_iv.setVisibility(View.GONE);
                        land_left_control_up_pressed_iv.setVisibility(View.GONE);
                        land_left_control_down_pressed_iv.setVisibility(View.GONE);
                        hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex, PtzType.PCTRL.intValue(), Math.abs(PValue));
                        break;
                    case DIRECTION_UP:
                        land_left_control_up_pressed_iv.setVisibility(View.VISIBLE);
                        land_left_control_left_pressed_iv.setVisibility(View.GONE);
                        land_left_control_right_pressed_iv.setVisibility(View.GONE);
                        land_left_control_down_pressed_iv.setVisibility(View.GONE);
                        hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex, PtzType.TCTRL.intValue(), Math.abs(TValue));
                        break;
                    case DIRECTION_DOWN:
                        land_left_control_down_pressed_iv.setVisibility(View.VISIBLE);
                        land_left_control_left_pressed_iv.setVisibility(View.GONE);
                        land_left_control_right_pressed_iv.setVisibility(View.GONE);
                        land_left_control_up_pressed_iv.setVisibility(View.GONE);
                        hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex, PtzType.TCTRL.intValue(), TValue);
                        break;
                    default:
                        break;
                }
            }
        });

        land_right_rocker.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        land_right_rocker.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onShakeStart() {
                land_right_control_left_pressed_iv.setVisibility(View.GONE);
                land_right_control_right_pressed_iv.setVisibility(View.GONE);
                land_right_control_up_pressed_iv.setVisibility(View.GONE);
                land_right_control_down_pressed_iv.setVisibility(View.GONE);
            }

            @Override
            public void onShakeFinish() {
                land_right_control_left_pressed_iv.setVisibility(View.GONE);
                land_right_control_right_pressed_iv.setVisibility(View.GONE);
                land_right_control_up_pressed_iv.setVisibility(View.GONE);
                land_right_control_down_pressed_iv.setVisibility(View.GONE);
                if (fishEyeCamera) {
                    VirtualJoysticControlStop();
                } else {
                    hmViewerCmd.PTZStopMoveCtrl(mDeviceId, cameraIndex);
                }
            }

            @Override
            public void onShakeDirection(RockerView.Direction direction) {
                switch (direction) {
                    case DIRECTION_LEFT:
                        land_right_control_left_pressed_iv.setVisibility(View.VISIBLE);
                        land_right_control_right_pressed_iv.setVisibility(View.GONE);
                        land_right_control_up_pressed_iv.setVisibility(View.GONE);
                        land_right_control_down_pressed_iv.setVisibility(View.GONE);
                        hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex, PtzType.PCTRL.intValue(), PValue);
                        break;
                    case DIRECTION_RIGHT:
                        land_right_control_right_pressed_iv.setVisibility(View.VISIBLE);
                        land_right_control_left_pressed_iv.setVisibility(View.GONE);
                        land_right_control_up_pressed_iv.setVisibility(View.GONE);
                        land_right_control_down_pressed_iv.setVisibility(View.GONE);
                        hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex, PtzType.PCTRL.intValue(), Math.abs(PValue));
                        break;
                    case DIRECTION_UP:
                        land_right_control_up_pressed_iv.setVisibility(View.VISIBLE);
                        land_right_control_left_pressed_iv.setVisibility(View.GONE);
                        land_right_control_right_pressed_iv.setVisibility(View.GONE);
                        land_right_control_down_pressed_iv.setVisibility(View.GONE);
                        hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex, PtzType.TCTRL.intValue(), Math.abs(TValue));
                        break;
                    case DIRECTION_DOWN:
                        land_right_control_down_pressed_iv.setVisibility(View.VISIBLE);
                        land_right_control_left_pressed_iv.setVisibility(View.GONE);
                        land_right_control_right_pressed_iv.setVisibility(View.GONE);
                        land_right_control_up_pressed_iv.setVisibility(View.GONE);
                        hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex, PtzType.TCTRL.intValue(), TValue);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Time the talk press began; stopTalk uses it to warn about presses shorter than 500 ms.
     */
    protected long downTime;

    /**
     * 初始化HmGLMediaView
     */
    private void initHmGLMediaView() {
        // Fish-eye cameras render in SideHemisphereCamber mode. A camber angle of 85 or more on
        // the first stream shows the error dialog and returns before the stream and its callbacks
        // are set up.
        VRMode vrMode = VRMode.None;
        if (fishEyeCamera) {
            vrMode = VRMode.SideHemisphereCamber;
            List<CameraInfo> cameraInfoList = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId)
                    .getCameraInfoList();
            if (cameraInfoList != null && cameraInfoList.size() > 0) {
                // 获取camberAngle
                double camberAngle = cameraInfoList.get(0).getStreamInfoList().
                        get(0).getVideoCircleInfo().getAngle();
                if (camberAngle >= 85 && fishEyeCamera) {
                    showDialog();
                    return;
                }
            }
        }
        int streamId = getStreamIndex();
        // Stream index comes from getStreamIndex, which also sets the quality labels as a side
        // effect.
        hmMediaRenderView.initStream(mDeviceId, cameraIndex, streamId, vrMode);

        hmMediaRenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                landscapeViewAnimate();
            }
        });

        hmMediaRenderView.setFirstVideoFrameShowCallback(new HMMediaRenderView.FirstVideoFrameShowCallback() {

            @Override
            public void onFirstVideoFrameShow() {
                // The first frame records the timing for tracking and cancels the connect-failure
                // timer.
                enterTime = System.currentTimeMillis();
                loadingDuration = System.currentTimeMillis() - startStreamTime;
                connectFailDisp.dispose();
                // Voice is activated and mute then follows playAudio, so the sound state matches
                // the sound buttons once video appears.
                hmMediaRenderView.activateVoice();
                if (playAudio) {
                    hmMediaRenderView.stopMute();
                } else {
                    hmMediaRenderView.startMute();
                }
                dismissWaitDlg();
            }
        });
        hmMediaRenderView.setTalkVolumeCallback(new HMMediaRenderView.TalkVolumeCallback() {

            @Override
            public void onProgressChange(int progress) {
                // A progress of -2 hides the talk volume bar, 0 is ignored, and any other value
                // updates it.
                if (progress == -2) {
                    sound_progress.setVisibility(View.GONE);
                } else if (progress != 0) {
                    sound_progress.setProgress(progress);
                }
            }
        });
    }

    /**
     * 系统开启自动旋转时恢复随传感器旋转
     */
    void changeScreen() {
        // After 2000 ms the forced orientation is released only when the system auto-rotate
        // setting (ACCELEROMETER_ROTATION) is 1. Otherwise the orientation set just before stays.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                // The tracking event is sent before exit tears the stream down.
                onLiveVideoEvent();
                exit();
                break;
            case R.id.setting_rl:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("ap_mode", apMode);
                // In AP mode the settings screen also receives the locally tracked LED state and
                // IR mode.
                intent.putExtra("bitstream_setting", isHD ? 1 : 0);
                intent.putExtra("from_live_video", true);
                if (apMode) {
                    intent.putExtra("ledState", mIsSwitch);
                    intent.putExtra("irMode", apModeIR);
                }
                startActivity(intent);
                break;
            case R.id.landscape_sound_image:
            case R.id.sound_imgBtn:
                soundOfforOn();
                break;
            case R.id.ptz_imgBtn:
                ptz_layout.setVisibility(View.VISIBLE);
                mic_layout.setVisibility(View.GONE);
                dac_layout.setVisibility(View.GONE);
                ptz_imgBtn.setImageResource(R.drawable.ptz);
                mic_imgBtn.setImageResource(R.drawable.mic_selector);
                dac_imgBtn.setImageResource(R.drawable.sensor_selector);
                break;
            case R.id.capture_imgBtn:
            case R.id.landscape_cap_img:
                // Captures to app_cache/local/picture/<timestamp>.jpg at JPEG quality 100. If no
                // frame can be captured, the null bitmap throws, and the catch shows the
                // save-failed toast instead of the prompt.
                sharePath = FileUtils.getDirectory("app_cache/local/picture").getAbsolutePath() + "/"
                        + DateUtils.getTimeStamp() + ".jpg";
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(new File(sharePath));

                    Bitmap image = hmMediaRenderView.captureVideoImage();
                    image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    showCapturePrompt();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.warnning_save_photo_failed);
                } finally {
                    try {
                        if (out != null) {
                            out.flush();
                            out.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.landscape_record_video:
            case R.id.record_imgBtn:
                // Tapping record toggles recording; stopRecordVideo(0) shows a toast if saving
                // fails.
                if (recording) {
                    stopRecordVideo(0);
                } else {
                    startRecordVideo();
                }

                break;
            case R.id.dac_imgBtn:
                ptz_layout.setVisibility(View.GONE);
                mic_layout.setVisibility(View.GONE);
                dac_layout.setVisibility(View.VISIBLE);
                ptz_imgBtn.setImageResource(R.drawable.ptz_selector);
                mic_imgBtn.setImageResource(R.drawable.mic_selector);
                dac_imgBtn.setImageResource(R.drawable.sensor);
                break;
            case R.id.no_dac_view:
                // In AP mode the empty sensor view shows a toast; otherwise it opens the store
                // page in ShowWebViewActivity with the current language.
                if (apMode) {
                    showToast(R.string.ap_mode_not_visit_dac_detail_tips);
                    break;
                }
                Intent storeIntent = new Intent(this, ShowWebViewActivity.class);
                String shopUrl = String.format("https://shop.example/store/?language=%1$s",
                        HMUtil.getCurLanguage());
                storeIntent.putExtra("web_url", shopUrl);
                storeIntent.putExtra("title", getString(R.string.root_sidebar_store_label));
                storeIntent.putExtra("source_page", "LiveVideo");
                startActivity(storeIntent);
                break;
            case R.id.mic_imgBtn:
                ptz_layout.setVisibility(View.GONE);
                mic_layout.setVisibility(View.VISIBLE);
                dac_layout.setVisibility(View.GONE);
                ptz_imgBtn.setImageResource(R.drawable.ptz_selector);
                mic_imgBtn.setImageResource(R.drawable.mic);
                dac_imgBtn.setImageResource(R.drawable.sensor_selector);
                break;
            case R.id.light_setting:

                light_setting.setVisibility(View.GONE);
                break;
            case R.id.light_cancel_btn:
                light_setting.setVisibility(View.GONE);
                break;
            case R.id.fullScreen_imgBtn:
                // Going full screen hides the battery, restores the mute state through touchUp,
                // forces landscape and then lets changeScreen unlock rotation when auto-rotate is
                // on.
                battery_main.setVisibility(View.GONE);
                touchUp();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                changeScreen();
                break;
            case R.id.top_down_img:
                progressDialogs();
                // Flip and mirror show the progress dialog; the ViewModel calls back with the
                // delay after which dismissRunnable runs.
                videoScreenOperationVM.toggleVerticalRotation(mDeviceId, apMode,
                        delay -> handler.postDelayed(dismissRunnable, delay));
                break;
            case R.id.left_right_img:
                progressDialogs();
                videoScreenOperationVM.toggleMirrorRotation(mDeviceId, apMode,
                        delay -> handler.postDelayed(dismissRunnable, delay));
                break;
            case R.id.equlight_on:
                progressDialogs();
                // The LED toggle redraws from the flag the ViewModel returns (1 means on) and
                // dismisses after 3000 ms in AP mode or 5000 ms otherwise.
                videoScreenOperationVM.updateLedStatus(mDeviceId, mIsSwitch, new ResultCallback<DeviceInfo>() {
                    @Override
                    public void onResult(DeviceInfo info) {
                        mIsSwitch = info.getLedOpenFlag() == 1;
                        equlight_on.setImageResource(mIsSwitch ? R.drawable.equlight_on : R.drawable.equlight_off);
                        handler.postDelayed(dismissRunnable, apMode ? 3000L : 5000L);
                    }
                });
                break;
            case R.id.land_control_img_rl:
                // Leaving rocker mode hides both rockers and brings the bottom bar back with a
                // 5-second auto-hide. Entering rocker mode cancels the auto-hide, hides the bottom
                // bar and shows the top bar with the right rocker.
                if (isLandRockerShowing) {
                    land_control_img.setImageResource(R.drawable.land_control_image_off);
                    land_left_rocker_rl.setVisibility(View.GONE);
                    land_right_rocker_rl.setVisibility(View.GONE);
                    if (relative_down.getVisibility() == View.GONE) {
                        relative_down.startAnimation(slide_bottom_in);
                        relative_down.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 5000);
                    }
                } else {
                    handler.removeCallbacks(runnable);
                    land_control_img.setImageResource(R.drawable.land_control_image_on);
                    if (relative_down.getVisibility() == View.VISIBLE) {
                        relative_down.startAnimation(slide_bottom_out);
                        relative_down.setVisibility(View.GONE);
                    }
                    relative_up.setVisibility(View.VISIBLE);
                    land_right_rocker_rl.setVisibility(View.VISIBLE);
                }
                isLandRockerShowing = !isLandRockerShowing;
                break;
            case R.id.quality_btn_ll:
            case R.id.land_quality_btn_ll:
                new StringBuilder().append("isHD:").append(isHD).append("//streamId:").append(getStreamIndex());
                // Example with the preferred stream 0 and isHD true after onStart: the label
                // becomes 1080p, switchStream(1) runs and isHD turns false. The next tap shows 4K,
                // calls switchStream(0) and sets it back to true.
                if (getStreamIndex() == 0) {
                    current_quality_tv.setText(!isHD ? R.string.streamer_qulity_label_4k
                            : R.string.streamer_qulity_label_1080p);
                    land_current_quality_tv.setText(!isHD ? R.string.streamer_qulity_label_4k
                            : R.string.streamer_qulity_label_1080p);
                    // isHD is true while the main (4K) stream plays, as setVideoStreamUI leaves it
                    // and the settings page reads it; the other stream is switched to.
                    hmMediaRenderView.switchStream(isHD ? 1 : 0);
                } else {
                    current_quality_tv.setText(isHD ? R.string.streamer_qulity_label_1080p
                            : R.string.streamer_qulity_label_4k);
                    land_current_quality_tv.setText(isHD ? R.string.streamer_qulity_label_1080p
                            : R.string.streamer_qulity_label_4k);
                    hmMediaRenderView.switchStream(isHD ? 1 : 0);
                }
                // Flipped after the switch, so the next tap goes back to the other stream.
                isHD = !isHD;
                break;
            case R.id.land_back_ll:
                // Returns to portrait, sets orientationStatus at once instead of waiting for the
                // configuration change, and unlocks rotation later through changeScreen.
                battery_main.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                orientationStatus = Configuration.ORIENTATION_PORTRAIT;
                changeScreen();
                break;
            case R.id.record_capture_prompt_close:
            case R.id.land_record_capture_prompt_close:
                // Removes the pending auto-hide so it does not run after the prompt has been
                // closed by hand.
                handler.removeCallbacks(hideRunnable);
                hidePrompt();
                break;
            case R.id.record_capture_prompt_share:
            case R.id.land_record_capture_prompt_share:
                FileUtils.shareFile(this, sharePath);
                break;
            case R.id.record_capture_prompt_look:
            case R.id.land_record_capture_prompt_look:
                if (promptType == PROMPT_TYPE_RECORD) {
                    startActivity(new Intent(this, VideoListActivity.class).putExtra("type", 1));
                } else if (promptType == PROMPT_TYPE_CAPTURE) {
                    startActivity(new Intent(this, VideoListActivity.class).putExtra("type", 2));
                }
                // Only the landscape prompt is hidden here; the portrait prompt is left to its
                // 5-second timer.
                if (land_record_capture_prompt_look.getVisibility() == View.VISIBLE) {
                    land_record_capture_prompt_layout.startAnimation(alpha_out);
                    land_record_capture_prompt_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.weak_close_btn:
                if (weak_alarm_view.getVisibility() == View.VISIBLE) {
                    weak_alarm_view.startAnimation(slide_up_alpha_out);
                    weak_alarm_view.setVisibility(View.GONE);
                }
                break;
            case R.id.weak_alarm_view:
                if (weak_alarm_view.getVisibility() == View.VISIBLE) {
                    weak_alarm_view.startAnimation(slide_up_alpha_out);
                    weak_alarm_view.setVisibility(View.GONE);
                }
                // When the alarm came from the device on screen (or its pair is this device), only
                // a toast is shown. Otherwise PushRealTimeVideoActivity opens for the pair, or for
                // the alarming device when there is no pair, with state -1.
                if (mDeviceId.equals(pairDeviceId)
                        || (TextUtils.isEmpty(pairDeviceId) && !TextUtils.isEmpty(mDeviceId) && mDeviceId.equals(weakDeviceId))) {
                    showToast(getString(R.string.weak_notice_watch_video_tips, deviceName));
                } else {
                    Intent pushRealTimeVideoIntent = new Intent(this, PushRealTimeVideoActivity.class);
                    pushRealTimeVideoIntent.putExtra("state", -1);
                    pushRealTimeVideoIntent.putExtra("deviceId", TextUtils.isEmpty(pairDeviceId) ? weakDeviceId : pairDeviceId);
                    startActivity(pushRealTimeVideoIntent);
                }
                break;

            default:
                break;
        }
    }


    /**
     * 显示照片拍摄提示
     */
    private void showCapturePrompt() {
        // Shows the prompt in the layout for the current orientation. Removing hideRunnable first
        // means repeated captures restart the 5-second window instead of stacking timers.
        promptType = PROMPT_TYPE_CAPTURE;
        if (orientationStatus == Configuration.ORIENTATION_PORTRAIT) {
            record_capture_prompt_label.setText(getResources().getString(R.string.client_save_photo_suc_tips));
            record_capture_prompt_layout.startAnimation(alpha_out);
            record_capture_prompt_layout.setVisibility(View.VISIBLE);
        } else {
            land_record_capture_prompt_label
                    .setText(getResources().getString(R.string.client_save_photo_suc_tips));
            land_record_capture_prompt_layout.startAnimation(alpha_out);
            land_record_capture_prompt_layout.setVisibility(View.VISIBLE);
        }
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    /**
     * 显示录像提示
     */
    private void showRecordPrompt() {
        // Same as the capture prompt, with the saved-video text and record type.
        promptType = PROMPT_TYPE_RECORD;
        if (orientationStatus == Configuration.ORIENTATION_PORTRAIT) {
            record_capture_prompt_label.setText(getResources().getString(R.string.client_save_video_suc_tips));
            record_capture_prompt_layout.startAnimation(alpha_out);
            record_capture_prompt_layout.setVisibility(View.VISIBLE);
        } else {
            land_record_capture_prompt_label.setText(getResources().getString(R.string.client_save_video_suc_tips));
            land_record_capture_prompt_layout.startAnimation(alpha_out);
            land_record_capture_prompt_layout.setVisibility(View.VISIBLE);
        }
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hidePrompt();
        }
    };

    /**
     * 隐藏提示
     */
    private void hidePrompt() {
        // Hides whichever of the two prompt layouts is visible; both are checked because
        // orientation may have changed since the prompt was shown.
        if (record_capture_prompt_layout != null && record_capture_prompt_layout.getVisibility() == View.VISIBLE) {
            record_capture_prompt_layout.startAnimation(alpha_in);
            record_capture_prompt_layout.setVisibility(View.GONE);
        }

        if (land_record_capture_prompt_layout != null && land_record_capture_prompt_layout.getVisibility() == View.VISIBLE) {
            land_record_capture_prompt_layout.startAnimation(alpha_in);
            land_record_capture_prompt_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the talk volume bar and the portrait quality button in landscape.
     */
    void setGone() {
        sound_progress.setVisibility(View.GONE);
        quality_btn_ll.setVisibility(View.GONE);
    }

    /**
     * 方向View的动画
     */
    public void landscapeViewAnimate() {
        // Acts only in landscape. Showing the bars schedules their auto-hide after 5000 ms and
        // hiding them cancels it. With rockers active the bars are not animated, but the timer is
        // still scheduled or cancelled.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (relative_up.getVisibility() == View.GONE) {
                if (!isLandRockerShowing) {
                    relative_up.startAnimation(slide_up_in);
                    relative_up.setVisibility(View.VISIBLE);
                    relative_down.startAnimation(slide_bottom_in);
                    relative_down.setVisibility(View.VISIBLE);
                }
                handler.postDelayed(runnable, 5000);
                orientationStatus = Configuration.ORIENTATION_LANDSCAPE;
            } else {
                //下移
                if (!isLandRockerShowing) {
                    relative_up.startAnimation(slide_up_out);
                    relative_up.setVisibility(View.GONE);
                    relative_down.startAnimation(slide_bottom_out);
                    relative_down.setVisibility(View.GONE);
                }
                handler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * Auto-hide for the landscape bars. It does nothing unless the top bar is visible, the layout
     * is landscape and the rockers are not active, so a late run after returning to portrait has
     * no effect.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (relative_up.getVisibility() == View.VISIBLE
                    && orientationStatus == Configuration.ORIENTATION_LANDSCAPE && !isLandRockerShowing) {
                relative_up.startAnimation(slide_up_out);
                relative_up.setVisibility(View.GONE);
                relative_down.startAnimation(slide_bottom_out);
                relative_down.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Ends the progress dialog after a device command. Outside AP mode it redraws the LED icon
     * from deviceInfo and the IR icon from apModeIR.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
            if (!apMode) {
                // 1开着 0关着
                int ledOpenFlag = deviceInfo.getLedOpenFlag();
                equlight_on.setImageResource(DACSwitchStatus.OPEN.intValue() == ledOpenFlag ? R.drawable.equlight_on
                        : R.drawable.equlight_off);
                infrared_imgBtn
                        .setImageResource(apModeIR == IRMode.AUTO.intValue() ? R.mipmap.lightauto
                                : (apModeIR == IRMode.IR.intValue() ? R.mipmap.lighton : R.mipmap.lightoff));
            }

            // Several commands may each have posted this runnable; the first run removes the
            // remaining copies.
            handler.removeCallbacks(dismissRunnable);
        }
    };

    /**
     * Needs an available SD card, otherwise shows a toast. It records to
     * app_cache/local/video/<timestamp>.mp4, keeps sharePath for the share button, cancels the bar
     * auto-hide during recording and restarts the clock from one fresh post.
     */
    private void startRecordVideo() {
        if (FileUtils.isSdCardAvailable()) {
            recording = true;
            String outdeoPath = FileUtils.getDirectory("app_cache/local/video") + "/"
                    + DateUtils.getTimeStamp() + ".mp4";
            sharePath = outdeoPath;
            hmMediaRenderView.startLocalRecord(outdeoPath);
            handler.removeCallbacks(runnable);
            record_imgBtn.setImageResource(R.drawable.recording_on_selector);
            landscape_record_video.setImageResource(R.drawable.land_record_on_selector);
            recording_rl.setVisibility(View.VISIBLE);
            handler.removeCallbacks(timeRunable);
            handler.post(timeRunable);
        } else {
            showToast(R.string.sd_card_not_exist);
        }
    }

    /**
     * isExit 1 (from onStop) suppresses the failure toast; 0 (the user tap) shows it. The clock
     * stops and resets, the bar auto-hide is scheduled again, and the prompt appears only when
     * stopLocalRecord reports success.
     */
    private void stopRecordVideo(int isExit) {
        recording_rl.setVisibility(View.GONE);
        handler.removeCallbacks(timeRunable);
        currentSecond = 0;
        handler.postDelayed(runnable, 5000);
        recording = false;
        if (hmMediaRenderView.stopLocalRecord()) {
            showRecordPrompt();
        } else if (isExit == 0) {
            showToast(R.string.warnning_save_movie_failed);
        }
        record_imgBtn.setImageResource(R.drawable.recording_off_selector);
        landscape_record_video.setImageResource(R.drawable.land_record_off_selector);
    }

    /**
     * Disables the other controls and locks the orientation to the current layout (portrait while
     * the title bar shows). It shows the volume bar and mutes playback before talking so the
     * speaker sound is held back while talking.
     */
    public void statTalk() {
        // 光进行录音动作
        sound_imgBtn.setClickable(false);
        ptz_imgBtn.setClickable(false);
        fullScreen_imgBtn.setClickable(false);
        capture_imgBtn.setClickable(false);
        record_imgBtn.setClickable(false);
        downTime = System.currentTimeMillis();
        if (title_rl.getVisibility() != View.GONE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        sound_progress.setVisibility(View.VISIBLE);
        sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
        landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
        // 把声音临时停一下
        hmMediaRenderView.startMute();
        hmMediaRenderView.startTalk();
    }

    /**
     * Re-enables the controls and unlocks orientation only in portrait. A press shorter than 500
     * ms shows a warning, but touchUp still ends the talk and restores the mute state.
     */
    public void stopTalk() {
        sound_imgBtn.setClickable(true);
        ptz_imgBtn.setClickable(true);
        fullScreen_imgBtn.setClickable(true);
        capture_imgBtn.setClickable(true);
        record_imgBtn.setClickable(true);

        if (title_rl.getVisibility() != View.GONE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        long time = System.currentTimeMillis() - downTime;
        if (time < 500) {
            showToast(R.string.warning_hold_to_talk_period_too_short);
        }

        touchUp();
    }

    public void touchUp() {
        // 恢复Mute的原始状态
        if (!playAudio) {
            sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
            hmMediaRenderView.startMute();
        } else {
            sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
            hmMediaRenderView.stopMute();
        }
        hmMediaRenderView.stopTalk();

    }

    @Override
    public boolean onLongClick(View v) {
        // Talking starts only after the audio permission is granted, with voice activated first.
        // Returning false leaves the long click unconsumed.
        requestPermission(Manifest.permission.RECORD_AUDIO, getString(R.string.audio_permission_propmt), () -> {
            hmMediaRenderView.activateVoice();
            statTalk();
        });
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Keeps the parent from taking over the press, so a held mic button is not stolen by a
        // scrolling container. For the mic views, moving hands interception back to the parent.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        try {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    if (id == R.id.mic_image || id == R.id.landscape_mic_image) {
                        stopTalk();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (id == R.id.mic_image || id == R.id.landscape_mic_image) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
        } catch (IllegalArgumentException e) {
            return true;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isMeasured) {
            isMeasured = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front. Weak alarm notices are enabled here
        // and disabled again in onDestroy.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NotificationManager.getInstance();
        PushSettings.setWeakNotice(true);
        // Runs setup only on a fresh start; a restored instance finishes at once. The order
        // matters: layout, then intent values (the device id), ViewModel, configuration, battery,
        // and finally initView, which reads them all.
        if (savedInstanceState == null) {
            setContentView(getLayoutRes());
            initValue();
            videoScreenOperationVM = new ViewModelProvider(this).get(InfoBinding.class);
            loadDeviceConfig(mDeviceId);
            battery();
            initView();
        } else {
            finish();
        }
        Log.e(BaseActivity.TAG, "onCreate");
    }

    @Override
    protected void onStart() {
        Log.e(BaseActivity.TAG, "onStart");
        // Refreshes the closed state before deciding whether to start video below.
        refreshDeviceCloseView();
        super.onStart();
        sound_progress.setVisibility(View.GONE);
        if (isLandRockerShowing) {
        } else {
            //判断是否是OPPO设备
            String deviceBrand = android.os.Build.BRAND;
            // On devices whose Build.BRAND matches one particular brand string, the portrait
            // layout is reapplied on start when rockers are not active.
            if (deviceBrand != null && "oppo".equals(deviceBrand.toLowerCase())) {
                setOrientationPortrait();
            }
        }
        if (playAudio) {
            sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
        } else {
            sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
        }
        // Video starts only for an open device; otherwise the closed view waits for the switch.
        if (deviceOpenFlag == DACSwitchStatus.OPEN.intValue()) {
            startVideo();
        }

        // Takes the preferred stream (1 means isHD) and applies it. The example in
        // setVideoStreamUI traces how isHD ends up after this call.
        int streamId = getStreamIndex();
        isHD = streamId == 1;
        setVideoStreamUI(!isStop, isHD);
        isStop = false;

    }

    /**
     * Set by release after it stops the stream, so onStop does not stop it a second time.
     */
    public boolean callStopStream;

    /**
     * Runs on a background thread. It captures a final frame (converted for wide-angle cameras),
     * stores it through ImageLoader on the UI thread for the next visit's placeholder, then stops
     * and destroys the render view and releases the sensor adapter.
     */
    @Background
    void release() {
        if (hmMediaRenderView != null) {
            final Bitmap bm = hmMediaRenderView.captureVideoImage();
            if (bm != null) {
                final Bitmap snapshot = DeviceManager.getInstance().isWideAngleCamera(mDeviceId)
                        ? CommonUtils.convertFishEyeBitmap(bm) : bm;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.getInstance().updateImage(mDeviceId, snapshot);
                    }
                });
            }

            callStopStream = true;
            hmMediaRenderView.stopStream();
            hmMediaRenderView.destroy();
        }
        if (recyclerAdapter != null) {
            recyclerAdapter.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws LED and IR state from the device outside AP mode; AP mode keeps its locally
        // tracked state.
        if (!apMode) {
            isApModeUI(apMode);
        }
        checkDeviceVersion();
        if (deviceInfo != null) {
            deviceName = deviceInfo.getDeviceName();
            if (camera_name != null && land_camera_name != null) {
                camera_name.setText(deviceName);
                land_camera_name.setText(deviceName);
            }
        }
        // A closed device keeps the screen in portrait; an open one lets it rotate.
        if (deviceOpenFlag != DACSwitchStatus.OPEN.intValue()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        EventTracker.onResume(this);
        Log.e(BaseActivity.TAG, "onResume");
        // If the volume bar is still visible, a talk was interrupted by leaving the screen, so it
        // is ended now.
        if (sound_progress.getVisibility() == View.VISIBLE) {
            sound_progress.setVisibility(View.GONE);
            stopTalk();
        }
    }

    public void reConnect(View v) {
        // Hides the failure view and runs the whole wake-and-stream sequence again.
        connect_fail_view.setVisibility(View.GONE);
        startVideo();
    }

    /**
     * Shows the waiting state, then wakes the device. A wake timeout shows a toast and exits; a
     * successful wake starts the stream and the 15-second failure timer.
     */
    protected void startVideo() {
        showWaitDlg();
        /**
         * 进入监控后唤醒设备
         */
        RequestManager.getInstance().awakeDevice2(mDeviceId, new RequestManager.DeviceAwakeCallback() {
            @Override
            public void onTimeout() {
                showToast(R.string.awake_device_failed_tips);
                exit();
            }

            @Override
            public void onAwake(String deviceId) {
                // Wake-ups that arrive after exit, or for another device id, are ignored.
                if (exit) {
                    return;
                }
                if (TextUtils.isEmpty(deviceId) || !deviceId.equals(mDeviceId)) {
                    return;
                }
                startStreamTime = System.currentTimeMillis();
                record_imgBtn.setImageResource(R.drawable.recording_off_selector);
                hmMediaRenderView.startRealTimeStream();
                // 15秒内没有出画面则显示连接失败
                if (connectFailDisp != null) {
                    connectFailDisp.dispose();
                }
                // Fires on the main thread after 15 s unless the first frame disposes it first; it
                // stops the stream and shows the retry view.
                connectFailDisp = Observable.timer(15L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(
                        new Consumer<Long>() {

                            @Override
                            public void accept(Long value)
                                    throws Exception {
                                hmMediaRenderView.stopStream();
                                connect_fail_view.setVisibility(View.VISIBLE);
                            }
                        });
            }
        });
    }

    @Override
    protected void onPause() {
        Log.e(BaseActivity.TAG, "onPause");
        super.onPause();
        EventTracker.onPause(this);
    }

    @Override
    protected void onStop() {
        Log.e(BaseActivity.TAG, "onStop");
        super.onStop();
        // Ends a running recording without the failure toast, and stops the stream unless release
        // has already done so.
        if (recording) {
            stopRecordVideo(1);
        }
        if (!callStopStream) {
            hmMediaRenderView.stopStream();
        }
        // Marks the stop so the next onStart re-applies the stream choice.
        isStop = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape returns to portrait and, after 2000 ms, restores sensor rotation if
        // auto-rotate is on. Back in portrait sends the tracking event and exits. Both paths
        // return true so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                                0) == 1) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                    }
                }, 2000);
                return true;
            }
            onLiveVideoEvent();
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a tracking event for the visit. The loading time is bucketed by whole seconds: 0 or 1
     * gives "≤1s", 2 to 5 gives "1~5s", 6 to 10 gives "5~10s", and anything longer gives the
     * timeout label. The event also records the package tier, the entry and exit hours, whether
     * playback is on the same LAN (checkSameLAN returns 1) and Wi-Fi status.
     */
    protected void onLiveVideoEvent() {
        String packageType;

        long currentTime = System.currentTimeMillis();
        boolean wifiConnect = NetworkUtils.isWifiConnected();

        boolean sameLan = HMViewer.getInstance().getHmViewerDevice().checkSameLAN(mDeviceId) == 1;
        long loadingSecond = loadingDuration / 1000;
        String loadingTime = loadingSecond <= 1 ? "≤1s"
                : (loadingSecond > 1 && loadingSecond <= 5 ? "1~5s" : (loadingSecond > 5 && loadingSecond <= 10 ? "5~10s" : "超时"));
        int packageId = ChargeManager.getInstance().getEffectivePackageId(this, mDeviceId);
        // Package ids 1 and 5, 2 and 6, and 3 and 7 each share a tier label; any other id reports
        // none.
        switch (packageId) {
            case 1:
            case 5:
                packageType = "基础";
                break;
            case 2:
            case 6:
                packageType = "标准";
                break;
            case 3:
            case 7:
                packageType = "高级";
                break;

            default:
                packageType = "无";
                break;
        }
        EventTracker.trackLivevideo(this, "主动打开",
                // 加载时长
                loadingTime,
                // 监控点名称
                deviceName,
                // 服务套餐类型
                packageType,
                //进入时刻
                DateUtils.formatTime(enterTime, "HH"),
                //关闭时刻
                DateUtils.formatTime(currentTime, "HH"),
                //是否局域网播放
                sameLan,
                //是否连接wifi
                wifiConnect,
                false);
    }

    /**
     * Timer task that repeats one simulated joystick direction on the render view from the timer
     * thread until it is cancelled.
     */
    class VirtualJoysticTimerTask extends TimerTask {
        private VRVirtualJoysticDirection direction;

        public VirtualJoysticTimerTask(VRVirtualJoysticDirection direction) {
            this.direction = direction;
        }

        @Override
        public void run() {
            LiveVideoActivity.this.hmMediaRenderView.simulatorVirtualJoysticControl(this.direction);
        }
    }

    /**
     * Shown when the fish-eye camber angle check fails; its button finishes the activity.
     */
    @SuppressWarnings("deprecation")
    public void showDialog() {
        showAlertDialog(getString(R.string.device_check_exception), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });
    }

    /**
     * 开启或关闭声音
     */
    public void soundOfforOn() {
        // Flips playAudio and applies mute or unmute together with both sound icons.
        if (playAudio) {
            playAudio = false;
            sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
            hmMediaRenderView.startMute();
        } else {
            playAudio = true;
            sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
            hmMediaRenderView.stopMute();
        }
    }

    /**
     * 判断红外灯是否自动
     */
    protected void isIRLedAuto() {
        // Infrared counts as automatic when the device has no IR LED schedule.
        irAuto = DeviceManager.getInstance().hasNoIrLedSchedule(mDeviceId);
        if (irAuto) {
            infrared_imgBtn.setImageResource(R.drawable.infrared_auto);
        } else {
            infrared_imgBtn.setImageResource(R.drawable.infrared_off);
        }
    }

    /**
     * The ViewModel's side menu returns the chosen IR mode, which is stored in apModeIR and sent
     * to camera 0. The dialog dismisses after 3000 ms in AP mode or 5000 ms otherwise.
     */
    public void showInfraredSetting(View v) {
        videoScreenOperationVM.setUpSideMenu(this, mDeviceId, apMode, apModeIR, new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer value) {
                progressDialogs();
                apModeIR = value;
                HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, 0, value);
                handler.postDelayed(dismissRunnable, apMode ? 3000 : 5000);

            }
        });
    }

    /**
     * Clears every tick, then ticks the row for lightInterval; a code outside 100 to 105 leaves
     * all rows unticked.
     */
    public void showLightSetting(View view) {
        light_setting.setVisibility(View.VISIBLE);
        light_open_1_iv.setImageResource(R.drawable.tick_unselected);
        light_open_3_iv.setImageResource(R.drawable.tick_unselected);
        light_open_6_iv.setImageResource(R.drawable.tick_unselected);
        light_open_10_iv.setImageResource(R.drawable.tick_unselected);
        light_auto_iv.setImageResource(R.drawable.tick_unselected);
        light_ir_iv.setImageResource(R.drawable.tick_unselected);
        switch (lightInterval) {
            case 100:
                light_open_1_iv.setImageResource(R.drawable.tick);
                break;
            case 101:
                light_open_3_iv.setImageResource(R.drawable.tick);
                break;
            case 102:
                light_open_6_iv.setImageResource(R.drawable.tick);
                break;
            case 103:
                light_open_10_iv.setImageResource(R.drawable.tick);
                break;
            case 104:
                light_auto_iv.setImageResource(R.drawable.tick);
                break;
            case 105:
                light_ir_iv.setImageResource(R.drawable.tick);
                break;
        }
    }

    /**
     * 设置设备灯自动
     *
     * @param v
     */
    public void setLightAuto(View v) {
        // Code 104: sets IR mode AUTO, clears the inner DAC options and saves the configuration,
        // like autoIRLed.
        progressDialogs();
        lightInterval = 104;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.light_auto);

        HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, cameraIndex, IRMode.AUTO.intValue());
        deviceInfo.setInnerDACOptionList(null);
        deviceConfig.setDeviceInfo(deviceInfo);
        DeviceConfigManager.getInstance().updateDeviceConfig(mDeviceId, deviceConfig);
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * 设置设备灯打开
     *
     * @param v
     */
    public void setLightIR(View v) {
        // Code 105: sets IR mode IR with the infrared icon, then clears the inner DAC options and
        // saves the configuration.
        progressDialogs();
        lightInterval = 105;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.infrared_auto);
        HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, cameraIndex, IRMode.IR.intValue());
        deviceInfo.setInnerDACOptionList(null);
        deviceConfig.setDeviceInfo(deviceInfo);
        DeviceConfigManager.getInstance().updateDeviceConfig(mDeviceId, deviceConfig);
        handler.postDelayed(dismissRunnable, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the joystick task and its timer, disposes the failure timer and removes every
        // handler callback, so no delayed runnable touches views after destroy.
        if (this.vrPtzTimerTask != null) {
            this.vrPtzTimerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (connectFailDisp != null) {
            connectFailDisp.dispose();
        }
        handler.removeCallbacksAndMessages(null);
        NotificationManager.getInstance();
        PushSettings.setWeakNotice(false);
    }

    /**
     * Reloads the sensor list and removes motion, human-detect and inner-doorbell entries; for
     * example [JACK, MOTION, X] becomes [JACK, X]. A non-empty result is sorted and shown, and an
     * empty or missing list shows the empty view instead.
     */
    public void refreshDACRecyclerView() {
        deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
        List<DacInfo> dacInfos = deviceConfig.getDacInfoList();
        if (dacInfos != null && dacInfos.size() > 0) {
            dacInfoList.clear();
            dacInfoList.addAll(dacInfos);

            Iterator<DacInfo> iterator = dacInfoList.iterator();
            while (iterator.hasNext()) {
                DacInfo info = iterator.next();
                if (info.getDacType() == DACDevice.MOTION.intValue() || info.getDacType() == DACDevice.HUMAN_DETECT.intValue() || info.getDacType() == DACDevice.INNER_DOORBELL.intValue()) {
                    iterator.remove();
                    continue;
                }
            }

            if (dacInfoList.size() > 0) {
                compareDacInfoList(dacInfoList);
                no_dac_view.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
            } else {
                no_dac_view.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
            }
        } else {
            no_dac_view.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        // The list is filled before the adapter is created, so the adapter starts with current
        // content. The grid has three columns, drag is handled by ItemTouchHelper, and polling
        // starts only for sensor-capable devices with the antenna flag set.
        refreshDACRecyclerView();

        ItemTouchHelper.Callback dacItemTouchCallback = new DacItemTouchCallback();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dacItemTouchCallback);
        recyclerAdapter = new DacAdapter(this, mDeviceId, dacInfoList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recycler_view.setAdapter(recyclerAdapter);
        recycler_view.setLayoutManager(layoutManager);
        itemTouchHelper.attachToRecyclerView(recycler_view);
        no_dac_view.setOnClickListener(this);
        if (supportRd && deviceInfo != null && deviceInfo.isAntennaFlag()) {
            recyclerAdapter.startPolling();
        }
    }

    /**
     * Allows dragging sensors into a new order without swiping. Long-press dragging is turned off,
     * so the helper never starts a drag from a long press by itself.
     */
    class DacItemTouchCallback extends ItemTouchHelper.Callback {

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        /**
         * 返回可拖动的方向
         * @param recyclerView
         * @param viewHolder
         * @return
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //支持上下左右的拖动
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Drag in all four directions and no swipe directions.
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // The adapter reorders its items as the dragged item passes over each target position.
            recyclerAdapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        /**
         * 长按选中Item的时候开始调用
         *
         * @param viewHolder
         * @param actionState
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            //非空闲状态
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                //拖动变色
                View itemView = viewHolder.itemView.findViewById(R.id.container_view);
                // Highlights the dragged item while any non-idle action is active; clearView
                // restores the normal background when the finger is lifted.
                itemView.setBackgroundResource(R.drawable.dac_recycler_item_selected_bg);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        /**
         * 手指松开的时候还原原背景
         *
         * @param recyclerView
         * @param viewHolder
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            View itemView = viewHolder.itemView.findViewById(R.id.container_view);
            itemView.setBackgroundResource(R.drawable.dac_recycler_item_bg);
            super.clearView(recyclerView, viewHolder);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Prompts belong to one orientation's layout, so they are hidden before the layout
        // changes.
        handler.removeCallbacks(hideRunnable);
        hidePrompt();
        // Portrait reuses setOrientationPortrait. Landscape makes the window full screen, fills
        // the screen with video, hides the portrait bars and quality button, shows the landscape
        // overlay with a 5-second auto-hide, and switches the render view to SideHemisphereEx.
        if (!isFinishing()) {

            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setOrientationPortrait();
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                video_bg_params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                video_bg_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                video_bg_rl.setLayoutParams(video_bg_params);
                title_rl.setVisibility(View.GONE);
                bottom_ll.setVisibility(View.GONE);
                setGone();
                orientationStatus = Configuration.ORIENTATION_LANDSCAPE;
                land_screen_rl.setVisibility(View.VISIBLE);
                relative_up.setVisibility(View.VISIBLE);
                relative_down.setVisibility(View.VISIBLE);
                handler.postDelayed(runnable, 5000);
                hmMediaRenderView.orientationChanged(orientationStatus);
                hmMediaRenderView.switchVRMode(VRMode.SideHemisphereEx);
            }
        }
    }

    /**
     * 设置竖向
     */
    private void setOrientationPortrait() {
        // Clears the full-screen flags and restores the portrait title, buttons and bottom bar
        // from the capability flags. It rebuilds the fish-eye square layout or the 0.69 height
        // ratio, exits rocker mode and returns the render view to SideHemisphereCamber.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        title_rl.setVisibility(View.VISIBLE);
        fullScreen_imgBtn.setVisibility(View.VISIBLE);
        if (!oneStream) {
            quality_btn_ll.setVisibility(View.VISIBLE);
        }

        if (supportPtz || supportRd || fishEyeCamera || supportAttachPTZ) {
            bottom_ll.setVisibility(View.VISIBLE);
        } else {
            bottom_ll.setVisibility(View.GONE);
        }

        if (fishEyeCamera) {
            // 设置全屏显示，竖向
            ViewerInitializer.with(this).fullScreen(true).init();
            getWindow().setStatusBarColor(getResources().getColor(R.color.fish_camera_title_color));
            title_params = (RelativeLayout.LayoutParams) title_rl.getLayoutParams();
            title_params.topMargin = ScreenUtils2.getStatusBarHeight(this);
            title_rl.setLayoutParams(title_params);
            video_bg_params.height = mDisplayWidth;
            video_bg_params.removeRule(RelativeLayout.BELOW);
            title_rl.setBackgroundResource(R.color.fish_camera_title_color);
            back_ll.setBackgroundResource(R.color.trans);
            setting_rl.setBackgroundResource(R.color.trans);
        } else {
            video_bg_params.height = (int) (mDisplayWidth * 0.69);
        }
        video_bg_rl.setLayoutParams(video_bg_params);
        orientationStatus = Configuration.ORIENTATION_PORTRAIT;
        land_screen_rl.setVisibility(View.GONE);
        relative_up.setVisibility(View.GONE);
        relative_down.setVisibility(View.GONE);
        isLandRockerShowing = false;
        land_control_img.setImageResource(R.drawable.land_control_image_off);
        land_left_rocker_rl.setVisibility(View.GONE);
        land_right_rocker_rl.setVisibility(View.GONE);
        hmMediaRenderView.orientationChanged(orientationStatus);
        hmMediaRenderView.switchVRMode(VRMode.SideHemisphereCamber);
    }

    /**
     * Chooses the stream to play and sets both quality labels as a side effect. AP mode always
     * uses stream 0. A camera with exactly one stream also uses 0 and hides the quality buttons.
     * Fish-eye cameras use 0; others use the device's preferred stream.
     */
    private int getStreamIndex() {
        // 如果是AP模式默认取4K
        if (apMode) {
            current_quality_tv.setText(R.string.streamer_qulity_label_4k);
            land_current_quality_tv.setText(R.string.streamer_qulity_label_4k);
            return 0;
        }
        // 当监控点只有一路流时，不显示高清按钮
        List<CameraInfo> camereList = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getCameraInfoList();
        if (camereList != null && camereList.size() > 0) {
            CameraInfo cameraInfo = camereList.get(0);
            if (cameraInfo != null && cameraInfo.getStreamCount() == 1) {
                oneStream = true;
                current_quality_tv.setText(R.string.streamer_qulity_label_1080p);
                land_current_quality_tv.setText(R.string.streamer_qulity_label_1080p);

                quality_btn_ll.setVisibility(View.GONE);
                land_quality_btn_ll.setVisibility(View.GONE);
                return 0;
            }
        }

        int streamId = 0;
        if (!fishEyeCamera) {
            // 非鱼眼设备取设备优先码流
            streamId = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo()
                    .getPriorStreamer();
        }
        if (streamId == 0) {
            current_quality_tv.setText(R.string.streamer_qulity_label_4k);
            land_current_quality_tv.setText(R.string.streamer_qulity_label_4k);
        } else {
            current_quality_tv.setText(R.string.streamer_qulity_label_1080p);
            land_current_quality_tv.setText(R.string.streamer_qulity_label_1080p);
        }
        return streamId;
    }

    /**
     * Sets the labels and, when restarStream is false (a start after onStop), switches to the
     * given stream; then inverts isHD. Example: preferred stream 1 makes onStart pass true, so the
     * label shows 1080p and isHD becomes false. The next quality tap then shows 4K and switches to
     * stream 0.
     */
    private void setVideoStreamUI(boolean restarStream, boolean isHD) {
        current_quality_tv.setText(isHD ? R.string.streamer_qulity_label_1080p : R.string.streamer_qulity_label_4k);
        land_current_quality_tv.setText(isHD ? R.string.streamer_qulity_label_1080p : R.string.streamer_qulity_label_4k);
        new StringBuilder().append("isStart:").append(restarStream).append("//isHd:").append(isHD);
        if (!restarStream) {
            hmMediaRenderView.switchStream(isHD ? 1 : 0);
        }
        this.isHD = !this.isHD;
    }
}
