/*
 * Hosts the playback timeline for one device and routes its download and purchase requests.
 * onCreate reads the device and mode from the intent, and checkSD decides how to reach the
 * timeline. Cloud mode starts it at once. Device-storage mode first wakes the device, checking the
 * SD card beforehand when the device's OS version is not supported, and closes the screen if
 * either step fails. Once built, the timeline's stream follows the activity's pause and resume.
 * Event bus messages either tear the screen down or show an alarm banner that opens live video
 * when tapped.
 */
package com.torrelia.care.viewer.timeLine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvevan.client.bean.Event;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.ui.timeline.HMTimeLineView;
import com.torrelia.care.viewer.AHCCommand.GetSdcardInfoCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;
import com.torrelia.care.viewer.utils.SoundPlayer;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.manager.ChargeManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.push.PushSettings;
import com.torrelia.framwork.utiles.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import annotation.ActivityAnnotation;
import event.EventMessage;
import app.device.DeviceConfigManager;
import listeners.CommandCallback;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@ActivityAnnotation
@EActivity
public class TimeLineActivity extends BaseActivity {
    private static final String TAG = TimeLineActivity.class.getName();
    /**
     * Banner views are filled by showWeakAlarm in onWeakAlarm, and the slide animations play as
     * the banner shows and hides.
     */
    @ViewById
    ImageView message_type_iv;
    @ViewById
    TextView message_type_tv;
    @ViewById
    TextView message_info_tv;
    @ViewById
    RelativeLayout timeline_container;
    @ViewById
    ConstraintLayout weak_alarm_view;
    @ViewById
    ImageButton weak_close_btn;
    @AnimationRes
    Animation slide_up_alpha_in;
    @AnimationRes
    Animation slide_up_alpha_out;
    private String deviceId;
    private String deviceName;
    /**
     * Set when a banner is shown; a non-empty pairDeviceId takes precedence over weakDeviceId when
     * the banner is tapped.
     */
    private String pairDeviceId;
    /**
     * Never reassigned in this class, so every download request sends camera 0.
     */
    private int cameraIndex = 0;
    private String weakDeviceId;
    /**
     * Read from the intent with a default of 1002; 1003 selects cloud video both for the timeline
     * and for downloads.
     */
    private int timeLineMode;

    /**
     * Null until startTimeLine runs, which is why the lifecycle callbacks check it.
     */
    private HMTimeLineView hmTimeLineView;

    /**
     * Shows a progress dialog and asks to wake the device. The timeline is built only once the
     * device reports awake, and a timeout closes the screen after the user dismisses the alert.
     */
    private void awakeDevice() {
        progressDialogs();
        RequestManager.getInstance().awakeDevice2(deviceId,new RequestManager.DeviceAwakeCallback() {
            @Override
            public void onTimeout() {
                dismissDialog();
                showAlertDialog(getString(R.string.awake_device_failed_tips), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                       finish();
                    }
                });
            }

            @Override
            public void onAwake(String s) {
                dismissDialog();
                startTimeLine();
            }
        });
    }

    /**
     * All three conditions must hold to block a download: checkSameLAN returns 0, there is no
     * effective package, and no trial is active. The checks short-circuit, so the package and
     * trial lookups run only when checkSameLAN gives 0. When blocked, a dialog offering the cloud
     * service opens and false is returned.
     */
    private boolean canDownload(){

        if(HMViewer.getInstance().getHmViewerDevice().checkSameLAN(deviceId)==0&& !ChargeManager.getInstance().hasEffectivePackage(deviceId)&&!ChargeManager.getInstance().isTrialActive(this, deviceId)){
            openDialogToBuyCloud(R.string.client_download_sdcard_record_buy_cloud_service_dialog_tips,R.string.cloudlist_cloud_service_get_btn,deviceId);
            return false;
        }
        return  true;
    }

    private void checkSD() {
       //1003 表示云视频
       if(timeLineMode ==1003){
           startTimeLine();
       }else{
           // The OS version comes from the stored device config; supported versions go straight to
           // waking the device, and others query the SD card first.
           if(CommonUtils.isOsVersionSupported(DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDeviceInfo().getOsVersion()))
           {       awakeDevice();
           }else{
               progressDialogs();
               // An SD card error closes the screen after the alert, while success moves on to
               // awakeDevice.
               new GetSdcardInfoCommand(this,deviceId).execute(new CommandCallback() {
                   @Override
                   public void onError(HmError error) {
                       dismissDialog();
                       showAlertDialog(getString(R.string.warnning_sd_card_not_found), new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialogInterface, int i) {
                               finish();
                           }
                       });
                   }
                   @Override
                   public void onComplete() {
                       dismissDialog();
                       awakeDevice();
                   }
               });
           }

       }
    }


    private void destoryTimeLine() {
        if (hmTimeLineView != null) {
            // Stops the stream before destroying the view.
            hmTimeLineView.stopStream();
            hmTimeLineView.destroy();
        }
    }

    private void startTimeLine() {
        // Builds a fresh timeline view and adds it to the container before setting callbacks and
        // starting it with the device and mode.
        hmTimeLineView = new HMTimeLineView(this);
        hmTimeLineView.setDeviceName(deviceName);
        timeline_container.addView(hmTimeLineView);
        hmTimeLineView.setDownloadVideoCallback(new HMTimeLineView.DownloadVideoCallback() {

            // Extras use the keys DownLoadVideoByTimeActivity reads in getData, and that screen
            // reorders the times if they arrive reversed; canDownload gates the launch.
            @Override
            public void onDownloadByRange(String startTime, String endTime) {
                if (canDownload()) {
                    Intent intent = new Intent(TimeLineActivity.this, DownLoadVideoByTimeActivity_.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    intent.putExtra("cameraId", cameraIndex);
                    intent.putExtra("is_cloud_video", timeLineMode == 1003);
                    startActivity(intent);
                }
            }

            // A single start time goes to DownLoadVideoActivity_ with the same extras minus
            // endTime.
            @Override
            public void onDownloadByTime(String startTime) {
                if (canDownload()) {
                    Intent intent = new Intent(TimeLineActivity.this, DownLoadVideoActivity_.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("cameraId", cameraIndex);
                    intent.putExtra("is_cloud_video", timeLineMode == 1003);
                    startActivity(intent);
                }
            }

            // Opens the cloud purchase screen for this device under request code 8010.
            @Override
            public void onPurchaseCloud(String endTime) {
                Intent intent = new Intent().setClass(TimeLineActivity.this, CloudBuyActivity_.class);
                intent.putExtra("deviceId",deviceId);
                startActivityForResult(intent, 8010);
            }
        });
        hmTimeLineView.startTimeLine(deviceId,timeLineMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBackground(EventMessage msg) {
        // Both subscribers receive every EventMessage, so each filters by code; only 1053 tears
        // down the timeline and closes the screen.
        if (msg.getCode() == 1053) {
            destoryTimeLine();
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        destoryTimeLine();
        finish();
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first. A banner tap then hides the banner if visible
        // and opens live video with state -1 for the paired device when one is known, otherwise
        // for the alarming device.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.weak_alarm_view) {
            if (weak_alarm_view.getVisibility() == View.VISIBLE) {
                weak_alarm_view.startAnimation(slide_up_alpha_out);
                weak_alarm_view.setVisibility(View.GONE);
            }
            Intent intent = new Intent(this, PushRealTimeVideoActivity.class);
            intent.putExtra("state", -1);
            intent.putExtra("deviceId", TextUtils.isEmpty(pairDeviceId) ? weakDeviceId : pairDeviceId);
            startActivity(intent);
        } else if (id == R.id.weak_close_btn) {
            if (weak_alarm_view.getVisibility() == View.VISIBLE) {
                weak_alarm_view.startAnimation(slide_up_alpha_out);
                weak_alarm_view.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_main);
        // Views are bound by setContentView, so the extras and listeners are set up after it; the
        // weak-notice flag is enabled here and disabled in onDestroy.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("device_name");
        timeLineMode = getIntent().getIntExtra("time_line_mode",1002);
        weak_alarm_view.setOnClickListener(this);
        weak_close_btn.setOnClickListener(this);
        NotificationManager.getInstance();
        PushSettings.setWeakNotice(true);
        checkSD();
    }

    @Override
    public void onDestroy() {
        // The timeline is torn down after the base onDestroy, and the weak-notice flag set in
        // onCreate is turned back off.
        super.onDestroy();
        destoryTimeLine();
        NotificationManager.getInstance();
        PushSettings.setWeakNotice(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The stream is stopped on every pause and resumed in onResume.
        if (hmTimeLineView != null) {
            hmTimeLineView.stopStream();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the device name each time the screen becomes visible.
        if (hmTimeLineView != null) {
            hmTimeLineView.setDeviceName(deviceName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the stream stopped in onPause; before the timeline exists this does nothing.
        if (hmTimeLineView != null) {
            hmTimeLineView.continueStream();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeakAlarm(EventMessage msg) {
        // Handles only code 1067, ignores events from shared devices, and acts only while the
        // banner is GONE, so an alarm that arrives while the banner is showing is dropped.
        if (msg.getCode() != 1067) {
            return;
        }
        Event event = (Event) msg.getData();
        if (DeviceManager.getInstance().isSharedDevice(event.getDeviceId())) {
            return;
        }
        if (weak_alarm_view.getVisibility() == View.GONE) {
            weakDeviceId = event.getDeviceId();
            // The pair device is looked up from the event's extended properties. The displayed
            // name is this screen's name when the alarm is for the current device and is otherwise
            // fetched from the device manager.
            pairDeviceId = PushHandler.getInstance(this).getPairDeviceId(weakDeviceId, event.getExtendedProperties().getDACId());
            String deviceName = weakDeviceId.equals(deviceId) ? this.deviceName : DeviceManager.getInstance().getDeviceName2(weakDeviceId);
            showWeakAlarm(event, weakDeviceId, deviceName,
                    message_type_iv, message_type_tv, message_info_tv);
            // Shows the banner with the slide-in animation and plays the alert sound.
            weak_alarm_view.startAnimation(slide_up_alpha_in);
            weak_alarm_view.setVisibility(View.VISIBLE);
            SoundPlayer.getInstance().play();
        }
    }

}
