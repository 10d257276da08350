/*
 * Feeds a ListView of cameras with three kinds of rows: group rows holding up to four video tiles,
 * one advertisement banner row, and single-device rows that show presence, scene mode, battery,
 * SIM data, cloud package and unread alarm count. getView picks the row kind from the item, reuses
 * recycled views through view holders, and refills them from the DeviceManager,
 * DeviceConfigManager and ChargeManager singletons. Taps on a single row go through one rebound
 * DeviceItemClickListener per row view, which opens settings, timelines, alarms, scene switching,
 * sharing or recharge pages. The two static lists are filled by setDeviceList before rows are
 * shown, and a Timer refreshes thumbnails of usable devices until destroy is called.
 */
package com.torrelia.care.viewer.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.SceneID;
import com.ixvevan.client.constant.SimNetType;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.view.ActionSheetDialog;
import com.torrelia.care.view.CHSAlertDialog;
import com.torrelia.care.viewer.AHCCommand.SwitchSceneCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.databinding.DeviceListItemBinding;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.main.DeviceListFragment;
import com.torrelia.care.viewer.manager.ImageLoader;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.DeviceViewHolder;
import com.torrelia.framwork.manager.ChargeManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.manager.DataPlanManager;
import com.torrelia.framwork.manager.SceneDacManager;
import com.torrelia.framwork.tools.DensityUtils;
import com.torrelia.framwork.utiles.TextSizeUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.grouping.data.bean.VideoStateBean;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;
import app.device.DeviceConfigManager;
import config.UserConfigManager;
import config.ServerUrls;
import listeners.CommandCallback;
import event.EventMessage;
import ui.ad.viewholder.AdItemViewHolder;
import viewholder.VideoGroupViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;
import com.torrelia.care.viewer.setting.AlarmSettingActivity;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.care.viewer.setting.SceneModeSettingActivity;
import com.torrelia.care.viewer.share.ShareDeviceMainActivity;
import com.torrelia.care.viewer.webview.GPRSWebViewActivity;
import com.torrelia.care.viewer.timeLine.TimeLineActivity_;

/**
 * Each single-device row's click handling is held by a DeviceItemClickListener stored on the row
 * view, so it has to be rebound with the current device every time the view is reused.
 */
public class DeviceListViewAdapter extends BaseAdapter {

    /**
     * Values returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1, which
     * is 3 here, or ListView recycling breaks.
     */
    private static final int GROUP_VIEW_TYPE = 0;
    private static final int SINGLE_VIEW_TYPE = 1;
    private static final int AD_VIEW_TYPE = 2;
    private ProgressDialog progressDialog;
    private DeviceListFragment deviceListFragment;
    private Activity context;
    /**
     * Set once the user picks "no longer" in the motion detection dialog; it suppresses that
     * dialog for the rest of this adapter's life, not across app restarts.
     */
    private boolean noMoreAlert;
    /**
     * Static and shared by every adapter instance: deviceList keeps only entries with a non-empty
     * device id, while deviceList1 keeps every row, including group entries and the ad
     * placeholder, and drives getCount, getItem and getView.
     */
    public static List<Device> deviceList = new ArrayList<>();
    public static List<Device> deviceList1 = new ArrayList<>();
    /**
     * Compared with 0 in setDeviceList to decide whether twoBanerLoaded is reset.
     */
    private int times = 0;
    private View bannerView;
    private Boolean loadEd = false;
    private boolean initialLayoutComplete;
    /**
     * Height of the first single-device row that had been laid out, read back by getItemHeight; it
     * stays 0 until a row reports a non-zero height.
     */
    private int itemHeight;
    private ChargeManager chargeManager;
    private boolean twoBanerLoaded = false;
    /**
     * Toggled by setAdDeviderVisibility and read only when an ad row whose banner view carries a
     * tag is drawn.
     */
    private boolean mAdDeviderVisibility; // AdDevider是否展示

    /**
     * The task below runs on the Timer's background thread, so any work that touches views is
     * posted to the UI thread.
     */
    private Timer timer = new Timer();
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every cycle reloads thumbnails of devices whose state is CANUSE and, five seconds later,
     * redraws the list so freshly fetched images appear.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Checked off the UI thread so that an empty list skips posting work altogether; the
            // list is read again on the UI thread.
            if (deviceList == null || deviceList.size() == 0) {
                return;
            }
            // ImageLoader calls and notifyDataSetChanged run on the main thread, so the loop is
            // posted there through the owning Activity.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (final Device device: deviceList) {
                        // Entries without an id, such as group or placeholder rows, have nothing
                        // to refresh.
                        if (TextUtils.isEmpty(device.getDeviceId())) {
                            continue;
                        }
                        int status = DeviceManager.getInstance().getDeviceState(device.getDeviceId());
                        // Only devices in the CANUSE presence state are refreshed; online,
                        // offline, sleeping or initialising devices keep their current image.
                        if (status != DevicePresenceState.CANUSE.intValue()) {
                            continue;
                        }
                        ImageLoader.getInstance().refreshImage(device.getDeviceId());
                    }

                    // The redraw is delayed by 5000 ms rather than done at once, leaving the image
                    // refreshes time to start before rows are rebuilt.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    },5000);
                }
            });
        }
    };

    private ListView listview;

    /**
     * The fragment supplies both the hosting Activity, used for every dialog, toast and Intent,
     * and the target of startActivityForResult for the settings screen.
     */
    public DeviceListViewAdapter(DeviceListFragment record, ListView listview) {
        this.deviceListFragment = record;
        this.context = record.getActivity();
        this.listview = listview;
        this.chargeManager = ChargeManager.getInstance();
        // First run after 1000 ms, then every 600000 ms, i.e. once every ten minutes, until
        // destroy cancels the timer.
        timer.schedule(timerTask, 1000, 600000);
    }

    /**
     * Redraws immediately so that an ad row already in deviceList1 picks up the new banner view.
     */
    public void setBannerView(View view) {
        this.bannerView = view;
        notifyDataSetChanged();
    }

    public View getBannerView() {
        return bannerView;
    }

    /**
     * Stops the periodic refresh and empties both static lists; because the lists are static, this
     * also clears them for any other adapter instance, and a cancelled Timer cannot be scheduled
     * again, so a new adapter is needed afterwards.
     */
    public void destroy() {
        timerTask.cancel();
        timer.cancel();
        deviceList1.clear();
        deviceList.clear();
        ImageLoader.getInstance().release();
    }

    /**
     * Removes the ad placeholder row, marked by the same device id that getItemViewType tests, and
     * forgets the banner view only when such a row was found.
     */
    public void removeBannerView() {
        Device device = new Device();
        device.setDeviceId("11111");
        // The lookup builds a fresh Device with that id, so whether contains and remove find the
        // placeholder depends on how Device defines equality.
        if (deviceList1.contains(device)) {
            deviceList1.remove(device);
            bannerView = null;
        }
        notifyDataSetChanged();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * 获取移动侦测的开关状态
     */
    private int getOpenFlag(String deviceId) {
        // Returns the open flag of the first DAC entry whose type is MOTION in the device's cached
        // config, or 0 when the list has no motion entry.
        List<DacInfo> dacInfoList = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDacInfoList();
        for (DacInfo dacInfo : dacInfoList) {
            if (dacInfo.getDacType() == DACDevice.MOTION.intValue()) {
                return dacInfo.getDacSetting().getOpenFlag();
            }

        }
        return 0;
    }

    /**
     * The row count follows deviceList1, so group rows and the ad row count as items;
     * getDeviceListSize gives the number of real devices instead.
     */
    @Override
    public int getCount() {
        return deviceList1.size();

    }

    public int getDeviceListSize() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList1.get(position);
    }

    /**
     * Every row reports id 0; ListView does not rely on ids here because stable ids are not
     * declared.
     */
    @Override
    public long getItemId(int position) {

        return 0;
    }


    /**
     * Three layouts are recycled separately: group, single device and ad.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * The order of checks decides the row kind: a non-empty group name wins even when the id
     * matches the ad marker.
     */
    @Override
    public int getItemViewType(int position) {
        Device device = deviceList1.get(position);
        if (!TextUtils.isEmpty(device.getGroupName())) {
            return GROUP_VIEW_TYPE;
        } else {
            // For example, an entry with no group name and id "11111" becomes AD_VIEW_TYPE, while
            // one with an empty group name and any other id, empty included, becomes
            // SINGLE_VIEW_TYPE.
            if (!TextUtils.isEmpty(device.getDeviceId()) && device.getDeviceId().equals("11111")) {
                return AD_VIEW_TYPE;
            }
            return SINGLE_VIEW_TYPE;
        }
    }

    /**
     * Builds or reuses the row for one position; the row kind from getItemViewType decides which
     * holder type sits in the recycled view's tag, so the casts below depend on ListView only
     * handing back views of the same kind.
     */
    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        // Group rows are inflated through data binding and bound to the fragment, so the layout
        // can call into the fragment directly.
        if (getItemViewType(position) == GROUP_VIEW_TYPE) {
            VideoGroupViewHolder vh;
            if (view == null) {
                DeviceListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.device_list_item_layout, null, false);
                binding.setFragment(deviceListFragment);
                view = binding.getRoot();
                // Rounds the group tile container with a 5 dp corner radius converted to pixels
                // for the current screen density.
                binding.roundRectLayout.setRoundMode(1);
                binding.roundRectLayout.setCornerRadius(DensityUtils.dpToPx(context, 5));

                // The holder is created with the item present at creation time, but bind below
                // runs for every position, so a reused view still shows the right group.
                VideoStateBean groupVideo = (VideoStateBean) deviceList1.get(position);
                vh = new VideoGroupViewHolder(groupVideo, binding);
                view.setTag(vh);
            } else {
                vh = (VideoGroupViewHolder) view.getTag();
            }
            // Group entries in deviceList1 are expected to be VideoStateBean instances; the cast
            // fails for any other type.
            VideoStateBean video = (VideoStateBean) deviceList1.get(position);
            // Presence flags of all four tiles are refreshed before bind so the bound views show
            // current online or offline state.
            setDeviceStatus(video.video1);
            setDeviceStatus(video.video2);
            setDeviceStatus(video.video3);
            setDeviceStatus(video.video4);
            vh.bind(video);
            // Runs after bind so the thumbnails are set on views that already hold the group's
            // data.
            setDeviceImage(vh, video);
        }  else if (getItemViewType(position) == AD_VIEW_TYPE) {
            AdItemViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.device_list_ad_item, null, false);
                viewHolder = new AdItemViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (AdItemViewHolder) view.getTag();
            }
            if (bannerView.getTag() != null) {
                if (mAdDeviderVisibility) {
                   viewHolder.getDividerView().setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getDividerView().setVisibility(View.GONE);
                }
                return view;
            }
        } else if (getItemViewType(position) == SINGLE_VIEW_TYPE) {
            // Fetched before the holder work so the same device is used for view setup and for
            // binding the click listener.
            Device device = deviceList1.get(position);
            DeviceViewHolder viewHolder;
            DeviceItemClickListener listener;
            // On first inflation every child view is looked up once and cached in the holder, so
            // later reuses skip findViewById.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.device_list_item, null, false);
                viewHolder = new DeviceViewHolder();
                viewHolder.setDeviceStateTv((TextView) view.findViewById(R.id.device_state_tv));
                viewHolder.setDeviceNameTv((TextView) view.findViewById(R.id.device_name_tv));
                viewHolder.setDeviceStatusImg((ImageView) view.findViewById(R.id.device_status_img));
                viewHolder.setShareDeviceImg((ImageButton) view.findViewById(R.id.share_device_img));
                viewHolder.setDeviceScreenshot((ImageView) view.findViewById(R.id.device_screenshot));
                viewHolder.setRedIcon((TextView) view.findViewById(R.id.red_icon));
                viewHolder.setModeLayout(view.findViewById(R.id.mode_layout));
                viewHolder.setModeSetImg((ImageView) view.findViewById(R.id.mode_set_img));
                viewHolder.setAlarmMessageLayout(view.findViewById(R.id.alarm_message_layout));
                viewHolder.setCloudVideoLayout(view.findViewById(R.id.cloud_video_layout));
                viewHolder.setHistoryVideoLayout(view.findViewById(R.id.history_video_layout));
                viewHolder.setSettingLayout(view.findViewById(R.id.setting_layout));
                viewHolder.setDeviceStateLl((LinearLayout) view.findViewById(R.id.device_state_ll));
                viewHolder.setCloudServiceIv((ImageView) view.findViewById(R.id.cloud_service_iv));
                viewHolder.setStatusSensorIv((ImageView) view.findViewById(R.id.status_sensor_iv));
                viewHolder.setShareBySomeoneTv((TextView) view.findViewById(R.id.share_by_someone_tv));
                viewHolder.setTrafficAndSignals(view.findViewById(R.id.traffic_and_signals));
                viewHolder.setNetIcon((ImageView) view.findViewById(R.id.net_icon));
                viewHolder.setNetworkType((TextView) view.findViewById(R.id.network_type));
                viewHolder.setTrafficTv((TextView) view.findViewById(R.id.traffic_tv));
                viewHolder.setDividerTv((TextView) view.findViewById(R.id.divider_tv));
                viewHolder.setModeTv((TextView) view.findViewById(R.id.mode_tv));

                viewHolder.setNoSimTv(view.findViewById(R.id.no_sim_tv));
                viewHolder.setToRechargeBtn(view.findViewById(R.id.to_recharge_btn));

                TextView textView5 = view.findViewById(R.id.textView5);
                TextView textView6 = view.findViewById(R.id.textView6);
                TextView textView7 = view.findViewById(R.id.cloud_tv);
                TextView textView8 = view.findViewById(R.id.textView7);
                // Each label's text size is passed through TextSizeUtils using its current size as
                // the base; this only happens on inflation, so a reused row keeps the adjusted
                // size.
                TextSizeUtils.adjustTextSize(viewHolder.getModeTv(), viewHolder.getModeTv().getTextSize());
                TextSizeUtils.adjustTextSize(textView5, textView5.getTextSize());
                TextSizeUtils.adjustTextSize(textView6, textView6.getTextSize());
                TextSizeUtils.adjustTextSize(textView7, textView7.getTextSize());
                TextSizeUtils.adjustTextSize(textView8, textView8.getTextSize());
                viewHolder.setBatteryMain(view.findViewById(R.id.battery_main));
                viewHolder.setBatteryIv(view.findViewById(R.id.battery_iv));
                viewHolder.setBatteryLevel(view.findViewById(R.id.battery_level));
                viewHolder.setSleepModeIv(view.findViewById(R.id.sleep_mode_iv));
                // The holder is the view's plain tag; the listener is stored separately under the
                // setting layout's id as the key, since a view can carry only one untagged object.
                view.setTag(viewHolder);
                // One listener serves all seven clickable parts of the row and tells them apart
                // inside onClick by comparing the clicked view.
                listener = new DeviceItemClickListener();
                viewHolder.getSettingLayout().setOnClickListener(listener);
                viewHolder.getHistoryVideoLayout().setOnClickListener(listener);
                viewHolder.getAlarmMessageLayout().setOnClickListener(listener);
                viewHolder.getCloudVideoLayout().setOnClickListener(listener);
                viewHolder.getModeLayout().setOnClickListener(listener);
                viewHolder.getToRechargeBtn().setOnClickListener(listener);
                viewHolder.getShareDeviceImg().setOnClickListener(listener);
                view.setTag(viewHolder.getSettingLayout().getId(), listener);
            } else {
                // A reused view must have been built by the branch above, otherwise the keyed tag
                // would be missing and listener would be null.
                viewHolder = (DeviceViewHolder) view.getTag();
                listener = (DeviceItemClickListener) view.getTag(viewHolder.getSettingLayout().getId());
            }
            String positionText = String.valueOf(position);
            String count = String.valueOf(deviceList1.size());
            // The cached config for this device id feeds view setup, the SIM section, the listener
            // and the signal section below.
            DeviceConfig deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(device.getDeviceId());
            // setView fills state, name, sharing, thumbnail, package, badge, mode and battery;
            // is4GCamera then decides which SIM and cloud-video views are visible.
            setView(device, viewHolder, deviceConfig);
            is4GCamera(device, viewHolder, deviceConfig);
            // Rebinding on every call keeps the shared listener pointed at the device now shown,
            // not the one the view was first built for.
            listener.bind(viewHolder, device, deviceConfig);
            // getHeight is 0 until the row has been laid out, so the value is taken from the first
            // reused or laid-out row that reports a real height.
            if (itemHeight == 0) {
                itemHeight = view.getHeight();
            }
            // Runs after is4GCamera because that method makes the network label and icon visible
            // for SIM devices, and this one may hide them again.
            signalStrengthAndSignalType(viewHolder, deviceConfig);
        }

        return view;
    }

    /**
     * Redraws the list so the ad row picks up the new divider state.
     */
    public void setAdDeviderVisibility(boolean visibility) {
        mAdDeviderVisibility = visibility;
        notifyDataSetChanged();
    }

    /**
     * Sets the network generation label and signal icon from the device's SIM info; it only hides
     * views, so making them visible again is left to is4GCamera.
     */
    private void signalStrengthAndSignalType(DeviceViewHolder viewHolder, DeviceConfig deviceConfig) {
        int netWorkType = deviceConfig.getDeviceInfo().getSimNetType();
        // Only 4G, 3G and 2G get a label; any other SIM network type hides the label for that row.
        if (netWorkType == SimNetType._4G.intValue()) {
            viewHolder.getNetworkType().setText("4G");
        } else if (netWorkType == SimNetType._3G.intValue()) {
            viewHolder.getNetworkType().setText("3G");
        } else if (netWorkType == SimNetType._2G.intValue()) {
            viewHolder.getNetworkType().setText("2G");
        } else {
            viewHolder.getNetworkType().setVisibility(View.GONE);
        }

        int signalStrength = deviceConfig.getDeviceInfo().getSimSignalStrength();
        // Strength is bucketed in steps of 20: above 80 gives network_5, 61 to 80 network_4, 41 to
        // 60 network_3, 21 to 40 network_2 and 1 to 20 network_1; for example 55 shows network_3.
        if (signalStrength > 80) {
            viewHolder.getNetIcon().setImageResource(R.mipmap.network_5);
        } else if (signalStrength > 60) {
            viewHolder.getNetIcon().setImageResource(R.mipmap.network_4);
        } else if (signalStrength > 40) {
            viewHolder.getNetIcon().setImageResource(R.mipmap.network_3);
        } else if (signalStrength > 20) {
            viewHolder.getNetIcon().setImageResource(R.mipmap.network_2);
        } else if (signalStrength > 0) {
            viewHolder.getNetIcon().setImageResource(R.mipmap.network_1);
        } else {
            // A strength of 0 or below hides the icon instead of showing an empty-signal image.
            viewHolder.getNetIcon().setVisibility(View.GONE);
        }
    }

    /**
     * Holds the device, config, display name and state of the row it is currently bound to; its
     * fields are only valid after bind has run.
     */
    class DeviceItemClickListener implements View.OnClickListener {
        Device device;
        DeviceConfig config;
        String deviceName;
        Integer state;
        DeviceViewHolder viewHolder;
        String deviceId;

        /**
         * Called from getView each time the row is filled, so the fields always describe the
         * device at the row's current position.
         */
        public void bind(DeviceViewHolder viewHolder, Device device, DeviceConfig deviceConfig) {
            this.viewHolder = viewHolder;
            this.device = device;
            this.config = deviceConfig;
            this.deviceId = device.getDeviceId();
            // The presence state is captured at bind time and is not refreshed until the row is
            // drawn again.
            this.state = DeviceManager.getInstance().getDeviceState(device.getDeviceId());

            String deviceName = deviceConfig.getDeviceInfo().getDeviceName();
            // Devices without a stored name fall back to the default new-device label, the same
            // fallback setView uses for the visible name.
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = context.getString(R.string.default_new_device_name);
            }
            this.deviceName =  deviceName;
        }

        /**
         * Identifies the tapped part by comparing it with the holder's views; every path but the
         * alarm one either shows a toast or dialog, or starts another screen.
         */
        @Override
        public void onClick(View v) {
            // All taps are ignored while the fragment reports a refresh in progress, because
            // setView shows every device as online during that time.
            if (DeviceListFragment.refreshing) {
                return;
            }
            // Settings is opened for a result with request code 3 through the fragment, so the
            // result is delivered to the fragment rather than the Activity.
            if (v == viewHolder.getSettingLayout()) {
                Intent intent = new Intent(context, DeviceSettingActivity.class);
                intent.putExtra("groupId", device.getGroupId());
                intent.putExtra("deviceId", device.getDeviceId());
                deviceListFragment.startActivityForResult(intent, 3);
                EventTracker.trackMenuClick(context, "设置");
            } else if (v == viewHolder.getHistoryVideoLayout()) {
                EventTracker.trackMenuClick(context, "SD卡查询");
                // SD card playback needs an online device and an inserted card; each failure shows
                // its own toast and records the outcome before returning.
                if (!DeviceManager.getInstance().isDeviceOnline(device.getDeviceId())) {
                    showToast(R.string.devicelist_click_offline_tips);
                    return;
                }
                boolean hasSdcard = DeviceManager.getInstance().hasSdCard(deviceId);
                if (!hasSdcard) {
                    EventTracker.trackSdcardQuery(context, "Failed：无TF卡");
                    showToast(R.string.warnning_sd_card_not_found);
                    return;
                }
                EventTracker.trackSdcardQuery(context,"Successful");
                Intent intent = new Intent(context, TimeLineActivity_.class);
                intent.putExtra("groupId", device.getGroupId());
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("device_name", deviceName);
                // Timeline mode 1002 is used for SD card playback, while the cloud path below
                // opens the same screen with 1003.
                intent.putExtra("time_line_mode", 1002);
                intent.putExtra("isfisheyecamera",
                        DeviceManager.getInstance().isWideAngleCamera(device.getDeviceId()));
                deviceListFragment.startActivity(intent);
            } else if (v == viewHolder.getAlarmMessageLayout()) {
                // The unread badge is hidden straight away on tap; the stored count is not changed
                // here, so setView shows it again on the next redraw unless it has been cleared
                // elsewhere.
                viewHolder.getRedIcon().setVisibility(View.GONE);
                ((CareMainActivity) context).jumpToMessage(deviceId);
                EventTracker.trackMenuClick(context, "报警");
            } else if (v == viewHolder.getCloudVideoLayout()) {
                EventTracker.trackMenuClick(context, "云录制");
                // Either a paid package or an active trial gives access; without both, the
                // purchase screen opens with the menu name as source and the timeline is not
                // shown.
                boolean hasPackage = ChargeManager.getInstance().hasEffectivePackage(deviceId) ||
                        ChargeManager.getInstance().isTrialActive(context, deviceId);
                if (!hasPackage) {
                    Intent intent = new Intent(context, CloudBuyActivity_.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("source_page", "云录制");
                    context.startActivity(intent);
                    return;
                }

                // The motion detection prompt appears only when it has not been silenced, motion
                // detection is off, the device is online and the user owns it; otherwise the cloud
                // timeline opens directly.
                if (!noMoreAlert && DeviceManager.getInstance().isMotionDetectionDisabled(deviceId) && DeviceManager.getInstance().isDeviceOnline(deviceId) && !DeviceManager.getInstance().isSharedDevice(device.getDeviceId())) {
                    openMotionDialog(deviceId);
                    return;
                }
                Intent intent = new Intent(context, TimeLineActivity_.class);
                intent.putExtra("groupId", device.getGroupId());
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("device_name", deviceName);
                intent.putExtra("time_line_mode", 1003);
                intent.putExtra("isfisheyecamera",
                        DeviceManager.getInstance().isWideAngleCamera(device.getDeviceId()));
                deviceListFragment.startActivity(intent);
            } else if (v == viewHolder.getModeLayout()) {
                EventTracker.trackMenuClick(context, "情景模式");
                // Scene switching is refused for shared and offline devices, each with its own
                // toast.
                if (DeviceManager.getInstance().isSharedDevice(device.getDeviceId())) {
                    showToast(R.string.warnning_shared_device_cant_operation);
                    return;
                }
                if (!DeviceManager.getInstance().isDeviceOnline(device.getDeviceId())) {
                    showToast(R.string.devicelist_click_offline_tips);
                    return;
                }
                // With no scene set, the user is asked to set scenes up first instead of being
                // offered a switch.
                int modeId = config.getCurSceneId();
                if (modeId == SceneID.NO_MODE.intValue()) {
                    openSceneDialog(deviceId);
                    return;
                }
                // The sheet offers away, home and sleep, each sending a switch command for this
                // device, plus an entry that opens scene editing.
                ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
                        .setCancelable(true).setCanceledOnTouchOutside(true);
                dialog.addSheetItem(context.getResources().getString(R.string.alarm_away_mode_tips),
                        ActionSheetDialog.SheetItemColor.Care, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                switchScene(viewHolder, deviceId, SceneID.AWAY.intValue());
                            }
                        }).addSheetItem(context.getResources().getString(R.string.alarm_home_mode_tips),
                        ActionSheetDialog.SheetItemColor.Care, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                switchScene(viewHolder, deviceId, SceneID.HOME.intValue());
                            }
                        }).addSheetItem(context.getResources().getString(R.string.alarm_sleep_mode_tips),
                        ActionSheetDialog.SheetItemColor.Care, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                switchScene(viewHolder, deviceId, SceneID.SLEEP.intValue());
                            }
                        }).addSheetItem(context.getResources().getString(R.string.scene_edit_title),
                        ActionSheetDialog.SheetItemColor.Care, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(context, SceneModeSettingActivity.class);
                                intent.putExtra("deviceId", deviceId);
                                context.startActivity(intent);
                            }
                        }).show();
            } else if (v == viewHolder.getShareDeviceImg()) {
                Intent intent = new Intent(context, ShareDeviceMainActivity.class);
                intent.putExtra("groupId", device.getGroupId());
                intent.putExtra("deviceId", device.getDeviceId());
                context.startActivity(intent);
            } else if (v.getId() == viewHolder.getToRechargeBtn().getId()) {
                DeviceInfo deviceInfo = config.getDeviceInfo();
                Intent intent = new Intent(context, GPRSWebViewActivity.class);
                String deviceName = context.getResources().getString(R.string.default_new_device_name);
                // The recharge URL is built from the current language, the URL-encoded device
                // name, or the default name when it is empty, and the SIM card id, which is also
                // passed separately as the phone number.
                String string = String.format(ServerUrls.CHARGE_URL, HMUtil.getCurLanguage(), Uri.encode(!TextUtils.isEmpty(deviceInfo.getDeviceName()) ? deviceInfo.getDeviceName() : deviceName),
                        deviceInfo.getSimCardID());
                intent.putExtra("web_url", string);
                intent.putExtra("title", context.getResources().getString(R.string.camera_data_recharge));
                intent.putExtra("phone_number", deviceInfo.getSimCardID());
                context.startActivity(intent);
            }
        }
    }

    /**
     * Fills the state, sharing, thumbnail, name, sensor, cloud package, alarm badge, scene and
     * battery parts of a single row; an OutOfMemoryError raised while doing so is printed and the
     * row is left partly filled.
     */
    private void setView(final Device device, final DeviceViewHolder viewHolder, DeviceConfig deviceConfig) {
        try {
            // The device id is stored on the screenshot view and read back below as the key given
            // to ImageLoader.
            viewHolder.getDeviceScreenshot().setTag(device.getDeviceId());

            int state = DeviceManager.getInstance().getDeviceState(device.getDeviceId());
            // While the fragment is refreshing, every device is drawn as online regardless of its
            // real state.
            if (DeviceListFragment.refreshing) {
                state = DevicePresenceState.ONLINE.intValue();
            }
            // ONLINE and CANUSE look the same: online label, no offline icon and no sleep icon.
            if (state == DevicePresenceState.ONLINE.intValue() || state == DevicePresenceState.CANUSE.intValue()) {
                viewHolder.getDeviceStateLl().setBackgroundResource(R.drawable.shape_device_state);
                viewHolder.getDeviceStatusImg().setVisibility(View.GONE);
                viewHolder.getDeviceStateTv().setText(R.string.online_label);
                viewHolder.getSleepModeIv().setVisibility(View.GONE);
            } else if (state == DevicePresenceState.OFFLINE.intValue()) {
                viewHolder.getDeviceStateLl().setBackgroundColor(context.getResources().getColor(R.color.device_status_offline_color));
                viewHolder.getDeviceStatusImg().setVisibility(View.VISIBLE);
                viewHolder.getDeviceStateTv().setText(R.string.devicelist_offline_tips);
                viewHolder.getSleepModeIv().setVisibility(View.GONE);
            } else if (state == DevicePresenceState.INIT.intValue()) {
                DeviceInfo deviceInfo = deviceConfig.getDeviceInfo();
                viewHolder.getDeviceStateLl().setBackgroundColor(context.getResources().getColor(R.color.device_status_offline_color));
                viewHolder.getDeviceStatusImg().setVisibility(View.VISIBLE);
                viewHolder.getDeviceStateTv().setText(R.string.devicelist_init_tips);
                viewHolder.getSleepModeIv().setVisibility(View.GONE);
            } else if (state == DevicePresenceState.SLEEP.intValue()) {
                viewHolder.getDeviceStateLl().setBackgroundResource(R.drawable.shape_device_state);
                viewHolder.getDeviceStatusImg().setVisibility(View.GONE);
                viewHolder.getDeviceStateTv().setText(R.string.online_label);
                viewHolder.getSleepModeIv().setVisibility(View.VISIBLE);
            } else {
                // Any other state gets the offline background with both icons hidden, and the
                // state text is not touched.
                viewHolder.getDeviceStateLl().setBackgroundColor(context.getResources().getColor(R.color.device_status_offline_color));
                viewHolder.getDeviceStatusImg().setVisibility(View.GONE);
                viewHolder.getSleepModeIv().setVisibility(View.GONE);
            }
            // Shared devices hide the share button and show who shared them; owned devices show
            // the share button instead.
            if (DeviceManager.getInstance().isSharedDevice(device.getDeviceId())) {
                viewHolder.getShareDeviceImg().setVisibility(View.GONE);
                viewHolder.getShareBySomeoneTv().setVisibility(View.VISIBLE);
                String centerName = "";
                // The sharer's name is the nickname from the owner's stored vCard, then the mobile
                // number, and finally the default people label when neither is set.
                UserConfig config = UserConfigManager.getInstance(context).getUserConfig(device.getOwnerId());
                if (config != null) {
                    UserVCardInfo userVCardInfo = config.getShareVCardInfo();
                    if (userVCardInfo != null) {
                        centerName = userVCardInfo.getNickname();
                        if (TextUtils.isEmpty(centerName)) {
                            centerName = userVCardInfo.getMobile();
                        }
                    }
                }
                viewHolder.getShareBySomeoneTv().setText(String.format(context.getString(R.string.share_by_other_people_label),
                        TextUtils.isEmpty(centerName) ? context.getResources().getString(R.string.share_default_people_label) : centerName));
            } else {
                viewHolder.getShareDeviceImg().setVisibility(View.VISIBLE);
                viewHolder.getShareBySomeoneTv().setVisibility(View.GONE);
            }
            // The placeholder thumbnail is set first so a reused row never shows the previous
            // device's image while the real one loads.
            viewHolder.getDeviceScreenshot().setImageResource(R.mipmap.demo_video_thumbnail);
            ImageLoader.getInstance().loadImage((String) viewHolder.getDeviceScreenshot().getTag(),
                    viewHolder.getDeviceScreenshot());
            DeviceInfo deviceInfo = deviceConfig.getDeviceInfo();
            //设备名字
            String deviceName = deviceInfo.getDeviceName();
            viewHolder.getDeviceNameTv().setText(TextUtils.isEmpty(deviceName) ?
                    context.getString(R.string.default_new_device_name) : deviceName);
            AppDevCfg appDevCfg = deviceConfig.getAppDevCfg();
            //是否支持无源感应
            if (appDevCfg != null && appDevCfg.isSupportRd()) {
                // The sensor icon appears only when the device config says it supports this; it
                // shows on or off from the antenna flag.
                viewHolder.getStatusSensorIv().setVisibility(View.VISIBLE);
                if (deviceInfo.isAntennaFlag()) {
                    viewHolder.getStatusSensorIv().setImageResource(R.drawable.status_sensor_on);
                } else {
                    viewHolder.getStatusSensorIv().setImageResource(R.drawable.status_sensor_off);
                }
            } else {
                viewHolder.getStatusSensorIv().setVisibility(View.GONE);
            }

            // Package ids map to icons: 1 base, 2 standard, 3 pro, 5 24h_3d, 6 24h_7day and 7
            // 24h_30d; 4, 0 and any other value show the pro-off icon.
            switch (chargeManager.getEffectivePackageId(context, device.getDeviceId())) {
                case 1:
                    viewHolder.getCloudServiceIv().setImageResource(R.drawable.base_cloud_service);
                    break;
                case 2:
                    viewHolder.getCloudServiceIv().setImageResource(R.drawable.standard_cloud_service);
                    break;
                case 3:
                    viewHolder.getCloudServiceIv().setImageResource(R.drawable.pro_cloud_service_on);
                    break;
                case 5:
                    viewHolder.getCloudServiceIv().setImageResource(R.drawable._24h_3d_cloud_service);
                    break;
                case 6:
                    viewHolder.getCloudServiceIv().setImageResource(R.drawable._24h_7day_cloud_service);
                    break;
                case 7:
                    viewHolder.getCloudServiceIv().setImageResource(R.drawable._24h_30d_cloud_service);
                    break;
                default:
                    viewHolder.getCloudServiceIv().setImageResource(R.drawable.pro_cloud_service_off);
                    break;
            }
            // The unread alarm count is read from preferences under the device id followed by
            // "Event", defaulting to 0.
            int eventCount = PreferenceHelper.getInstance(context).getInt(device.getDeviceId() + "Event", 0);
            if (eventCount > 0) {
                viewHolder.getRedIcon().setVisibility(View.VISIBLE);
                // Counts of 10 or more use the wider red_pop background; counts above 99 are shown
                // as "99+", for example 150 gives red_pop with "99+" and 5 gives red_icon with
                // "5".
                if (eventCount > 9) {
                    viewHolder.getRedIcon().setBackgroundResource(R.drawable.red_pop);
                } else {
                    viewHolder.getRedIcon().setBackgroundResource(R.drawable.red_icon);
                }
                if (eventCount > 99) {
                    viewHolder.getRedIcon().setText("99+");
                } else {
                    viewHolder.getRedIcon().setText(String.valueOf(eventCount));
                }
            } else {
                viewHolder.getRedIcon().setVisibility(View.GONE);
            }
            viewHolder.getDividerTv().setVisibility(View.VISIBLE);

            // Sets the scene icon and label for the four known scenes; for any other scene id the
            // views keep whatever they showed before.
            int modeId = deviceConfig.getCurSceneId();
            if (modeId == SceneID.NO_MODE.intValue()) {
                viewHolder.getModeSetImg().setImageResource(R.drawable.mode_close);
                viewHolder.getModeTv().setText(R.string.devicelist_mode_switch_tips);
            } else if (modeId == SceneID.SLEEP.intValue()) {
                viewHolder.getModeSetImg().setImageResource(R.drawable.sleep_mode);
                viewHolder.getModeTv().setText(R.string.alarm_sleep_mode_tips);
            } else if (modeId == SceneID.HOME.intValue()) {
                viewHolder.getModeSetImg().setImageResource(R.drawable.home_mode);
                viewHolder.getModeTv().setText(R.string.alarm_home_mode_tips);
            } else if (modeId == SceneID.AWAY.intValue()) {
                viewHolder.getModeSetImg().setImageResource(R.drawable.away_mode);
                viewHolder.getModeTv().setText(R.string.alarm_away_mode_tips);
            }
            // The battery block shows when the device is saving energy or sleeping, or when its
            // battery flag is above 0.
            if (DeviceManager.getInstance().isEnergySaveOrSleeping(device.getDeviceId())
                    || deviceInfo.getBatteryFlag()  > 0) {
                viewHolder.getBatteryMain().setVisibility(View.VISIBLE);

                // On external power a charging background replaces the level icon and percentage.
                if (deviceInfo.isPowerSupply()) {
                    viewHolder.getBatteryMain().setBackgroundResource(R.drawable.battery_charging);
                    viewHolder.getBatteryIv().setVisibility(View.GONE);
                    viewHolder.getBatteryLevel().setVisibility(View.GONE);
                } else {
                    viewHolder.getBatteryMain().setBackgroundResource(R.drawable.battery_empty);
                    viewHolder.getBatteryIv().setVisibility(View.VISIBLE);
                    viewHolder.getBatteryLevel().setVisibility(View.VISIBLE);
                    int powerLevel = deviceInfo.getPowerLevel();

                    // The reported level is clamped to 0 to 100 before display; for example 130 is
                    // shown as 100% with the full icon and -5 as 0% with the low icon.
                    if (powerLevel > 100) {
                        powerLevel = 100;
                    } else if (powerLevel < 0){
                        powerLevel = 0;
                    }
                    // 20% and below uses the low battery icon.
                    if (powerLevel <= 20) {
                        viewHolder.getBatteryIv().setBackgroundResource(R.drawable.battery_low);
                    } else {
                        viewHolder.getBatteryIv().setBackgroundResource(R.drawable.battery_full);
                    }

                    viewHolder.getBatteryLevel().setText(powerLevel + "%");
                }
            } else {
                viewHolder.getBatteryMain().setVisibility(View.GONE);
            }


        } catch (OutOfMemoryError oom) {
            // Only OutOfMemoryError is caught; other exceptions propagate to getView.
            oom.printStackTrace();
        }
    }

    /**
     * Sends a scene switch for one device behind a progress dialog; success updates the row in
     * place, failure lists the sub-devices that failed.
     */
    private void switchScene(final DeviceViewHolder viewHolder, final String deviceId,
                             final int sceneId) {
        // The progress dialog is shown before the command starts, and both callbacks dismiss it
        // first.
        progressDialogs();
        final SwitchSceneCommand command = new SwitchSceneCommand(context, deviceId, sceneId);
        command.execute(new CommandCallback() {
            @Override
            public void onComplete() {
                dismissDialog();
                refreshSceneMode(viewHolder, deviceId, sceneId);
            }

            @Override
            public void onError(HmError error) {
                dismissDialog();
                // The failed sub-device statuses are read from the command after it reports an
                // error; an empty or null list shows nothing.
                showFailListDialog(deviceId, command.getDacStatusList());
            }
        });
    }

    private void showFailListDialog(final String deviceId, final ArrayList<DacStatus> failList) {
        if (failList == null || failList.size() == 0) {
            return;
        }
        // The callback may arrive off the main thread, so the dialog is built on the UI thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> failNames = new ArrayList<String>();
                for (int i = 0; i < failList.size(); i++) {
                    DacStatus failStatus = failList.get(i);
                    String name = DeviceManager.getInstance().getDacName(deviceId, failStatus.getDacId(),
                            failStatus.getDacType());
                    // Entries are numbered from 1, for example the second failure appears as "2."
                    // followed by the sub-device name looked up by its id and type.
                    failNames.add((i + 1) + "." + name);
                }
                String[] items = failNames.toArray(new String[0]);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.switch_scene_operate_dac_failed_title);
                builder.setItems(items, null);
                builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog ad = builder.create();
                        ad.dismiss();
                    }
                });
                AlertDialog ad = builder.create();
                ad.show();
            }
        });
    }

    /**
     * Updates the cached config first so the next redraw of any row shows the new scene, then
     * repaints this row's mode views and broadcasts event 1028 on the default EventBus.
     */
    private void refreshSceneMode(final DeviceViewHolder viewHolder, final String deviceId, final int sceneId) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceConfigManager.getInstance().getDeviceConfig(deviceId).setCurSceneId(sceneId);
                // The open flag is copied from the scene's stored device setting only when one
                // exists for that scene.
                DeviceSetting deviceSetting = SceneDacManager.getInstance().getDeviceSetting(deviceId, sceneId);
                if (deviceSetting != null) {
                    DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDeviceInfo().setOpenFlag(deviceSetting.getOpenFlag());
                }
                // Same icon and label mapping as in setView, applied directly so the row changes
                // without waiting for a full redraw.
                if (sceneId == SceneID.NO_MODE.intValue()) {
                    viewHolder.getModeSetImg().setImageResource(R.drawable.mode_close);
                    viewHolder.getModeTv().setText(R.string.devicelist_mode_switch_tips);
                } else if (sceneId == SceneID.SLEEP.intValue()) {
                    viewHolder.getModeSetImg().setImageResource(R.drawable.sleep_mode);
                    viewHolder.getModeTv().setText(R.string.alarm_sleep_mode_tips);
                } else if (sceneId == SceneID.HOME.intValue()) {
                    viewHolder.getModeSetImg().setImageResource(R.drawable.home_mode);
                    viewHolder.getModeTv().setText(R.string.alarm_home_mode_tips);
                } else if (sceneId == SceneID.AWAY.intValue()) {
                    viewHolder.getModeSetImg().setImageResource(R.drawable.away_mode);
                    viewHolder.getModeTv().setText(R.string.alarm_away_mode_tips);
                }
                // 发送消息
                EventBus.getDefault().post(new EventMessage<>(1028));
            }
        });
    }

    /**
     * Prompts the user to set up scenes; confirming opens scene settings for the device, and the
     * dialog cannot be dismissed by back or outside taps.
     */
    private void openSceneDialog(final String deviceId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.devicelist_mode_not_open_tips);
        builder.setCancelable(false);
        builder.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog ad = builder.create();
                ad.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog ad = builder.create();
                ad.dismiss();
                Intent intent = new Intent(context, SceneModeSettingActivity.class);
                intent.putExtra("deviceId", deviceId);
                context.startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * Warns that motion detection is off before cloud playback, offering to open alarm settings,
     * cancel, or stop showing the warning.
     */
    private void openMotionDialog(final String deviceId) {
        final AlertDialog dialog = new CHSAlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.motion_detection_prompt_layout, null, false);
        dialog.setCancelable(false);
        // The dialog is shown before its content view is set and its window resized, since the
        // window's content is replaced after show.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);

        WindowManager.LayoutParams p = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The dialog spans the screen width minus 30 dp, for example 1080 px minus 90 px on a
        // screen where 30 dp is 90 px.
        p.width = metrics.widthPixels - DensityUtils.dpToPx(context, 30);
        window.setAttributes(p);

        view.findViewById(R.id.no_longer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only this adapter remembers the choice, so a new adapter shows the warning
                // again.
                noMoreAlert = true;
            }
        });
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, AlarmSettingActivity.class);
                intent.putExtra("deviceId", deviceId);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Decides which SIM and cloud-recording views a row shows; devices in SIM mode display network
     * views and either a no-SIM note or their data plan, other devices show cloud recording.
     */
    private void is4GCamera(final Device device, final DeviceViewHolder viewHolder, DeviceConfig deviceConfig) {
        DeviceInfo deviceInfo = deviceConfig.getDeviceInfo();
        // Network label and icon are made visible here so that signalStrengthAndSignalType can
        // hide them when the type or strength is unknown.
        if (deviceInfo.isSimMode()) {  //判断是否支持sim 功能
            viewHolder.getNetworkType().setVisibility(View.VISIBLE);
            viewHolder.getNetIcon().setVisibility(View.VISIBLE);
            // An empty SIM card id, or one containing that run of zeros, is treated as no SIM
            // inserted.
            if (TextUtils.isEmpty(deviceInfo.getSimCardID()) || deviceInfo.getSimCardID().contains("00000000000000")) {
                viewHolder.getNoSimTv().setVisibility(View.VISIBLE);
                viewHolder.getTrafficAndSignals().setVisibility(View.GONE);
            } else {
                // Devices with a SIM lose the cloud video entry and have their data plan loaded by
                // DataPlanManager into this holder.
                viewHolder.getCloudVideoLayout().setVisibility(View.GONE);
                HashMap<String, String> map = new HashMap<>();
                map.put("iccid", deviceInfo.getSimCardID());
                DataPlanManager dataPlanManager = DataPlanManager.Companion.getInstance(context);
                // The traffic view is tagged with the device id before the plan is loaded, giving
                // the loader a way to match a recycled row with the device it asked for.
                viewHolder.getTrafficAndSignals().setTag(device.getDeviceId());
                dataPlanManager.loadDataPlan(deviceConfig, device, viewHolder, map);
            }
        } else { //未支持sim 功能的设备
            // Non-SIM devices hide every SIM view, including the recharge button, and show cloud
            // video by default.
            viewHolder.getTrafficAndSignals().setVisibility(View.GONE);
            viewHolder.getToRechargeBtn().setVisibility(View.GONE);
            viewHolder.getNoSimTv().setVisibility(View.GONE);
            viewHolder.getCloudVideoLayout().setVisibility(View.VISIBLE);
            // For the logged-in user with this exact id, cloud video is hidden; all other users,
            // and the no-user case, see it.
            if (HMViewer.getInstance().getHmViewerUser() != null &&
                    HMViewer.getInstance().getHmViewerUser().getUsrId().equals("1a2b3c4d5e6f7a8b")) {
                // 指定账号下隐藏云录制
                viewHolder.getCloudVideoLayout().setVisibility(View.GONE);
            } else {
                viewHolder.getCloudVideoLayout().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts the toast to the UI thread so callers on any thread can use it.
     */
    private void showToast(final int stringId) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates the progress dialog lazily and shows it only while the Activity is not finishing,
     * since showing a dialog on a finishing Activity can fail.
     */
    public void progressDialogs() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!context.isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        // Dismisses only a dialog that is actually showing on a live Activity; the reference is
        // then cleared so the next progressDialogs call builds a new one.
        if (progressDialog != null && progressDialog.isShowing() && !context.isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 更新设备列表
     */
    public void setDeviceList(List<Device> deviceList) {
        // Both static lists are replaced with the new entries, then only deviceList is filtered,
        // leaving group and ad entries in deviceList1 for display.
        this.deviceList.clear();
        this.deviceList1.clear();
        this.deviceList.addAll(deviceList);
        this.deviceList1.addAll(deviceList);
        // The iterator's remove is used so entries can be dropped while walking the list without a
        // ConcurrentModificationException.
        Iterator<Device> iterator = this.deviceList.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next().getDeviceId())) {
                iterator.remove();
            }
        }
        // Redraws and notifies listeners once both lists hold the new data.
        updateDeviceList();
        // When times is still 0, twoBanerLoaded is reset to false.
        if (times == 0) {
            twoBanerLoaded = false;
            if (loadEd) {
                times = 0;
            }
        }
    }

    /**
     * Redraws the rows and posts event 1029 on the default EventBus so other components learn the
     * list changed.
     */
    public void updateDeviceList() {
        notifyDataSetChanged();
        EventBus.getDefault().post(new EventMessage<>(1029));
    }

    /**
     * Marks every real device offline in DeviceConfigManager and redraws, so each row then shows
     * the state DeviceManager reports after this update.
     */
    public void setAllStateOffline() {
        for (Device device : deviceList) {
            String deviceId = device.getDeviceId();
            DeviceConfigManager.getInstance().putCounter(deviceId, DevicePresenceState.OFFLINE.intValue());
        }
        // A layout pass is requested as well as the data change, so row heights are measured
        // again.
        listview.requestLayout();
        notifyDataSetChanged();
    }

    /**
     * Loads thumbnails for the four tiles of a group row; each present tile gets its id tag and
     * the placeholder before loading, and each empty slot has its image cleared so a reused row
     * shows nothing stale.
     */
    private void setDeviceImage(VideoGroupViewHolder vh, VideoStateBean videoState) {
        // The four slots use differently named image views inside their included layouts, so each
        // is handled by its own block.
        if (videoState.video1.get() != null) {
            vh.getBinding().group1Image.imageView.setTag(videoState.video1.get().getDeviceId());
            vh.getBinding().group1Image.imageView.setImageResource(R.mipmap.demo_video_thumbnail);
            ImageLoader.getInstance().loadImage(videoState.video1.get().getDeviceId(), vh.getBinding().group1Image.imageView);
        } else {
            vh.getBinding().group1Image.imageView.setImageDrawable(null);
        }
        if (videoState.video2.get() != null) {
            vh.getBinding().group2Image.addedImage.setTag(videoState.video2.get().getDeviceId());
            vh.getBinding().group2Image.addedImage.setImageResource(R.mipmap.demo_video_thumbnail);
            ImageLoader.getInstance().loadImage(videoState.video2.get().getDeviceId(), vh.getBinding().group2Image.addedImage);
        } else {
            vh.getBinding().group2Image.addedImage.setImageDrawable(null);
        }
        if (videoState.video3.get() != null) {
            vh.getBinding().group3Image.view.setTag(videoState.video3.get().getDeviceId());
            vh.getBinding().group3Image.view.setImageResource(R.mipmap.demo_video_thumbnail);
            ImageLoader.getInstance().loadImage(videoState.video3.get().getDeviceId(), vh.getBinding().group3Image.view);
        } else {
            vh.getBinding().group3Image.view.setImageDrawable(null);
        }
        if (videoState.video4.get() != null) {
            vh.getBinding().group4Image.addedImage.setTag(videoState.video4.get().getDeviceId());
            vh.getBinding().group4Image.addedImage.setImageResource(R.mipmap.demo_video_thumbnail);
            ImageLoader.getInstance().loadImage(videoState.video4.get().getDeviceId(), vh.getBinding().group4Image.addedImage);
        } else {
            vh.getBinding().group4Image.addedImage.setImageDrawable(null);
        }
    }

    /**
     * 添加设备状态
     */
    private void setDeviceStatus(ObservableField<DeviceVideoStatus> observableField) {
        // Maps the device's presence to the tile's offline flag: ONLINE and CANUSE set false,
        // OFFLINE sets true, and any other state leaves the flag as it was.
        DeviceVideoStatus videoStatus = observableField.get();
        // Empty slots and tiles without a device id are skipped.
        if (videoStatus!= null && !TextUtils.isEmpty(videoStatus.getDeviceId())) {
            int state = DeviceManager.getInstance().getDeviceState(videoStatus.getDeviceId());
            if (state == DevicePresenceState.ONLINE.intValue() || state == DevicePresenceState.CANUSE.intValue()) {
                videoStatus.setDeviceStatus(false);
            } else if (state == DevicePresenceState.OFFLINE.intValue()) {
                videoStatus.setDeviceStatus(true);
            }
            // The same status object is written back into the observable field that the group
            // binding reads.
            observableField.set(videoStatus);
        }
    }
}
