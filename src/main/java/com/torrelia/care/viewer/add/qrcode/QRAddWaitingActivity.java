/*
 * Walks a camera through QR-code Wi-Fi setup and binds it to the account, then opens the naming
 * screen or shows a failure view. When the intent carries "deviceId", binding starts at once;
 * otherwise, after 1.5 s, this activity registers as the QR and Wi-Fi status callback and starts
 * setup with the "qrmagic" number under a 60 s timeout. The first report with a matching magic
 * number feeds addDevice. Its command result, or a group event listing the device, decides the
 * outcome. A one-second countdown runs alongside on the same main-looper handler, and onDestroy
 * stops setup, clears the callbacks and drops every posted task.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import annotation.ActivityAnnotation;
import listeners.CommandCallback;
import listeners.DialogCallback;
import event.EventMessage;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.GetAccountInfoCallback;
import com.ixvevan.client.callback.QRDeviceCallback;
import com.ixvevan.client.callback.SetWiFiStatusCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.SetDeviceNetStatus;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.AHCCommand.AddDeviceByDidCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.AddDeviceLearnMoreActivity;
import com.torrelia.care.viewer.add.NamingCameraActivity;
import com.torrelia.care.viewer.add.OtherWayAddDeviceActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.bean.DialogContentBean;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.PromptDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityAnnotation
public class QRAddWaitingActivity extends BaseActivity implements QRDeviceCallback, SetWiFiStatusCallback {
    /**
     * Main-looper handler that hosts the countdown ticks, the 60 s timeout and the delayed start
     * of QR setup, so all of them run on the main thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private android.graphics.drawable.AnimationDrawable mAnimationDrawable;
    private TextView mTitle, mCountdown, mOtherAddDevice, mConnect_fail_tips, mConnecting_device;
    private String mDeviceId;
    private String mDeviceType;
    /**
     * Session number read from the "qrmagic" extra; only device reports that carry the same number
     * are handled.
     */
    private int qrMagic;
    private ImageView search_wifi_iv;
    private Button retry_btn;
    private String mGroupId;
    /**
     * isAdd keeps addDevice from sending the bind command more than once; getQrDevice lets only
     * the first matching device report through onGetQrDevice.
     */
    private boolean isAdd, getQrDevice;
    private int time = 60;//设置等待时间，单位为秒
    private CountdownRunnable mCountdownRunnable;
    /**
     * Wall-clock milliseconds recorded in onCreate and when the flow ends in success or failure.
     */
    private long startTime, endTime;

    /**
     * Wires the cancel, other-way and retry controls, starts the searching animation and schedules
     * the first countdown tick. onCreate reads mDeviceType before calling this, because the
     * connecting text at the end depends on it.
     */
    private void initView() {
        mTitle = findViewById(R.id.device_connect_status);
        mConnect_fail_tips = findViewById(R.id.connect_fail_tips);
        findViewById(R.id.option_layout).setOnClickListener(view -> {
            userCancel();
        });
        mOtherAddDevice = findViewById(R.id.select_other_tv);
        mOtherAddDevice.setText(getString(R.string.select_other_way_add_label) + ">");
        mOtherAddDevice.setOnClickListener(view -> {
            Intent it = new Intent(this, OtherWayAddDeviceActivity.class);
            it.putExtra("device_type", mDeviceType);
            startActivity(it);
        });
        search_wifi_iv = findViewById(R.id.search_wifi_iv);
        // The ImageView background has to be an AnimationDrawable, or this cast throws.
        mAnimationDrawable = (AnimationDrawable) search_wifi_iv.getBackground();
        if (!mAnimationDrawable.isRunning()) {
            mAnimationDrawable.start();
        }

        retry_btn = findViewById(R.id.retry_btn);
        retry_btn.setOnClickListener(this);

        mCountdown = findViewById(R.id.countdown);
        mConnecting_device = findViewById(R.id.connecting_device);
        mCountdownRunnable = new CountdownRunnable(this);
        // First tick comes after 1000 ms; after that CountdownRunnable re-posts itself every
        // second.
        mMainHandler.postDelayed(mCountdownRunnable, 1000);
        // Any non-empty type other than "wifi_device" swaps in the network-preparation text; an
        // empty type or "wifi_device" keeps the layout's text.
        if (!TextUtils.isEmpty(mDeviceType) && !"wifi_device".equals(mDeviceType)) {
            mConnecting_device.setText(R.string.prepare_camera_network);
        }
    }

    //添加设备
    private void addDevice() {
        // Sends the bind command at most once, and only after a device id is known, either from
        // the intent or from a matching QR report.
        if (!isAdd && !TextUtils.isEmpty(mDeviceId)) {
            isAdd = true;
            AddDeviceByDidCommand addDeviceByDidCommand = new AddDeviceByDidCommand(this, mDeviceId);
            // Both outcomes are tracked as a QR add, then routed to the success or the failure
            // path.
            addDeviceByDidCommand.execute(new CommandCallback() {
                @Override
                public void onError(HmError hmError) {
                    EventTracker.trackAddDevice(QRAddWaitingActivity.this, "二维码", "失败");
                    addQrDeviceFailed();
                }

                @Override
                public void onComplete() {
                    EventTracker.trackAddDevice(QRAddWaitingActivity.this, "二维码", "成功");
                    addQrDeviceSuccess();
                }
            });
        }
    }

    /**
     * 添加设备成功
     */
    private void addQrDeviceSuccess() {
        // Guards against a second navigation when both the command callback and the group event
        // report success.
        if (isFinishing()) {
            return;
        }
        // Removes the pending timeout and countdown so the failure view cannot appear after the
        // naming screen opens.
        mMainHandler.removeCallbacks(TimeoutRunnable);
        mMainHandler.removeCallbacks(mCountdownRunnable);
        endTime = System.currentTimeMillis();
        stopAnimation();
        // NamingCameraActivity receives the bound id under "deviceId", and then this screen
        // closes.
        startActivity(new Intent(this, NamingCameraActivity.class).putExtra("deviceId", mDeviceId));
        finish();
    }

    private void stopAnimation() {
        if (mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
    }

    /**
     * 添加设备失败或超时
     */
    private void addQrDeviceFailed() {
        mMainHandler.removeCallbacks(TimeoutRunnable);
        mMainHandler.removeCallbacks(mCountdownRunnable);
        // Besides the two runnables, this drops every other queued task, including the delayed
        // start of QR setup if it has not run yet.
        mMainHandler.removeCallbacksAndMessages(null);
        TimeoutRunnable = null;
        mCountdownRunnable = null;
        endTime = System.currentTimeMillis();
        showFailView();
    }

    private void showFailView() {
        // Only "wifi_device" gets the Wi-Fi-specific tips and the other-way link; other types show
        // the tips view with the layout's text.
        if (getIntent() != null && "wifi_device".equals(mDeviceType)) {
            mConnect_fail_tips.setText(R.string.connect_wifi_device_fail_tips);
            mOtherAddDevice.setVisibility(View.VISIBLE);
        }
        mConnect_fail_tips.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.camera_connected_failed));
        mMainHandler.removeCallbacks(mCountdownRunnable);
        mCountdown.setVisibility(View.GONE);
        // Replacing the background takes the AnimationDrawable off the view, but stopAnimation
        // still stops the held reference.
        search_wifi_iv.setBackgroundResource(R.drawable.connection_failed);
        retry_btn.setVisibility(View.VISIBLE);
        mConnecting_device.setVisibility(View.GONE);
        stopAnimation();
    }

    //开始设置摄像头连接到wifi的流程
    private void startQrAddDevice() {
        // Falls back to -1 when the launching intent has no "qrmagic" extra.
        qrMagic = getIntent().getIntExtra("qrmagic", -1);
        // Registers both callbacks before starting so onGetQrDevice can receive the result;
        // onDestroy unregisters them.
        HMViewer.getInstance().setQRDeviceCallback(this);
        HMViewer.getInstance().setSetWiFiStatusCallback(this);
        HMViewer.getInstance().getHmViewerUser().startSetWifiByQRCode(qrMagic);
        // Uses 60 s, the same span the countdown shows.
        mMainHandler.postDelayed(TimeoutRunnable, 60 * 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom-title feature has to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_network_configuration);
        startTime = System.currentTimeMillis();
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn, R.string.client_ap_setting_connect_ipc_loading_title, 0, 0, R.mipmap.close_xx, -4);
        // Held false while this screen lives and set back to true in onDestroy.
        CareViewerApplication.needChangeNetStatus = false;
        mDeviceType = getIntent().getStringExtra("device_type");
        initView();
        DeviceManager mDeviceManager = DeviceManager.getInstance();
        mGroupId = PreferenceHelper.getInstance(this).getString("groupId");
        mDeviceId = getIntent().getStringExtra("deviceId");
        // An id from the intent skips QR Wi-Fi setup and binds directly. Otherwise setup starts
        // 1.5 s later, and onDestroy clears that delayed task if the screen closes first.
        if (!TextUtils.isEmpty(mDeviceId)) {
            addDevice();
        } else {
            mMainHandler.postDelayed(() -> {
                startQrAddDevice();
            }, 1500);
        }
        mDeviceType = getIntent().getStringExtra("device_type");
    }

    /**
     * Returns through BaseActivity's backToMainActivity, then closes this screen.
     */
    private void userCancel() {
        backToMainActivity();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        userCancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }

    /**
     * Its public (View) signature is the form a layout onClick attribute uses. It opens the
     * other-way screen without passing a device type.
     */
    public void selectOtherWay(View view) {
        Intent it = new Intent(this, OtherWayAddDeviceActivity.class);
        startActivity(it);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAnimation();
        CareViewerApplication.needChangeNetStatus = true;
        mMainHandler.removeCallbacksAndMessages(null);
        // Stops QR Wi-Fi setup and clears both callbacks that startQrAddDevice set.
        HMViewer.getInstance().getHmViewerUser().stopSetWifiByQRCode();
        HMViewer.getInstance().setQRDeviceCallback(null);
        HMViewer.getInstance().setSetWiFiStatusCallback(null);

    }

    @Override
    public void onGetQrDevice(int i, String s, String s1, int errCode) {
        HmLog.i(TAG, "onGetQrDevice deviceId:" + s
                + ",qrMagic:" + qrMagic
                + ",magicNum:" + i
                + ",errCode:" + errCode + ",getQrDevice:" + getQrDevice);
        // i is the session magic number, and reports for any other session are ignored.
        if (qrMagic != i) {
            return;
        }
        if (getQrDevice) {//只能走一次流程
            return;
        }
        // Set before the switch, so even an unhandled errCode ends handling of later reports,
        // leaving the timeout and countdown to decide.
        getQrDevice = true;
        switch (errCode) {
            // errCode 0: s is the new device id, and addDevice runs through runOnUiThread so its
            // state and UI work happen on the main thread.
            case 0:
                mDeviceId = s;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addDevice();
                    }
                });

                break;
            // errCode 1: the timeout is removed so the failure view does not replace the
            // already-added dialog.
            case 1:
                mMainHandler.removeCallbacks(TimeoutRunnable);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAddDeviceFailDialog(R.string.add_device_failed_already_added_tips);
                    }
                });
                break;
            // errCode 2: the timeout is removed and a prompt is built. Its confirm button opens
            // CareMainActivity, and the other button opens AddDeviceLearnMoreActivity.
            case 2:
                mMainHandler.removeCallbacks(TimeoutRunnable);
                HMViewer.getInstance().getHmViewerUser().getUserAccountInfo("userID");
                new GetAccountInfoCallback() {
                    @Override
                    public void onGetAccountInfo(int i, AccountInfo accountInfo) {

                    }
                };
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HMViewer.getInstance().getHmViewerDevice().getDeviceInfo(s);
                        PromptDialog promptDialog = new PromptDialog(QRAddWaitingActivity.this);
                        DialogContentBean bean = new DialogContentBean();
                        String account_prompt_content = getResources().getString(R.string.account_prompt_tips);
                        String account = getResources().getString(R.string.account_prompt_num);
                        // When account_prompt_num is non-empty, it is formatted with the argument
                        // "account" and appended to the tips text.
                        if (!TextUtils.isEmpty(account)) {
                            account_prompt_content = account_prompt_content.concat(String.format(account, "account"));
                        }
                        bean.setContent(account_prompt_content);
                        bean.setContentTextVisible(true);
                        bean.setLeftBtnText(getResources().getString(R.string.camera_tips_confirm));
                        bean.setLeftBtnTextColor(getResources().getColor(R.color.color_007AFF));
                        bean.setRightBtnText(getResources().getString(R.string.understanding_details));
                        bean.setRightBtnTextColor(getResources().getColor(R.color.color_007AFF));
                        promptDialog.showPrompt(QRAddWaitingActivity.this, bean, new DialogCallback() {
                            @Override
                            public void onLeftClick() {
                                startActivity(new Intent(QRAddWaitingActivity.this, CareMainActivity.class));
                            }

                            @Override
                            public void onRightClick(String s) {
                                Intent intent = new Intent(QRAddWaitingActivity.this, AddDeviceLearnMoreActivity.class);
                                intent.putExtra("userID", "电话号码");
                                startActivity(intent);
                            }
                        });
                    }
                });
                break;


        }
    }

    @Override
    public void onStatusUpdate(int i, SetDeviceNetStatus setDeviceNetStatus) {

    }


    /**
     * Static class holding an explicit activity reference; each run decrements activity.time and
     * writes the padded value into the countdown view.
     */
    static class CountdownRunnable implements Runnable {
        private QRAddWaitingActivity activity;

        public CountdownRunnable(QRAddWaitingActivity activity) {
            this.activity = activity;
        }


        @Override
        public void run() {
            activity.time--;
            // Values under 10 get a leading zero, e.g. 9 becomes "09" and is shown as "09s".
            String time_second = String.valueOf(activity.time).length() < 2 ? ("0" + String.valueOf(activity.time)) : String.valueOf(activity.time);
            activity.mCountdown.setText(time_second.concat("s"));
            // Starting from 60, the ticks show 59s down to 00s; at 0 the failure view appears and
            // no further tick is posted.
            if (activity.time == 0) {
                activity.showFailView();
            } else {
                activity.mMainHandler.postDelayed(activity.mCountdownRunnable, 1000);
            }

        }
    }

    /**
     * EventBus delivers this on the main thread; the isFinishing check stops a second success once
     * the screen is closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeGroupState(EventMessage eventMessage) {
        if (isFinishing()) {
            return;
        }
        // 1029: a device was added to a group
        if (eventMessage.getKey() == 1029) {
            // Looks for the group saved under "groupId" and succeeds if it holds the device being
            // added, or, while that device is not known yet, with the group's first device.
            for (Group g : HMViewer.getInstance().getHmViewerUser().getGroupList()) {
                // Compares against the group id read from preferences in onCreate; groups with
                // empty ids are skipped.
                if (!TextUtils.isEmpty(g.getGroupId())
                        && g.getGroupId().equals(mGroupId)) {
                    ArrayList<GrpMemDevice> deviceList = g.getDeviceList();
                    if (deviceList != null) {
                        for (GrpMemDevice d : deviceList) {
                            if (TextUtils.isEmpty(mDeviceId) || mDeviceId.equals(d.getDeviceId())) {
                                mDeviceId = d.getDeviceId();
                                addQrDeviceSuccess();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posted 60 s out by startQrAddDevice; removed on success, on errCode 1 or 2, and in
     * onDestroy.
     */
    Runnable TimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            HmLog.e(TAG, "add device time out!");
            addQrDeviceFailed();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                userCancel();
                break;
            case R.id.option_layout:
                finish();
                break;
            case R.id.retry_btn:
                // Retry relaunches QRAddMainActivity with qr_setwifi false and the same device
                // type, then closes this screen.
                Intent it = new Intent(this, QRAddMainActivity.class);
                it.putExtra("qr_setwifi", false);
                it.putExtra("device_type", mDeviceType);
                startActivity(it);
                finish();
                break;
        }
    }
}
