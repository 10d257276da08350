/*
 * Runs a four-tile live-video screen for one device group. It loads the group's beans, binds each
 * bean to one of four tile presenters by its selectNum, and treats one tile's device, held in
 * mDeviceId, as the selected device that the controls act on. A new selection comes through
 * setSelectStatus or addedDevice: these reload the device config and capability flags, rebuild the
 * PTZ, intercom and sensor panels, and point playback and sound at that tile, which controls later
 * find through getCurrentSelectVideo. Landscape mode shows overlay bars and two rockers, and
 * runnables posted on the main handler hide them after a delay. Per-device preferences keyed by
 * device id hold the sound switch and the chosen stream quality, and initDeviceid resets both each
 * time the screen opens. onCreate must call initValue first because it sets mDeviceId, which
 * loadDeviceConfig and initView then use.
 */
package com.torrelia.care.viewer.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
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
import android.view.ViewGroup;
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

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import annotation.ActivityAnnotation;
import listeners.CommandCallback;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerCmd;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.IRMode;
import com.ixvevan.client.constant.PtzType;
import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.constant.VRVirtualJoysticDirection;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.DeviceVersionNotice;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.view.RockerView;
import com.torrelia.care.viewer.AHCCommand.GetLedStatusCommand;
import com.torrelia.care.viewer.AHCCommand.SetDeviceInfoCmd;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DacAdapter;
import com.torrelia.care.viewer.databinding.GroupLiveVideoMainBinding;
import com.torrelia.care.viewer.databinding.LandscapeLiveVideoControlBinding;
import com.torrelia.care.viewer.manager.AnnounceManager;
import com.torrelia.care.viewer.manager.DeviceLedScheduler;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.care.viewer.user.VideoListActivity;
import com.torrelia.care.viewer.utils.SoundPlayer;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.manager.ChargeManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.push.PushSettings;
import com.torrelia.framwork.tools.DensityUtils;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScreenUtils2;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.torrelia.grouping.data.bean.VideoStateBean;
import com.torrelia.grouping.ui.GroupingViewModel;
import com.torrelia.grouping.ui.activity.SelectDeviceActivity;
import com.torrelia.grouping.ui.add_grouping.DeviceListFragment2;
import com.torrelia.grouping.uihelp.GroupLiveHelper;
import com.torrelia.grouping.uihelp.GroupLiveItemPresenter;
import com.torrelia.grouping.uihelp.GroupLiveItemPresenterCompact;
import com.torrelia.grouping.uihelp.GroupLiveVideoPresenter;
import com.torrelia.grouping.uihelp.TwoVideoUiHelp;
import app.device.DeviceConfigManager;
import event.EventMessage;
import factory.ViewModelFactory;
import io.reactivex.disposables.Disposable;
import y2.GroupItemClickListener;
import ptz.PtzStatus;
import config.UserConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Main-thread activity that hosts four video tiles and a shared control area. Click, touch,
 * long-press and tile callbacks all end up acting on the device in mDeviceId. EventBus subscribers
 * refresh that state from device-config, alarm and presence events. The screen only starts from a
 * fresh launch: onCreate finishes when a saved state bundle is present.
 */
@ActivityAnnotation
public class GroupLiveVideoActivity1 extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		View.OnLongClickListener, GroupItemClickListener {
	/**
	 * True while a single tile fills the video area. screenAll flips it as its last step, so the
	 * first call (from the grid) leaves it true and the next call leaves it false.
	 * setOrientationPortrait shows the quality button only while it is true.
	 */
	boolean isZoomed;
	TextView decoder_tv;
	/**
	 * Tile positions 1 to 4, matching LocalDataGroupBean.getSelectNum. The preference
	 * "<deviceId>StreamIndex" reuses 1 and 2 as quality codes: 2 means HD (stream 0), 1 means VGA
	 * (stream 1), and 0 means nothing has been chosen since initDeviceid ran.
	 */
	private final int VIDEOINDEX_1 = 1;
	private final int VIDEOINDEX_2 = 2;
	private final int VIDEOINDEX_3 = 3;
	private final int VIDEOINDEX_4 = 4;
	private View mScreenAllLl;
	ImageButton capture_imgBtn;
	LinearLayout back_ll;
	/**
	 * Set to true when screenAll enlarges a tile and to false when it brings back the grid.
	 * setSelectStatus ignores tile taps while it is true, so the selection cannot move away from
	 * the enlarged tile.
	 */
	private boolean mIsZoom;
	LinearLayout land_quality_btn_ll;
	LinearLayout quality_btn_ll;
	private GroupLiveVideoMainBinding mBinding;
	/**
	 * Beans of the current group, loaded from the view model by uuid. addedDevice appends new
	 * beans to it, and getCreentBean searches it by tile position.
	 */
	private List<LocalDataGroupBean> mGroupData;
	/**
	 * Bean of the selected tile. setShareText reads its owner id, and setSelectStatus and
	 * addedDevice replace it.
	 */
	private LocalDataGroupBean mCreentBean;
	/**
	 * PTZ state object bound to both the portrait PTZ layout and the landscape control layout, so
	 * both bindings share one instance.
	 */
	private PtzStatus mPtzStatus;
	private VideoStateBean mVideoStateBean;
	private GroupingViewModel mViewModel;
	private GroupLiveItemPresenter mVideoUIHelp1;
	private GroupLiveHelper mVideoUIHelp2;
	private GroupLiveItemPresenterCompact mVideoUIHelp3;
	private GroupLiveVideoPresenter mVideoUIHelp4;
	private View mOneVideo;
	private View mTwoVideo;
	private View mThreeVideo;
	private View mFourVideo;
	/**
	 * Screen size in pixels, measured once in initView. Prompt and device-list widths are derived
	 * from mDisplayHeight, and initScaleVideo uses mDisplayWidth.
	 */
	public int mDisplayWidth;
	public int mDisplayHeight;
	/**
	 * Which bottom panel is chosen: 1 for PTZ, 2 for intercom, 3 for sensors. initViews keeps the
	 * sensor panel open on reselection only while this is 3; otherwise it falls back to PTZ.
	 */
	private int mSelectItem;
	/**
	 * Tile position from the last setSelectStatus call. setSelectStatus also uses it to look up
	 * the selected bean.
	 */
	private int position;
	protected String mDeviceId;
	private String mUUID;
	private String mGroupName;
	protected String groupId;

	protected String deviceName;
	/**
	 * Current light mode code, from 100 to 105. getLightInterval and showLightSetting map these
	 * codes to the same six choices: 1, 3, 6 and 10 intervals, auto, and IR. The openLight*,
	 * setLightAuto and setLightIR methods write the matching code.
	 */
	public int lightInterval;
	public boolean supportRd;
	public boolean supportPtz;
	public boolean fishEyeCamera;
	public boolean supportIRLed;
	public boolean supportMultiLight;
	public boolean supportAttachPTZ;
	public boolean supportCtrlBulb;
	/**
	 * Set to 1 by showRecordPrompt and 2 by showCapturePrompt. The prompt's look button opens
	 * VideoListActivity with the same type value.
	 */
	public int promptType;
	/**
	 * Set by getStreamIndex when the first camera reports exactly one stream. In that case the
	 * quality buttons are hidden.
	 */
	public boolean oneStream;
	RockerView rocker_view;

	protected Disposable connectFailDisp;
	protected HMViewerCmd hmViewerCmd;
	HMMediaRenderView hmMediaRenderView;

	TextView current_quality_tv;

	/**
	 * The single running virtual-joystick task. VirtualJoysticControlStart cancels the old one
	 * before scheduling a replacement, so at most one direction repeats at a time.
	 */
	private VirtualJoysticTask vrPtzTimerTask;

	ImageView mic_image;
	ImageView landscape_record_video;
	TextView camera_name, land_camera_name;
	ImageView landscape_mic_image;
	ImageView landscape_sound_image;
	ImageView last_image_iv;
	ImageButton record_imgBtn;

	ProgressBar loading_progressbar, sound_progress;
	LinearLayout connect_fail_view;
	LinearLayout device_close_rl;
	SwitchCompat device_switch;
	TextView open_device_tv, awaken_device_tv;
	RelativeLayout recording_rl;
	TextView recording_time_tv;

	protected DeviceInfo deviceInfo;
	private DeviceConfig deviceConfig;
	public int cameraIndex;
	protected String sharePath;

	/**
	 * Signed PTZ step values. The stored -1 drives left (pan) and down (tilt), and Math.abs turns
	 * it into +1 for right and up. Example: the left rocker sends PCTRL with -1, and the right
	 * rocker sends PCTRL with 1.
	 */
	private int PValue = -1;
	private int TValue = -1;

	/**
	 * Main-looper handler for UI work posted from timers and command callbacks. onDestroy removes
	 * everything still queued on it.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());

	Animation alpha_in, alpha_out, slide_bottom_in, slide_bottom_out,
			slide_up_in, slide_up_out, slide_left_in, slide_left_out, slide_up_alpha_in, slide_up_alpha_out;
	private Animation list_fragment_in, list_fragment_out;
	/**
	 * touchUp unmutes the selected stream only when playAudio is true. onStart uses it to pick the
	 * sound icons.
	 */
	public boolean playAudio, callStopStream;
	public boolean showImage = true;

	private List<DacInfo> dacInfoList = new ArrayList<>();
	private DacAdapter recyclerAdapter;

	public boolean exit;

	public boolean isShared;
	public boolean apMode;
	/**
	 * Open flag of the selected device, refreshed in onResume from its tile. Any value other than
	 * OPEN locks the screen to portrait, shows the closed view and shows the disable overlay.
	 */
	public int deviceOpenFlag = DACSwitchStatus.OPEN.intValue();
	/**
	 * Timer whose background thread runs virtual-joystick ticks. onDestroy cancels it, and a
	 * cancelled java.util.Timer rejects any further schedule call.
	 */
	private Timer timer = new Timer();
	ImageButton sound_imgBtn, fullScreen_imgBtn, infrared_imgBtn,
			light_imgBtn, ptz_imgBtn, mic_imgBtn, dac_imgBtn;
	ConstraintLayout light_setting;
	ImageView light_open_1_iv, light_open_3_iv, light_open_6_iv,
			light_open_10_iv, light_auto_iv, light_ir_iv;
	Button light_cancel_btn;
	View light_open_1, light_open_3, light_open_6, light_open_10, light_auto, light_ir;
	ConstraintLayout ptz_layout;
	LinearLayout mic_layout;
	RelativeLayout dac_layout;
	Group fish_zoom_layout;

	/**
	 * Orientation as tracked by this activity, kept apart from the system configuration. It is set
	 * by onConfigurationChanged, setOrientationPortrait, the landscape back button and
	 * landscapeViewAnimate. It decides which prompt variant, VR mode and auto-hide behaviour
	 * apply.
	 */
	public int orientationStatus = Configuration.ORIENTATION_PORTRAIT;

	ImageButton direction_up_imgBtn, direction_down_imgBtn;

	RelativeLayout no_dac_view;
	RecyclerView recycler_view;
	ImageView control_left_pressed_iv, control_right_pressed_iv,
			control_up_pressed_iv, control_down_pressed_iv;
	ImageView land_left_control_left_pressed_iv,
			land_left_control_right_pressed_iv,
			land_left_control_up_pressed_iv, land_left_control_down_pressed_iv;
	ImageView land_right_control_left_pressed_iv,
			land_right_control_right_pressed_iv,
			land_right_control_up_pressed_iv,
			land_right_control_down_pressed_iv;
	RelativeLayout title_rl, relative_up, relative_down,
			video_bg_rl;
	RelativeLayout setting_rl, land_screen_rl;
	LinearLayout bottom_ll;
	RockerView land_left_rocker, land_right_rocker;
	RelativeLayout land_left_rocker_rl, land_right_rocker_rl,
			land_control_img_rl;
	TextView land_current_quality_tv;
	ImageView land_control_img;

	/**
	 * True while a landscape rocker is shown. It blocks the overlay auto-hide, and
	 * landscapeViewAnimate leaves the bars alone while it is set.
	 */
	public boolean isLandRockerShowing;

	private RelativeLayout.LayoutParams title_params, video_bg_params;
	boolean recording;

	View ir_auto, ir_close_10;
	View disable_view;

	/**
	 * Fallback that closes the progress dialog 5 s after a light or IR command. Event 1031 closes
	 * the dialog earlier and removes this callback.
	 */
	Runnable dismissRunnable = new Runnable() {
		@Override
		public void run() {
			dismissDialog();
		}
	};

	/**
	 * Auto-hide for the landscape overlay bars, posted 5 s after they appear. It acts only when
	 * the top bar is visible, the screen is landscape, no hold-to-talk is running
	 * (hiddenFucntionFlag is true) and no rocker is showing.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (relative_up.getVisibility() == View.VISIBLE
					&& orientationStatus == Configuration.ORIENTATION_LANDSCAPE
					&& hiddenFucntionFlag && !isLandRockerShowing) {
				relative_up.startAnimation(slide_up_out);
				relative_up.setVisibility(View.GONE);
				relative_down.startAnimation(slide_bottom_out);
				relative_down.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Exposes the auto-hide task so that code holding this activity can post or cancel the same
	 * instance.
	 */
	public Runnable getRunnable() {
		return runnable;
	}

	TextView record_capture_prompt_label, land_record_capture_prompt_label;
	LinearLayout record_capture_prompt_look, land_record_capture_prompt_look;
	LinearLayout land_record_capture_prompt_layout, record_capture_prompt_layout;
	ConstraintLayout weak_alarm_view;
	ImageButton weak_close_btn;
	/**
	 * True when the IR LED has no schedule, per isIRLedAuto. autoIRLed and closeIRLed10 also set
	 * it.
	 */
	public boolean irAuto = true;

	/**
	 * Cleared by statTalk and set again by stopTalk. While it is false the overlay does not
	 * auto-hide, and onTouch treats a lifted mic button as the end of talking.
	 */
	boolean hiddenFucntionFlag = true;

	/**
	 * Device of the alarm banner currently shown, and the paired device if there is one. A tap on
	 * the banner opens the paired device in preference to the alarm device.
	 */
	protected String weakDeviceId;
	protected String pairDeviceId;

	/**
	 * When true, timeRunable stops rescheduling itself after its next tick.
	 */
	private boolean isPause;

	LinearLayout record_capture_prompt_close, land_record_capture_prompt_share, record_capture_prompt_share, land_record_capture_prompt_close;
	ImageView message_type_iv;
	TextView message_type_tv;
	TextView message_info_tv;
	/**
	 * Flipped on each quality-button tap in onClick.
	 */
	private boolean isHD;
	private int mMeasuredWidth;
	private int mMeasuredHeight;
	/**
	 * Portrait height of the video area, read at the end of initView. setOrientationPortrait
	 * restores it after landscape has set the area to MATCH_PARENT.
	 */
	private int mMHeight;
	Animation push_bottom_in, push_bottom_out;
	/**
	 * downTime marks the start of hold-to-talk, and stopTalk compares against it. loadingDuration
	 * is in milliseconds and is bucketed by onLiveVideoEvent. enterTime supplies the entry hour
	 * for tracking.
	 */
	protected long enterTime, downTime, startStreamTime, loadingDuration;

	private long currentSecond;
	/**
	 * Recording clock: each run adds 1000 ms to currentSecond and shows it formatted. Example:
	 * after three runs the label shows DateUtils.formatDuration(3000). The run re-posts itself one
	 * second later unless isPause is set.
	 */
	private Runnable timeRunable = new Runnable() {
		@Override
		public void run() {
			currentSecond += 1000;
			recording_time_tv.setText(DateUtils.formatDuration(currentSecond));
			if(!isPause){
				handler.postDelayed(this, 1000);
			}
		}
	};
	/**
	 * True between a rocker's first direction callback and its finish callback. setSelectStatus
	 * uses it to stop PTZ on the old device when the selection moves away mid-drag.
	 */
	private boolean isRockerViewMove;
	/**
	 * Last value passed to setRelativeUI. screenAll chooses between its two styling paths with it.
	 */
	private boolean isOnline;

	/**
	 * Request code used to open SelectDeviceActivity, and the result code that onActivityResult
	 * accepts as a device pick. itemClick reuses the same pair to feed the landscape fragment's
	 * choice through the same path.
	 */
	private static final int REQUEST_CS_CODE = 4000;
	private static final int RESULT_OK_CS_CODE = 3000;

	@Override
	public void onCreate(Bundle bundle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// A non-null bundle means the system is recreating the activity. The intent extras and
		// view-model data are not reloaded on that path, so the activity closes.
		if (bundle == null) {
			mBinding = DataBindingUtil.setContentView(this, R.layout.group_live_video_main);
			initValue();
			loadDeviceConfig(mDeviceId);
			initView();
			setShareText();
		} else {
			finish();
		}
		Log.e(TAG, "onCreate");
	}

	/**
	 * Chooses the starting tile: the bean with the smallest selectNum, searched from an upper
	 * bound of 5 so that any position from 1 to 4 wins. Example: beans at positions 3 and 2 give
	 * position 2. While scanning, each device with an id gets its sound switch set to false
	 * (muted) and its stream-quality preference set to 0. Requires mGroupData to be loaded, and a
	 * matching bean to exist, because mCreentBean is dereferenced at once.
	 */
	public String initDeviceid(){
		int minSelectNum=5;
		for (LocalDataGroupBean bean: mGroupData) {
			if (bean.getSelectNum()<minSelectNum){
				minSelectNum=bean.getSelectNum();
			}
			// Resetting these per-device preferences means every session starts muted and with no
			// stored quality, so onStart does not reapply a stream choice after a fresh open.
			if(!TextUtils.isEmpty(bean.getDeviceID())){
				PreferenceHelper.getInstance(this).putBoolean("sound_switch"+bean.getDeviceID(),false);
			}
			if(!TextUtils.isEmpty(bean.getDeviceID())){
				PreferenceHelper.getInstance(this).putInt(bean.getDeviceID()+"StreamIndex",0);
			}
		}
		mCreentBean = getCreentBean(minSelectNum);
		groupId = mCreentBean.getGroupID();
		mBinding.deviceNameTv.setText(TextUtils.isEmpty(mCreentBean.getDeviceName())
			? getString(R.string.default_new_device_name) : mCreentBean.getDeviceName());
		return mCreentBean.getDeviceID();
	}

	/**
	 * Reads the group uuid and name from the intent, gets the view model and its group data, and
	 * wires the bindings to this activity, the view model and the PTZ state. It then picks the
	 * starting device with initDeviceid. The group data must be loaded before initDeviceid runs,
	 * and mDeviceId must be set before onCreate calls loadDeviceConfig. The ap_mode extra hides
	 * the sensor panel and store link later on. Weak notices are switched on here and switched off
	 * again in onDestroy.
	 */
	protected void initValue() {
		mUUID = getIntent().getStringExtra("uuid");
		mGroupName = getIntent().getStringExtra("groupName");
		mViewModel = ViewModelProviders.of(this,
			ViewModelFactory.getInstance(getApplication()))
			.get(GroupingViewModel.class);
		mGroupData = mViewModel.getGroupData(mUUID);
		hmViewerCmd = HMViewer.getInstance().getHmViewerCmd();
		mPtzStatus = new PtzStatus();
		mBinding.setViewModel(mViewModel);
		mBinding.setActivity(this);
		mVideoStateBean = new VideoStateBean();
		mBinding.setVideoState(mVideoStateBean);
		mBinding.ptzLayout.setViewModel(mPtzStatus);
		mBinding.landscapeControl.setPresenter(mPtzStatus);
		mBinding.landscapeControl.setLiveVideoActivity(this);
		mBinding.micLayout.setLabel(mDeviceId);
		mBinding.micLayout.setCallback(mViewModel);
		mBinding.liveIndicator.setActivity(this);
		mBinding.lightSettingPanel.setActivity(this);
		mDeviceId = initDeviceid();
		mBinding.setActivity(this);
		mBinding.setViewModel(mViewModel);
		apMode = getIntent().getBooleanExtra("ap_mode",false);
		NotificationManager.getInstance();
		PushSettings.setWeakNotice(true);
	}

	/**
	 * Measures the display, caches view references from the bindings, loads animations and
	 * attaches click and touch listeners. It then creates the four tile presenters by position,
	 * each with the bean at that selectNum, which may be null for an empty tile. After that it
	 * applies the selected device's stream and capability UI, builds the rockers and the sensor
	 * list, and starts the tiles that are not selected.
	 */
	protected void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mDisplayWidth = dm.widthPixels;
		mDisplayHeight = dm.heightPixels;

		no_dac_view = mBinding.dacLayout.findViewById(R.id.no_dac_view);
		recycler_view = mBinding.dacLayout.findViewById(R.id.recycler_view);

		sound_imgBtn = mBinding.liveIndicator.soundButton;
		sound_imgBtn.setOnClickListener(this);
		landscape_sound_image = mBinding.landscapeControl.soundImage;
		ptz_layout = (ConstraintLayout) mBinding.ptzLayout.getRoot();
		mic_layout = (LinearLayout) mBinding.micLayout.getRoot();
		dac_layout = (RelativeLayout) mBinding.dacLayout;
		ptz_imgBtn = mBinding.ptzImgBtn;
		mic_imgBtn = mBinding.micImgBtn;
		dac_imgBtn = mBinding.dacImgBtn;
		fullScreen_imgBtn = mBinding.liveIndicator.fullScreenButton;
		fullScreen_imgBtn.setOnClickListener(this);
		capture_imgBtn = mBinding.liveIndicator.captureButton;
		capture_imgBtn.setOnClickListener(this);
		disable_view = mBinding.disableView;
		device_close_rl = mBinding.deviceCloseRl;
		device_switch = mBinding.deviceSwitch;

		weak_alarm_view = mBinding.weakAlarm.rootLayout;
		weak_close_btn = mBinding.weakAlarm.weakCloseButton;
		weak_close_btn.setOnClickListener(this);
		quality_btn_ll = mBinding.qualityBtnLl;
		land_quality_btn_ll = mBinding.landscapeControl.qualityButtonLayout;
		quality_btn_ll.setOnClickListener(this);
		weak_alarm_view.setOnClickListener(this);
		land_record_capture_prompt_layout = (LinearLayout) mBinding.landRecordCapturePromptLayout;
		land_record_capture_prompt_look =  land_record_capture_prompt_layout.findViewById(R.id.land_record_capture_prompt_look);
		land_record_capture_prompt_share =  mBinding.landRecordCapturePromptLayout.findViewById(R.id.land_record_capture_prompt_share);
		land_record_capture_prompt_close =  mBinding.landRecordCapturePromptLayout.findViewById(R.id.land_record_capture_prompt_close);
		land_record_capture_prompt_look.setOnClickListener(this);
		land_record_capture_prompt_share.setOnClickListener(this);
		land_record_capture_prompt_close.setOnClickListener(this);
		// The landscape prompt width is three fifths of the display height measured here. Example:
		// a height of 2340 px gives 1404 px.
		RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) land_record_capture_prompt_layout.getLayoutParams();
		params.width = mDisplayHeight * 3 / 5;
		land_record_capture_prompt_layout.setLayoutParams(params);
		record_imgBtn = mBinding.liveIndicator.recordButton;
		record_imgBtn.setOnClickListener(this);
		title_rl = mBinding.titleRl;

		relative_up = mBinding.landscapeControl.upLayout;
		relative_down = mBinding.landscapeControl.downLayout;
		video_bg_rl = mBinding.videoBgRl;
		mBinding.groupNameTv.setText(mGroupName);
		mBinding.micLayout.ivMessageBottom.setOnLongClickListener(this);
		mBinding.micLayout.ivMessageBottom.setOnTouchListener(this);
		light_imgBtn = mBinding.liveIndicator.lightButton;
		landscape_record_video = mBinding.landscapeControl.recordVideoImage;
		record_capture_prompt_label = mBinding.recordCapturePrompt.labelText;
		land_record_capture_prompt_label =  mBinding.landRecordCapturePromptLayout.findViewById(R.id.land_record_capture_prompt_label);
		record_capture_prompt_layout = mBinding.recordCapturePrompt.getRoot().findViewById(R.id.record_capture_prompt_layout);
		land_record_capture_prompt_layout = (LinearLayout) mBinding.landRecordCapturePromptLayout;
		alpha_in = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		alpha_out = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		slide_bottom_in = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
		slide_bottom_out = AnimationUtils.loadAnimation(this,R.anim.slide_bottom_out);
		slide_up_in = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
		slide_up_out = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
		list_fragment_in = AnimationUtils.loadAnimation(this,R.anim.list_fragment_in);
		list_fragment_out = AnimationUtils.loadAnimation(this, R.anim.list_fragment_out);
		slide_up_alpha_in = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_in);
		slide_up_alpha_out = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_out);

		relative_up = mBinding.landscapeControl.upLayout;

		mScreenAllLl = mBinding.landscapeControl.screenAllLayout;
		mScreenAllLl.setVisibility(View.VISIBLE);
		mScreenAllLl.setOnClickListener(this);
		relative_down = mBinding.landscapeControl.downLayout;
		land_screen_rl = mBinding.landscapeControl.rootLayout;
		bottom_ll = mBinding.bottomLl;
		land_control_img = mBinding.landscapeControl.controlImage;
		fish_zoom_layout = mBinding.ptzLayout.fishZoomLayout;
		land_left_rocker_rl = mBinding.landscapeControl.leftRockerLayout;
		land_right_rocker_rl = mBinding.landscapeControl.rightRockerLayout;
		landscape_mic_image = mBinding.landscapeControl.micImage;
		infrared_imgBtn = mBinding.liveIndicator.infraredButton;
		light_setting = mBinding.lightSettingPanel.root;
		land_control_img_rl = mBinding.landscapeControl.controlImageLayout;
		rocker_view = mBinding.ptzLayout.rockerView;
		setting_rl= mBinding.settingRl;
		direction_up_imgBtn = mBinding.ptzLayout.directionUpImgBtn;
		direction_down_imgBtn = mBinding.ptzLayout.directionDownImgBtn;

		light_setting = mBinding.lightSettingPanel.root;

		light_open_1_iv = mBinding.lightSettingPanel.lightOpen1Icon;
		light_open_3_iv = mBinding.lightSettingPanel.lightOpen3Icon;
		light_open_6_iv = mBinding.lightSettingPanel.lightOpen6Icon;
		light_open_10_iv = mBinding.lightSettingPanel.lightOpen10Icon;
		light_auto_iv = mBinding.lightSettingPanel.lightAutoIcon;
		light_ir_iv = mBinding.lightSettingPanel.lightIrIcon;
		light_cancel_btn = mBinding.lightSettingPanel.lightCancelButton;
		message_type_iv = mBinding.weakAlarm.messageTypeIcon;
		message_type_tv = mBinding.weakAlarm.messageTypeText;
		message_info_tv = mBinding.weakAlarm.messageInfoText;
		light_cancel_btn.setOnClickListener(this);

		light_imgBtn = mBinding.liveIndicator.lightButton;
		mBinding.videoBgRl.setOnClickListener(view -> landscapeViewAnimate());
		mBinding.landscapeControl.getRoot().findViewById(R.id.landscape_cap_img).setOnClickListener(this);
		landscape_mic_image.setOnTouchListener(this);
		landscape_mic_image.setOnLongClickListener(this);
		landscape_record_video.setOnClickListener(this);
		landscape_sound_image.setOnClickListener(this);

		mBinding.landscapeControl.backLayout.setOnClickListener(this);
		mBinding.landscapeControl.controlImageLayout.setOnClickListener(this);
		mBinding.landscapeControl.qualityButtonLayout.setOnClickListener(this);
		record_capture_prompt_look = mBinding.recordCapturePrompt.lookButton;
		record_capture_prompt_look.setOnClickListener(this);
		record_capture_prompt_share = mBinding.recordCapturePrompt.shareButton;
		record_capture_prompt_share.setOnClickListener(this);
		record_capture_prompt_close = mBinding.recordCapturePrompt.closeButton;
		record_capture_prompt_close.setOnClickListener(this);
		land_current_quality_tv = mBinding.landscapeControl.currentQualityText;
		current_quality_tv = mBinding.currentQualityTv;
		back_ll = mBinding.backLl;
		back_ll.setOnClickListener(this);
		// The presenters are fixed to positions 1 to 4. getCurrentVideo and setVideoUIStatus
		// depend on this mapping.
		mVideoUIHelp1 = new GroupLiveItemPresenter(this, getCreentBean(1), mBinding.videoOne);
		mVideoUIHelp2 = new GroupLiveHelper(this, getCreentBean(2), mBinding.videoTwo);
		mVideoUIHelp3 = new GroupLiveItemPresenterCompact(this, getCreentBean(3), mBinding.videoThree);
		mVideoUIHelp4 = new GroupLiveVideoPresenter(this, getCreentBean(4), mBinding.videoFour);
		getStreamIndex();
		// For an offline selected device, only its online marker gets the selection frame.
		// initViews, which shows the PTZ, sensor and light controls, runs only for a device that
		// is online.
		if (!getCurrentSelectVideo(mDeviceId).isDeviceOnline()) {
			getCurrentSelectVideo(mDeviceId)
				.findViewByTag("online").setBackgroundResource(R.drawable.device_select_shape);
		} else {
			initViews();
		}
		if(!TextUtils.isEmpty(mDeviceId)){
			getCurrentSelectVideo(mDeviceId).highlightTestSelect();
		}
		initRockerView();
		setTouchListener();
		initRecyclerView();
		// startVideo runs after the rockers and sensor list exist, so a tile callback that touches
		// them finds them ready.
		startVideo();
		// Voice is activated on the first tile, in order 1 to 4, that already has a render view.
		if (mVideoUIHelp1.getRenderView() != null) {
			mVideoUIHelp1.getRenderView().activateVoice();
		} else if (mVideoUIHelp2.getRenderView() != null) {
			mVideoUIHelp2.getRenderView().activateVoice();
		} else if (mVideoUIHelp3.getRenderView() != null) {
			mVideoUIHelp3.getRenderView().activateVoice();
		} else if (mVideoUIHelp4.getRenderView() != null) {
			mVideoUIHelp4.getRenderView().activateVoice();
		}
		// Saved after all layout changes in initView, so setOrientationPortrait can restore this
		// height.
		mMHeight = video_bg_rl.getLayoutParams().height;
	}

	/**
	 * Returns the devices that can still be added. It queries the stored group rows for this uuid
	 * and removes from the view model's device list each entry equal to a probe bean that carries
	 * only that row's device id. Matching therefore depends on ListDeviceBean.equals. The returned
	 * list is the same list object the view model returned.
	 */
	private List<ListDeviceBean> screeningDevice() {
		List<LocalDataGroupBean> localDataGroupBeanList = LitePal.where("uuid = ? ", mUUID).find(LocalDataGroupBean.class);
		List<ListDeviceBean> listDeviceBeanList = mViewModel.getDeviceList();
		for (LocalDataGroupBean localDataGroupBean:localDataGroupBeanList) {
			ListDeviceBean listDeviceBean = new ListDeviceBean();
			listDeviceBean.setDeviceID(localDataGroupBean.getDeviceID());
			if(listDeviceBeanList.contains(listDeviceBean)){
				listDeviceBeanList.remove(listDeviceBean);
			}
		}
		return listDeviceBeanList;
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkDeviceVersion();
		TwoVideoUiHelp twoVideoUiHelp = getCurrentSelectVideo(mDeviceId);
		if(twoVideoUiHelp != null){
			deviceOpenFlag = twoVideoUiHelp.getDeviceInfo(mDeviceId).getOpenFlag();
		}
		if (deviceOpenFlag != DACSwitchStatus.OPEN.intValue()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if(twoVideoUiHelp != null){
				twoVideoUiHelp.updateCloseView(false);
				twoVideoUiHelp.getRenderView().startMute();
				if (!TextUtils.isEmpty(mDeviceId) && PreferenceHelper.getInstance(this).getBoolean("sound_switch"+
						mDeviceId, false)) {
					soundOfforOn(true);
				}
			}
		} else {
			if(twoVideoUiHelp != null){
				twoVideoUiHelp.updateCloseView(true);
				if (device_close_rl.getVisibility() == View.VISIBLE) {
					device_close_rl.setVisibility(View.GONE);
				}
			}
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}

		Log.e("deviceOpenFlag",deviceOpenFlag+"");
		EventTracker.onResume(this);
		if (!TextUtils.isEmpty(mDeviceId)) {
			if (!getCurrentSelectVideo(mDeviceId).isDeviceOnline() || deviceOpenFlag != DACSwitchStatus.OPEN.intValue()) {
				setDisableViewVisible(true);
			} else {
				setDisableViewVisible(false);
			}
		}
		Log.e(TAG, "onResume");
	}

	@Override
	protected void onPause() {
		Log.e(TAG, "onPause");
		super.onPause();
		EventTracker.onPause(this);
	}

	@Override
	protected void onStart() {
		Log.e(TAG, "onStart");
		super.onStart();
		// On one device brand, matched against Build.BRAND in lower case, the portrait layout is
		// reapplied at start unless a landscape rocker is showing.
		if (!isLandRockerShowing && Build.BRAND != null && "oppo".equals(Build.BRAND.toLowerCase())) {
			setOrientationPortrait();
		}
		// A stored 2 (HD) maps to stream 0 and a stored 1 (VGA) to stream 1. A stored 0 from
		// initDeviceid gives -1, so nothing is reapplied after a fresh open.
		int storedIndex =
			PreferenceHelper.getInstance(this).getInt(mDeviceId + "StreamIndex", 0);
		int streamIndex = storedIndex == 0 ? -1 : VIDEOINDEX_2 - storedIndex;
		if (streamIndex >= 0)  {
			if (getCurrentSelectVideo(mDeviceId) != null) {
				getCurrentSelectVideo(mDeviceId).switchStreamQuality(streamIndex);
				getCurrentSelectVideo(mDeviceId)
					.setOrientation(streamIndex == 0 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
			}
			land_current_quality_tv.setText(streamIndex == 0 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
		}

		// Sound icons follow playAudio for both the portrait and landscape buttons.
		if (playAudio) {
			sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
			landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
		} else {
			sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
			landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
		}
	}

	@Override
	protected void onStop() {
		Log.e(TAG, "onStop");
		super.onStop();
		if (recording) {
			stopRecordVideo(1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (vrPtzTimerTask != null) {
			vrPtzTimerTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		if (connectFailDisp != null) {
			connectFailDisp.dispose();
		}
		if (mVideoUIHelp1 != null) {
			mVideoUIHelp1.stopStreamIfIdle();
			mVideoUIHelp2.stopStreamIfIdle();
			mVideoUIHelp3.stopStreamIfIdle();
			mVideoUIHelp4.stopStreamIfIdle();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		NotificationManager.getInstance();
		PushSettings.setWeakNotice(false);
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	public void setSelectStatus(int position, String groupId, String mDeviceId) {
		if(mIsZoom) return;
		this.position = position;
		setVideoUIStatus(position);
		// A PTZ move runs until a stop command is sent. If the rocker is still held when the
		// selection moves to another device or to an empty tile, the old device would keep moving,
		// so it gets an explicit stop here before mDeviceId is replaced.
		if((isRockerViewMove && !TextUtils.isEmpty(mDeviceId) && !mDeviceId.equals(this.mDeviceId))
				|| isRockerViewMove && TextUtils.isEmpty(mDeviceId)){
			hmViewerCmd.PTZStopMoveCtrl(this.mDeviceId, cameraIndex);
		}
		if (!TextUtils.isEmpty(this.mDeviceId) && !this.mDeviceId.equals(mDeviceId)) {
			resetLandRightReckerUI();
		}
		this.groupId = groupId;
		this.mDeviceId = mDeviceId;
		initRockerView();
		if (TextUtils.isEmpty(mDeviceId)) {
			return;
		}
		if (!playAudio) {
			getCurrentSelectVideo(this.mDeviceId).getRenderView().activateVoice();
		}
		TwoVideoUiHelp twoVideoUiHelp = getCurrentSelectVideo(this.mDeviceId);
		// loadDeviceConfig reads the wide-angle and shared flags from the field, so the field is
		// assigned before this call.
		loadDeviceConfig(this.mDeviceId);
		twoVideoUiHelp.highlightTestSelect();
		if (twoVideoUiHelp.isDeviceOnline()) {
			initViews();
		} else {
			showDeviceCloseRl(false);
		}
		// The presenter is looked up again after initViews or showDeviceCloseRl, and its render
		// view becomes hmMediaRenderView.
		twoVideoUiHelp = getCurrentSelectVideo(this.mDeviceId);
		setStreamIndexUI();
		if(twoVideoUiHelp != null){
			hmMediaRenderView = twoVideoUiHelp.getRenderView();
			hmMediaRenderView.activateVoice();
		}
		mCreentBean = getCreentBean(position);
		setShareText();
		refreshDACRecyclerView();
		if (light_setting.getVisibility() == View.VISIBLE) {
			light_setting.setVisibility(View.GONE);
		}
	}

	public String getCurrentDeviceId() {
		return mDeviceId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) return;
		if (REQUEST_CS_CODE == requestCode && RESULT_OK_CS_CODE == resultCode) {
			addedDevice(data.getIntExtra("position",0), (LocalDataGroupBean) data.getSerializableExtra("bean"));
		}
	}

	/**
	 * Builds a GestureDetector whose single-tap handler chooses a landscape rocker by tap side:
	 * taps left of half the landscape layout's width show the left rocker, other taps show the
	 * right one. This applies only while a rocker is already showing in landscape. Example: on a
	 * 2000 px wide layout, a tap at x = 800 shows the left rocker.
	 */
	private void setTouchListener() {
		new GestureDetector(this, new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int width = land_screen_rl.getWidth();
				float x = e.getX();
				if (orientationStatus == Configuration.ORIENTATION_LANDSCAPE && isLandRockerShowing) {
					if (x < width / 2) {
						land_left_rocker_rl.setVisibility(View.VISIBLE);
						land_right_rocker_rl.setVisibility(View.GONE);
						land_left_rocker_rl.invalidate();
					} else {
						land_left_rocker_rl.setVisibility(View.GONE);
						land_right_rocker_rl.setVisibility(View.VISIBLE);
					}
					return true;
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
			public boolean onFling(MotionEvent e1, MotionEvent e2,
								   float velocityX, float velocityY) {
				return false;
			}
		});
	}

	/**
	 * Wires the three rockers (portrait, landscape left, landscape right) to the current
	 * selection. Each finish callback clears isRockerViewMove and sends a stop. Each direction
	 * callback lights the matching arrow image and starts a move. Only the portrait rocker checks
	 * fishEyeCamera: it drives the virtual joystick, left and right to pan and up and down to
	 * scale. The two landscape rockers always send PTZ commands. setSelectStatus and addedDevice
	 * call this again when the selection changes.
	 */
	protected void initRockerView() {
		rocker_view = mBinding.ptzLayout.rockerView;
		control_left_pressed_iv = mBinding.ptzLayout.directionLeft;
		control_right_pressed_iv = mBinding.ptzLayout.directionRight;
		control_up_pressed_iv = mBinding.ptzLayout.directionUp;
		control_down_pressed_iv = mBinding.ptzLayout.directionDown;
		// State-change callback mode is set, so the listener is told about direction changes
		// rather than every touch movement.
		rocker_view.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
		rocker_view.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
			new RockerView.OnShakeListener() {
				@Override
				public void onShakeStart() {
					control_left_pressed_iv.setVisibility(View.GONE);
					control_right_pressed_iv.setVisibility(View.GONE);
					control_up_pressed_iv.setVisibility(View.GONE);
					control_down_pressed_iv.setVisibility(View.GONE);
				}

				@Override
				public void onShakeFinish() {
					isRockerViewMove = false;
					control_left_pressed_iv.setVisibility(View.GONE);
					control_right_pressed_iv.setVisibility(View.GONE);
					control_up_pressed_iv.setVisibility(View.GONE);
					control_down_pressed_iv.setVisibility(View.GONE);
					if (fishEyeCamera) {
						VirtualJoysticControlStop();
					} else {
						// On a stop, a camera without fish-eye gets PTZStopMoveCtrl for the
						// selected device and camera index. A fish-eye camera stops the repeating
						// joystick task instead.
						hmViewerCmd.PTZStopMoveCtrl(mDeviceId, cameraIndex);
					}
				}

				@Override
				public void onShakeDirection(RockerView.Direction direction) {
					isRockerViewMove = true;
					switch (direction) {
						case DIRECTION_LEFT:
							control_left_pressed_iv.setVisibility(View.VISIBLE);
							control_right_pressed_iv.setVisibility(View.GONE);
							control_up_pressed_iv.setVisibility(View.GONE);
							control_down_pressed_iv.setVisibility(View.GONE);
							if (fishEyeCamera) {
								VirtualJoysticControlStart(VRVirtualJoysticDirection.Left);
							} else {
								// Left sends the raw PValue of -1, and right sends
								// Math.abs(PValue), which is +1. Up and down do the same with
								// TValue on the tilt axis.
								hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex,
									PtzType.PCTRL.intValue(), PValue);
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
								hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex,
									PtzType.PCTRL.intValue(), Math.abs(PValue));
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
								hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex,
									PtzType.TCTRL.intValue(), Math.abs(TValue));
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
								hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex,
									PtzType.TCTRL.intValue(), TValue);
							}
							break;
						default:
							break;
					}
				}
			});
		LandscapeLiveVideoControlBinding landscapeBinding = mBinding.landscapeControl;
		land_left_rocker = landscapeBinding.leftRocker;
		land_left_control_left_pressed_iv = landscapeBinding.leftLeftImage;
		land_left_control_right_pressed_iv = landscapeBinding.leftRightImage;
		land_left_control_up_pressed_iv = landscapeBinding.leftUpImage;
		land_left_control_down_pressed_iv = landscapeBinding.leftDownImage;
		land_left_rocker.setCallBackMode(
			RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
		land_left_rocker.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
			new RockerView.OnShakeListener() {
				@Override
				public void onShakeStart() {
					land_left_control_left_pressed_iv.setVisibility(View.GONE);
					land_left_control_right_pressed_iv.setVisibility(View.GONE);
					land_left_control_up_pressed_iv.setVisibility(View.GONE);
					land_left_control_down_pressed_iv.setVisibility(View.GONE);
				}

				@Override
				public void onShakeFinish() {
					isRockerViewMove = false;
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
					isRockerViewMove = true;
					switch (direction) {
						case DIRECTION_LEFT:
							land_left_control_left_pressed_iv.setVisibility(View.VISIBLE);
							land_left_control_right_pressed_iv.setVisibility(View.GONE);
							land_left_control_up_pressed_iv.setVisibility(View.GONE);
							land_left_control_down_pressed_iv.setVisibility(View.GONE);
							hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex,
								PtzType.PCTRL.intValue(), PValue);
							break;
						case DIRECTION_RIGHT:
							land_left_control_right_pressed_iv.setVisibility(View.VISIBLE);
							land_left_control_left_pressed_iv.setVisibility(View.GONE);
							land_left_control_up_pressed_iv.setVisibility(View.GONE);
							land_left_control_down_pressed_iv.setVisibility(View.GONE);
							hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex,
								PtzType.PCTRL.intValue(), Math.abs(PValue));
							break;
						case DIRECTION_UP:
							land_left_control_up_pressed_iv.setVisibility(View.VISIBLE);
							land_left_control_left_pressed_iv.setVisibility(View.GONE);
							land_left_control_right_pressed_iv.setVisibility(View.GONE);
							land_left_control_down_pressed_iv.setVisibility(View.GONE);
							hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex,
								PtzType.TCTRL.intValue(), Math.abs(TValue));
							break;
						case DIRECTION_DOWN:
							land_left_control_down_pressed_iv.setVisibility(View.VISIBLE);
							land_left_control_left_pressed_iv.setVisibility(View.GONE);
							land_left_control_right_pressed_iv.setVisibility(View.GONE);
							land_left_control_up_pressed_iv.setVisibility(View.GONE);
							hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex,
								PtzType.TCTRL.intValue(), TValue);
							break;
						default:
							break;
					}
				}
			});
		land_right_rocker = landscapeBinding.rightRocker;
		land_right_control_left_pressed_iv = landscapeBinding.rightLeftImage;
		land_right_control_right_pressed_iv = landscapeBinding.rightRightImage;
		land_right_control_up_pressed_iv = landscapeBinding.rightUpImage;
		land_right_control_down_pressed_iv = landscapeBinding.rightDownImage;
		land_right_rocker.setCallBackMode(
			RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
		land_right_rocker.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
			new RockerView.OnShakeListener() {
				@Override
				public void onShakeStart() {
					land_right_control_left_pressed_iv.setVisibility(View.GONE);
					land_right_control_right_pressed_iv.setVisibility(View.GONE);
					land_right_control_up_pressed_iv.setVisibility(View.GONE);
					land_right_control_down_pressed_iv.setVisibility(View.GONE);
				}

				@Override
				public void onShakeFinish() {
					isRockerViewMove = false;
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
					isRockerViewMove = true;
					switch (direction) {
						case DIRECTION_LEFT:
							land_right_control_left_pressed_iv.setVisibility(View.VISIBLE);
							land_right_control_right_pressed_iv.setVisibility(View.GONE);
							land_right_control_up_pressed_iv.setVisibility(View.GONE);
							land_right_control_down_pressed_iv.setVisibility(View.GONE);
							hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex,
								PtzType.PCTRL.intValue(), PValue);
							break;
						case DIRECTION_RIGHT:
							land_right_control_right_pressed_iv.setVisibility(View.VISIBLE);
							land_right_control_left_pressed_iv.setVisibility(View.GONE);
							land_right_control_up_pressed_iv.setVisibility(View.GONE);
							land_right_control_down_pressed_iv.setVisibility(View.GONE);
							hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex,
								PtzType.PCTRL.intValue(), Math.abs(PValue));
							break;
						case DIRECTION_UP:
							land_right_control_up_pressed_iv.setVisibility(View.VISIBLE);
							land_right_control_left_pressed_iv.setVisibility(View.GONE);
							land_right_control_right_pressed_iv.setVisibility(View.GONE);
							land_right_control_down_pressed_iv.setVisibility(View.GONE);
							hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex,
								PtzType.TCTRL.intValue(), Math.abs(TValue));
							break;
						case DIRECTION_DOWN:
							land_right_control_down_pressed_iv.setVisibility(View.VISIBLE);
							land_right_control_left_pressed_iv.setVisibility(View.GONE);
							land_right_control_right_pressed_iv.setVisibility(View.GONE);
							land_right_control_up_pressed_iv.setVisibility(View.GONE);
							hmViewerCmd.PTZStartMoveCtrl(mDeviceId, cameraIndex,
								PtzType.TCTRL.intValue(), TValue);
							break;
						default:
							break;
					}
				}
			});
	}

	/**
	 * Timer task that replays one joystick direction on the selected tile's render view. It runs
	 * on the Timer thread and looks up the selected tile on each tick, so it always acts on
	 * whichever device is selected at that moment.
	 */
	class VirtualJoysticTask extends TimerTask {

		private VRVirtualJoysticDirection direction;

		public VirtualJoysticTask(VRVirtualJoysticDirection direction) {
			super();
			this.direction = direction;
		}

		@Override
		public void run() {
			getCurrentSelectVideo(mDeviceId).getRenderView()
				.simulatorVirtualJoysticControl(direction);
		}
	}

	/**
	 * Press-and-hold handler for the fish-eye arrow buttons. ACTION_DOWN starts the repeating
	 * joystick task and ACTION_UP stops it. It returns false so the button's own touch handling
	 * still runs.
	 */
	private class VirtualJoysticTouchListener implements View.OnTouchListener {

		private VRVirtualJoysticDirection direction;

		public VirtualJoysticTouchListener(VRVirtualJoysticDirection direction) {
			this.direction = direction;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					VirtualJoysticControlStart(direction);
					break;
				case MotionEvent.ACTION_UP:
					VirtualJoysticControlStop();
					break;
				default:
					break;
			}
			return false;
		}

	}

	/**
	 * Cancels any running joystick task and schedules a new one on the shared timer at once, then
	 * every 33 ms, which is about 30 ticks per second.
	 */
	private void VirtualJoysticControlStart(VRVirtualJoysticDirection direction) {
		if (vrPtzTimerTask != null) {
			vrPtzTimerTask.cancel();
		}
		vrPtzTimerTask = new VirtualJoysticTask(direction);
		timer.schedule(vrPtzTimerTask, 0, 33);
	}

	private void VirtualJoysticControlStop() {
		if (vrPtzTimerTask != null) {
			vrPtzTimerTask.cancel();
		}
	}

	/**
	 * Marks the tile at this position as open, confirms with a toast and hides the closed view.
	 * After 500 ms it refreshes the tile's device list and player and unlocks orientation.
	 * DeviceSwitchListener calls it once the open command succeeds.
	 */
	protected void changeDeviceOpenFlag(int currentSelecteNum) {
		TwoVideoUiHelp twoVideoUiHelp = getCurrentVideo(currentSelecteNum);
		twoVideoUiHelp.setStreamOpen();
		showToast(R.string.warnning_save_successfully);
		showDeviceCloseRl(false);
		handler.postDelayed(() -> {
			twoVideoUiHelp.refreshDeviceList();
			twoVideoUiHelp.refreshPlayer();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}, 500);
	}

	public void showDeviceCloseRl(boolean show) {
		device_close_rl.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setDisableViewVisible(boolean visible) {
		disable_view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Refreshes the player of each tile except the one holding mDeviceId. An empty mDeviceId
	 * matches no tile, so in that case all four are refreshed.
	 */
	protected void startVideo() {
		if (getCurrentSelectVideo(mDeviceId) != mVideoUIHelp1) {
			mVideoUIHelp1.refreshPlayer();
		}
		if (getCurrentSelectVideo(mDeviceId) != mVideoUIHelp2) {
			mVideoUIHelp2.refreshPlayer();
		}
		if (getCurrentSelectVideo(mDeviceId) != mVideoUIHelp3) {
			mVideoUIHelp3.refreshPlayer();
		}
		if (getCurrentSelectVideo(mDeviceId) != mVideoUIHelp4) {
			mVideoUIHelp4.refreshPlayer();
		}
	}

	/**
	 * Loads the config for deviceID and copies its name and capability flags into fields. The name
	 * falls back to the default device name when it is empty. The wide-angle and shared flags are
	 * read for the field mDeviceId, not the parameter, so callers set mDeviceId first. initViews,
	 * initRecyclerView and the light and PTZ handlers read the flags set here.
	 */
	public void loadDeviceConfig(String deviceID) {
		deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceID);
		fishEyeCamera = DeviceManager.getInstance().isWideAngleCamera(mDeviceId);
		isShared = DeviceManager.getInstance().isSharedDevice(mDeviceId);
		deviceInfo = deviceConfig.getDeviceInfo();
		deviceName = deviceInfo.getDeviceName();
		mBinding.deviceNameTv.setText(TextUtils.isEmpty(deviceName)
			? getString(R.string.default_new_device_name) : deviceName);
		if (TextUtils.isEmpty(deviceName)) {
			deviceName = getString(R.string.default_new_device_name);
		}
		AppDevCfg appDevCfg = deviceConfig.getAppDevCfg();
		supportPtz = appDevCfg.isSupportPtz();
		supportRd = appDevCfg.isSupportRd();
		supportIRLed = appDevCfg.isSupportIRLed();
		supportMultiLight = appDevCfg.isSupportMultiLight();
		supportCtrlBulb = appDevCfg.isSupportCtrlBulb();
		supportAttachPTZ = appDevCfg.isSupportAttachPTZ();
	}

	@Override
	public void onClick(View click) {
		switch (click.getId()) {
			case R.id.back_ll:
				exit();
				break;
			// The screen is forced to landscape, and changeScreen unlocks orientation after 2 s if
			// auto-rotate is on, so the device can rotate back by itself. touchUp runs first to
			// restore sound and end any talking.
			case R.id.fullScreen_imgBtn:
				touchUp();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				changeScreen();
				break;
			case R.id.land_back_ll:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				orientationStatus = Configuration.ORIENTATION_PORTRAIT;
				changeScreen();
				break;
			// The first tap opens the right landscape rocker: it cancels the overlay auto-hide,
			// hides the bottom bar and shows the top bar. A second tap goes through
			// resetLandRightReckerUI.
			case R.id.land_control_img_rl:
				if (isLandRockerShowing) {
					resetLandRightReckerUI();
					break;
				}
				handler.removeCallbacks(runnable);
				land_control_img.setImageResource(R.drawable.land_control_image_on);
				if (relative_down.getVisibility() == View.VISIBLE) {
					relative_down.startAnimation(slide_bottom_out);
					relative_down.setVisibility(View.GONE);
				}
				relative_up.setVisibility(View.VISIBLE);
				land_right_rocker_rl.setVisibility(View.VISIBLE);
				isLandRockerShowing = true;
				break;
			case R.id.ptz_imgBtn:
				selectPtz();
				break;
			case R.id.mic_imgBtn:
				ptz_layout.setVisibility(View.GONE);
				mic_layout.setVisibility(View.VISIBLE);
				dac_layout.setVisibility(View.GONE);
				ptz_imgBtn.setImageResource(R.drawable.ptz_selector);
				mic_imgBtn.setImageResource(R.drawable.mic);
				dac_imgBtn.setImageResource(R.drawable.sensor_selector);
				mSelectItem = 2;
				break;
			case R.id.dac_imgBtn:
				ptz_layout.setVisibility(View.GONE);
				mic_layout.setVisibility(View.GONE);
				dac_layout.setVisibility(View.VISIBLE);
				ptz_imgBtn.setImageResource(R.drawable.ptz_selector);
				mic_imgBtn.setImageResource(R.drawable.mic_selector);
				dac_imgBtn.setImageResource(R.drawable.sensor);
				// The sensor list and its adapter are rebuilt each time this panel opens. This
				// also restarts polling according to the current device's flags.
				initRecyclerView();
				mSelectItem = 3;
				break;
			case R.id.screen_all_ll:
			case R.id.screen_all:
				screenAll(null);
				break;
			case R.id.capture_imgBtn:
			case R.id.landscape_cap_img:
				if (TextUtils.isEmpty(mDeviceId)) {
					return;
				}
				getCurrentSelectVideo(mDeviceId).capturePicture();
				break;
			case R.id.record_imgBtn:
			case R.id.landscape_record_video:
				if (recording) {
					stopRecordVideo(0);
				} else {
					startRecordVideo();
				}
				break;
			// The stored switch is true while sound is on. Its current value goes to soundOfforOn,
			// which mutes for true, and then the negation is stored. Example: a stored false
			// unmutes and stores true. The next tap mutes and stores false.
			case R.id.sound_imgBtn:
			case R.id.landscape_sound_image:
				boolean soundSwitch = PreferenceHelper.getInstance(this).getBoolean("sound_switch" + mDeviceId, false);
				soundOfforOn(soundSwitch);
				PreferenceHelper.getInstance(this).putBoolean("sound_switch" + mDeviceId, !soundSwitch);
				break;
			case R.id.no_dac_view:
				// In AP mode the sensor web page is not opened, and a toast explains this instead.
				if (apMode){
					showToast(R.string.ap_mode_not_visit_dac_detail_tips);
					break;
				}
				Intent intent = new Intent(this, ShowWebViewActivity.class);
				intent.putExtra("web_url", "https://dacstore.example/store/?language=%1$s");
				intent.putExtra("title",getString(R.string.root_sidebar_store_label));
				startActivity(intent);
				break;
			case R.id.land_quality_btn_ll:
			case R.id.quality_btn_ll:
				if (TextUtils.isEmpty(mDeviceId)) {
					return;
				}
				// Toggles quality. An unset preference, or one reset to 0, counts as VGA (1).
				// setDeviceStreamUI then switches to the other stream and stores the new code.
				// Example: stored 1 switches to stream 0 (HD) and stores 2. The next tap switches
				// to stream 1 and stores 1.
				int index =
					PreferenceHelper.getInstance(this).getInt(mDeviceId + "StreamIndex", VIDEOINDEX_1);
				index = index == 0 ? VIDEOINDEX_1 : index;
				setDeviceStreamUI(index);
				isHD = !isHD;
				break;
			case R.id.light_cancel_btn:
				light_setting.setVisibility(View.GONE);
				break;
			case R.id.land_record_capture_prompt_look:
			case R.id.record_capture_prompt_look:
				// promptType decides which list opens: 1 for videos after a recording, 2 for
				// pictures after a capture.
				if (promptType == 1) {
					startActivity(new Intent(this, VideoListActivity.class).putExtra(
						"type", 1));
				} else if (promptType == 2) {
					startActivity(new Intent(this, VideoListActivity.class).putExtra(
						"type", 2));
				}
				if (land_record_capture_prompt_look.getVisibility() == View.VISIBLE) {
					land_record_capture_prompt_layout.startAnimation(alpha_out);
					land_record_capture_prompt_layout.setVisibility(View.GONE);
				}
				break;
			case R.id.land_record_capture_prompt_share:
			case R.id.record_capture_prompt_share:
				if (TextUtils.isEmpty(mDeviceId)) {
					return;
				}
				getCurrentSelectVideo(mDeviceId).openCapturedFile();
				break;
			case R.id.land_record_capture_prompt_close:
			case R.id.record_capture_prompt_close:
				// The pending auto-hide is removed before hiding by hand, so it does not run again
				// later against a prompt shown afterwards.
				handler.removeCallbacks(hideRunnable);
				hidePrompt();
				break;
			case R.id.light_setting:
				light_setting.setVisibility(View.GONE);
				break;

			case R.id.weak_alarm_view:
				if (weak_alarm_view.getVisibility() == View.VISIBLE) {
					weak_alarm_view.startAnimation(slide_up_alpha_out);
					weak_alarm_view.setVisibility(View.GONE);
				}
				// A banner for the device already on screen shows a toast. A banner for another
				// device opens a live view of its paired device when one is known, otherwise of
				// the alarm device itself.
				if (mDeviceId.equals(weakDeviceId)) {
					showToast(getString(R.string.weak_notice_watch_video_tips, deviceName));
				} else {
					Intent weakIntent = new Intent(this, PushRealTimeVideoActivity.class);
					weakIntent.putExtra("state", -1);
					weakIntent.putExtra("deviceId", TextUtils.isEmpty(pairDeviceId) ? weakDeviceId
							: pairDeviceId);
					startActivity(weakIntent);
				}
				break;
			case R.id.setting_rl:
				if(TextUtils.isEmpty(mDeviceId)){
					ToastUtils.showLong(R.string.please_added_device);
					return;
				}
				Intent settingIntent = new Intent(this, DeviceSettingActivity.class);
				settingIntent.putExtra("groupId", groupId);
				settingIntent.putExtra("deviceId", mDeviceId);
				settingIntent.putExtra("ap_mode", apMode);
				settingIntent.putExtra("from_live_video", true);
				startActivity(settingIntent);
				break;
			case R.id.weak_close_btn:
				if (weak_alarm_view.getVisibility() == View.VISIBLE) {
					weak_alarm_view.startAnimation(slide_up_alpha_out);
					weak_alarm_view.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Hides the portrait and landscape record or capture prompts if visible. It fetches both
	 * layouts again from the binding, so it works no matter which orientation showed the prompt.
	 * hideRunnable, the close buttons and onConfigurationChanged use it.
	 */
	private void hidePrompt() {
		record_capture_prompt_layout = (LinearLayout) mBinding.recordCapturePrompt.getRoot();
		land_record_capture_prompt_layout = (LinearLayout) mBinding.landRecordCapturePromptLayout;
		if(record_capture_prompt_layout != null){
			if (record_capture_prompt_layout.getVisibility() == View.VISIBLE) {
				record_capture_prompt_layout.startAnimation(alpha_in);
				record_capture_prompt_layout.setVisibility(View.GONE);
			}
		}
		if (land_record_capture_prompt_layout != null) {
			if(land_record_capture_prompt_layout.getVisibility() == View.VISIBLE){
				land_record_capture_prompt_layout.startAnimation(alpha_in);
				land_record_capture_prompt_layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * After 2 s, unlocks the requested orientation only when the system auto-rotate setting is 1.
	 * With auto-rotate off, the orientation just forced stays in place.
	 */
	void changeScreen() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
			}
		}, 2000);
	}

	/**
	 * Stores the flag for screenAll and sets the landscape quality and rocker buttons. For true
	 * both are hidden. For false both are shown, together with the screen-all button.
	 */
	public void setRelativeUI(boolean isOnline,View view){
		this.isOnline = isOnline;
		if(isOnline){
			land_quality_btn_ll.setVisibility(View.GONE);
			land_control_img_rl.setVisibility(View.GONE);
		}else {
			land_quality_btn_ll.setVisibility(View.VISIBLE);
			land_control_img_rl.setVisibility(View.VISIBLE);
			mScreenAllLl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stores the recording flag that onStop and the record buttons check, and swaps the portrait
	 * and landscape record icons to match.
	 */
	public void setRecordUI(boolean recording) {
		this.recording = recording;
		if (recording) {
			record_imgBtn.setImageResource(R.drawable.recording_on_selector);
			landscape_record_video.setImageResource(R.drawable.land_record_on_selector);
		} else {
			record_imgBtn.setImageResource(R.drawable.recording_off_selector);
			landscape_record_video.setImageResource(R.drawable.land_record_off_selector);
		}
	}

	/**
	 * Binds a newly picked device bean to the tile at this position and selects it. The bean joins
	 * mGroupData, and the config and rockers are reloaded for it. An offline device gets the
	 * full-screen, no-talk tile style. The tile presenter is chosen by position 1 to 4. Playback
	 * starts on the new tile, initViews runs if the device is online, and voice moves to it. Both
	 * the activity-result path and the landscape fragment's itemClick arrive here.
	 */
	private void addedDevice(int position, LocalDataGroupBean groupBean) {
		mDeviceId = groupBean.getDeviceID();
		mCreentBean = groupBean;
		mGroupData.add(mCreentBean);
		if (!DeviceManager.getInstance().isDeviceOnline(mDeviceId)) {
			getCurrentVideo(position).setFullScreen(true);
			getCurrentVideo(position).setTalkUi(false);
		}
		loadDeviceConfig(mDeviceId);
		initRockerView();
		setDisableViewVisible(false);
		if (position == 1) {
			mVideoUIHelp1.bindGroupBean(groupBean);
			mVideoUIHelp1.highlightTestSelect();
		} else if (position == 2) {
			mVideoUIHelp2.bindGroupBean(groupBean);
			mVideoUIHelp2.highlightTestSelect();
		} else if (position == 3) {
			mVideoUIHelp3.bindGroupBean(groupBean);
			mVideoUIHelp3.highlightTestSelect();
		} else if (position == 4) {
			mVideoUIHelp4.bindGroupBean(groupBean);
			mVideoUIHelp4.highlightTestSelect();
		}
		setShareText();
		getCurrentSelectVideo(mDeviceId).refreshPlayer();
		if(getCurrentSelectVideo(mDeviceId).isDeviceOnline()){
			initViews();
		}
		getCurrentSelectVideo(mDeviceId).getRenderView().activateVoice();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
							}
						}
					}, 2000);
					return true;
				}else{
					if (mDeviceId != null) {
						onLiveVideoEvent();
					}
					exit();
				}
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Starts hold-to-talk. It clears hiddenFucntionFlag and disables the sound, PTZ, full-screen,
	 * capture and record buttons. It records downTime, locks the current orientation (a visible
	 * title bar means portrait), shows muted icons, mutes the selected stream and starts talking.
	 * onLongClick calls it only after RECORD_AUDIO is granted.
	 */
	public void statTalk() {
		hiddenFucntionFlag = false;
		sound_imgBtn.setClickable(false);
		ptz_imgBtn.setClickable(false);
		fullScreen_imgBtn.setClickable(false);
		capture_imgBtn.setClickable(false);
		record_imgBtn.setClickable(false);
		downTime = System.currentTimeMillis();
		if (title_rl.getVisibility() != View.GONE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
		landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
		if (getCurrentSelectVideo(mDeviceId) != null) {
			getCurrentSelectVideo(mDeviceId).setSoundMuted(true);
			getCurrentSelectVideo(mDeviceId).getRenderView().activateVoice();
			getCurrentSelectVideo(mDeviceId).muteStream();
			getCurrentSelectVideo(mDeviceId).startTalking();
		}
	}

	/**
	 * Ends hold-to-talk. It re-enables the buttons and sets hiddenFucntionFlag again. In portrait
	 * it unlocks orientation. A hold shorter than 500 ms shows a too-short warning; example:
	 * released 300 ms after downTime. touchUp then restores sound and stops talking.
	 */
	public void stopTalk() {
		sound_imgBtn.setClickable(true);
		ptz_imgBtn.setClickable(true);
		fullScreen_imgBtn.setClickable(true);
		capture_imgBtn.setClickable(true);
		record_imgBtn.setClickable(true);
		hiddenFucntionFlag = true;
		if (title_rl.getVisibility() != View.GONE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		if (System.currentTimeMillis() - downTime < 500) {
			showToast(R.string.warning_hold_to_talk_period_too_short);
		}
		touchUp();
	}

	/**
	 * Restores sound after talking or before full screen. It unmutes and shows on-icons when
	 * playAudio is true, otherwise it mutes and shows off-icons, and in both cases it stops
	 * talking on the selected tile. Does nothing without a selected device.
	 */
	public void touchUp() {
		if (TextUtils.isEmpty(mDeviceId)) {
			return;
		}
		if (!playAudio) {
			mBinding.liveIndicator.soundButton.setImageResource(R.drawable.sound_off_selector);
			mBinding.landscapeControl.soundImage.setImageResource(R.drawable.land_sound_off_selector);
			getCurrentSelectVideo(mDeviceId).muteStream();
		} else {
			sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
			landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
			getCurrentSelectVideo(mDeviceId).unmuteStream();
		}
		getCurrentSelectVideo(mDeviceId).stopTalking();
	}

	@Override
	public boolean onLongClick(View view) {
		requestPermission(Manifest.permission.RECORD_AUDIO, getString(R.string.audio_permission_propmt),
			() -> statTalk());
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		view.getParent().requestDisallowInterceptTouchEvent(true);
		int action = 0;
		try {
			action = event.getAction() & MotionEvent.ACTION_MASK;
			switch (action) {
				case MotionEvent.ACTION_UP:
					if ((view.getId() == R.id.mic_image || view.getId() == R.id.landscape_mic_image) && !hiddenFucntionFlag) {
						stopTalk();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if ((view.getId() == R.id.mic_image || view.getId() == R.id.landscape_mic_image)) {
						if (hiddenFucntionFlag) {
							view.getParent().requestDisallowInterceptTouchEvent(false);
						}
					}
					break;
			}
			return false;
		} catch (IllegalArgumentException e) {
			return true;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		handler.removeCallbacks(hideRunnable);
		hidePrompt();
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setOrientationPortrait();
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			quality_btn_ll.setVisibility(View.GONE);
			final WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			title_rl.setVisibility(View.GONE);
			ViewGroup.LayoutParams params = video_bg_rl.getLayoutParams();
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			video_bg_rl.setLayoutParams(params);
			ScreenUtils2.setFullScreen(this, true);
			orientationStatus = Configuration.ORIENTATION_LANDSCAPE;
			land_screen_rl.setVisibility(View.VISIBLE);
			relative_up.setVisibility(View.VISIBLE);
			relative_down.setVisibility(View.VISIBLE);
			handler.postDelayed(runnable, 5000);
			setRenderViewOrientation(mVideoUIHelp1);
			setRenderViewOrientation(mVideoUIHelp2);
			setRenderViewOrientation(mVideoUIHelp3);
			setRenderViewOrientation(mVideoUIHelp4);
		}
	}

	/**
	 * Sends IR mode AUTO for the selected camera. It clears the stored inner sensor options in the
	 * cached config and saves that config. A progress dialog waits for event 1031 or for
	 * dismissRunnable 5 s later.
	 */
	public void autoIRLed(View view) {
		progressDialogs();
		irAuto = true;
		infrared_imgBtn.setImageResource(R.drawable.infrared_auto);
		HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, cameraIndex,
			IRMode.AUTO.intValue());
		deviceInfo.setInnerDACOptionList(null);
		deviceConfig.setDeviceInfo(deviceInfo);
		DeviceConfigManager.getInstance().updateDeviceConfig(mDeviceId, deviceConfig);
		handler.postDelayed(dismissRunnable, 5000);
	}

	/**
	 * Reads the light code from DeviceManager and shows the matching icon: 100, 101, 102 and 103
	 * give the 1, 3, 6 and 10 icons, 104 gives auto and 105 gives IR. Any other value leaves the
	 * icon unchanged.
	 */
	protected void getLightInterval() {
		lightInterval = DeviceManager.getInstance().getInnerLightCode(mDeviceId);
		switch (lightInterval) {
			case 100:
				light_imgBtn.setImageResource(R.drawable.light_one);
				break;
			case 101:
				light_imgBtn.setImageResource(R.drawable.light_three);
				break;
			case 102:
				light_imgBtn.setImageResource(R.drawable.light_six);
				break;
			case 103:
				light_imgBtn.setImageResource(R.drawable.light_ten);
				break;
			case 104:
				light_imgBtn.setImageResource(R.drawable.light_auto);
				break;
			case 105:
				light_imgBtn.setImageResource(R.drawable.infrared_auto);
				break;
		}
	}

	/**
	 * Asks the device for its sensor states and sets the light button icon from the first entry
	 * that is an inner light or an inner IR LED, returning at that entry. Example: a list with an
	 * inner IR LED at OPEN, followed by an inner light, shows the IR-auto icon and ignores the
	 * light. Errors and an empty list leave the icon unchanged.
	 */
	private void getLedStatus() {
		final GetLedStatusCommand command = new GetLedStatusCommand(this, mDeviceId);
		command.execute(new CommandCallback() {
			@Override
			public void onError(HmError error) {
			}

			@Override
			public void onComplete() {
				List<DacStatus> list = command.getDacStatusList();
				if (list != null && list.size() != 0) {
					for (DacStatus status : list) {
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
							} else {
								light_imgBtn.setImageResource(R.drawable.infrared_off);
							}
							return;
						}
					}
				}
			}
		});
	}

	/**
	 * Applies the IR LED close schedule through DeviceLedScheduler and shows the off icon. It uses
	 * the same progress-dialog timeout as the other light commands.
	 */
	public void closeIRLed10(View view) {
		progressDialogs();
		irAuto = false;
		infrared_imgBtn.setImageResource(R.drawable.infrared_off);
		new DeviceLedScheduler(mDeviceId).applyIrLedCloseSchedule();
		handler.postDelayed(dismissRunnable, 5000);
	}

	/**
	 * Unchecks the switch before attaching a new listener, so this reset itself does not send a
	 * command. The next toggle by the user sends the open command for the given tile position.
	 */
	public void openColoseDevice(int currentSelecteNum) {
		device_switch.setChecked(false);
		device_switch.setOnCheckedChangeListener(new DeviceSwitchListener(this, currentSelecteNum));
	}

	/**
	 * Sets the exit flag, lets each tile presenter leave live video, and finishes. Back in
	 * portrait, the back button and event 1053 all arrive here.
	 */
	protected void exit() {
		HmLog.i(TAG, "exit LiveVideoActivity");
		exit = true;
		mVideoUIHelp1.exitLiveVideo();
		mVideoUIHelp2.exitLiveVideo();
		mVideoUIHelp3.exitLiveVideo();
		mVideoUIHelp4.exitLiveVideo();
		finish();
	}

	/**
	 * The four openLight methods share one pattern: progress dialog, light code, panel closed,
	 * icon set, DeviceLedScheduler.loadAndApplyLight with the interval (1, 3, 6 or 10), and a 5 s
	 * dialog fallback. The codes 100 to 103 must keep matching getLightInterval and
	 * showLightSetting.
	 */
	public void openLight1(View view) {
		progressDialogs();
		lightInterval = 100;
		light_setting.setVisibility(View.GONE);
		light_imgBtn.setImageResource(R.drawable.light_one);
		new DeviceLedScheduler(mDeviceId).loadAndApplyLight(1);
		handler.postDelayed(dismissRunnable, 5000);
	}

	public void openLight6(View view) {
		progressDialogs();
		lightInterval = 102;
		light_setting.setVisibility(View.GONE);
		light_imgBtn.setImageResource(R.drawable.light_six);
		new DeviceLedScheduler(mDeviceId).loadAndApplyLight(6);
		handler.postDelayed(dismissRunnable, 5000);
	}

	public void openLight3(View view) {
		progressDialogs();
		lightInterval = 101;
		light_setting.setVisibility(View.GONE);
		light_imgBtn.setImageResource(R.drawable.light_three);
		new DeviceLedScheduler(mDeviceId).loadAndApplyLight(3);
		handler.postDelayed(dismissRunnable, 5000);
	}

	public void openLight10(View view) {
		progressDialogs();
		lightInterval = 103;
		light_setting.setVisibility(View.GONE);
		light_imgBtn.setImageResource(R.drawable.light_ten);
		new DeviceLedScheduler(mDeviceId).loadAndApplyLight(10);
		handler.postDelayed(dismissRunnable, 5000);
	}

	/**
	 * Code 104 together with IR mode AUTO. The cached config loses its inner sensor options and is
	 * saved, as in autoIRLed.
	 */
	public void setLightAuto(View view) {
		progressDialogs();
		lightInterval = 104;
		light_setting.setVisibility(View.GONE);
		light_imgBtn.setImageResource(R.drawable.light_auto);
		HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, cameraIndex,
			IRMode.AUTO.intValue());
		deviceInfo.setInnerDACOptionList(null);
		deviceConfig.setDeviceInfo(deviceInfo);
		DeviceConfigManager.getInstance().updateDeviceConfig(mDeviceId, deviceConfig);
		handler.postDelayed(dismissRunnable, 5000);
	}

	/**
	 * Code 105 together with IR mode IR. The config handling is the same as in setLightAuto.
	 */
	public void setLightIR(View view) {
		progressDialogs();
		lightInterval = 105;
		light_setting.setVisibility(View.GONE);
		light_imgBtn.setImageResource(R.drawable.infrared_auto);
		HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, cameraIndex,
			IRMode.IR.intValue());
		deviceInfo.setInnerDACOptionList(null);
		deviceConfig.setDeviceInfo(deviceInfo);
		DeviceConfigManager.getInstance().updateDeviceConfig(mDeviceId, deviceConfig);
		handler.postDelayed(dismissRunnable, 5000);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEventOnMainThread(EventMessage msg) {
		switch (msg.getCode()) {
			case 1031:
				dismissDialog();
				handler.removeCallbacks(dismissRunnable);
				isIRLedAuto();
				getLightInterval();
				deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
				deviceInfo = deviceConfig.getDeviceInfo();
				if (!deviceInfo.isAntennaFlag()){
					recyclerAdapter.stopPolling();
				}
				break;
			case 1052:
				refreshDACRecyclerView();
				break;
			case 1053:
				exit();
				break;
			case 1067:
				Event event = (Event) msg.getData();
				if (DeviceManager.getInstance().isSharedDevice(event.getDeviceId())) return;
				if (weak_alarm_view.getVisibility() == View.GONE) {
					weakDeviceId = event.getDeviceId();
					pairDeviceId = PushHandler.getInstance(this).getPairDeviceId(weakDeviceId, event.getExtendedProperties().getDACId());
					// For the selected device, the name already loaded by loadDeviceConfig is
					// reused. Other devices are looked up in DeviceManager.
					String curDeviceName = weakDeviceId.equals(mDeviceId) ? deviceName : DeviceManager.getInstance().getDeviceName2(weakDeviceId);
					showWeakAlarm(event, weakDeviceId, curDeviceName,message_type_iv,message_type_tv,message_info_tv);
					weak_alarm_view.setVisibility(View.VISIBLE);
					SoundPlayer.getInstance().play();
				}
				break;
			case 1059:
				checkDeviceVersion();
				break;
			default:
				break;
		}
	}

	/**
	 * Shows a firmware update dialog for the selected device. Offline devices, a missing notice,
	 * and a notice for another device are skipped. Flag 1 opens the forced dialog on every check.
	 * Otherwise the dialog opens at most once per device per day: a map in preferences keeps the
	 * last date shown for each device id in yyyy-MM-dd form. Example: a date equal to today
	 * returns early. The date is stored only when CommonUtils reports a newer version.
	 */
	private void checkDeviceVersion() {
		int deviceState = DeviceManager.getInstance().getDeviceState(mDeviceId);
		if (deviceState == DevicePresenceState.OFFLINE.intValue()){
			return;
		}
		DeviceVersionNotice deviceVersionNotice = AnnounceManager.getInstance().getDeviceVersionNotice();
		if(deviceVersionNotice == null){
			return;
		}
		String uuid = deviceVersionNotice.getDeviceId();
		if(!mDeviceId.equals(uuid)){
			return;
		}
		int flag = deviceVersionNotice.getFlag();
		if(flag == 1){
			openDeviceUpdateDialog(mDeviceId, true);
		}else {
			HashMap<String, String> deviceMap = PreferenceHelper.getInstance(this).getMap("show_device_update_time", String.class);
			String deviceDate = "";
			if(deviceMap != null && deviceMap.containsKey(mDeviceId)){
				deviceDate = deviceMap.get(mDeviceId);
			}
			String now = DateUtils.getCurrentTime("yyyy-MM-dd");
			if(deviceDate.equals(now)){
				return;
			}
			String version2 = deviceVersionNotice.getVersion();
			boolean needUpdate = CommonUtils.hasNewVersion(mDeviceId, version2);
			if (needUpdate) {
				if(deviceMap == null){
					deviceMap = new HashMap<>();
				}
				deviceMap.put(mDeviceId, now);
				PreferenceHelper.getInstance(this).putMap("show_device_update_time", deviceMap);
				openDeviceUpdateDialog(mDeviceId, false);
			}
		}
	}

	/**
	 * Sorts the list in place so that sensors of type JACK come first. The legacy merge sort
	 * property is set before sorting, so Collections.sort uses the older merge sort with this
	 * comparator. The comparator looks only at whether its first argument is a JACK entry.
	 */
	private void compareDacInfoList(List<DacInfo> listDevice) {
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		Collections.sort(listDevice, new Comparator<DacInfo>() {
			@Override
			public int compare(DacInfo dacInfo, DacInfo t1) {
				int type = dacInfo.getDacType();
				int type1 = t1.getDacType();
				if (type == DACDevice.JACK.intValue()) {
					return -1;
				} else {
					return 1;
				}

			}
		});
	}

	/**
	 * Refills the field dacInfoList in place from the selected device's config. It drops motion,
	 * human-detect and inner-doorbell entries, sorts the rest with compareDacInfoList, and shows
	 * either the list or the empty view. A missing or empty config list, or a list with nothing
	 * left after filtering, shows the empty view, and in the first case the field list keeps its
	 * old contents.
	 */
	public void refreshDACRecyclerView() {
		deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
		List<DacInfo> dacInfoList = deviceConfig.getDacInfoList();
		if (dacInfoList != null && dacInfoList.size() > 0) {
			this.dacInfoList.clear();
			this.dacInfoList.addAll(dacInfoList);
			Iterator<DacInfo> iterator = this.dacInfoList.iterator();
			while (iterator.hasNext()) {
				DacInfo dacInfo = iterator.next();
				if (dacInfo.getDacType()  == DACDevice.MOTION.intValue() ||
						dacInfo.getDacType() == DACDevice.HUMAN_DETECT.intValue() ||
						dacInfo.getDacType() == DACDevice.INNER_DOORBELL.intValue()) {
					iterator.remove();
				}
			}
			if (this.dacInfoList.size() > 0) {
				compareDacInfoList(this.dacInfoList);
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

	/**
	 * Opens the PTZ panel and marks its icon, but only while the PTZ button is not GONE. Otherwise
	 * panels and mSelectItem stay as they were.
	 */
	private void selectPtz() {
		if (ptz_imgBtn.getVisibility() != View.GONE) {
			ptz_layout.setVisibility(View.VISIBLE);
			mic_layout.setVisibility(View.GONE);
			dac_layout.setVisibility(View.GONE);
			ptz_imgBtn.setImageResource(R.drawable.ptz);
			mic_imgBtn.setImageResource(R.drawable.mic_selector);
			dac_imgBtn.setImageResource(R.drawable.sensor_selector);
			mSelectItem = 1;
		}
	}

	/**
	 * Opens the device picker for a tile position when at least one device can still be added;
	 * otherwise a toast says there is none. The result of screeningDevice is cast to ArrayList, so
	 * the view model's list must be one. Outside portrait, a DeviceListFragment2 slides in with
	 * half of mDisplayHeight as its width, along with the list, the first non-empty uuid in the
	 * group and the position. In portrait, SelectDeviceActivity starts for a result.
	 */
	public void startForActivity(int position) {
		ArrayList<ListDeviceBean> listDeviceBeanList = (ArrayList<ListDeviceBean>) screeningDevice();
		if(listDeviceBeanList!= null&& listDeviceBeanList.size()>0){
			if(orientationStatus != Configuration.ORIENTATION_PORTRAIT){
				deviceListFragmentAnimator(true);
				RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) mBinding.deviceListFragment.getLayoutParams();
				// 3 / 6 in integer arithmetic on the height is half of it. Example: 2340 px gives
				// 1170 px.
				params.width = mDisplayHeight * 3 / 6;
				mBinding.deviceListFragment.setLayoutParams(params);
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				DeviceListFragment2 deviceListFragment2 = new DeviceListFragment2();
				deviceListFragment2.setListener(this);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("dataList", listDeviceBeanList);
				for (LocalDataGroupBean bean : mGroupData) {
					if(!TextUtils.isEmpty(bean.getUuid())){
						bundle.putString("uuid", bean.getUuid());
						break;
					}
				}
				bundle.putInt("position", position);
				DeviceListFragment2.restoreArguments(bundle);
				transaction.replace(R.id.device_list_fragment, deviceListFragment2);
				transaction.commit();
			}else {
				Intent intent = new Intent(this, SelectDeviceActivity.class);
				intent.putExtra("uuid", mUUID);
				intent.putExtra("position", position);
				intent.putParcelableArrayListExtra("dataList", listDeviceBeanList);
				startActivityForResult(intent, REQUEST_CS_CODE);
			}
		}else {
			ToastUtils.showLong(getString(R.string.device_multiscreen_noselect));
		}
	}

	/**
	 * Linear search of mGroupData for the bean whose selectNum equals the tile position. Returns
	 * null when the data is missing or no bean matches, which is the case for an empty tile.
	 */
	public LocalDataGroupBean getCreentBean(int viewPosition) {
		if(mGroupData!= null){
			for (LocalDataGroupBean bean : mGroupData) {
				Log.e("getCreentbean","bean.getSelectNum()==="+bean.getSelectNum()+"  index==="+viewPosition);
				if(bean.getSelectNum() == viewPosition){
					return bean;
				}
			}
		}
		return null;
	}

	@Override
	public void itemClick(View contentView, LocalDataGroupBean groupBean, int position) {
		deviceListFragmentAnimator(false);
		if (groupBean != null) {
			Intent intent = new Intent();
			intent.putExtra("position", position);
			intent.putExtra("bean", groupBean);
			onActivityResult(REQUEST_CS_CODE, RESULT_OK_CS_CODE, intent);
		}
	}

	/**
	 * Plays the slide animation only when the visibility actually changes, then sets the
	 * visibility. Repeated calls with the same value do nothing.
	 */
	public void deviceListFragmentAnimator(boolean visible) {
		if(visible){
			if(mBinding.deviceListFragment.getVisibility() != View.VISIBLE){
				mBinding.deviceListFragment.startAnimation(list_fragment_in);
				hindDeviceListFragment(visible);
			}
		}else {
			if(mBinding.deviceListFragment.getVisibility() != View.GONE){
				mBinding.deviceListFragment.startAnimation(list_fragment_out);
				hindDeviceListFragment(visible);
			}
		}
	}

	public void hindDeviceListFragment(boolean visible){
		mBinding.deviceListFragment.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Tapping the video in landscape toggles the overlay bars. Hidden bars slide in and a new 5 s
	 * auto-hide is posted. Visible bars slide out and the pending auto-hide is removed. The bars
	 * themselves are not moved while a rocker is showing, but the timer is still posted or
	 * cancelled.
	 */
	public void landscapeViewAnimate() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (relative_down.getVisibility() == View.GONE) {
				if(!isLandRockerShowing) {
					relative_up.startAnimation(slide_up_in);
					relative_up.setVisibility(View.VISIBLE);
					relative_down.startAnimation(slide_bottom_in);
					relative_down.setVisibility(View.VISIBLE);
				}
				handler.postDelayed(runnable, 5000);
				orientationStatus = Configuration.ORIENTATION_LANDSCAPE;
			} else {
				if(!isLandRockerShowing) {
					relative_up.startAnimation(slide_up_out);
					relative_up.setVisibility(View.GONE);
					relative_down.startAnimation(slide_bottom_out);
					relative_down.setVisibility(View.GONE);
				}
				handler.removeCallbacks(runnable);
			}
		}
	}

	public void showDialog() {
		showAlertDialog(getString(R.string.device_check_exception), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		});
	}

	/**
	 * Shows the save-video prompt in the variant for orientationStatus and sets promptType to 1.
	 * Any pending hide is replaced by one 5 s from now, so repeated prompts each get the full 5 s.
	 */
	public void showRecordPrompt() {
		promptType = 1;
		if(orientationStatus == Configuration.ORIENTATION_PORTRAIT){
			record_capture_prompt_label.setText(getResources().getString( R.string.client_save_video_suc_tips));
			record_capture_prompt_layout.startAnimation(alpha_out);
			record_capture_prompt_layout.setVisibility(View.VISIBLE);
		}else {
			land_record_capture_prompt_label.setText(getResources().getString( R.string.client_save_video_suc_tips));
			land_record_capture_prompt_layout.startAnimation(alpha_out);
			land_record_capture_prompt_layout.setVisibility(View.VISIBLE);
		}
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 5000);
	}

	/**
	 * Same as showRecordPrompt for a saved photo, with promptType set to 2.
	 */
	public void showCapturePrompt() {
		promptType = 2;
		if(orientationStatus == Configuration.ORIENTATION_PORTRAIT){
			record_capture_prompt_label.setText(getResources().getString( R.string.client_save_photo_suc_tips));
			record_capture_prompt_layout.startAnimation(alpha_out);
			record_capture_prompt_layout.setVisibility(View.VISIBLE);
		}else {
			land_record_capture_prompt_label.setText(getResources().getString( R.string.client_save_photo_suc_tips));
			land_record_capture_prompt_layout.startAnimation(alpha_out);
			land_record_capture_prompt_layout.setVisibility(View.VISIBLE);
		}
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 5000);
	}

	/**
	 * Sends a live-video tracking event: a package tier label for package id 3, 2 or 1 (another
	 * label for anything else), a loading-time bucket, the device name, entry and exit hours as
	 * HH, same-LAN (checkSameLAN returns 1) and Wi-Fi. The bucket uses whole seconds of
	 * loadingDuration. Example: 4500 ms gives 4 s, which falls in the 1~5s bucket. 1 s or less and
	 * more than 10 s get the first and last buckets.
	 */
	protected void onLiveVideoEvent() {
		int packageId = ChargeManager.getInstance().getEffectivePackageId(this, mDeviceId);
		String packageName = packageId == 3 ? "高级"
				: packageId == 2 ? "标准"
				: packageId == 1 ? "基础" : "无";
		long currentTimeMillis = System.currentTimeMillis();
		boolean isWifi = NetworkUtils.isWifiConnected();
		int i = HMViewer.getInstance().getHmViewerDevice().checkSameLAN(mDeviceId);
		boolean isSanLAN = i == 1;
		long duration = loadingDuration / 1000;
		String durationTag = duration <= 1 ? "\u22641s"
				: duration > 1 && duration <= 5 ? "1~5s"
				: duration > 5 && duration <= 10 ? "5~10s" : "超时";
		EventTracker.trackLivevideo(this,"主动打开",
				durationTag,
				deviceName,
				packageName, DateUtils.formatTime(enterTime, "HH"),DateUtils.formatTime(currentTimeMillis, "HH"),
				isSanLAN,isWifi,false);
	}

	/**
	 * Configures the controls from the capability flags. Fish-eye cameras get transparent title
	 * buttons, the zoom group, press-and-hold arrows and the fish-eye rocker background. PTZ stays
	 * available for PTZ, attached-PTZ or fish-eye devices; otherwise the intercom panel opens in
	 * its place. The sensor panel is hidden in AP mode, for shared devices or without support, and
	 * otherwise kept when mSelectItem is 3. Without PTZ, sensors, fish-eye or attached PTZ, the
	 * whole bottom bar is hidden. Multi-light devices with bulb control show the light button;
	 * otherwise IR-capable devices show the infrared button.
	 */
	public void initViews() {
		if (fishEyeCamera) {
			back_ll.setBackgroundResource(R.color.trans);
			setting_rl.setBackgroundResource(R.color.trans);
			land_control_img.setVisibility(View.GONE);
			fish_zoom_layout.setVisibility(View.VISIBLE);
			setDirectionTouchListener();
			rocker_view.changeAreaBackground(getResources().getDrawable(R.drawable.rocker_area_bg_fish));
		} else {
			land_control_img.setVisibility(View.VISIBLE);
			fish_zoom_layout.setVisibility(View.GONE);
			rocker_view.changeAreaBackground(getResources().getDrawable(R.drawable.rocker_area_bg));
		}
		if(supportPtz || supportAttachPTZ){
			ptz_imgBtn.setVisibility(View.VISIBLE);
		}else {
			if (fishEyeCamera){
				ptz_imgBtn.setVisibility(View.VISIBLE);
			}else {
				ptz_imgBtn.setVisibility(View.GONE);
				ptz_layout.setVisibility(View.GONE);
				land_control_img_rl.setVisibility(View.GONE);
				mic_layout.setVisibility(View.VISIBLE);
				mic_imgBtn.setImageResource(R.drawable.mic);
			}
		}
		if(apMode || isShared || !supportRd){
			dac_imgBtn.setVisibility(View.GONE);
			dac_layout.setVisibility(View.GONE);
			selectPtz();
		}else {
			dac_imgBtn.setVisibility(View.VISIBLE);
			if(mSelectItem == 3){
				dac_layout.setVisibility(View.VISIBLE);
			}else {
				selectPtz();
			}
		}
		if (!supportPtz && !supportRd && !fishEyeCamera && !supportAttachPTZ) {
			bottom_ll.setVisibility(View.GONE);
		}
		if(supportMultiLight && supportCtrlBulb){
			light_imgBtn.setVisibility(View.VISIBLE);
			infrared_imgBtn.setVisibility(View.GONE);
			getLightInterval();
		} else {
			light_imgBtn.setVisibility(View.GONE);
			if (supportIRLed){
				infrared_imgBtn.setVisibility(View.VISIBLE);
				isIRLedAuto();
			}else {
				infrared_imgBtn.setVisibility(View.GONE);
			}
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setVideoUIStatus(int position) {
		if(position != VIDEOINDEX_1){
			mVideoUIHelp1.clearBackground();
			mVideoUIHelp1.setViewSelected(false, -1);
			mVideoUIHelp1.findViewByTag("online").
					setBackgroundColor(getResources().getColor(R.color.sixty_transparent));
		}
		if(position != VIDEOINDEX_2){
			mVideoUIHelp2.clearBackground();
			mVideoUIHelp2.setViewSelected(false, -1);
			mVideoUIHelp2.findViewByTag("online").
					setBackgroundColor(getResources().getColor(R.color.sixty_transparent));
		}
		if(position != VIDEOINDEX_3){
			mVideoUIHelp3.clearBackground();
			mVideoUIHelp3.setViewSelected(false, -1);
			mVideoUIHelp3.findViewByTag("online").
					setBackgroundColor(getResources().getColor(R.color.sixty_transparent));
		}
		if(position != VIDEOINDEX_4){
			mVideoUIHelp4.clearVideoBackground();
			mVideoUIHelp4.setViewSelected(false, -1);
			mVideoUIHelp4.findViewByTag("online").
					setBackgroundColor(getResources().getColor(R.color.sixty_transparent));
		}
	}

	/**
	 * Sets the visibility of the four tile roots and their render views from the four booleans, in
	 * tile order 1 to 4. The last flag controls both dividers. Render views that do not exist yet
	 * are skipped.
	 */
	private void videoZoomUIHind(boolean isTwoViewShow, boolean isTwoViewShow1, boolean isTwoViewShow2,
								 boolean isTwoViewShow3, boolean isShow) {
		View  requireViewById = mBinding.videoOne.getRoot();
		View  requireViewById1 = mBinding.videoTwo.getRoot();
		View  requireViewById2 = mBinding.videoThree.getRoot();
		View  requireViewById3 = mBinding.videoFour.getRoot();
		View  requireViewById4 = mBinding.horizontalDivider;
		View  requireViewById5 = mBinding.verticalDivider;
		requireViewById.setVisibility(isTwoViewShow ? View.VISIBLE : View.GONE);
		requireViewById1.setVisibility(isTwoViewShow1 ? View.VISIBLE : View.GONE);
		requireViewById2.setVisibility(isTwoViewShow2 ? View.VISIBLE : View.GONE);
		View renderView1 = getCurrentVideo(1).getRenderView();
		View renderView2 = getCurrentVideo(2).getRenderView();
		View renderView3 = getCurrentVideo(3).getRenderView();
		View renderView4 = getCurrentVideo(4).getRenderView();
		if(renderView1 != null){
			renderView1.setVisibility(isTwoViewShow ? View.VISIBLE : View.GONE);
		}
		if(renderView2 != null){
			renderView2.setVisibility(isTwoViewShow1 ? View.VISIBLE : View.GONE);
		}
		if(renderView3 != null){
			renderView3.setVisibility(isTwoViewShow2 ? View.VISIBLE : View.GONE);
		}
		if(renderView4 != null){
			renderView4.setVisibility(isTwoViewShow3 ? View.VISIBLE : View.GONE);
		}
		requireViewById3.setVisibility(isTwoViewShow3 ? View.VISIBLE : View.GONE);
		requireViewById4.setVisibility(isShow ? View.VISIBLE : View.GONE);
		requireViewById5.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * Opens the light panel with all ticks cleared, then ticks the choice matching lightInterval.
	 * A code outside 100 to 105 leaves every choice unticked.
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

	public void showInfraredSetting(View view) {
	}

	/**
	 * Restores the portrait layout after landscape. It clears the full-screen and no-limits window
	 * flags, shows the title, restores the saved mMHeight and shows the bottom bar only if the
	 * device has a panel to show. It also hides the landscape overlay and both rockers, closes the
	 * device-list fragment, resets isLandRockerShowing and the rocker icon, and updates each
	 * tile's VR mode.
	 */
	private void setOrientationPortrait() {
		if(isZoomed){
			quality_btn_ll.setVisibility(View.VISIBLE);
		}
		deviceListFragmentAnimator(false);
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		title_rl.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video_bg_rl.getLayoutParams();
		params.height = mMHeight;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		video_bg_rl.setLayoutParams(params);
		fullScreen_imgBtn.setVisibility(View.VISIBLE);
		if (!supportPtz && !supportRd && !fishEyeCamera && !supportAttachPTZ) {
			bottom_ll.setVisibility(View.GONE);
		} else {
			bottom_ll.setVisibility(View.VISIBLE);
		}
		video_bg_rl.setLayoutParams(params);
		orientationStatus = Configuration.ORIENTATION_PORTRAIT;
		land_screen_rl.setVisibility(View.GONE);
		relative_up.setVisibility(View.GONE);
		relative_down.setVisibility(View.GONE);
		isLandRockerShowing = false;
		land_control_img.setImageResource(R.drawable.land_control_image_off);
		land_left_rocker_rl.setVisibility(View.GONE);
		land_right_rocker_rl.setVisibility(View.GONE);
		setRenderViewOrientation(mVideoUIHelp1);
		setRenderViewOrientation(mVideoUIHelp2);
		setRenderViewOrientation(mVideoUIHelp3);
		setRenderViewOrientation(mVideoUIHelp4);
	}

	/**
	 * Tells a tile's render view about orientationStatus and chooses its VR mode:
	 * SideHemisphereCamber in portrait and SideHemisphereEx in landscape. Tiles without a device
	 * or a render view are skipped, so callers update orientationStatus before calling this.
	 */
	private void setRenderViewOrientation(TwoVideoUiHelp presenter) {
		if(TextUtils.isEmpty(presenter.getDeviceId())){
			return;
		}
		if(presenter.getRenderView() != null){
			if(orientationStatus == Configuration.ORIENTATION_PORTRAIT){
				presenter.getRenderView().orientationChanged(orientationStatus);
				presenter.getRenderView().switchVRMode(VRMode.SideHemisphereCamber);
			}else {
				presenter.getRenderView().orientationChanged(orientationStatus);
				presenter.getRenderView().switchVRMode(VRMode.SideHemisphereEx);
			}
		}
	}

	/**
	 * The IR LED counts as auto when DeviceManager reports no IR LED schedule for the selected
	 * device, and the infrared icon follows.
	 */
	protected void isIRLedAuto(){
		irAuto = DeviceManager.getInstance().hasNoIrLedSchedule(mDeviceId);
		if(irAuto){
			infrared_imgBtn.setImageResource(R.drawable.infrared_auto);
		}else {
			infrared_imgBtn.setImageResource(R.drawable.infrared_off);
		}
	}

	/**
	 * Installs press-and-hold joystick listeners on the up and down arrows. initViews does this
	 * only for fish-eye cameras.
	 */
	private void setDirectionTouchListener() {
		direction_up_imgBtn.setOnTouchListener(new VirtualJoysticTouchListener(
			VRVirtualJoysticDirection.Up));
		direction_down_imgBtn.setOnTouchListener(new VirtualJoysticTouchListener(
			VRVirtualJoysticDirection.Down));
	}

	/**
	 * Recording and stopping are handed to the selected tile. That tile's callbacks set the
	 * recording flag through setRecordUI. Without a selected tile nothing happens.
	 */
	private void startRecordVideo(){
		if (getCurrentSelectVideo(mDeviceId) != null) {
			getCurrentSelectVideo(mDeviceId).startRecording();
		}
	}

	public void stopRecordVideo(int playSound){
		if (getCurrentSelectVideo(mDeviceId) != null) {
			getCurrentSelectVideo(mDeviceId).stopRecording(playSound);
		}
	}

	/**
	 * Mutes the selected stream when its stored sound switch is on. It leaves the stored switch
	 * unchanged.
	 */
	public void stopSound() {
		boolean soundSwitch = PreferenceHelper.getInstance(this).getBoolean("sound_switch" + mDeviceId, false);
		if (!TextUtils.isEmpty(mDeviceId) && soundSwitch) {
			soundOfforOn(true);
		}
	}

	/**
	 * Listener added by openColoseDevice to the device switch. Any change, checked or not, sends a
	 * device-info command whose open flag is OPEN. Success is posted to the main handler for a
	 * toast and changeDeviceOpenFlag for the stored tile position. Failure unchecks the switch and
	 * shows an error toast.
	 */
	private class DeviceSwitchListener implements CompoundButton.OnCheckedChangeListener {

		private int currentSelecteNum;

		GroupLiveVideoActivity1 videoActivity;

		public DeviceSwitchListener(GroupLiveVideoActivity1 groupLiveVideoActivity, int selecteNum) {
			videoActivity = groupLiveVideoActivity;
			currentSelecteNum = selecteNum;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			SetDeviceInfoCmd setDeviceInfoCmd = new SetDeviceInfoCmd(videoActivity, mDeviceId, false);
			DeviceInfo deviceInfo =
				DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo();
			int openFlag = DACSwitchStatus.OPEN.intValue();
			// When the config has no device info, the command is sent without one.
			if (deviceInfo != null) {
				deviceInfo.setOpenFlag(openFlag);
				setDeviceInfoCmd.setDeviceInfo(deviceInfo);
			}
			setDeviceInfoCmd.execute(new CommandCallback() {
				@Override
				public void onComplete() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							Log.e("openflag", deviceInfo.getOpenFlag() + "");
							showToast(R.string.device_setting_set_successd);
							changeDeviceOpenFlag(currentSelecteNum);
						}
					});

				}

				@Override
				public void onError(HmError error) {
					device_switch.setChecked(false);
					videoActivity.showToast(R.string.device_setting_set_failed);
				}
			});
		}

	}

	/**
	 * Drag support for the sensor grid: items move in all four directions and swiping is off.
	 * Long-press dragging is also off, so ItemTouchHelper starts a drag only through an explicit
	 * startDrag call. A dragged item gets the selected background, clearView restores the normal
	 * one, and each move is passed to the adapter's moveItem.
	 */
	class ItemTouchCallback extends ItemTouchHelper.Callback {

		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
							  RecyclerView.ViewHolder target) {
			recyclerAdapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
			return true;
		}

		@Override
		public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
				| ItemTouchHelper.UP | ItemTouchHelper.DOWN;
			final int swipeFlags = 0;
			return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
		}

		@Override
		public boolean isLongPressDragEnabled() {
			return false;
		}

		@Override
		public boolean isItemViewSwipeEnabled() {
			return false;
		}

		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
		}

		@Override
		public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
			if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
				viewHolder.itemView.findViewById(R.id.container_view).setBackgroundResource(R.drawable.dac_recycler_item_selected_bg);
			}
			super.onSelectedChanged(viewHolder, actionState);
		}

		@Override
		public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			viewHolder.itemView.findViewById(R.id.container_view).setBackgroundResource(R.drawable.dac_recycler_item_bg);
			super.clearView(recyclerView, viewHolder);
		}

		@Override
		public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean preActivie) {
			super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, preActivie);
		}

		@Override
		public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
			super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		}
	}

	/**
	 * Refreshes the filtered sensor list first, then builds a new DacAdapter over it in a
	 * three-column vertical grid with drag support. The previous adapter's polling is stopped
	 * before it is replaced, so two adapters never poll at once. The new one polls only for
	 * devices that support sensors and have the antenna flag set.
	 */
	private void initRecyclerView() {
		refreshDACRecyclerView();
		ItemTouchHelper.Callback callback = new ItemTouchCallback();
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
		if (recyclerAdapter != null) {
			recyclerAdapter.stopPolling();
		}
		recyclerAdapter = new DacAdapter(this, mDeviceId, dacInfoList);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL,
			false);
		recycler_view.setAdapter(recyclerAdapter);
		recycler_view.setLayoutManager(gridLayoutManager);
		itemTouchHelper.attachToRecyclerView(recycler_view);
		no_dac_view.setOnClickListener(this);
		if(supportRd && deviceInfo!= null && deviceInfo.isAntennaFlag()){
			recyclerAdapter.startPolling();
		}
	}

	/**
	 * Sets each tile to half the display width less 3 dp, then reads the first tile's measured
	 * size after the next layout pass, since values read at once would predate the layout.
	 * Example: 1080 px wide at density 3 gives 1071 px, and each tile gets 536 px.
	 */
	private void initScaleVideo() {
		final int realWidth = mDisplayWidth - DensityUtils.dpToPx(this, 3.0f);
		setViewWidth(mBinding.videoOne.getRoot(), realWidth);
		setViewWidth(mBinding.videoTwo.getRoot(), realWidth);
		setViewWidth(mBinding.videoThree.getRoot(), realWidth);
		setViewWidth(mBinding.videoFour.getRoot(), realWidth);
		mBinding.getRoot().post(()->{
			mMeasuredWidth = mBinding.videoOne.getRoot().getMeasuredWidth();
			mMeasuredHeight = mBinding.videoOne.getRoot().getMeasuredHeight();
		});
	}

	private void setViewWidth(View view, int width) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// Halves the width and rounds half up by adding 0.5 before truncating. Example: 1071 gives
		// 535.5 + 0.5 = 536.
		layoutParams.width = (int) ((width * 1.0f / 2) + 0.5f);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Shows HD only when the stored code is 2, and VGA for 1, 0 or unset. The tile's quality label
	 * follows. The stream itself is not switched here.
	 */
	public void setStreamIndexUI(){
		int index = PreferenceHelper.getInstance(this).getInt(mDeviceId + "StreamIndex"
				, VIDEOINDEX_1);
		boolean isHD = index == VIDEOINDEX_2;
		land_current_quality_tv.setText(isHD ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
		current_quality_tv.setText(isHD ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
		getCurrentSelectVideo(mDeviceId).setStreamQuality(isHD ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
	}

	/**
	 * Toggles between the four-tile grid and one enlarged tile for the selected device. From the
	 * grid (isZoomed false) the other tiles and dividers are hidden, the margins become 0 and the
	 * icons show the return-to-grid image. From the enlarged state all tiles and dividers come
	 * back, with a 1 dp margin on the inner edges of this tile: right and bottom for 1, left and
	 * bottom for 2, right and top for 3, left and top for 4. isZoomed flips as the last step.
	 */
	public void screenAll(View view) {
		if(TextUtils.isEmpty(mDeviceId)){
			return;
		}
		int index = PreferenceHelper.getInstance(this).getInt(mDeviceId + "StreamIndex"
				, VIDEOINDEX_1);
		boolean isHD = index == VIDEOINDEX_2;
		land_current_quality_tv.setText(isHD ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
		getCurrentSelectVideo(mDeviceId).setStreamQuality(isHD ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
		current_quality_tv.setText(isHD ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);

		int position = getCurrentSelectVideo(mDeviceId).getViewPosition();
		int orientation = this.getResources().getConfiguration().orientation;
		boolean isHengping = orientation == Configuration.ORIENTATION_LANDSCAPE;
		int rightMargin = 0;
		int bottomMargin = 0;
		int leftMargin = 0;
		int topMargin = 0;
		RelativeLayout.LayoutParams layoutParams = null;
		View requireViewById = null;
		// The isOnline value from setRelativeUI chooses the styling. With false, the render view's
		// background is cleared, the portrait quality button is shown, and a stored code of 2 goes
		// to setDeviceStreamUI, which switches to stream 1 and stores 1. With true, setImageColor
		// styles the tile from isZoomed.
		if(!isOnline){
			if (getCurrentVideo(position).getRenderView() != null) {
				getCurrentVideo(position).getRenderView().setBackground(null);
			}
			int isHDs =
					PreferenceHelper.getInstance(this).readInt(mDeviceId + "StreamIndex");
			if(isHDs == 2){
				setDeviceStreamUI(2);
			}
			if(!isHengping){
				quality_btn_ll.setVisibility(View.VISIBLE);
			}
		}else {
			setImageColor(view, position, isZoomed);
		}

		if(isZoomed && getCurrentVideo(position).getRenderView() != null){
			getCurrentVideo(position).getRenderView().setBackgroundResource(R.drawable.test_select_shape);
		}

		switch (position) {
		case 1:
			layoutParams = (RelativeLayout.LayoutParams) mBinding.videoOne.getRoot().getLayoutParams();
			if (isZoomed) {
				rightMargin = 1;
				bottomMargin = 1;
				quality_btn_ll.setVisibility(View.GONE);
			}else{
				videoZoomUIHind(true, false, false, false, false);
			}
			requireViewById = mBinding.videoOne.getRoot();
			break;
		case 2:
			layoutParams = (RelativeLayout.LayoutParams) mBinding.videoTwo.getRoot().getLayoutParams();
			if (isZoomed) {
				leftMargin = 1;
				bottomMargin = 1;
				quality_btn_ll.setVisibility(View.GONE);
			}else{
				videoZoomUIHind(false, true, false, false, false);
			}
			requireViewById = mBinding.videoTwo.getRoot();
			break;
		case 3:
			layoutParams = (RelativeLayout.LayoutParams) mBinding.videoThree.getRoot().getLayoutParams();
			if (isZoomed) {
				rightMargin = 1;
				topMargin = 1;
				quality_btn_ll.setVisibility(View.GONE);
			}else{
				videoZoomUIHind(false, false, true, false, false);
			}
			requireViewById = mBinding.videoThree.getRoot();
			break;
		case 4:
			layoutParams = (RelativeLayout.LayoutParams) mBinding.videoFour.getRoot().getLayoutParams();
			if (isZoomed) {
				leftMargin = 1;
				topMargin = 1;
				quality_btn_ll.setVisibility(View.GONE);
			}else{
				videoZoomUIHind(false, false, false, true, false);
			}
			requireViewById = mBinding.videoFour.getRoot();
			break;
		}
		if(isZoomed){
			videoZoomUIHind(true, true, true, true, true);
		}
		if (!isZoomed) {
			layoutParams.rightMargin = DensityUtils.dpToPx(this, rightMargin);
			layoutParams.bottomMargin = DensityUtils.dpToPx(this, bottomMargin);
			layoutParams.leftMargin = DensityUtils.dpToPx(this, leftMargin);
			layoutParams.topMargin = DensityUtils.dpToPx(this, topMargin);
			requireViewById.setLayoutParams(layoutParams);
			mBinding.screenAllImg.setImageResource(R.mipmap.comeback_fourscreen);
			mBinding.landscapeControl.screenImage.setImageResource(R.mipmap.comeback_fourscreen);
			mIsZoom = true;
		}else{
			layoutParams.rightMargin = DensityUtils.dpToPx(this, rightMargin);
			layoutParams.bottomMargin = DensityUtils.dpToPx(this, bottomMargin);
			layoutParams.leftMargin = DensityUtils.dpToPx(this, leftMargin);
			layoutParams.topMargin = DensityUtils.dpToPx(this, topMargin);
			requireViewById.setLayoutParams(layoutParams);
			mBinding.screenAllImg.setImageResource(R.drawable.multiscreen_comeout);
			mBinding.landscapeControl.screenImage.setImageResource(R.drawable.multiscreen_comeout);
			mIsZoom = false;
		}
		isZoomed = !isZoomed;

	}

	/**
	 * Styles the tile's online marker and close view from the third argument. True gives the
	 * selection frames, false gives the translucent and dark backgrounds.
	 */
	private void setImageColor(View view, int videoIndex, boolean isOnline){
		getCurrentVideo(videoIndex).findViewByTag("online")
				.setBackgroundResource(isOnline ? R.drawable.device_select_shape : R.color.sixty_transparent);
		getCurrentVideo(videoIndex).findViewByTag("coloseView")
				.setBackgroundResource(isOnline ? R.drawable.close_select_shape : R.color.color_343434);
	}

	/**
	 * Maps a position to its presenter. Every value other than 1, 2 or 3 returns the fourth
	 * presenter.
	 */
	private TwoVideoUiHelp getCurrentVideo(int videoIndex) {
		if(videoIndex == 1){
			return mVideoUIHelp1;
		}else if(videoIndex == 2){
			return mVideoUIHelp2;
		}else if(videoIndex == 3){
			return mVideoUIHelp3;
		}else {
			return mVideoUIHelp4;
		}
	}

	/**
	 * Finds the presenter whose device id equals deviceId, checking tiles 1 to 3 through their own
	 * getters. Any non-empty id that matches none of them returns the fourth presenter, so only an
	 * empty or null id yields null.
	 */
	public TwoVideoUiHelp getCurrentSelectVideo(String deviceId){
		if (TextUtils.isEmpty(deviceId)){
			return null;
		}
		if(deviceId.equals(mVideoUIHelp1.getDeviceId3())){
			return mVideoUIHelp1;
		}else if(deviceId.equals(mVideoUIHelp2.getDeviceId5())){
			return mVideoUIHelp2;
		}else if(deviceId.equals(mVideoUIHelp3.getDeviceId4())){
			return mVideoUIHelp3;
		}else {
			return mVideoUIHelp4;
		}
	}

	/**
	 * Shows who shared the device, only for a shared device with a current bean; otherwise the
	 * label is cleared. The owner's nickname is used first, then the mobile number, then the
	 * default label.
	 */
	public void setShareText(){
		if(!isShared || mCreentBean == null){
			mBinding.shareTv.setText("");
			return;
		}
		UserConfig userConfig = UserConfigManager.getInstance(this).getUserConfig(mCreentBean.getOwnerID());
		String name = "";
		if (userConfig != null) {
			UserVCardInfo shareVCardInfo = userConfig.getShareVCardInfo();
			if(shareVCardInfo != null){
				name = shareVCardInfo.getNickname();
				if(TextUtils.isEmpty(name)){
					name = shareVCardInfo.getMobile();
				}
			}
		}
		mBinding.shareTv.setText(String.format(getString(R.string.share_by_other_people_label), TextUtils.isEmpty(name)
				? getResources().getString(R.string.share_default_people_label) : name));
	}

	/**
	 * Closes the landscape rockers, cancels the overlay auto-hide and hides the bottom bar, then
	 * slides the top bar back in and clears isLandRockerShowing.
	 */
	private void resetLandRightReckerUI() {
		land_control_img.setImageResource(R.drawable.land_control_image_off);
		land_left_rocker_rl.setVisibility(View.GONE);
		land_right_rocker_rl.setVisibility(View.GONE);
		handler.removeCallbacks(runnable);
		relative_down.setVisibility(View.GONE);
		relative_up.startAnimation(slide_up_in);
		relative_up.setVisibility(View.VISIBLE);
		isLandRockerShowing = false;
	}

	/**
	 * True mutes the selected stream and shows off-icons. False activates voice on its render
	 * view, unmutes and shows on-icons. Without a selected tile nothing changes.
	 */
	public void soundOfforOn(boolean off){
		if (getCurrentSelectVideo(mDeviceId) != null){
			if (off) {
				sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
				landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
				getCurrentSelectVideo(mDeviceId).muteStream();
			} else {
				getCurrentSelectVideo(mDeviceId).getRenderView().activateVoice();
				sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
				landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
				getCurrentSelectVideo(mDeviceId).unmuteStream();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceStateEvent(DeviceStateEvent deviceStateEvent){
		if(deviceStateEvent == null){
			return;
		}
		if(deviceStateEvent.getDeviceState() == 0){
			TwoVideoUiHelp currentSelectVideo = getCurrentSelectVideo(deviceStateEvent.getDeviceId());
			if(currentSelectVideo != null){
				LocalDataGroupBean creentBean = getCreentBean(currentSelectVideo.getViewPosition());
				currentSelectVideo.bindGroupBean(null);
				currentSelectVideo.setTalkUi(true);
				if(deviceStateEvent.getDeviceId() == null) return;
				if(deviceStateEvent.getDeviceId().equals(mDeviceId)){
					mDeviceId = null;
					currentSelectVideo.setViewSelected(true, R.id.added_device_img);
					setDisableViewVisible(true);
				}
			}
		}
	}

	/**
	 * Sets the quality UI at startup. When the first camera reports a single stream, oneStream is
	 * set, VGA is shown and both quality buttons are hidden, and the result is 0. Otherwise the
	 * result is the device's prior streamer for cameras without fish-eye and 0 for fish-eye
	 * cameras, and the labels show VGA.
	 */
	private int getStreamIndex(){
		int streamIndex = 0;
		List<CameraInfo> cameraInfoList = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getCameraInfoList();
		if (cameraInfoList != null && cameraInfoList.size() > 0){
			CameraInfo cameraInfo = cameraInfoList.get(0);
			if (cameraInfo != null && cameraInfo.getStreamCount() == 1){
				oneStream = true;
				current_quality_tv.setText(R.string.streamer_qulity_label_vga);
				land_current_quality_tv.setText(R.string.streamer_qulity_label_vga);
				quality_btn_ll.setVisibility(View.GONE);
				land_quality_btn_ll.setVisibility(View.GONE);
				return streamIndex;
			}
		}
		if(!fishEyeCamera){
			streamIndex = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo().getPriorStreamer();
		}
		current_quality_tv.setText(R.string.streamer_qulity_label_vga);
		land_current_quality_tv.setText(R.string.streamer_qulity_label_vga);
		getCurrentSelectVideo(mDeviceId).setStreamQuality(R.string.streamer_qulity_label_vga);
		return streamIndex;
	}

	/**
	 * Toggles the stream from the code given. For 1 (VGA) it switches to stream 0, shows HD and
	 * stores 2. Any other code switches to stream 1, shows VGA and stores 1. The stored code is
	 * the one setStreamIndexUI and onStart read back.
	 */
	private void setDeviceStreamUI(int index) {
		land_current_quality_tv.setText(index == VIDEOINDEX_1 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
		getCurrentSelectVideo(mDeviceId).setStreamQuality(index == VIDEOINDEX_1 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
		current_quality_tv.setText(index == VIDEOINDEX_1 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
		getCurrentSelectVideo(mDeviceId).switchStreamQuality(index == VIDEOINDEX_1 ? 0 : 1);
		PreferenceHelper.getInstance(this).putInt(mDeviceId + "StreamIndex", index == VIDEOINDEX_1 ? 2 : 1);
	}


	/**
	 * Posted 5 s after a prompt appears to hide it. The prompt methods, the close buttons and
	 * onConfigurationChanged remove it first so that only one is pending.
	 */
	Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hidePrompt();
		}
	};
}
