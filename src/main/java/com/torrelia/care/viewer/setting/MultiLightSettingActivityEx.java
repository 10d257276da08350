/*
 * Lets the user choose how the camera light behaves: on for 1, 3, 6 or 10 minutes, or the infrared
 * mode set to auto or infrared. Each option handler checks Wi-Fi and repeat taps, shows a progress
 * dialog and records a code from 100 to 105 in lightInterval. The timed options go through
 * DeviceLedScheduler, and the two IR options call setIRMode directly. setSuccess closes the screen
 * with that code as the "light_interval" result, either 5 seconds after the request or earlier
 * when an event with key 1031 arrives.
 */
package com.torrelia.care.viewer.setting;

import callback.OperationCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import annotation.ActivityAnnotation;
import app.device.DeviceConfigManager;
import event.EventMessage;

import com.blankj.utilcode.util.NetworkUtils;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.IRMode;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.DeviceLedScheduler;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.manager.DeviceManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多灯设置界面
 */
@ActivityAnnotation
public class MultiLightSettingActivityEx extends BaseActivity implements OperationCallback {

    //设备编号
    private String mDeviceId;

    //灯的时间
    private int lightInterval;

    // 1分钟按钮
    private ImageView light_open_1_iv;

    //3分钟按钮
    private ImageView light_open_3_iv;

    //6分钟按钮
    private ImageView light_open_6_iv;

    //10分钟按钮
    private ImageView light_open_10_iv;

    //自动按钮
    private ImageView light_auto_iv;

    //红外按钮
    private ImageView light_ir_iv;

    /**
     * Cached DeviceInfo of the device, which the IR handlers change and write back.
     */
    private DeviceInfo deviceInfo;

    private DeviceConfig deviceConfig;

    /**
     * Bound to the thread that creates the activity; it runs the delayed close.
     */
    private Handler handler = new Handler();


    private void initView() {
        light_open_1_iv = (ImageView) findViewById(R.id.light_open_1_iv);
        light_open_3_iv = (ImageView) findViewById(R.id.light_open_3_iv);
        light_open_6_iv = (ImageView) findViewById(R.id.light_open_6_iv);
        light_open_10_iv = (ImageView) findViewById(R.id.light_open_10_iv);
        light_auto_iv = (ImageView) findViewById(R.id.light_auto_iv);
        light_ir_iv = (ImageView) findViewById(R.id.light_ir_iv);
        showLightSetting();
    }

    /**
     * Delayed close, used as the fallback after a request; onMessageEvent removes it when it
     * closes the screen early.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            setSuccess();
        }
    };


    /**
     * 是否联网且不是重复点击
     *
     * @return
     */
    private boolean isNetWorkAndDoubleClick() {
        boolean isNetWork = false;
        // Both a connection and Wi-Fi are required, and a missing one shows a network error toast.
        // A fast repeat tap is rejected silently. The method returns true only when the request
        // may go ahead.
        if (!NetworkUtils.isConnected() || !NetworkUtils.isWifiConnected()) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.root_controller_network_error_label), Toast.LENGTH_SHORT).show();
            isNetWork = false;
        } else {
            //去重点
            if (!com.torrelia.care.viewer.utils.ClickUtils.isFastDoubleClick()) {
                isNetWork = true;
            } else {
                isNetWork = false;
            }
        }
        return isNetWork;
    }

    /**
     * Returns lightInterval, the code of the last option chosen, as "light_interval" with
     * RESULT_OK.
     */
    private void setSuccess() {
        dismissDialog();
        Intent intent = new Intent();
        intent.putExtra("light_interval", lightInterval);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 设置灯开启1分钟
     */
    public void openLight1(View view) {
        if (!isNetWorkAndDoubleClick()) {
            return;
        }
        progressDialogs();
        // Codes 100 to 103 stand for the 1, 3, 6 and 10 minute options, and 104 and 105 for auto
        // and infrared; showLightSetting ticks the icon for the same code.
        lightInterval = 100;
        // A fresh scheduler is made for each tap, and it reports back through this activity's
        // onSuccess or onFail.
        DeviceLedScheduler scheduler = new DeviceLedScheduler(mDeviceId);
        scheduler.setCallback(this);
        scheduler.loadAndApplyLight(1);

    }

    /**
     * 设置灯开启3分钟
     */
    public void openLight3(View view) {
        if (!isNetWorkAndDoubleClick()) {
            return;
        }
        progressDialogs();
        lightInterval = 101;
        DeviceLedScheduler scheduler = new DeviceLedScheduler(mDeviceId);
        scheduler.setCallback(this);
        scheduler.loadAndApplyLight(3);

    }


    /**
     * 设置灯开启6分钟
     */
    public void openLight6(View view) {
        if (!isNetWorkAndDoubleClick()) {
            return;
        }
        progressDialogs();
        lightInterval = 102;
        DeviceLedScheduler scheduler = new DeviceLedScheduler(mDeviceId);
        scheduler.setCallback(this);
        scheduler.loadAndApplyLight(6);

    }

    /**
     * 设置灯开启10分钟
     */
    public void openLight10(View view) {
        if (!isNetWorkAndDoubleClick()) {
            return;
        }
        progressDialogs();
        lightInterval = 103;
        DeviceLedScheduler scheduler = new DeviceLedScheduler(mDeviceId);
        scheduler.setCallback(this);
        scheduler.loadAndApplyLight(10);
    }

    @Override
    public void onSuccess() {
        // Success from the scheduler still waits 5 seconds, or for the key 1031 event, before
        // closing. Failure only dismisses the dialog and keeps the screen open.
        handler.postDelayed(dismissRunnable, 5000);
    }

    @Override
    public void onFail() {
        dismissDialog();
    }

    /**
     * 设置红外模式为自动
     */
    public void setLightAuto(View view) {
        if (!isNetWorkAndDoubleClick()) {
            return;
        }

        progressDialogs();
        lightInterval = 104;
        HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, 0, IRMode.AUTO.intValue());
        // The DAC option list on the cached DeviceInfo is cleared and the config is saved back
        // right after the request is sent. The screen then closes after 5 seconds.
        deviceInfo.setInnerDACOptionList(null);
        deviceConfig.setDeviceInfo(deviceInfo);
        DeviceConfigManager.getInstance().updateDeviceConfig(mDeviceId, deviceConfig);
        handler.postDelayed(dismissRunnable, 5000);

    }

    /**
     * 设置红外模式为红外
     */
    public void setLightIR(View view) {
        if (!isNetWorkAndDoubleClick()) {
            return;
        }
        progressDialogs();
        lightInterval = 105;
        HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, 0, IRMode.IR.intValue());
        deviceInfo.setInnerDACOptionList(null);
        deviceConfig.setDeviceInfo(deviceInfo);
        DeviceConfigManager.getInstance().updateDeviceConfig(mDeviceId, deviceConfig);
        handler.postDelayed(dismissRunnable, 5000L);

    }


    /**
     * 界面显示灯开关当前的状态
     */
    private void showLightSetting() {
        light_open_1_iv.setImageResource(R.drawable.tick_unselected);
        light_open_3_iv.setImageResource(R.drawable.tick_unselected);
        light_open_6_iv.setImageResource(R.drawable.tick_unselected);
        light_open_10_iv.setImageResource(R.drawable.tick_unselected);
        light_auto_iv.setImageResource(R.drawable.tick_unselected);
        light_ir_iv.setImageResource(R.drawable.tick_unselected);
        // A code outside 100 to 105 leaves every icon unticked.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(
            EventMessage msg) {
        // Any other key is ignored. For 1031, the pending delayed close is cancelled so that
        // setSuccess runs only once.
        if (msg.getKey() == 1031) {
            handler.removeCallbacks(dismissRunnable);
            setSuccess();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.multi_light_setting);
        customTitleBar(R.layout.custom_title_bar_main, R.string.double_light_mode, R.string.back_nav_item, R.string.save_btn, 2);
        mDeviceId = getIntent().getStringExtra("deviceId");
        // The starting code comes from DeviceManager, so the first tick shown matches the code it
        // reports for the device.
        lightInterval = DeviceManager.getInstance().getInnerLightCode(mDeviceId);
        // deviceConfig and deviceInfo are kept for the IR handlers to update.
        deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
        initView();
    }
}
