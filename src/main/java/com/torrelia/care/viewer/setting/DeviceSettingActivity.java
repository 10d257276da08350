/*
 * Shows and edits the settings of one camera device, chosen by the deviceId intent extra. onCreate
 * first reads the extras and binds views in initView. loadDeviceConfig then pulls the cached
 * DeviceConfig and DeviceInfo from DeviceConfigManager and fills labels, switches and the sensor
 * list. Later refresh methods re-read that cache when child screens return results or EventBus
 * messages arrive. Clicks either open other setting screens with request codes that
 * onActivityResult maps back to refreshes, or run device commands (reboot, remove, exit share, log
 * collection) whose callbacks close the progress dialog and may finish the screen.
 */
package com.torrelia.care.viewer.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import annotation.ActivityAnnotation;
import listeners.CommandCallback;
import listeners.DialogCallback2;
import app.device.DeviceConfigManager;
import config.ServerUrls;
import event.EventMessage;
import callback.ResultCallback;

import com.blankj.utilcode.util.DeviceUtils;
import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.DACExtendProp;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.callback.DacStatusCallback;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACStatusType;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.IRMode;
import com.ixvevan.client.constant.OutLetType;
import com.ixvevan.client.constant.SceneID;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.modelBean.DeviceVersionNotice;
import com.torrelia.care.modelBean.PairInfo;
import com.torrelia.care.view.ExpireDateListview;
import com.torrelia.care.viewer.AHCCommand.CollectLogFileCommand;
import com.torrelia.care.viewer.AHCCommand.ExitUserAccessCommand;
import com.torrelia.care.viewer.AHCCommand.RebootDeviceCommand;
import com.torrelia.care.viewer.AHCCommand.RemoveDeviceCommand;
import com.torrelia.care.viewer.AHCCommand.SetWaitSleepTimeCommand;
import com.torrelia.care.viewer.AHCCommand.UploadFileToCloudCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.qrcode.QRAddMainActivity;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CaptureOneActivity;
import com.torrelia.care.viewer.manager.AnnounceManager;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.upgrade.CheckVersionActivity;
import com.torrelia.care.viewer.utils.LogArchiver;
import com.torrelia.care.viewer.webview.GPRSWebViewActivity;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.manager.ChargeManager;
import com.torrelia.framwork.manager.DataPlanManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.manager.SceneDacManager;
import com.torrelia.care.network.JsonSerializer;
import com.torrelia.framwork.network.model.DataPlanInformationResp;
import com.torrelia.framwork.tools.AppUtils;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.FileSizeFormatter;
import com.torrelia.framwork.utiles.MessageDialog;
import com.torrelia.framwork.utiles.NetUtil;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Settings screen for a single device. It is the click listener for its rows and buttons, the item
 * listener for the sensor list and the checked-change listener for the lamp switch. The
 * deviceConfig and deviceInfo fields are re-read from DeviceConfigManager by several refresh
 * methods, so a reference held earlier may have been replaced.
 */
@ActivityAnnotation
public class DeviceSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    // 当前使用的用户
    private HMViewerUser hmViewerUser;

    // 设备配置信息
    private DeviceConfig deviceConfig;
    /**
     * First entry of the device's camera list, set in loadDeviceConfig only when that list is
     * non-empty. It stays null otherwise, which is why onActivityResult and awakenDevice check it
     * before writing the stream type or IR mode into it.
     */
    private CameraInfo cameraInfo;
    /**
     * Device info taken from the cached config. It is replaced by getDeviceInfo,
     * refreshDeviceSwitch, addDAC, onResume and event 1035, so code should not rely on the
     * instance it saw earlier.
     */
    private DeviceInfo deviceInfo;

    // 设备操作按钮
    private Button online_device_btn;
    private Button cloud_service_buy_btn, cloud_service_extend_btn;
    private Button offline_delete_device_btn, update_btn;
    private Button exit_share_btn;

    // 设备信息显示文本
    private TextView bitstream_tv, device_name_tv, device_id_tv;
    private TextView device_version_tv, infrared_light_tv;

    // 分隔线
    private ImageView alarm_notice_line, restart_the_camera_line, bitstream_layout_line, wifi_info_line;
    private View infrared_line, lamp_line;

    // 设备开关
    private RelativeLayout device_edit_info, device_owner_rl;
    private SwitchCompat device_switch;
    private SwitchCompat lamp_switch;
    private RelativeLayout lamp_switch_rl, add_sensor_rl, infrared_switch_rl;

    // 云服务过期时间文本
    private TextView cloud_pro_expiredate_text, cloud_standard_expiredate_text, cloud_base_expiredate_text;
    private ExpireDateListview expireDateListview;
    private RelativeLayout alarm_notice_rl, qr_setwifi_rl;

    // 设备设置布局
    private RelativeLayout send_layout, voice_image_rl, restart_the_camera, bitstream_layout, scene_layout;
    private RelativeLayout wifi_info_rl;
    private View set_scrollview;
    private View gprs_device_btn;
    private View gprs_device_remaining_flow_layotu;
    private TextView setting_gprs_device_item;
    private TextView card_number;

    // DAC 列表视图
    private ListView dacListView;
    private TextView daclist_title_tv;

    // 数据处理与格式化
    private DacListAdapter dacListAdapter;
    /**
     * Filtered copy of the config's DAC list. DacListAdapter and onItemClick index it directly,
     * and refreshDacListView clears and refills it in place so the adapter keeps the same list
     * object.
     */
    private List<DacInfo> dacInfoList = new ArrayList<>();
    /**
     * Infrared mode value compared against IRMode in setIrMode. It comes from the camera info,
     * from the irMode extra in AP mode, or from the ir_mode result of InfraredLightModeSetting.
     */
    private int irMode;
    /**
     * Last non-empty status list delivered for getStatusReqId. It starts empty, so
     * getStatusByIdType reports UNAVAILABLE for every sensor until a reply arrives.
     */
    private List<DacStatus> dacStatusList = new ArrayList<>();
    /**
     * True when the screen was opened from live video; it only changes the source_page extra sent
     * to the cloud purchase screen.
     */
    private boolean fromLive;
    private SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Event 1053 closes this screen only while this is true. onResume and the alarm notice and
     * update clicks set it to false.
     */
    private boolean backToFinish;
    /**
     * Recording stream type. loadDeviceConfig shows 1 with the HD label and other values with the
     * VGA label. The BitstreamSettingActivity result replaces it, and it is passed out again as
     * the bitstream_setting extra.
     */
    private int streamType = 1;
    /**
     * Device OS version, read in loadDeviceConfig. It is passed to
     * CommonUtils.isOsVersionSupported to decide which log, restart, stream, QR Wi-Fi and network
     * screens are offered.
     */
    private String osVersion;
    /**
     * Request id returned by getDACStatusList. Replies carrying a different id are ignored, so an
     * older request cannot overwrite the cache.
     */
    private int getStatusReqId;

    private String deviceName;
    /**
     * Device id from the deviceId extra, set in initView; every config lookup and command in this
     * class is keyed on it.
     */
    private String mDeviceId;
    /**
     * SIM card id shown for SIM devices, or the text NO SIM when the stored id contains the run of
     * zeros tested in onCreate. It is also sent as phone_number to the recharge page.
     */
    private String mCardID;
    private String groupId;
    /**
     * Code of the last successful data plan reply. The recharge click uses the charge URL only
     * when this equals DataPlanManager's success code, so it stays null and the fallback page is
     * used until such a reply arrives.
     */
    private String requestCode;

    // 控制标志
    private boolean apMode;
    private boolean mLedState;
    /**
     * IR mode received through the irMode extra in AP mode. loadDeviceConfig shows it instead of
     * the camera's value, and awakenDevice stores each newly applied mode here.
     */
    private int mApModeIR;
    /**
     * Recreated on every click with groupId and deviceId before the branches run; branches that
     * build their own local Intent leave it unused.
     */
    Intent intent;
    /**
     * Main-looper handler used to delay the post-reboot toast and finish.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // 获取设备下所有DAC的状态
    private void getAllDACStatus() {
        // 设置回调监听器，处理获取到的DAC设备状态信息
        HMViewer.getInstance().setDacStatusCallback(new DacStatusCallback() {
            // Registered before the request is sent so it is in place when the reply comes. The
            // callback slot on the HMViewer singleton holds one listener, and onDestroy clears it
            // with null.
            @Override
            public void onGetDacStatus(int requestId, ArrayList<DacStatus> dacStatusArrayList, HmError hmError) {
                // 如果传入的requestId与期望的不匹配，则忽略本次回调
                if (getStatusReqId != requestId) {
                    // Drops replies for other request ids, so only the latest request's answer can
                    // update the cache.
                    return;
                }

                // 如果返回数据非空且长度不为零，则更新本地缓存列表
                if (dacStatusArrayList != null && dacStatusArrayList.size() != 0) {
                    // A null or empty reply keeps the previous cache instead of wiping it. The
                    // list reference is replaced as received.
                    dacStatusList = dacStatusArrayList;
                }
            }
        });

        // 请求设备DAC状态列表，保存请求ID用于回调时比对
        getStatusReqId = HMViewer.getInstance().getHmViewerCmd().getDACStatusList(mDeviceId);
    }

    /**
     * Closes any progress dialog, removes the DAC status callback from the shared HMViewer and
     * drops the config reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        HMViewer.getInstance().setDacStatusCallback(null);
        deviceConfig = null;
        // For energy-saving or sleeping devices, a SetWaitSleepTimeCommand with value 15 is sent
        // on exit, with no result callback.
        if (DeviceManager.getInstance().isEnergySaveOrSleeping(mDeviceId)) {
            new SetWaitSleepTimeCommand(this, mDeviceId, 15).execute(null);
        }
    }

    /**
     * 根据dacId和dacType查找对应的状态值
     * <p>
     * 该方法会遍历一个 DacStatus 列表，查找与给定的 dacId 和 dacType 匹配的 DacStatus 对象，
     * 并返回其状态值。如果找不到匹配项，则返回一个预设的不可用状态。
     *
     * @param dacId   给定的DAC ID，用于唯一标识设备或接口
     * @param dacType 给定的DAC类型，用于区分不同类型的DAC设备
     * @return 返回匹配 DacStatus 的状态值，如无则返回 DACStatusType 的 UNAVAILABLE 值
     */
    private int getStatusByIdType(long dacId, int dacType) {
        // 检查 dacStatusList 是否为空且包含元素
        if (dacStatusList != null && dacStatusList.size() > 0) {
            // 如果列表不为空，遍历列表以查找匹配的 DacStatus 对象
            for (DacStatus dacStatus : dacStatusList) {
                // 如果找到 dacId 和 dacType 都匹配的对象，返回其状态值
                if (dacStatus.getDacId() == dacId && dacStatus.getDacType() == dacType) {
                    // The first entry matching both id and type wins; the id alone is not enough.
                    // Example: a sensor with id 3 and type PIR does not match a status with id 3
                    // and type DOOR_SWITCH.
                    return dacStatus.getStatus();
                }
            }
        }
        // 如果没有找到匹配的 DacStatus 对象，返回预设的不可用状态值
        return DACStatusType.UNAVAILABLE.intValue();
    }

    /**
     * Rebuilds the visible sensor list from the cached config; if no entries remain after
     * filtering, the list and its title are hidden. It is called from loadDeviceConfig, onResume,
     * events 1008 and 1011, and the EditDACActivity result.
     */
    private void refreshDacListView() {
        deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
        List<DacInfo> deviceConfigDacList = deviceConfig.getDacInfoList();
        // A config with no DAC list hides the section and returns before dacInfoList is touched,
        // so the adapter keeps its old rows while hidden.
        if (deviceConfigDacList == null || deviceConfigDacList.size() == 0) {
            dacListView.setVisibility(View.GONE);
            daclist_title_tv.setVisibility(View.GONE);
            return;
        }
        // The list is refilled in place because the adapter reads this same object.
        dacInfoList.clear();
        dacInfoList.addAll(deviceConfigDacList);
        // 过滤掉移动侦测、人形侦测和室内门铃
        Iterator<DacInfo> iterator = dacInfoList.iterator();
        // Iterator.remove is used because removing through the list inside a for-each loop would
        // throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            DacInfo info = iterator.next();
            if (info.getDacType() == DACDevice.MOTION.intValue() || info.getDacType() == DACDevice.HUMAN_DETECT.intValue()
                    || info.getDacType() == DACDevice.INNER_DOORBELL.intValue()) {
                iterator.remove();
            }
        }
        // Example: a config holding only one motion entry reaches this point with size 0, and the
        // section is hidden.
        if (dacInfoList.size() == 0) {
            dacListView.setVisibility(View.GONE);
            daclist_title_tv.setVisibility(View.GONE);
        } else {
            dacListView.setVisibility(View.VISIBLE);
            daclist_title_tv.setVisibility(View.VISIBLE);
            // The adapter is notified before the height is set, so the height step works from the
            // new rows.
            dacListAdapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(dacListView);
        }
    }

    /**
     * Holds the three child views of one sensor row. It is stored as the row's tag so recycled
     * rows skip findViewById.
     */
    class SensorViewHolder {
        ImageView sensorIcon;
        TextView sensorNameText;
        TextView sensorTypeText;
    }

    /**
     * Adapter over dacInfoList. Count, items and ids come straight from that list, so any change
     * to it must be followed by notifyDataSetChanged.
     */
    private class DacListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dacInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return dacInfoList.get(position);
        }

        /**
         * Row ids are positions, not DAC ids; onItemClick looks the DAC up by position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            SensorViewHolder sensorViewHolder;
            // New rows are inflated with a null parent and get a fresh holder; recycled rows reuse
            // the holder stored in their tag.
            if (convertView == null) {
                view = LayoutInflater.from(DeviceSettingActivity.this).inflate(R.layout.settting_sensor_list_item, null);
                sensorViewHolder = new SensorViewHolder();
                sensorViewHolder.sensorIcon = view.findViewById(R.id.sensor_type_iv);
                sensorViewHolder.sensorNameText = view.findViewById(R.id.sensor_name_tv);
                sensorViewHolder.sensorTypeText = view.findViewById(R.id.sensor_type_tv);
                view.setTag(sensorViewHolder);
            } else {
                view = convertView;
                sensorViewHolder = (SensorViewHolder) convertView.getTag();
            }
            DacInfo dacInfo = dacInfoList.get(position);
            int dacType = dacInfo.getDacType();
            // Each branch sets the icon, name and type label by DAC type. PIR, smoke, door switch,
            // gas and doorbell each have a fixed icon and label; JACK outlets are split further by
            // the outlet type in their extended properties.
            if (dacType == DACDevice.PIR.intValue()) {
                sensorViewHolder.sensorIcon.setImageResource(R.drawable.body_sensor);
                sensorViewHolder.sensorNameText.setText(dacInfo.getDacName());
                sensorViewHolder.sensorTypeText.setText(getResources().getString(R.string.setting_body_sensor_label));
            } else if (dacType == DACDevice.SMOKE_TRANSDUCER.intValue()) {
                sensorViewHolder.sensorIcon.setImageResource(R.drawable.smoke_sensor);
                sensorViewHolder.sensorNameText.setText(dacInfo.getDacName());
                sensorViewHolder.sensorTypeText.setText(getResources().getString(R.string.setting_smoke_sensor_label));
            } else if (dacType == DACDevice.DOOR_SWITCH.intValue()) {
                sensorViewHolder.sensorIcon.setImageResource(R.drawable.gate_sensor);
                sensorViewHolder.sensorNameText.setText(dacInfo.getDacName());
                sensorViewHolder.sensorTypeText.setText(getResources().getString(R.string.setting_gate_sensor_label));
            } else if (dacType == DACDevice.GAS_SENSOR.intValue()) {
                sensorViewHolder.sensorIcon.setImageResource(R.drawable.gas_sensor);
                sensorViewHolder.sensorNameText.setText(dacInfo.getDacName());
                sensorViewHolder.sensorTypeText.setText(getResources().getString(R.string.setting_gas_sensor_label));
            } else if (dacType == DACDevice.DOORBELL.intValue()) {
                sensorViewHolder.sensorIcon.setImageResource(R.drawable.doorbell_small);
                sensorViewHolder.sensorNameText.setText(dacInfo.getDacName());
                sensorViewHolder.sensorTypeText.setText(R.string.doorbell_label);
            } else if (dacType == DACDevice.JACK.intValue()) {
                sensorViewHolder.sensorNameText.setText(dacInfo.getDacName());
                // The outlet type defaults to BASE, which is used when the extended property JSON
                // yields null.
                int outletType = OutLetType.BASE.intValue();
                DACExtendProp extendProp = JsonSerializer.fromJson(dacInfo.getExternProp(), DACExtendProp.class);
                if (extendProp != null) {
                    outletType = extendProp.getType();
                }
                // LIGHT and FAN have their own icons and labels. Every other outlet type,
                // including BASE and unlisted values, gets the base icon and label.
                if (outletType == OutLetType.LIGHT.intValue()) {
                    sensorViewHolder.sensorIcon.setImageResource(R.drawable.outlet_type_2_small);
                    sensorViewHolder.sensorTypeText.setText(getResources().getString(R.string.outlet_light_type_label));
                } else if (outletType == OutLetType.FAN.intValue()) {
                    sensorViewHolder.sensorIcon.setImageResource(R.drawable.outlet_type_3_small);
                    sensorViewHolder.sensorTypeText.setText(getResources().getString(R.string.outlet_fan_type_label));
                } else {
                    sensorViewHolder.sensorIcon.setImageResource(R.drawable.outlet_type_1_small);
                    sensorViewHolder.sensorTypeText.setText(getResources().getString(R.string.outlet_base_type_label));
                }
            }
            return view;
        }

    }

    /**
     * Builds the screen in a fixed order. The custom title feature must be requested before
     * super.onCreate and setContentView. initView reads the extras, including mDeviceId, that
     * later steps need. loadDeviceConfig sets osVersion before the visibility check below reads
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_setting_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.notification_setting_title, R.string.back_nav_item, 0, 2);
        // getDeviceInfo runs again inside loadDeviceConfig, after initView has set mDeviceId.
        getDeviceInfo();
        initView();
        loadDeviceConfig();
        checkDeviceVersion();
        // Devices whose OS version is supported get the send-log, restart and stream rows with
        // their two divider lines; on other devices all five views are hidden.
        if (CommonUtils.isOsVersionSupported(osVersion)) {
            send_layout.setVisibility(View.VISIBLE);
            restart_the_camera.setVisibility(View.VISIBLE);
            bitstream_layout.setVisibility(View.VISIBLE);
            restart_the_camera_line.setVisibility(View.VISIBLE);
            bitstream_layout_line.setVisibility(View.VISIBLE);
        } else {
            send_layout.setVisibility(View.GONE);
            restart_the_camera.setVisibility(View.GONE);
            bitstream_layout.setVisibility(View.GONE);
            restart_the_camera_line.setVisibility(View.GONE);
            bitstream_layout_line.setVisibility(View.GONE);
        }
        // SIM devices hide the cloud service section, show the data row with the card number and
        // fetch their data plan. Offline SIM devices also lose the QR Wi-Fi row.
        if (deviceInfo.isSimMode()) {
            findViewById(R.id.cloud_service_layout).setVisibility(View.GONE);
            gprs_device_remaining_flow_layotu.setVisibility(View.VISIBLE);
            // An id containing the zero run is treated as no card and shown as NO SIM; any other
            // id is shown as is.
            if (!deviceInfo.getSimCardID().contains("000000000000000000")) {
                mCardID = deviceInfo.getSimCardID();
            } else {
                mCardID = "NO SIM";
            }
            card_number.setText(String.format(getResources().getString(R.string.camera_card_num), mCardID));
            // Fills the remaining-data label asynchronously. Until the reply arrives, the label
            // keeps the text set in initView.
            get4GDevicePackageInfo();
            if (!DeviceManager.getInstance().isDeviceOnline(mDeviceId)) {
                qr_setwifi_rl.setVisibility(View.GONE);
            }
        } else {
            gprs_device_remaining_flow_layotu.setVisibility(View.GONE);
        }
        // 指定账号不显示云服务
        if (HMViewer.getInstance().getHmViewerUser() != null && HMViewer.getInstance().getHmViewerUser().getUsrId().equals("16000102c0a9f7ff")) {
            // This check runs last, so it decides the section's final visibility. For every other
            // account it sets the section VISIBLE, even when the SIM branch above hid it.
            findViewById(R.id.cloud_service_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cloud_service_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills labels and switches from the cached config, using mDeviceId and the views, so initView
     * must have run first. irMode is taken from the camera, then replaced by the AP-mode value,
     * and only then shown by setIrMode.
     */
    private void loadDeviceConfig() {
        getDeviceInfo();
        ledOpenFlag = deviceInfo.getLedOpenFlag();
        // Only the first camera is used. With an empty camera list, cameraInfo, irMode and the
        // stream label keep their earlier values.
        List<CameraInfo> cameraInfoList = deviceConfig.getCameraInfoList();
        if (cameraInfoList != null && cameraInfoList.size() > 0) {
            this.cameraInfo = cameraInfoList.get(0);
            irMode = this.cameraInfo.getIRMode();
            // The stream type comes from the bitstream_setting intent extra, defaulting to 1, not
            // from the camera info. Example: an extra of 0 shows VGA, and a missing extra shows
            // HD.
            streamType = getIntent().getIntExtra("bitstream_setting", 1);
            if (streamType == 1) {
                bitstream_tv.setText(R.string.streamer_qulity_label_hd);
            } else {
                bitstream_tv.setText(R.string.streamer_qulity_label_vga);
            }
        }
        // The name is read from HMViewer's device list rather than from the config. A local
        // deviceInfo shadows the field here, and a null lookup or empty name falls back to the
        // default new-device name.
        DeviceInfo deviceInfo = HMViewer.getInstance().getHmViewerDevice().getDeviceInfo(mDeviceId);
        deviceName = deviceInfo != null ? deviceInfo.getDeviceName() : "";
        if (CommonUtils.isNotEmpty(deviceName)) {
            device_name_tv.setText(String.format(getString(R.string.setting_device_name_label), deviceName.trim()));
        } else {
            device_name_tv.setText(String.format(getString(R.string.setting_device_name_label), getString(R.string.default_new_device_name)));
        }
        if (this.deviceInfo != null) {
            // An empty app version is shown as an empty string in the version label.
            device_version_tv.setText(String.format(getString(R.string.setting_device_version_label), !TextUtils.isEmpty(this.deviceInfo.getAppVersion()) ? this.deviceInfo.getAppVersion() : ""));
        }
        if (this.deviceInfo != null) {
            osVersion = this.deviceInfo.getOsVersion();
        }
        // Unsupported OS versions lose the QR Wi-Fi row, whatever online state initView chose.
        if (!CommonUtils.isOsVersionSupported(osVersion)) {
            qr_setwifi_rl.setVisibility(View.GONE);
        }
        if (apMode) {
            irMode = mApModeIR;
        }
        setIrMode(irMode);
        lamp_switch.setChecked(ledOpenFlag == DACSwitchStatus.OPEN.intValue());
        // A LED control type of 0 hides the lamp row and its line.
        lamp_line.setVisibility(this.deviceInfo.getLedCtrlType() == 0 ? View.GONE : View.VISIBLE);
        lamp_switch_rl.setVisibility(this.deviceInfo.getLedCtrlType() == 0 ? View.GONE : View.VISIBLE);
        AppDevCfg appDevCfg = deviceConfig.getAppDevCfg();
        // The infrared row is shown only when the device has an IR LED and does not support
        // multiple lights. Example: multi-light true hides it even when an IR LED is present.
        int visibility = (appDevCfg.isSupportMultiLight() || !appDevCfg.isSupportIRLed()) ? View.GONE : View.VISIBLE;
        infrared_line.setVisibility(visibility);
        infrared_switch_rl.setVisibility(visibility);
        // The sensor row, the status request and the list are set up only when isSupportRd is true
        // and the device is not energy-saving or sleeping; otherwise the row is hidden.
        if (!appDevCfg.isSupportRd() || DeviceManager.getInstance().isEnergySaveOrSleeping(mDeviceId)) {
            add_sensor_rl.setVisibility(View.GONE);
        } else {
            add_sensor_rl.setVisibility(View.VISIBLE);
            getAllDACStatus();
            refreshDacListView();
        }
        refreshDeviceSwitch();
        refreshChargeView();
    }

    /**
     * Reloads the config and sets device_switch from the device's open flag, or unchecks it when
     * device info is missing. It runs after loading and after SceneModeSettingActivity returns.
     */
    private void refreshDeviceSwitch() {
        deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
        if (deviceInfo != null) {
            device_switch.setChecked(deviceInfo.getOpenFlag() == DACSwitchStatus.OPEN.intValue());
        } else {
            device_switch.setChecked(false);
        }
    }

    /**
     * Shows the extend button when the device has an effective cloud package, otherwise the buy
     * button. The expiry list is set only from a non-empty package list; a null or empty list
     * leaves what it showed before.
     */
    private void refreshChargeView() {
        if (ChargeManager.getInstance().hasEffectivePackage(mDeviceId)) {
            cloud_service_buy_btn.setVisibility(View.GONE);
            cloud_service_extend_btn.setVisibility(View.VISIBLE);
        } else {
            cloud_service_buy_btn.setVisibility(View.VISIBLE);
            cloud_service_extend_btn.setVisibility(View.GONE);
        }
        List<ChargePackageInfo> chargePackageInfoList = deviceConfig.getChargePackageInfoList();
        if (chargePackageInfoList == null || chargePackageInfoList.size() == 0) {
            return;
        }
        expireDateListview.setData(chargePackageInfoList);
    }

    /**
     * Adding a sensor needs the camera permission. Without it, an explanation dialog comes first:
     * the right button asks for the permission through requestPermission and adds the sensor in
     * its callback, and the left one just closes. When the permission is already granted, addDAC
     * runs at once.
     */
    private void applyCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.show(new DialogCallback2() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    // The dialog is dismissed as soon as the request starts, not when the result
                    // comes back.
                    requestPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera), () -> {
                        addDacAfterPermission();
                    });
                    dialog.dismiss();
                }

                private void addDacAfterPermission() {
                    addDAC();
                }
            });
            dialog.setTitle(getString(R.string.alert_title));
            dialog.setContent(getString(R.string.title_access_camera1));
            dialog.setLeftText(getString(R.string.not_allow));
            dialog.setRightText(getString(R.string.yes_allow));
            dialog.setLeftTextColor(R.color.color_007AFF);
            dialog.setRightTextColor(R.color.color_007AFF);
        } else {
            addDAC();
        }
    }

    /**
     * Reloads device info. If the antenna flag is set, it opens the QR capture screen with
     * qrcode_type 2 for this device; otherwise it opens the screen for a device without a
     * connected antenna.
     */
    private void addDAC() {
        deviceInfo = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo();
        if (deviceInfo != null && deviceInfo.isAntennaFlag()) {
            Intent intent = new Intent(this, CaptureOneActivity.class);
            intent.putExtra("deviceId", mDeviceId);
            intent.putExtra("qrcode_type", 2);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(this, DeviceNotConnectAntennaActivity.class);
        intent.putExtra("deviceId", mDeviceId);
        startActivity(intent);
    }

    /**
     * Ends the page tracking that onResume starts under the same page name.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("\u8bbe\u7f6e");
        EventTracker.onPause(this);
    }

    /**
     * Reads the intent extras and binds views and listeners. The shared, online and offline
     * branches below choose which rows show. The AP-mode and energy-saving blocks run after them
     * and so override those choices.
     */
    private void initView() {
        groupId = this.getIntent().getStringExtra("groupId");
        mDeviceId = this.getIntent().getStringExtra("deviceId");
        // The LED state and IR mode extras are read only in AP mode; otherwise mLedState and
        // mApModeIR keep their defaults.
        apMode = getIntent().getBooleanExtra("ap_mode", false);
        if (apMode) {
            mLedState = getIntent().getBooleanExtra("ledState", false);
            mApModeIR = getIntent().getIntExtra("irMode", 0);
        }
        fromLive = getIntent().getBooleanExtra("from_live_video", false);
        lamp_switch = this.findViewById(R.id.lamp_switch);
        infrared_line = this.findViewById(R.id.infrared_line);
        lamp_line = this.findViewById(R.id.lamp_line);
        lamp_switch_rl = this.findViewById(R.id.lamp_switch_rl);
        infrared_light_tv = this.findViewById(R.id.infrared_light_tv);
        infrared_switch_rl = this.findViewById(R.id.infrared_switch_rl);
        set_scrollview = this.findViewById(R.id.third_signaling);
        bitstream_layout = this.findViewById(R.id.bitstream_layout);
        alarm_notice_line = this.findViewById(R.id.alarm_notice_line);
        voice_image_rl = this.findViewById(R.id.voice_image_rl);
        restart_the_camera = this.findViewById(R.id.restart_the_camera);
        send_layout = this.findViewById(R.id.send_layout);
        bitstream_tv = this.findViewById(R.id.bitstream_tv);
        device_name_tv = this.findViewById(R.id.device_name_tv);
        device_edit_info = findViewById(R.id.device_edit_info);
        device_owner_rl = findViewById(R.id.device_owner_rl);
        scene_layout = findViewById(R.id.scene_layout);
        restart_the_camera_line = findViewById(R.id.restart_the_camera_line);
        bitstream_layout_line = findViewById(R.id.bitstream_layout_line);
        lamp_switch.setOnCheckedChangeListener(this);
        infrared_switch_rl.setOnClickListener(this);
        bitstream_layout.setOnClickListener(this);
        restart_the_camera.setOnClickListener(this);
        device_edit_info.setOnClickListener(this);
        device_owner_rl.setOnClickListener(this);
        voice_image_rl.setOnClickListener(this);
        send_layout.setOnClickListener(this);
        scene_layout.setOnClickListener(this);
        findViewById(R.id.alarm_settings_layout).setOnClickListener(this);
        findViewById(R.id.timing_record_rl).setOnClickListener(this);
        findViewById(R.id.sd_card_layout).setOnClickListener(this);
        findViewById(R.id.date_setting_layout).setOnClickListener(this);
        online_device_btn = findViewById(R.id.online_device_btn);
        offline_delete_device_btn = findViewById(R.id.offline_delete_device_btn);
        exit_share_btn = this.findViewById(R.id.exit_share_btn);
        online_device_btn.setOnClickListener(this);
        offline_delete_device_btn.setOnClickListener(this);
        exit_share_btn.setOnClickListener(this);
        update_btn = this.findViewById(R.id.update_btn);
        update_btn.setOnClickListener(this);
        add_sensor_rl = findViewById(R.id.add_sensor_rl);
        add_sensor_rl.setOnClickListener(this);
        device_version_tv = this.findViewById(R.id.device_version_tv);
        device_id_tv = this.findViewById(R.id.device_id_tv);
        cloud_pro_expiredate_text = findViewById(R.id.cloud_pro_expiredate_text);
        cloud_standard_expiredate_text = findViewById(R.id.cloud_standard_expiredate_text);
        cloud_base_expiredate_text = findViewById(R.id.cloud_base_expiredate_text);
        cloud_service_buy_btn = this.findViewById(R.id.cloud_service_buy_btn);
        cloud_service_extend_btn = this.findViewById(R.id.cloud_service_extend_btn);
        gprs_device_btn = findViewById(R.id.gprs_device_btn);
        gprs_device_btn.setOnClickListener(this);
        gprs_device_remaining_flow_layotu = findViewById(R.id.gprs_device_remaining_flow_layotu);
        setting_gprs_device_item = findViewById(R.id.setting_gprs_device_item);
        // Both labels are first shown with their format placeholder removed. onCreate and the data
        // plan reply later replace them with values.
        setting_gprs_device_item.setText(getResources().getString(R.string.remaining_flow).replace(":%s", ""));
        card_number = findViewById(R.id.card_number);
        card_number.setText(getResources().getString(R.string.camera_card_num).replace(":%s", ""));
        // This is the same view as gprs_device_btn, so its click listener is set a second time.
        TextView recharge_view = findViewById(R.id.gprs_device_btn);
        recharge_view.setOnClickListener(this);
        cloud_service_buy_btn.setOnClickListener(this);
        cloud_service_extend_btn.setOnClickListener(this);
        device_id_tv.setText(String.format(getString(R.string.setting_device_id_label), mDeviceId));
        device_switch = findViewById(R.id.device_switch);
        device_switch.setOnClickListener(this);
        alarm_notice_rl = findViewById(R.id.alarm_notice_rl);
        alarm_notice_rl.setOnClickListener(this);
        daclist_title_tv = this.findViewById(R.id.daclist_title_tv);
        dacListView = this.findViewById(R.id.dac_list_view);
        dacListAdapter = new DacListAdapter();
        dacListView.setAdapter(dacListAdapter);
        dacListView.setOnItemClickListener(this);
        wifi_info_rl = findViewById(R.id.wifi_info_rl);
        wifi_info_line = findViewById(R.id.wifi_info_line);
        wifi_info_rl.setOnClickListener(this);
        qr_setwifi_rl = this.findViewById(R.id.qr_setwifi_rl);
        qr_setwifi_rl.setOnClickListener(this);
        expireDateListview = findViewById(R.id.expire_date_listview);
        // Shared devices hide the main settings block, name editing, update, QR Wi-Fi and delete,
        // and show the exit-share button.
        if (DeviceManager.getInstance().isSharedDevice(mDeviceId)) {
            set_scrollview.setVisibility(View.GONE);
            exit_share_btn.setVisibility(View.VISIBLE);
            device_edit_info.setVisibility(View.GONE);
            update_btn.setVisibility(View.GONE);
            qr_setwifi_rl.setVisibility(View.GONE);
            offline_delete_device_btn.setVisibility(View.GONE);
        } else if (DeviceManager.getInstance().isDeviceOnline(mDeviceId)) {
            set_scrollview.setVisibility(View.VISIBLE);
            exit_share_btn.setVisibility(View.GONE);
            device_edit_info.setVisibility(View.VISIBLE);
            update_btn.setVisibility(View.VISIBLE);
            qr_setwifi_rl.setVisibility(View.GONE);
            offline_delete_device_btn.setVisibility(View.GONE);
            device_edit_info.setClickable(true);
        } else {
            set_scrollview.setVisibility(View.GONE);
            qr_setwifi_rl.setVisibility(View.VISIBLE);
            offline_delete_device_btn.setVisibility(View.VISIBLE);
            exit_share_btn.setVisibility(View.GONE);
            device_edit_info.setVisibility(View.GONE);
            update_btn.setVisibility(View.GONE);
            device_edit_info.setClickable(false);
        }
        // AP mode hides update, delete, QR Wi-Fi, network, owner, scene and alarm notice rows,
        // whatever branch ran above. Update is made INVISIBLE, so it still takes up its space.
        if (apMode) {
            update_btn.setVisibility(View.INVISIBLE);
            online_device_btn.setVisibility(View.GONE);
            qr_setwifi_rl.setVisibility(View.GONE);
            offline_delete_device_btn.setVisibility(View.GONE);
            wifi_info_rl.setVisibility(View.GONE);
            device_owner_rl.setVisibility(View.GONE);
            scene_layout.setVisibility(View.GONE);
            wifi_info_line.setVisibility(View.GONE);
            alarm_notice_line.setVisibility(View.GONE);
            alarm_notice_rl.setVisibility(View.GONE);
        }
        // Energy-saving or sleeping devices get no timed recording row.
        if (DeviceManager.getInstance().isEnergySaveOrSleeping(mDeviceId)) {
            findViewById(R.id.timing_record_rl).setVisibility(View.GONE);
        }
    }

    /**
     * Handles only the lamp switch; other buttons fall through to default.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.lamp_switch:
                // isPressed is false when setChecked is called from code, as in loadDeviceConfig
                // or awakenDevice, so those calls send no LED command; only a user touch gets past
                // this check.
                if (!buttonView.isPressed()) {
                    return;
                }
                ledOpenFlag = isChecked ? DACSwitchStatus.OPEN.intValue() : DACSwitchStatus.CLOSE.intValue();
                // The new flag is stored in deviceInfo and sent to the device, and then the switch
                // is set to match it.
                deviceInfo.setLedOpenFlag(ledOpenFlag);
                HMViewer.getInstance().getHmViewerDevice().setDeviceLedBoolOpen(mDeviceId, ledOpenFlag);
                lamp_switch.setChecked(ledOpenFlag == DACSwitchStatus.OPEN.intValue());
                break;
            default:
                break;
        }
    }

    /**
     * LED open flag shared by the lamp switch, loadDeviceConfig and the LED branch of
     * awakenDevice; it holds a DACSwitchStatus int value.
     */
    private int ledOpenFlag;

    /**
     * Dispatches clicks by view id. Most branches log a tracking event and then start a screen,
     * often for a result handled in onActivityResult, or run a dialog or command. When a branch
     * uses the shared intent field, it already carries groupId and deviceId.
     */
    @Override
    public void onClick(final View view) {
        super.onClick(view);
        int id = view.getId();
        intent = new Intent();
        intent.putExtra("groupId", groupId);
        intent.putExtra("deviceId", mDeviceId);
        if (id == R.id.online_device_btn || id == R.id.offline_delete_device_btn) {
            EventTracker.onEvent(this, "\u5220\u9664\u6444\u50cf\u673a");
            // Removing a device that has an active cloud package or trial shows the purchase
            // message; otherwise the general server-deletion warning is shown.
            if (ChargeManager.getInstance().hasEffectivePackage(mDeviceId) || ChargeManager.getInstance().isTrialActive(this, mDeviceId)) {
                openDeleteDialog(R.string.warnning_be_sure_to_del_device, getString(R.string.not_del_camera_when_purchase_cloud_tips), R.string.remove_btn);
            } else {
                openDeleteDialog(R.string.warnning_be_sure_to_del_device, getString(R.string.warnning_prompt_delete_server), R.string.remove_btn);
            }
        } else if (id == R.id.restart_the_camera) {
            EventTracker.onEvent(this, "\u91cd\u542f\u6444\u50cf\u673a");
            showResetCameraDialog();
        } else if (id == R.id.device_edit_info) {
            EventTracker.onEvent(this, "\u7f16\u8f91");
            intent.setClass(this, EditDeviceNameActivity.class);
            intent.putExtra("device_name", deviceName);
            // Request codes 1, 6, 5, 3 and 4 used by these branches have no case in
            // onActivityResult, so their results trigger no refresh here.
            startActivityForResult(intent, 1);
        } else if (id == R.id.timing_record_rl) {
            EventTracker.onEvent(this, "\u5b9a\u65f6\u5f55\u5236");
            intent.setClass(this, TimeRecordSettingActivity.class);
            intent.putExtra("cameraId", 0);
            startActivityForResult(intent, 6);
        } else if (id == R.id.bitstream_layout) {
            EventTracker.onEvent(this, "\u5f55\u50cf\u7801\u6d41\u9009\u62e9");
            Intent intent = new Intent(this, BitstreamSettingActivity.class);
            intent.putExtra("bitstream_setting", streamType);
            intent.putExtra("deviceId", mDeviceId);
            intent.putExtra("cameraId", 0);
            // Result 8013 brings back the chosen stream type, which onActivityResult shows and
            // writes into cameraInfo.
            startActivityForResult(intent, 8013);
        } else if (id == R.id.send_layout) {
            EventTracker.onEvent(this, "\u53d1\u9001\u65e5\u5fd7");
            try {
                progressDialogs();
                // Logs are gathered under the app's external files path. The progress dialog
                // opened above is closed by the zip thread or by the catch below.
                String path = AppUtils.getExternalFilesPath(this, "YunCam");
                // For an offline device with a supported OS, notifyPeerDeviceUploadLogFile is
                // first called with the description. In every offline case the local logs are then
                // zipped and uploaded, with no device log collection.
                if (!DeviceManager.getInstance().isDeviceOnline(mDeviceId)) {
                    if (CommonUtils.isOsVersionSupported(osVersion)) {
                        hmViewerUser.notifyPeerDeviceUploadLogFile(mDeviceId, getDesc());
                    }
                    startZipThread(LogArchiver.create(this, path));
                    return;
                }
                // An online device with a supported OS collects its logs into the path first, and
                // the zip starts from the command's callback; otherwise the local logs are zipped
                // directly.
                if (CommonUtils.isOsVersionSupported(osVersion)) {
                    startCollectLogFile(path);
                } else {
                    startZipThread(LogArchiver.create(this, path));
                }
            } catch (Exception e) {
                // Any exception while starting closes the dialog and shows the no-email-client
                // message.
                dismissDialog();
                showToast(R.string.no_email_client_msg);
            }
        } else if (id == R.id.alarm_settings_layout) {
            EventTracker.onEvent(this, "\u62a5\u8b66\u8bbe\u7f6e");
            intent.putExtra("iCam", 0);
            intent.setClass(this, AlarmSettingActivity.class);
            startActivityForResult(intent, 5);
        } else if (id == R.id.infrared_switch_rl) {
            EventTracker.onEvent(this, "\u591c\u89c6\u7ea2\u5916\u706f");
            Intent intent = new Intent(this, InfraredLightModeSetting.class);
            intent.putExtra("deviceId", mDeviceId);
            intent.putExtra("ir_mode", irMode);
            startActivityForResult(intent, 8031);
        } else if (id == R.id.scene_layout) {
            EventTracker.onEvent(this, "\u7f16\u8f91\u60c5\u666f\u6a21\u5f0f");
            intent.putExtra("deviceId", mDeviceId);
            intent.setClass(this, SceneModeSettingActivity.class);
            startActivityForResult(intent, 8021);
        } else if (id == R.id.wifi_info_rl) {
            EventTracker.onEvent(this, "\u7f51\u7edc\u8bbe\u7f6e");
            if (!CommonUtils.isOsVersionSupported(osVersion)) {
                intent.setClass(this, NetWorkInfoOldActivity_.class);
            } else {
                intent.setClass(this, NetWorkInfoActivity_.class);
            }
            startActivity(intent);
        } else if (id == R.id.sd_card_layout) {
            EventTracker.onEvent(this, "\u5b58\u50a8\u5361");
            intent.setClass(this, DeviceSDSettingActivity.class);
            startActivityForResult(intent, 3);
        } else if (id == R.id.date_setting_layout) {
            EventTracker.onEvent(this, "\u65e5\u671f\u4e0e\u65f6\u95f4");
            intent.setClass(this, TimeZoneSettingActivity.class);
            startActivityForResult(intent, 4);
        } else if (id == R.id.add_sensor_rl) {
            EventTracker.onEvent(this, "\u6dfb\u52a0\u5916\u63a5\u914d\u4ef6");
            applyCameraPermission();
        } else if (id == R.id.cloud_service_buy_btn || id == R.id.cloud_service_extend_btn) {
            EventTracker.onEvent(this, "\u6211\u7684\u4e91\u670d\u52a1");
            // Cloud purchase is refused in AP mode. Otherwise result 8010 comes back and refreshes
            // the buy and extend buttons.
            if (apMode) {
                showToast(R.string.ap_mode_not_support_purchase_cloud_tips);
            } else {
                Intent intent = new Intent(this, CloudBuyActivity_.class);
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("source_page", fromLive ? "\u89c6\u9891\u53f3\u4e0a\u89d2\u8bbe\u7f6e\u83dc\u5355" : "\u5916\u7f6e\u8bbe\u7f6e\u83dc\u5355");
                startActivityForResult(intent, 8010);
            }
        } else if (id == R.id.alarm_notice_rl) {
            EventTracker.onEvent(this, "\u62a5\u8b66\u901a\u77e5");
            backToFinish = false;
            Intent intent1 = new Intent(this, AlarmNoticeActivity.class);
            intent1.putExtra("deviceId", mDeviceId);
            startActivity(intent1);
        } else if (id == R.id.exit_share_btn) {
            openExitShareDialog(R.string.share_cancel_authorize_title, getString(R.string.share_cancel_authorize_tips), R.string.share_exit_authorize_btn);
        } else if (id == R.id.device_switch) {
            // The device is woken before its switch state is acted on. The progress dialog closes
            // on timeout or when this device's wake reply arrives.
            progressDialogs();
            RequestManager.getInstance().awakeDevice2(mDeviceId, new RequestManager.DeviceAwakeCallback() {
                @Override
                public void onTimeout() {
                    dismissDialog();
                    showToast(R.string.awake_device_failed_tips);
                }

                @Override
                public void onAwake(String deviceId) {
                    // Wake replies for other device ids are ignored.
                    if (!TextUtils.isEmpty(deviceId) && deviceId.equals(mDeviceId)) {
                        dismissDialog();
                        // The switch has already toggled by the time the click arrives, so its
                        // current state is the state the user asked for.
                        final boolean isChecked = ((SwitchCompat) view).isChecked();
                        EventTracker.trackSwitchState(DeviceSettingActivity.this, "camera_on_off", "camera_on_state", isChecked);
                        EventTracker.onEvent(DeviceSettingActivity.this, "\u6444\u50cf\u673a\u5f00\u5173");
                        // With a DAC scene active and the device not disabled, changing the switch
                        // needs confirmation. OK switches the scene to NO_MODE, posts event 1028
                        // and applies the change; Cancel flips the switch back.
                        if (SceneDacManager.getInstance().isDacSceneActive(mDeviceId) && !SceneDacManager.getInstance().isDeviceDisabled(mDeviceId)) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(DeviceSettingActivity.this);
                            builder.setTitle(R.string.alert_title);
                            builder.setMessage(R.string.cancel_scene_when_operator_tips);
                            builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    HMViewer.getInstance().getHmViewerCmd().switchScene(mDeviceId, SceneID.NO_MODE.intValue());
                                    EventBus.getDefault().post(new EventMessage<>(1028));
                                    changeDeviceOpenFlag(isChecked);
                                }
                            });
                            builder.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.create().dismiss();
                                    // Cancelling restores the switch to its state before the
                                    // click.
                                    device_switch.setChecked(!isChecked);
                                }
                            });
                            builder.show();
                        } else {
                            changeDeviceOpenFlag(isChecked);
                        }
                    }
                }
            });
        } else if (id == R.id.update_btn) {
            backToFinish = false;
            Intent intent = new Intent(this, CheckVersionActivity.class);
            intent.putExtra("deviceId", mDeviceId);
            startActivity(intent);
        } else if (id == R.id.voice_image_rl) {
            EventTracker.onEvent(this, "\u58f0\u97f3\u53ca\u56fe\u50cf");
            intent.putExtra("cameraId", 0);
            if (DeviceManager.getInstance().isEnergySaveOrSleeping(mDeviceId)) {
                intent.setClass(this, DeviceConfigSettingSaveEnergyActivity_.class);
            } else {
                intent.setClass(this, DeviceConfigSettingActivity_.class);
            }
            startActivity(intent);
        } else if (id == R.id.qr_setwifi_rl) {
            Intent intent = new Intent(this, QRAddMainActivity.class);
            intent.putExtra("qr_setwifi", true);
            intent.putExtra("deviceId", mDeviceId);
            startActivity(intent);
        } else if (id == R.id.device_owner_rl) {
            EventTracker.onEvent(this, "\u5c5e\u4e3b\u8f6c\u79fb");
            Intent intent = new Intent(this, DeviceOwnerActivity.class);
            // The owner screen receives all the extras this screen was started with.
            intent.putExtras(this.getIntent());
            startActivity(intent);
        } else if (id == R.id.gprs_device_btn) {
            Intent intent = new Intent(this, GPRSWebViewActivity.class);
            intent.putExtra("title", getResources().getString(R.string.camera_data_recharge));
            intent.putExtra("phone_number", mCardID);
            // After a successful data plan reply has set requestCode, the charge page URL is
            // filled with the language, the URL-encoded device name and the SIM id. Otherwise the
            // not-supported page is opened with only the language.
            if (DataPlanManager.Companion.getSuccessCode().equals(requestCode)) {
                intent.putExtra("web_url", String.format(ServerUrls.CHARGE_URL, HMUtil.getCurLanguage(), Uri.encode(deviceName), deviceInfo.getSimCardID()));
            } else {
                intent.putExtra("web_url", String.format(ServerUrls.NO_SUPPORT_URL, HMUtil.getCurLanguage()));
            }
            this.startActivity(intent);
        }
    }

    /**
     * Requests the data plan for this SIM's ICCID and writes the remaining amount, colored by
     * size, into the data row. On failure the row is left unchanged.
     */
    private void get4GDevicePackageInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("iccid", deviceInfo.getSimCardID());
        DataPlanManager dataPlanManager = DataPlanManager.Companion.getInstance(this);
        dataPlanManager.requestDataPlan(params, new ResultCallback<DataPlanInformationResp>() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(@NonNull DataPlanInformationResp dataPlanInfo) {
                String rawStr = getResources().getString(R.string.remaining_flow);
                // Only a success code records requestCode, which later enables the charge URL in
                // onClick.
                if (DataPlanManager.Companion.getSuccessCode().equals(dataPlanInfo.getCode())) {
                    requestCode = dataPlanInfo.getCode();
                    List<DataPlanInformationResp.Data> data = dataPlanInfo.getData();
                    double package_usage = 0;
                    double surplus_usage = 0;
                    if (data != null) {
                        // Package and surplus amounts are summed over all non-null plan items; a
                        // null data list leaves both at 0.
                        for (DataPlanInformationResp.Data item : data) {
                            if (item != null) {
                                package_usage += item.getPackage_usage();
                                surplus_usage += item.getSurplus_usage();
                            }
                        }
                    }
                    String format_package_usage = FileSizeFormatter.Companion.getInstance().formatSize(package_usage);
                    String format_surplus_usage = FileSizeFormatter.Companion.getInstance().formatSize(surplus_usage);
                    // With no package at all, the surplus text is forced to 0KB, whatever the
                    // formatter returned.
                    if (package_usage == 0) {
                        format_surplus_usage = "0KB";
                    }
                    // The surplus sum is divided by 1024 twice before the thresholds. Example:
                    // 2097152 gives 2, 524288 gives 0.5, and 102400 gives about 0.098.
                    double surplusUsageInBytes = surplus_usage / 1024D / 1024D;

                    String formattedSize;
                    // There are three bands, each with its own font color: at least 1, from 0.4 up
                    // to 1, and below 0.4. With the example values, 2 falls in the first band, 0.5
                    // in the second and 0.098 in the third.
                    if (surplusUsageInBytes >= 1) {
                        formattedSize = "<font color='#30B5FF'>" + format_surplus_usage + "</font>";
                    } else if (surplusUsageInBytes < 1 && surplusUsageInBytes >= 0.4) {
                        formattedSize = "<font color='#F19854'>" + format_surplus_usage + "</font>";
                    } else {
                        formattedSize = "<font color='#D0021B'>" + format_surplus_usage + "</font>";
                    }
                    // A tab and the colored text fill the remaining_flow format, and Html.fromHtml
                    // turns the font tags into styled spans.
                    String result = String.format(rawStr, "\t" + formattedSize);
                    Spanned deviceTemp = Html.fromHtml(result);
                    setting_gprs_device_item.setText(deviceTemp);

                } else {
                    // A non-success code shows the unknown label in a separate color and leaves
                    // requestCode unchanged.
                    String item = "<font color='#9e9e9e'>" + getString(R.string.unknown_label) + "</font>";
                    String result = String.format(rawStr, "\t" + item);
                    Spanned deviceTemp = Html.fromHtml(result);
                    setting_gprs_device_item.setText(deviceTemp);
                }
            }


        });
    }

    /**
     * Maps the mode to a label: AUTO shows the smart label, IR shows the on label, and any other
     * value shows the off label.
     */
    private void setIrMode(int irMode) {
        if (irMode == IRMode.AUTO.intValue()) {
            infrared_light_tv.setText(R.string.speed_playback_smart_label);
        } else if (irMode == IRMode.IR.intValue()) {
            infrared_light_tv.setText(R.string.switch_on_label);
        } else {
            infrared_light_tv.setText(R.string.switch_off_label);
        }
    }

    /**
     * Asks for confirmation before rebooting; OK calls rebootDevice and Cancel only closes the
     * dialog.
     */
    private void showResetCameraDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.restart_the_device);
        builder.setPositiveButton(R.string.ok_btn, (dialog, which) -> {
            builder.create().dismiss();
            rebootDevice();
        });
        builder.setNeutralButton(R.string.cancel_btn, (dialog, which) -> builder.create().dismiss());
        builder.show();
    }

    /**
     * Sends a reboot command under a progress dialog. On error the dialog closes with a failure
     * toast. On completion it waits 3000 ms, then shows the success toast and finishes the screen.
     */
    private void rebootDevice() {
        this.progressDialogs();
        new RebootDeviceCommand(this, mDeviceId).execute(new CommandCallback() {
            @Override
            public void onError(HmError error) {
                dismissDialog();
                showToast(R.string.warnning_request_failed);
            }

            @Override
            public void onComplete() {
                // The delay is posted to the main-looper handler, so the toast and finish run on
                // the UI thread.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dismissDialog();
                        showToast(R.string.reset_successful);
                        finish();
                    }
                }, 3000);
            }
        });
    }

    /**
     * Refreshes hmViewerUser, deviceConfig and deviceInfo from the singletons for the current
     * mDeviceId, so the result depends on mDeviceId having been set.
     */
    private void getDeviceInfo() {
        hmViewerUser = HMViewer.getInstance().getHmViewerUser();
        deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
    }

    /**
     * Confirms device removal. OK runs RemoveDeviceCommand under a progress dialog; on success the
     * local records of the device are cleared and the app returns to the main screen.
     */
    private void openDeleteDialog(int title, String info, int sure_text) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(info);
        builder.setPositiveButton(sure_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                progressDialogs();
                new RemoveDeviceCommand(DeviceSettingActivity.this, groupId, mDeviceId).execute(new CommandCallback() {
                    @Override
                    public void onError(HmError error) {
                        dismissDialog();
                        showToast(R.string.warnning_request_failed);
                    }

                    @Override
                    public void onComplete() {
                        // The per-device stream preference is set to -1, and the removed id is
                        // stored under deleteDevice.
                        PreferenceHelper.getInstance(DeviceSettingActivity.this).putInt(mDeviceId + "one_video_stream", -1);
                        PreferenceHelper.getInstance(DeviceSettingActivity.this).putString("deleteDevice", mDeviceId);
                        String[] args = new String[]{"deviceid = ?", mDeviceId};
                        // Deletes the local group rows whose deviceid column equals this id. The
                        // array holds the where clause first and then its argument.
                        LitePal.deleteAll(LocalDataGroupBean.class, args);
                        dismissDialog();
                        // Pair records are cleared before leaving, and finish runs after
                        // backToMainActivity.
                        removePairDevice();
                        backToMainActivity();
                        finish();
                    }
                });
            }
        });
        builder.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.show();
    }

    /**
     * Confirms giving up access to a shared device, using the same dialog and progress pattern as
     * openDeleteDialog.
     */
    private void openExitShareDialog(int title, String info, int sure_text) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(info);
        builder.setPositiveButton(sure_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialogs();
                // This command is built with groupId, not deviceId.
                new ExitUserAccessCommand(DeviceSettingActivity.this, groupId).execute(new CommandCallback() {
                    @Override
                    public void onError(HmError error) {
                        dismissDialog();
                        showToast(R.string.warnning_request_failed);
                    }

                    @Override
                    public void onComplete() {
                        String[] args = new String[]{"deviceid = ?", mDeviceId};
                        LitePal.deleteAll(LocalDataGroupBean.class, args);
                        dismissDialog();
                        // After success the device is dropped from DeviceManager and
                        // DeviceConfigManager, and events 1022 and 1040, the latter carrying the
                        // id, are posted.
                        DeviceManager.getInstance().removeDevice(mDeviceId);
                        EventBus.getDefault().post(new EventMessage<>(1022));
                        EventBus.getDefault().post(new EventMessage<>(1040, mDeviceId));
                        DeviceConfigManager.getInstance().removeDeviceConfig(mDeviceId);
                        showToast(getString(R.string.share_cancel_authorize_success));
                        backToMainActivity();
                        finish();
                    }
                });
            }
        });
        builder.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.show();
    }

    /**
     * Uploads a log archive with the description from getDesc; no callback is given.
     */
    private void sendLogToCloud(String fullName) {
        new UploadFileToCloudCommand(this, fullName, getDesc()).execute(null);
    }

    /**
     * Builds a semicolon-separated key:value description of the phone, account and device, for
     * example
     * from:App;phoneBrand:B;phoneType:T;phoneSystemVersion:V;ipAddr:I;accountName:N;deviceID:D;deviceVersion:W.
     */
    private String getDesc() {
        String phontType = DeviceUtils.getModel();
        String phoneBrand = DeviceUtils.getManufacturer();
        String phoneSystemVersion = DeviceUtils.getSDKVersionName();
        String accountName = PreferenceHelper.getInstance(this).getString("useraccount");
        StringBuffer buf = new StringBuffer();
        buf.append("from:").append(getString(R.string.app_name)).append(";").append("phoneBrand:").append(phoneBrand).append(";");
        buf.append("phoneType:").append(phontType).append(";").append("phoneSystemVersion:");
        buf.append(phoneSystemVersion).append(";").append("ipAddr:").append(NetUtil.getIpAddress(this)).append(";").append("accountName:").append(accountName);
        buf.append(";").append("deviceID:").append(mDeviceId).append(";").append("deviceVersion:").append(deviceInfo.getAppVersion());
        return buf.toString();
    }

    /**
     * Zips the archiver's files, cleans up and uploads them on a new background thread. The catch
     * covers only creating and starting the thread.
     */
    public void startZipThread(final LogArchiver manager) {
        try {
            new Thread() {
                @Override
                public void run() {
                    // The zip call returns the archive path that is uploaded afterwards; cleanup
                    // runs before the upload.
                    String path = manager.zipWithPassword("<log-zip-password>");
                    manager.cleanup();
                    dismissDialog();
                    sendLogToCloud(path);
                }
            }.start();
        } catch (Exception e) {
            // If the thread cannot be started, the dialog closes and the error is printed and
            // logged.
            dismissDialog();
            e.printStackTrace();
            HmLog.e(TAG, e.toString());
        }
    }

    /**
     * Receives EventBus messages on the main thread and acts by code: 1008 and 1011 rebuild the
     * sensor list, 1020 carries a new name, 1035 refreshes the version label, 1053 closes the
     * screen when backToFinish is set, and 1059 checks again for a device update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventOnMainThread(EventMessage pickerMessage) {
        switch (pickerMessage.getCode()) {
            case 1008:
            case 1011:
                refreshDacListView();
                break;
            case 1020:
                // The message data is converted with toString and trimmed before display.
                deviceName = pickerMessage.getData().toString();
                device_name_tv.setText(String.format(getString(R.string.setting_device_name_label), deviceName.trim()));
                break;
            case 1035:
                // A null config or null device info leaves the label and deviceInfo unchanged.
                deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
                if (deviceConfig != null) {
                    if (deviceConfig.getDeviceInfo() != null) {
                        deviceInfo = deviceConfig.getDeviceInfo();
                        device_version_tv.setText(String.format(getString(R.string.setting_device_version_label), deviceInfo.getAppVersion()));
                    }
                }
                break;
            case 1053:
                if (backToFinish) {
                    backToMainActivity();
                    finish();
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
     * Opens the sensor editor for the tapped row. The position indexes dacInfoList, the same list
     * the adapter shows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DacInfo dacInfo = dacInfoList.get(position);
        Intent intent = new Intent(this, EditDACActivity.class);
        intent.putExtra("deviceId", mDeviceId);
        intent.putExtra("dac_id", dacInfo.getDacId());
        intent.putExtra("dac_type", dacInfo.getDacType());
        intent.putExtra("dac_open_flag", dacInfo.getDacSetting().getOpenFlag());
        intent.putExtra("alarm_flag", dacInfo.getDacSetting().getAlarmFlag());
        intent.putExtra("dac_name", dacInfo.getDacName());
        intent.putExtra("dac_power_level", dacInfo.getPowerLevel());
        // The status comes from the cached list, so it is UNAVAILABLE until a status reply has
        // arrived.
        intent.putExtra("dac_status", getStatusByIdType(dacInfo.getDacId(), dacInfo.getDacType()));
        intent.putExtra("dac_extend_prop", dacInfo.getExternProp());
        intent.putExtra("dac_enable", dacInfo.isEnableFlag());
        startActivityForResult(intent, 8014);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Each handled request code matches a screen started
        // in onClick or onItemClick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8010:
                    refreshChargeView();
                    break;

                case 8013:
                    streamType = data.getIntExtra("bitstream_setting", 1);
                    // The label here is chosen by testing for 0: 0 shows VGA and anything else
                    // shows HD. A missing extra gives 1, which shows HD.
                    bitstream_tv.setText(streamType == 0 ? R.string.streamer_qulity_label_vga : R.string.streamer_qulity_label_hd);
                    if (cameraInfo != null) {
                        cameraInfo.setRecordStreamType(streamType);
                    }
                    break;

                case 8014:
                    refreshDacListView();
                    break;

                case 8021:
                    refreshDeviceSwitch();
                    break;

                // A new IR mode is applied only after the device wakes. irMode is updated now,
                // keeping the current value when the extra is missing, and awakenDevice(true)
                // sends it and updates the label.
                case 8031:
                    progressDialogs();
                    irMode = data.getIntExtra("ir_mode", irMode);
                    awakenDevice(true);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Saves the device's on/off state. DeviceManager is updated, the flag in deviceInfo is set, a
     * toast names the new state, and the whole config is written back.
     */
    private void changeDeviceOpenFlag(boolean isChecked) {
        progressDialogs();
        DeviceManager.getInstance().updateDeviceOpenFlag(mDeviceId, isChecked);
        if (isChecked) {
            deviceInfo.setOpenFlag(DACSwitchStatus.OPEN.intValue());
            showToast(R.string.open_device_show_tips);
        } else {
            deviceInfo.setOpenFlag(DACSwitchStatus.CLOSE.intValue());
            showToast(R.string.close_device_show_tips);
        }
        DeviceConfigManager.getInstance().updateDeviceConfig(mDeviceId, deviceConfig);
        dismissDialog();
    }

    /**
     * Wakes the device, then applies either the pending IR mode (isMode true) or the current LED
     * flag (false). A timeout closes the dialog with a failure toast.
     */
    private void awakenDevice(final boolean isMode) {
        RequestManager.getInstance().awakeDevice2(mDeviceId, new RequestManager.DeviceAwakeCallback() {

            @Override
            public void onAwake(String deviceId) {
                dismissDialog();
                if (isMode) {
                    HmLog.i(TAG, "awakenDevice deviceId:" + mDeviceId + ",isMode:" + isMode);
                    // The IR mode is applied only when the woken id is this device. It is stored
                    // in cameraInfo, sent for camera 0, shown in the label, and in AP mode kept in
                    // mApModeIR.
                    if (deviceId.equals(mDeviceId)) {
                        if (cameraInfo != null) {
                            cameraInfo.setIRMode(irMode);
                        }
                        HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, 0, irMode);
                        setIrMode(irMode);
                        if (apMode) {
                            mApModeIR = irMode;
                        }
                    }
                } else {
                    // The LED branch sends ledOpenFlag without comparing the woken id.
                    HmLog.i(TAG, "awakenDevice deviceId:" + mDeviceId + ",ledOpenFlag:" + ledOpenFlag);
                    HMViewer.getInstance().getHmViewerDevice().setDeviceLedBoolOpen(mDeviceId, ledOpenFlag);
                    lamp_switch.setChecked(ledOpenFlag == DACSwitchStatus.OPEN.intValue());
                }
            }

            @Override
            public void onTimeout() {
                dismissDialog();
                showToast(R.string.operate_dac_failed_tips);
            }
        });
    }

    /**
     * Creates the per-device log folder under the root and asks the device to collect its logs
     * into it. The whole root is then zipped whether the command fails or completes.
     */
    private void startCollectLogFile(final String dirRoot) {
        // Example: a root of /x with device D gives /x/log/D.
        final String dirAbsolutePath = dirRoot + "/log/" + mDeviceId;
        File dir = new File(dirAbsolutePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        new CollectLogFileCommand(this, mDeviceId, dir.getAbsolutePath()).execute(new CommandCallback() {
            @Override
            public void onError(HmError error) {
                startZipThread(LogArchiver.create(DeviceSettingActivity.this, dirRoot));
            }

            @Override
            public void onComplete() {
                startZipThread(LogArchiver.create(DeviceSettingActivity.this, dirRoot));
            }
        });
    }

    /**
     * Decides whether to show the update dialog for this device. It returns early when the device
     * is offline, when there is no notice, or when the notice names another device. Flag 1 shows
     * the dialog on every check. Any other flag shows it at most once per calendar day per device,
     * and only when a newer version exists.
     */
    private void checkDeviceVersion() {
        if (DeviceManager.getInstance().getDeviceState(mDeviceId) == DevicePresenceState.OFFLINE.intValue()) {
            return;
        }
        DeviceVersionNotice deviceVersionNotice = AnnounceManager.getInstance().getDeviceVersionNotice();
        if (deviceVersionNotice == null) {
            return;
        }
        // An empty mDeviceId skips this id comparison.
        if (!TextUtils.isEmpty(mDeviceId) && !mDeviceId.equals(deviceVersionNotice.getDeviceId())) {
            return;
        }
        if (deviceVersionNotice.getFlag() == 1) {
            openDeviceUpdateDialog(mDeviceId, true);
        } else {
            // Per-device dates are kept in a map preference under show_device_update_time; a
            // missing map or entry counts as no date.
            HashMap<String, String> deviceUpdateTimeMap = PreferenceHelper.getInstance(this).getMap("show_device_update_time", String.class);
            String updateTime = "";
            if (deviceUpdateTimeMap != null && deviceUpdateTimeMap.containsKey(mDeviceId)) {
                updateTime = deviceUpdateTimeMap.get(mDeviceId);
            }
            String currentDate = DateUtils.getCurrentTime("yyyy-MM-dd");
            // Example: if today's date is already stored for this id, nothing is shown; a
            // different or missing date goes on to the version check.
            if (currentDate.equals(updateTime)) {
                return;
            }
            String version = deviceVersionNotice.getVersion();
            // When the map exists, today's date is stored for this id before the dialog opens, so
            // a later check on the same day returns early.
            if (CommonUtils.hasNewVersion(mDeviceId, version)) {
                if (deviceUpdateTimeMap != null) {
                    deviceUpdateTimeMap.put(mDeviceId, currentDate);
                }
                PreferenceHelper.getInstance(this).putMap("show_device_update_time", deviceUpdateTimeMap);
                openDeviceUpdateDialog(mDeviceId, false);
            }
        }
    }

    /**
     * Clears the device id in each pair record stored under this device's key in the sp_pair_info
     * preferences and writes the list back. An empty list returns without writing.
     */
    private void removePairDevice() {
        List<PairInfo> DeviceTempInfoList = PreferenceHelper.getInstance(this, "sp_pair_info").getList(mDeviceId, PairInfo.class);
        if (DeviceTempInfoList.size() == 0) {
            return;
        }
        for (PairInfo deviceTempInfo : DeviceTempInfoList) {
            deviceTempInfo.setDeviceId("");
        }
        PreferenceHelper.getInstance(this, "sp_pair_info").putList(mDeviceId, DeviceTempInfoList);
    }

    /**
     * Restarts page tracking, reloads the config and device info, rebuilds the sensor list each
     * time the screen comes back, and resets backToFinish.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("\u8bbe\u7f6e");
        EventTracker.onResume(this);
        deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
        refreshDacListView();
        backToFinish = false;
    }

    /**
     * Only delegates to the superclass. The camera permission outcome for addDAC is handled by the
     * callback passed to requestPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
