/*
 * Shows the texts of an alarm push and animates the frames of the event picture. loadFrames asks
 * the image manager for the cloud file and keeps the request id, so onGetCloudImage accepts only
 * its own answer. showFrames cuts the data into bitmaps and starts a self-repeating main-thread
 * runnable. onDestroy stops that runnable, and the destroyed flag keeps a late answer from
 * restarting it.
 */
package com.torrelia.care.viewer.push.mediapush;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.callback.GetCloudImageCallback;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.ImageCallbackManager;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.framwork.utiles.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The moving picture of an alarm notification: the push texts and the frames of the event's cloud
 * picture, one every 500 ms. The data is 4 bytes, then [4-byte length][picture] per frame.
 */
public class GIFShowActivity extends BaseActivity implements GetCloudImageCallback {
    private final List<Bitmap> frames = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView gifImage;
    /**
     * This index only ever grows; the modulo when it is read keeps it within the frame list.
     */
    private int frameIndex;
    private int requestId;
    private boolean destroyed;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // Cycles through the frames; with 3 frames the index runs 0, 1, 2, 0 and so on.
            gifImage.setImageBitmap(frames.get(frameIndex++ % frames.size()));
            // Schedules itself again every 500 ms until onDestroy removes it.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_show_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.devicelist_alarm_message_tips, R.string.back_nav_item, 0, 2);
        ((TextView) findViewById(R.id.push_title_tv)).setText(getIntent().getStringExtra("push_title"));
        ((TextView) findViewById(R.id.push_body_tv)).setText(getIntent().getStringExtra("push_body"));
        ((TextView) findViewById(R.id.push_time_tv)).setText(getIntent().getStringExtra("push_time"));
        gifImage = findViewById(R.id.gif_image_iv);
        loadFrames();
    }

    protected void loadFrames() {
        requestId = ImageCallbackManager.getInstance().requestCloudEventImage(getIntent().getStringExtra("push_did"),
                getIntent().getStringExtra("cloudImageFileId"), this);
    }

    @Override
    public void onGetCloudImage(int requestId, String filename, HmError hmError) {
        // Answers carrying a different request id, or any error, are ignored.
        if (this.requestId == requestId && hmError == HmError.HM_OK) {
            showFrames(FileUtils.readFileBytes(filename));
        }
    }

    /** Frames whose length runs past the data end the list. */
    protected void showFrames(byte[] data) {
        // Starts after the 4-byte header and continues only while a full 4-byte length field
        // remains.
        for (int i = 4; data != null && i + 4 <= data.length; ) {
            byte[] length = new byte[4];
            System.arraycopy(data, i, length, 0, 4);
            int size = CommonUtils.bytesToInt(length);
            // Compared by subtraction so that a large size cannot overflow the sum; with 100 bytes
            // of data and i at 4, the largest accepted size is 92.
            if (size <= 0 || size > data.length - i - 4) {
                break;
            }
            frames.add(BitmapFactory.decodeByteArray(data, i + 4, size));
            i += 4 + size;
        }
        // Starts nothing when no frame was read, or when the answer arrives after the screen has
        // been destroyed.
        if (frames.size() > 0 && !destroyed) {
            handler.post(nextFrame);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        handler.removeCallbacks(nextFrame);
    }
}
