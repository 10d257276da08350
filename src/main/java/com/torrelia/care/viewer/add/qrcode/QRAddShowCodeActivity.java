/*
 * Shows a QR code for the camera to scan, then decides the next screen from what the add reports.
 * For "4g_device" it first creates a group with CreateGroupCommand and encodes the group id and
 * token. Otherwise it encodes the SSID, the password and, for a new add, the time-based qrMagic,
 * with the f value chosen by region and mode. For a new add it registers a QRDeviceCallback,
 * starts QR Wi-Fi setup with qrMagic, and stops both in onDestroy. The next button chooses among
 * the device id from the callback, the state of the device being reconfigured, and a device found
 * in the saved group through event 1029.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.callback.QRDeviceCallback;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.AHCCommand.CreateGroupCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.NamingCameraActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScreenUtils2;
import com.torrelia.framwork.utiles.TextSizeUtils;
import listeners.CommandCallback;
import annotation.ActivityAnnotation;
import event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityAnnotation
public class QRAddShowCodeActivity extends BaseActivity {

    private String mSsid;
    private String mPwd;
    private TextView prompt_tone_tv;
    private Button next_btn;
    private ImageView qr_artboard_iv;
    private String qrContent;
    private View qrcode_bg;
    private ConstraintLayout.LayoutParams layoutParams;
    private ImageView qrcode_iv;
    /**
     * Tracks the full-width zoom toggled by tapping the QR image.
     */
    private boolean magnified;
    /**
     * Zero means no value has been generated yet. Once set, the value is kept for regenerated
     * codes, so the callback match in startQrAddDevice stays valid.
     */
    private int qrMagic;
    private TextView qr_code_failed_tv;
    /**
     * Latches on the first callback whose code matches, so later callbacks are ignored.
     */
    private boolean getQrDevice;
    /**
     * Device id reported by a successful add (addResult 0). When set, it takes priority on the
     * next button.
     */
    private String mDeviceId;
    /**
     * Filled by changeGroupState from the first device of the saved group and used by the next
     * button in the 4G case.
     */
    private GrpMemDevice mDevice;
    private boolean QRSetWifi;
    /**
     * Device from the intent that is being moved to another Wi-Fi. It is separate from mDeviceId,
     * which comes from the callback.
     */
    private String deviceId;
    private String mDeviceType;
    private View qr_code_failed_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the code is displayed for the camera to scan.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.qr_add_show_code);
        mDeviceType = getIntent().getStringExtra("device_type");
        // The 4G title bar passes 0 in place of R.string.back_nav_item, while every other type
        // gets the back label.
        if ("4g_device".equals(mDeviceType)) {
            customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_change_ipc_info_title, 0, 0, 2);
        }else{
            customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_change_ipc_info_title, R.string.back_nav_item, 0, 2);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a new add started QR setup and set the callback (initView calls startQrAddDevice
        // only then), so only that case is torn down here.
        if (!QRSetWifi) {
            //返回时调用结束Wi-Fi设置的接口
            HMViewer.getInstance().getHmViewerUser().stopSetWifiByQRCode();
            HMViewer.getInstance().setQRDeviceCallback(null);
        }
    }

    private void generateQRCode() {
        // Only "CN" selects a different f value; every other region uses the second pair of
        // formats.
        String countryId = CommonUtils.getRegion(this);
        // qrMagic is the current time as digits. For example, 14:05:09.123 gives "140509123",
        // which parses to 140509123, and a leading zero hour is dropped. The largest value,
        // 235959999, fits in an int. It is generated once and reused on retries.
        if (qrMagic == 0) {
            qrMagic = Integer.parseInt(DateUtils.getCurrentTime("HHmmssSSS"));
        }
        if ("4g_device".equals(mDeviceType)) {
            // The group command completes asynchronously. On error the failure layout is shown and
            // next is disabled until a retry through qr_code_failed_layout succeeds.
            CreateGroupCommand createGroupCommand = new CreateGroupCommand(this);
            createGroupCommand.execute(new CommandCallback() {
                @Override
                public void onError(HmError error) {
                    qr_code_failed_layout.setVisibility(View.VISIBLE);
                    next_btn.setEnabled(false);
                    next_btn.setBackgroundResource(R.drawable.care_btn_gray_selector);
                }

                @Override
                public void onComplete() {
                    String groupId = createGroupCommand.getGroupId();
                    //把组ID存起来，群组变化时查找设备使用
                    PreferenceHelper.getInstance(QRAddShowCodeActivity.this).putString("groupId", groupId);
                    // A group id "G1" with token "T1" gives "g=G1&t=T1&f=34". next is re-enabled
                    // only after the bitmap is set.
                    qrContent = String.format("g=%s&t=%s&f=34", groupId, createGroupCommand.getGroupToken());
                    next_btn.setBackgroundResource(R.drawable.care_btn_selector);
                    qr_code_failed_layout.setVisibility(View.GONE);
                    setQrCodeBitmap(countryId);
                    next_btn.setEnabled(true);
                }
            });
        } else {
            // The f value depends on region and mode: CN gives 30 for a new add and 31 for a Wi-Fi
            // change, other regions give 32 and 33, and 4G uses 34. Only the new-add formats carry
            // i=qrMagic.
            if (countryId.equals("CN")) {
                if (QRSetWifi) {
                    qrContent = String.format("n=%s&p=%s&f=31", mSsid, mPwd);
                } else {
                    qrContent = String.format("n=%s&p=%s&i=%s&f=30", mSsid, mPwd, qrMagic);
                }
                setQrCodeBitmap(countryId);
            } else {
                if (QRSetWifi) {
                    qrContent = String.format("n=%s&p=%s&f=33", mSsid, mPwd);
                } else {
                    // For example, SSID "home", password "abc" and qrMagic 140509123 give
                    // "n=home&p=abc&i=140509123&f=32".
                    qrContent = String.format("n=%s&p=%s&i=%s&f=32", mSsid, mPwd, qrMagic);
                }
                setQrCodeBitmap(countryId);
            }
        }
    }

    private void initView() {
        mSsid = getIntent().getStringExtra("ssid");
        mPwd = getIntent().getStringExtra("wifi_pwd");
        QRSetWifi = getIntent().getBooleanExtra("qr_setwifi", false);
        deviceId = getIntent().getStringExtra("deviceId");
        qr_artboard_iv = (ImageView) findViewById(R.id.qr_artboard_iv);
        qr_code_failed_layout = findViewById(R.id.qr_code_failed_layout);
        qr_code_failed_layout.setOnClickListener(this);
        qr_code_failed_tv = findViewById(R.id.qr_code_failed_tv);
        TextSizeUtils.adjustTextSize(qr_code_failed_tv, qr_code_failed_tv.getTextSize());
        qrcode_bg = (View) findViewById(R.id.qrcode_bg);
        layoutParams = (ConstraintLayout.LayoutParams) qrcode_bg.getLayoutParams();
        qrcode_iv = (ImageView) findViewById(R.id.qrcode_iv);
        next_btn = (Button) findViewById(R.id.next_btn);
        prompt_tone_tv = (TextView) findViewById(R.id.prompt_tone_tv);
        next_btn.setOnClickListener(this);
        prompt_tone_tv.setOnClickListener(this);
        // generateQRCode runs first so qrMagic is already set before startQrAddDevice passes it to
        // startSetWifiByQRCode. For 4G the value is also set synchronously before the group
        // command starts.
        generateQRCode();
        if (!QRSetWifi) {
            startQrAddDevice();
        }
    }

    private void setLight() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Screen brightness 1.0f is the maximum. It is applied only after a bitmap is produced.
        params.screenBrightness = 1.0f;
        getWindow().setAttributes(params);
    }

    private void setQrCodeBitmap(String countryId) {
        HmLog.i(TAG, "countryId:" + countryId);
        Bitmap bitmap = CommonUtils.createQRCodeBitmap(qrContent);
        // If no bitmap is produced, the image stays empty and has no click listener, so the zoom
        // toggle is unavailable.
        if (bitmap != null) {
            qrcode_iv.setImageBitmap(bitmap);
            qrcode_iv.setOnClickListener(this);
            setLight();
        }
    }

    private void startQrAddDevice() {
        HMViewerUser hmViewerUser = HMViewer.getInstance().getHmViewerUser();
        HMViewer.getInstance().setQRDeviceCallback(new QRDeviceCallback() {
            @Override
            public void onGetQrDevice(int qrCode, String deviceId, String deviceName, int addResult) {
                // Results carrying a code other than this screen's qrMagic are dropped.
                if (qrMagic != qrCode) {
                    return;
                }
                if (getQrDevice) {
                    return;
                }
                // The latch is set before the switch, so an addResult other than 0, 1 or 2 still
                // ends handling: nothing is recorded and later results are ignored.
                getQrDevice = true;
                switch (addResult) {
                    case 0://添加成功
                        // Written directly on the callback's thread and only read later by the
                        // next button, while the failure dialogs are posted with runOnUiThread.
                        mDeviceId = deviceId;
                        break;
                    case 1://该设备已经添加过
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAddDeviceFailDialog(R.string.add_device_failed_already_added_tips);
                            }
                        });
                        break;
                    case 2://添加失败（设备被其他用户添加）
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAddDeviceFailDialog(R.string.add_device_failed_added_by_other_user_tips);
                            }
                        });
                        break;
                }
            }
        });
        // Uses the same qrMagic that the i= value of the displayed code carries, which is what
        // lets onGetQrDevice match the result.
        hmViewerUser.startSetWifiByQRCode(qrMagic);
    }

    /**
     * Delivered on the main thread and handles only type 1029. It scans the group list for the
     * saved groupId and takes the first device of a matching group. If the group has no devices,
     * mDevice is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeGroupState(EventMessage msg) {
        String groupId = PreferenceHelper.getInstance(this).getString("groupId");
        switch (msg.getType()) {
            case 1029:
                List<Group> grpList = HMViewer.getInstance().getHmViewerUser().getGroupList();
                for (Group group : grpList) {
                    if (!TextUtils.isEmpty(group.getGroupId())) {
                        if (group.getGroupId().equals(groupId)) {
                            ArrayList<GrpMemDevice> deviceList = group.getDeviceList();
                            if (deviceList != null && deviceList.size() > 0) {
                                mDevice = deviceList.get(0);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.prompt_tone_tv:
                Intent intent = new Intent(QRAddShowCodeActivity.this, CantListenToneActivity.class);
                intent.putExtra("device_type", mDeviceType);
                startActivity(intent);
                // In a new add, opening the help screen stops QR setup, but this activity stays
                // open with its callback still registered.
                if (!QRSetWifi) {
                    //调用结束Wi-Fi设置的接口
                    HMViewer.getInstance().getHmViewerUser().stopSetWifiByQRCode();
                }
                break;
            case R.id.next_btn:
                // The next button checks in a fixed order: a device id from the callback, then
                // Wi-Fi-change mode, then a device found through the group event, and finally a
                // generic wait.
                if (!TextUtils.isEmpty(mDeviceId)) {
                    startActivity(new Intent(QRAddShowCodeActivity.this, QRAddWaitingActivity.class)
                            .putExtra("deviceId", mDeviceId));
                    finish();
                } else if (QRSetWifi) {
                    int state = DeviceManager.getInstance().getDeviceState(deviceId);
                    // A reconfigured device that is already ONLINE or CANUSE needs no waiting, so
                    // the flow returns to the main screen and closes this one.
                    if (state == DevicePresenceState.ONLINE.intValue() || state == DevicePresenceState.CANUSE.intValue()) {
                        backToMainActivity();
                        finish();
                    } else {
                        // This activity is not finished here, so coming back shows the same code
                        // again.
                        Intent intent1 = new Intent(QRAddShowCodeActivity.this, QRConfigWaitingActivity.class);
                        intent1.putExtra("deviceId", deviceId);
                        startActivity(intent1);
                    }
                } else {
                    if (mDevice != null && !TextUtils.isEmpty(mDevice.getDeviceId())) {
                        startActivity(new Intent(QRAddShowCodeActivity.this, NamingCameraActivity.class)
                                .putExtra("deviceId", mDevice.getDeviceId()));
                        finish();
                    } else {

                        // No device is known yet, so the waiting screen gets qrMagic and the type
                        // to keep matching, and QR setup here is stopped.
                        Intent intent2 = new Intent(QRAddShowCodeActivity.this, QRAddWaitingActivity.class);
                        intent2.putExtra("qrmagic", qrMagic);
                        intent2.putExtra("device_type", mDeviceType);
                        startActivity(intent2);
                        //调用结束Wi-Fi设置的接口
                        HMViewer.getInstance().getHmViewerUser().stopSetWifiByQRCode();
                    }
                }
                break;
            case R.id.qrcode_iv:
                // Tapping the QR image toggles between the normal layout with 30dp side margins
                // and a zoomed view with zero margins and other views hidden.
                if (magnified) {
                    qr_artboard_iv.setVisibility(View.VISIBLE);
                    prompt_tone_tv.setVisibility(View.VISIBLE);
                    next_btn.setVisibility(View.VISIBLE);
                    layoutParams.leftMargin = ScreenUtils2.dp2px(this, 30);
                    layoutParams.rightMargin = ScreenUtils2.dp2px(this, 30);
                    qrcode_bg.setLayoutParams(layoutParams);
                } else {
                    qr_artboard_iv.setVisibility(View.GONE);
                    prompt_tone_tv.setVisibility(View.GONE);
                    layoutParams.leftMargin = ScreenUtils2.dp2px(this, 0);
                    layoutParams.rightMargin = ScreenUtils2.dp2px(this, 0);
                    qrcode_bg.setLayoutParams(layoutParams);
                    next_btn.setVisibility(View.GONE);
                }
                magnified = !magnified;
                break;
            case R.id.qr_code_failed_layout:
                // A missing connection only produces a toast; the code is regenerated anyway with
                // the same qrMagic, and for 4G the group command runs again.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(getResources().getString(R.string.warnning_request_failed));
                }
                generateQRCode();
                break;
            default:
                break;
        }
    }
}
