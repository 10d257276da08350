/*
 * Shows one camera event: its device name, id and creation time, a 16:9 image, and a button that
 * opens playback or a purchase screen. onCreate reads the event and an AP flag from the intent,
 * builds the views and then asks for the image. In AP mode Glide loads a recorded event image
 * straight into the view. Otherwise a cloud request returns a file, onGetCloudImage splits it into
 * length-prefixed frames, and the main-thread handler cycles those frames in the image view every
 * 500 ms until the activity is destroyed.
 */
package com.torrelia.care.viewer.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.bean.Event;
import com.ixvevan.client.callback.GetCloudImageCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;
import com.ixvevan.client.glide.GlideImageManager;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.ImageCallbackManager;
import com.torrelia.care.viewer.timeLine.TimeLineActivity_;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.framwork.manager.ChargeManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailsActivity extends BaseActivity implements GetCloudImageCallback {
    // UI
    private TextView          device_name_tv;
    private TextView          device_id_tv;
    private TextView          event_createtime_tv;
    private ImageView         event_image_iv;

    private ViewGroup.LayoutParams event_image_params;

    private Button            view_event_btn;
    // 事件
    private Event             mEvent;
    // 设备id
    private String            mDeviceId;
    // 请求图片回调id
    private int               mRequestId;
    // 图片集合
    private List<Bitmap>      imageList  = new ArrayList<>();
    /**
     * Index of the next frame the handler will show. It wraps to 0 once it reaches the list size
     * and is not reset when a new list arrives.
     */
    int                       imageIndex;
    // ap播放模式
    private boolean apMode;

    /**
     * Bound to the main looper, so frame updates run on the UI thread whichever thread sends
     * message 1000. Each 1000 message dismisses the dialog, shows frame imageIndex, posts the next
     * 1000 after 500 ms and advances the index, so frames A, B, C show as A, B, C, A and so on.
     * With an empty list it only dismisses the dialog, and the loop stops.
     */
    Handler                   handler    = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    dismissDialog();
                    if (imageList != null && imageList.size() > 0) {
                        if (imageIndex >= imageList.size()) {
                            imageIndex = 0;
                        }
                        Bitmap bitmap = imageList.get(imageIndex);
                        event_image_iv.setImageBitmap(bitmap);
                        // 循环显示图片
                        handler.sendEmptyMessageDelayed(1000, 500);
                        imageIndex++;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * AP mode gives Glide the local and cloud event ids, the view and the demo thumbnail resource.
     * Cloud mode only starts a request and keeps its id for onGetCloudImage to match. Both need
     * event_image_iv from initView and a non-null mEvent.
     */
    private void getEventImage() {
        if(apMode) {
            GlideImageManager.getInstance().requestRecordEventImage(MessageDetailsActivity.this,mDeviceId,mEvent.getLocalEid(),mEvent.getCloudEid(),event_image_iv, R.mipmap.demo_video_thumbnail);
        }else {
            mRequestId = ImageCallbackManager.getInstance().requestCloudEventImage(mDeviceId, mEvent.getCloudImageFileId(), this);
        }
    }

    private void initView() {
        device_name_tv = (TextView) findViewById(R.id.device_name_tv);
        device_id_tv = (TextView) findViewById(R.id.device_id_tv);
        event_createtime_tv = (TextView) findViewById(R.id.event_createtime_tv);
        event_image_iv = (ImageView) findViewById(R.id.event_image_iv);
        event_image_params=event_image_iv.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The image spans the screen width less 24dp and keeps a 16:9 ratio: a 1080 px wide screen
        // where 24dp comes to 72 px gives 1008 x 567.
        event_image_params.width=dm.widthPixels-ScreenUtils2.dp2px(this,24);
        event_image_params.height=(event_image_params.width)*9/16;
        event_image_iv.setLayoutParams(event_image_params);

        view_event_btn = (Button) findViewById(R.id.view_event_btn);
        view_event_btn.setOnClickListener(this);
        if(apMode) {
            view_event_btn.setText(R.string.message_details_review_streamer_video_tips);
        }else {
            view_event_btn.setText(R.string.message_details_review_cloud_video_tips);
        }
        // Labels are filled only when an event was passed; a missing device name shows the default
        // new-device label.
        if (mEvent != null) {
            String deviceName = DeviceManager.getInstance().getDeviceName2(mDeviceId);
            device_name_tv.setText(TextUtils.isEmpty(deviceName) ? getResources().getString(R.string.default_new_device_name) : deviceName);
            device_id_tv.setText(mDeviceId);
            event_createtime_tv.setText(mEvent.getCreateTime());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int resId = view.getId();
        if (resId == R.id.view_event_btn) {
            Intent intent = new Intent(this, TimeLineActivity_.class);
            // AP mode always opens the timeline with mode 1002 and no group id. Cloud mode opens
            // it with mode 1003 and the device's group id only while a package or trial is active.
            // Otherwise the same intent is retargeted with setClass to the cloud purchase screen,
            // carrying just the device id.
            if(apMode){
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("device_name", DeviceManager.getInstance().getDeviceName2(mDeviceId));
                intent.putExtra("time_line_mode", 1002);
                intent.putExtra("given_time", mEvent.getCreateTime());
                intent.putExtra("isfisheyecamera", DeviceManager.getInstance().isWideAngleCamera(mDeviceId));
            }else if (ChargeManager.getInstance().hasEffectivePackage(mDeviceId)||ChargeManager.getInstance().isTrialActive(this,mDeviceId)) {
                intent.putExtra("groupId", DeviceManager.getInstance().getGroupIdByDevice(mDeviceId));
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("device_name", DeviceManager.getInstance().getDeviceName2(mDeviceId));
                intent.putExtra("time_line_mode", 1003);
                intent.putExtra("given_time", mEvent.getCreateTime());
                intent.putExtra("isfisheyecamera", DeviceManager.getInstance().isWideAngleCamera(mDeviceId));
            }else{
                intent.setClass(this, CloudBuyActivity_.class);
                intent.putExtra("deviceId", mDeviceId);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this call precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_details_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.alarm_motion_detect_label, R.string.back_nav_item
                , 0, 2);
        Intent intent = getIntent();
        mEvent = (Event) intent.getSerializableExtra("intent_event_bean");
        apMode = intent.getBooleanExtra("ap_mode", false);
        String apDeviceId = intent.getStringExtra("deviceId");
        // In AP mode the device id comes from the intent; otherwise it is taken from the event,
        // which must then be present.
        if(apMode){
            mDeviceId = apDeviceId;
        }else {
            mDeviceId = mEvent.getDeviceId();
        }
        // initView must run first, because getEventImage draws into event_image_iv and the button
        // text depends on apMode read above.
        initView();
        getEventImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending frame message so the 500 ms loop stops posting to this activity's
        // views.
        handler.removeMessages(1000);
    }

    @Override
    public void onGetCloudImage(int requestId, String filename, HmError hmError) {
        // Responses whose id differs from the last cloud request are ignored.
        if (mRequestId == requestId) {
            HmLog.i(TAG, "onGetCloudImage: filename:" + filename + ",hmError:" + hmError);
            try {
                if (!TextUtils.isEmpty(filename)) {
                    byte[] temp = FileUtils.readFileBytes(filename);
                    if (temp != null && temp.length > 0) {
                        // Old frames are cleared before parsing. A file under 8 bytes then returns
                        // with an empty list and no handler message, so nothing new is shown.
                        imageList.clear();
                        if (temp.length < 8) {
                            return;
                        }
                        // 每张图片前4字节为图片长度
                        int imageSize = 0;
                        // The first 4 bytes are skipped. From offset 4 the file holds records of a
                        // 4-byte length followed by that many image bytes, and i+=4 below plus the
                        // loop's i+=imageSize move to the next record. For a 30-byte file with
                        // length 10 at offset 4 and length 8 at offset 18, frames are copied from
                        // bytes 8..17 and 22..29, and i ends at 30.
                        for (int i = 4; i < temp.length; i+=imageSize) {
                            if (temp.length - i < 4) {
                                break;
                            }
                            byte[] data = new byte[4];
                            System.arraycopy(temp,i,data,0,4);
                            imageSize = CommonUtils.bytesToInt(data);
                            // A non-positive length, or one running past the end of the buffer,
                            // ends parsing and keeps the frames already decoded.
                            if(imageSize <= 0 || imageSize > temp.length - i - 4) {
                                break;
                            }
                            byte[] imageTemp = new byte[imageSize];
                            i += 4;
                            System.arraycopy(temp,i,imageTemp,0,imageSize);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageTemp, 0, imageSize);
                            imageList.add(bitmap);
                        }
                        handler.sendEmptyMessage(1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception the handler is still signalled, so the dialog is dismissed and
                // any frames parsed before the error are shown.
                handler.sendEmptyMessage(1000);
            }
        }
    }
}
