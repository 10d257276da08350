/*
 * Sends the chosen SSID and password to the device through SetWifiCommand and waits for the device
 * to come back. A command error shows the failed group with a retry button. setWiFiSuccess is
 * reached either when the command completes while the device was wired, or when a DeviceStateEvent
 * for this device reports ONLINE or CANUSE. The wifiSuccessHandled flag makes it run only once,
 * and two seconds later it posts EventMessage 1056 and finishes. While this screen exists,
 * CareViewerApplication.needChangeNetStatus is false, and onDestroy sets it back to true.
 */
package com.torrelia.care.viewer.add.ap;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.AHCCommand.SetWifiCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.setting.NetWorkInfoActivity_;
import com.torrelia.framwork.bean.DeviceStateEvent;

import listeners.CommandCallback;
import annotation.ActivityAnnotation;
import event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityAnnotation()
public class ApConfigWaitingActivity extends BaseActivity {

    private Handler handler = new Handler(Looper.getMainLooper());
    private TextView percentage_text_tv;
    private Button retry_btn;
    private String mDeviceId, mGroupId;
    private ImageView search_wifi_iv;
    private Group connect_failed_group;
    private TextView wait_desc_tv;
    private AnimationDrawable animation;
    private String ssid;
    private String pwd;
    private boolean curWired;
    /**
     * Guards setWiFiSuccess, because the command callback and device state events can each trigger
     * it.
     */
    private boolean wifiSuccessHandled;

    private void initView(){
        percentage_text_tv = (TextView)findViewById(R.id.percentage_text_tv);
        retry_btn = (Button)findViewById(R.id.retry_btn);
        findViewById(R.id.option_layout).setVisibility(View.INVISIBLE);
        connect_failed_group=(Group)findViewById(R.id.connect_failed_group);
        wait_desc_tv=(TextView)findViewById(R.id.wait_desc_tv);
        search_wifi_iv=(ImageView)findViewById(R.id.search_wifi_iv);
        retry_btn.setOnClickListener(this);
        animation = (AnimationDrawable) search_wifi_iv.getBackground();
        findViewById(R.id.select_other_tv).setVisibility(View.GONE);
        percentage_text_tv.setVisibility(View.VISIBLE);
        percentage_text_tv.setText(R.string.client_ap_setting_connect_ipc_loading_wait_tips1);
    }

    /**
     * Reads all of its inputs from the extras set by the network list screen, including the
     * cur_wired flag that chooses which success path applies.
     */
    private void setWiFi() {
        mDeviceId = getIntent().getStringExtra("deviceId");
        mGroupId = getIntent().getStringExtra("groupId");
        ssid = getIntent().getStringExtra("ssid");
        pwd = getIntent().getStringExtra("wifi_pwd");
        curWired = getIntent().getBooleanExtra("cur_wired", false);
        HmLog.i(TAG, "onCreate: deviceId=" + mDeviceId+",ssid:"+ssid+",curWired:"+curWired);
        startAnimation();
        SetWifiCommand setWifiCommand = new SetWifiCommand(this, mDeviceId,ssid,pwd);
        setWifiCommand.execute(new CommandCallback() {
            @Override
            public void onError(HmError hmError) {
                stopAnimation();
                search_wifi_iv.setVisibility(View.GONE);
                wait_desc_tv.setVisibility(View.GONE);
                findViewById(R.id.linear).setVisibility(View.GONE);
                percentage_text_tv.setVisibility(View.GONE);
                connect_failed_group.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                // A device that was not wired reports success only through onDeviceStateEvent, not
                // through this callback.
                if (curWired){
                    setWiFiSuccess();
                }
            }
        });
    }


    private void setWiFiSuccess() {
        if (wifiSuccessHandled) {
            return;
        }
        wifiSuccessHandled = true;
        stopAnimation();
        // The two-second delay keeps the screen up after the animation stops, and onDestroy
        // cancels it if the activity goes away first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventMessage<String>(1056));
                ApConfigWaitingActivity.this.finish();

            }
        }, 2000);
    }

    private void startAnimation() {
        search_wifi_iv.setVisibility(View.VISIBLE);
        animation.start();
    }

    private void stopAnimation() {
        animation.stop();
    }

    private void userCancel(){
        backToMainActivity();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        userCancel();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_layout) {
            userCancel();
        } else if (id == R.id.retry_btn) {
            // Retry moves on to the network info screen with the same device and group ids,
            // instead of resending the command.
            Intent intent=new Intent(this, NetWorkInfoActivity_.class);
            intent.putExtra("deviceId",mDeviceId);
            intent.putExtra("groupId",mGroupId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_watting);
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn, R.string.client_ap_setting_connect_ipc_loading_title, 0, R
                .string.cancel_btn, -1);
        // Held false for this screen's lifetime and restored in onDestroy.
        CareViewerApplication.needChangeNetStatus = false;
        initView();
        setWiFi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending success runnable, so the event is not posted and finish is not called
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        CareViewerApplication.needChangeNetStatus = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent event) {
        String deviceId = event.getDeviceId();
        // Ignores state changes from other devices.
        if (! mDeviceId.equals(deviceId)) {
            return;
        }
        int deviceState = event.getDeviceState();
        HmLog.i(TAG, "setWiFi: onDeviceStateEvent deviceId=" + mDeviceId+",state:"+deviceState);
        if (deviceState== DevicePresenceState.ONLINE.intValue()||deviceState==DevicePresenceState.CANUSE.intValue()){
            setWiFiSuccess();
        }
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
}
