/*
 * Shows the waiting screen while a camera is being added in access-point mode and decides where to
 * go next. onCreate starts a search animation and schedules a 90-second timeout on the main-thread
 * handler; an AddDeviceEvent delivered on the main thread cancels that timeout, stops the
 * animation and either opens NamingCameraActivity on success or shows a failure dialog. While the
 * screen exists CareViewerApplication.needChangeNetStatus is held false, and onDestroy sets it
 * back to true.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import event.EventMessage;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.NamingCameraActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.framwork.manager.DeviceManager;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@annotation.ActivityAnnotation
public class ApAddWaitingActivity extends BaseActivity {
    private AnimationDrawable animation;
    private ImageView search_wifi_iv;
    private Button retry_btn;
    private TextView wait_desc_tv,percentage_text_tv;
    private String mDeviceId;
    private Group connect_failed_group;
    /**
     * Bound to the main looper so the timeout and the animation stop touch views on the UI thread;
     * removeCallbacks cancels only runnables posted to this same handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs only if no AddDeviceEvent arrived within the delay set in onCreate; it hides the
     * progress views and shows the failure group but leaves the activity open.
     */
    Runnable TimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            HmLog.e(TAG, "add device time out!");
            search_wifi_iv.setVisibility(View.GONE);
            wait_desc_tv.setVisibility(View.GONE);
            findViewById(R.id.linear).setVisibility(View.GONE);
            percentage_text_tv.setVisibility(View.GONE);
            connect_failed_group.setVisibility(View.VISIBLE);
        }
    };

    private void initView() {
        percentage_text_tv=findViewById(R.id.percentage_text_tv);
        TextView select_other_tv =findViewById(R.id.select_other_tv);
        select_other_tv.setText(getString(R.string.select_other_way_add_label) + ">");
        retry_btn = findViewById(R.id.retry_btn);
        findViewById(R.id.option_layout).setVisibility(View.INVISIBLE);
        connect_failed_group = findViewById(R.id.connect_failed_group);
        wait_desc_tv = findViewById(R.id.wait_desc_tv);
        search_wifi_iv = findViewById(R.id.search_wifi_iv);
        percentage_text_tv.setVisibility(View.VISIBLE);
        percentage_text_tv.setText(R.string.client_ap_setting_connect_ipc_loading_wait_tips1);
        retry_btn.setOnClickListener(this);
        // The image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animation = (AnimationDrawable) search_wifi_iv.getBackground();
        startAnimation();

    }
    private void startAnimation() {
        search_wifi_iv.setVisibility(View.VISIBLE);
        animation.start();
    }

    private void stopAnimation() {
        // Posted rather than called directly, so the stop runs after the current main-thread work
        // finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                animation.stop();
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeviceEvent(event.AddDeviceEvent addDeviceEvent) {
        // The event's id replaces the one from the intent and is the id passed to
        // NamingCameraActivity or checked for the failure message.
        mDeviceId = addDeviceEvent.getDeviceId();
        // Cancelled first so a result arriving near the 90 seconds cannot be followed by the
        // timeout view.
        handler.removeCallbacks(TimeoutRunnable);
        int error = addDeviceEvent.getError();
        stopAnimation();
        HmLog.i(TAG, "onAddDeviceEvent deviceID:" + mDeviceId + ",error:" + error);
        if (error == HmError.HM_OK.intValue()) {
            // On success the shared group id is cleared and EventMessage 1000 is broadcast before
            // moving to naming, and this screen is finished.
            ApAddSelectWiFiActivity.mGroupId="";
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(1000));
            Intent intent = new Intent(this, NamingCameraActivity.class).putExtra("deviceId", mDeviceId);
            startActivity(intent);
            finish();
        } else {
            // Example: a failure for an id already in the device list and not shared selects the
            // already-added text; an id not in the list, or a shared one, selects the
            // added-by-other-user text.
            if(DeviceManager.getInstance().containsDevice(mDeviceId) && !DeviceManager.getInstance().isSharedDevice(mDeviceId)){
                showFailedDialog(R.string.add_device_failed_already_added_tips);
            }else{
                showFailedDialog(R.string.add_device_failed_added_by_other_user_tips);
            }

        }

    }

    /**
     * 这里是配置失败添加 结果提示界面
     * @param id
     */
    private void showFailedDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);

        builder.setMessage(id);
        // Not cancelable, so the OK button, which returns to the main screen, is the only way out.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                backToMainActivity();
            }
        });
        builder.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        userCancel();
    }

    private void userCancel() {
        backToMainActivity();
        finish();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_layout) {
            userCancel();
        } else if (id == R.id.retry_btn) {
            // Retry restarts the flow at ApAddMainActivity and finishes this screen, whose
            // onDestroy then cancels any pending timeout.
            Intent intent = new Intent(this, ApAddMainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before the content view is set, so it precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_watting);
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn, R.string.client_ap_setting_connect_ipc_loading_title, 0, R.string.cancel_btn, -1);
        mDeviceId=getIntent().getStringExtra("deviceId");
        HmLog.i(TAG,"onCreate: deviceId="+mDeviceId);
        CareViewerApplication.needChangeNetStatus=false;
        initView();
        // 90 * 1000 = 90000 ms, the time allowed for the add result before TimeoutRunnable shows
        // the failure views.
        handler.postDelayed(TimeoutRunnable, 90*1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a still-pending timeout so it cannot run against a destroyed screen, then restores
        // the flag cleared in onCreate.
        handler.removeCallbacks(TimeoutRunnable);
        CareViewerApplication.needChangeNetStatus=true;
    }
}
