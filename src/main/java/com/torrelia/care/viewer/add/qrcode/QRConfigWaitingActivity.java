/*
 * Waits for a device, named by the "deviceId" extra, to become usable after QR Wi-Fi
 * configuration. A java.util.Timer polls DeviceManager right away and then every 3 s. Once the
 * state equals CANUSE, polling stops and the app returns to the main screen. A 90 s main-handler
 * timeout also cancels polling and swaps the progress views for a failure group, whose retry
 * button restarts QR setup. onDestroy cancels both the timer and the timeout.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.manager.DeviceManager;

import java.util.Timer;
import java.util.TimerTask;

public class QRConfigWaitingActivity extends BaseActivity {
    private TextView percentage_text_tv, wait_desc_tv;
    private String mDeviceId;
    private ImageView search_wifi_iv;
    private AnimationDrawable animation;
    private Group connect_failed_group;
    /**
     * The Timer's own thread runs timerTask; it is cancelled on success, on timeout and in
     * onDestroy.
     */
    private Timer timer = new Timer();
    private android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    private Button retry_btn;

    private void initView() {
        mDeviceId = getIntent().getStringExtra("deviceId");
        findViewById(R.id.option_layout).setVisibility(View.INVISIBLE);
        percentage_text_tv = (TextView) findViewById(R.id.percentage_text_tv);
        connect_failed_group = (Group) findViewById(R.id.connect_failed_group);
        wait_desc_tv = (TextView) findViewById(R.id.wait_desc_tv);
        search_wifi_iv = (ImageView) findViewById(R.id.search_wifi_iv);
        retry_btn = (Button) findViewById(R.id.retry_btn);
        retry_btn.setOnClickListener(this);
        findViewById(R.id.select_other_tv).setVisibility(View.GONE);
        percentage_text_tv.setVisibility(View.VISIBLE);
        percentage_text_tv.setText(R.string.client_ap_setting_connect_ipc_loading_wait_tips1);
        startAnimation();
        // 90000 ms, so the failure view appears after 90 s.
        handler.postDelayed(TimeoutRunnable, 90000);
        // First check at once (delay 0), then every 3000 ms.
        this.timer.schedule(this.timerTask, 0, 3000);
    }

    private void startAnimation() {
        animation = (AnimationDrawable) search_wifi_iv.getBackground();
        search_wifi_iv.setVisibility(View.VISIBLE);
        animation.start();
    }

    private void stopAnimation() {
        // The stop is posted to the main handler, so it runs on the main thread whichever thread
        // calls this.
        handler.post(new Runnable() {
            @Override
            public void run() {
                animation.stop();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_watting);
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn, R.string.client_ap_setting_connect_ipc_loading_title, 0, R.string.cancel_btn, -1);
        CareViewerApplication.needChangeNetStatus = false;
        initView();
    }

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
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(TimeoutRunnable);
        // A cancelled Timer cannot be scheduled again, so polling cannot resume after this.
        timer.cancel();
        CareViewerApplication.needChangeNetStatus = true;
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


    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer thread, not the main thread.
            if (DeviceManager.getInstance().getDeviceState(mDeviceId) == DevicePresenceState.CANUSE.intValue()) {
                timerTask.cancel();
                timer.cancel();

                // Device is usable: return to the main screen and close this one.
                backToMainActivity();
                finish();
            }
        }
    };
    /**
     * Runs on the main thread through handler; hides the progress views and reveals
     * connect_failed_group.
     */
    Runnable TimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            HmLog.e(TAG, "qrcode set wifi time out!");
            timerTask.cancel();
            timer.cancel();
            stopAnimation();
            search_wifi_iv.setVisibility(View.GONE);
            wait_desc_tv.setVisibility(View.GONE);
            findViewById(R.id.linear).setVisibility(View.GONE);
            percentage_text_tv.setVisibility(View.GONE);
            connect_failed_group.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                userCancel();
                break;
            case R.id.retry_btn:
                Intent it = new Intent(this, QRAddMainActivity.class);
                // Retry passes qr_setwifi true with the same device id, then closes this screen.
                it.putExtra("qr_setwifi", true);
                it.putExtra("deviceId", mDeviceId);
                startActivity(it);
                finish();
                break;
        }
    }
}
