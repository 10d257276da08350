/*
 * Downloads a video clip from a device into a local mp4 while showing a ring progress bar, then
 * offers playback, deletion or keeping the file. onCreate runs initView, then getData, which reads
 * the device, camera, start time and source flag from the intent and builds the target path. It
 * then runs downloadVideo, which starts a DeviceConnectHelper for cloud clips or a
 * DeviceRegisterHelper otherwise; both report to a VideoDownloadListener. At 100 percent the
 * listener swaps the controls, shows the clip duration and loads a thumbnail from the file.
 */
package com.torrelia.care.viewer.timeLine;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.RingProgressBar;
import com.torrelia.care.viewer.AHCCommand.DeviceConnectHelper;
import com.torrelia.care.viewer.AHCCommand.DeviceRegisterHelper;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;

import java.io.File;
import java.io.FileInputStream;

@EActivity
public class DownLoadVideoActivity extends BaseActivity {

    /**
     * These views are assigned by the DownLoadVideoActivity_ subclass when the content view is
     * set. They stay null before setContentView, and stay null entirely if the screen is launched
     * as this base class.
     */
    @ViewById
    ImageView download_thumbnail_iv;
    @ViewById
    ImageView download_video_play_iv;

    @ViewById
    ImageView cancel_download_iv;
    @ViewById
    ImageView delete_video_iv;
    @ViewById
    ImageView save_video_iv;
    @ViewById
    TextView download_status_tv;
    @ViewById
    TextView download_tips_tv;
    @ViewById
    RingProgressBar ringProgressBar;
    /**
     * Passed as the duration argument to whichever helper runs the download; nothing here changes
     * it.
     */
    private int duration = 30;
    private int cameraId;
    private String startTime;
    private String deviceId;
    private String downloadPath;
    /**
     * Selects both the helper class and the cache subdirectory. It is false when the extra is
     * absent.
     */
    private boolean isCloudVideo = false;
    /**
     * Only the helper that matches isCloudVideo is created; the other stays null, which onDestroy
     * checks.
     */
    private DeviceConnectHelper downloadCloudMedia;
    private DeviceRegisterHelper downloadRecordMedia;
    /**
     * Created in getData, used by getVideoDuration and released in onDestroy.
     */
    private MediaMetadataRetriever mediaMetadataRetriever;

    private void downloadVideo() {
        // Both helpers take the same arguments and the same kind of listener; only the class
        // differs.
        if (isCloudVideo) {
            downloadCloudMedia = new DeviceConnectHelper();
            downloadCloudMedia.connect(deviceId, cameraId, startTime, duration,
                    downloadPath, new DownLoadVideoActivity.VideoDownloadListener());
        } else {
            downloadRecordMedia = new DeviceRegisterHelper();
            downloadRecordMedia.connect(deviceId,
                    cameraId, startTime, duration, downloadPath, new DownLoadVideoActivity.VideoDownloadListener());
        }
    }

    private void getData() {
        deviceId = getIntent().getStringExtra("deviceId");
        startTime = getIntent().getStringExtra("startTime");
        cameraId = getIntent().getIntExtra("cameraId", 0);
        isCloudVideo = getIntent().getBooleanExtra("is_cloud_video", false);
        mediaMetadataRetriever = new MediaMetadataRetriever();
        // The path is built only after startTime and isCloudVideo have been read, because it
        // depends on both.
        getDownloadPath();
    }

    private void getDownloadPath() {
        String formatStartTime = "";
        if (CommonUtils.useViewerTimeZone()) {
            try {
                // A value in yyyy-MM-dd HH:mm:ss form becomes yyyyMMddHHmmss. If startTime is
                // null, the exception is caught and the stamp stays empty.
                formatStartTime = startTime.replace("-", "");
                formatStartTime = formatStartTime.replace(" ", "");
                formatStartTime = formatStartTime.replace(":", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Otherwise DateUtils converts from the yyyy-MM-dd HH:mm:ss pattern to the
            // yyyyMMddHHmmss pattern.
            formatStartTime = DateUtils.convertDate(startTime, "yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss");
        }
        // The target is dir/deviceId_stamp.mp4 under download/cloud or download/record, so the
        // same clip always maps to the same file.
        if (isCloudVideo) {
            File mTempFileDir = FileUtils.getDirectory("app_cache/download/cloud");
            downloadPath = mTempFileDir.getAbsolutePath() + "/" + deviceId + "_" + formatStartTime + ".mp4";
        } else {
            File mTempFileDir = FileUtils.getDirectory("app_cache/download/record");
            downloadPath = mTempFileDir.getAbsolutePath() + "/" + deviceId + "_" + formatStartTime + ".mp4";
        }
    }

    private String getVideoDuration(String mFilePath) {
        // This value is returned unchanged when anything below throws, for example on a missing
        // file or absent duration metadata that makes parseInt fail.
        String temp = "0";
        try {
            // Try-with-resources closes the stream once setDataSource has taken its descriptor.
            try (FileInputStream inputStream = new FileInputStream(new File(mFilePath).getAbsolutePath())) {
                mediaMetadataRetriever.setDataSource(inputStream.getFD());
            }
            // The metadata duration is in milliseconds, and dividing by 1000 truncates to whole
            // seconds. Example: 3725000 ms gives 3725 s, so hour is 1, min is 62 - 60 = 2 and sec
            // is 3725 - 3720 = 5.
            int time = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
             int hour = time / 3600;
            int min = time / 60 - (hour * 60);
            int sec = time - (time / 60) * 60;
            // The format follows the largest nonzero unit: hours show hour, minute and second,
            // minutes show minute and second, and otherwise only seconds are shown.
            if (hour > 0) {
                temp =
                        String.format(getResources().getString(R.string.record_video_hour_min_sec), hour, min, sec);
            } else if (min > 0) {
                temp =
                        String.format(getResources().getString(R.string.video_list_video_time_duration_label), min, sec);
            } else {
                temp =
                        String.format(getResources().getString(R.string.video_list_video_time_duration_label_sec), sec);
            }

        } catch (Exception e) {
            e.printStackTrace();
            HmLog.e(TAG, "getVideoDuration error:" + e.toString());

        }
        return temp;
    }

    private void initView() {
        // The ring starts at zero with the downloading text; the other controls keep their layout
        // visibility until the listener completes.
        ringProgressBar.setProgress(0);
        download_status_tv.setText(R.string.download_video_tips);
        cancel_download_iv.setOnClickListener(this);
        delete_video_iv.setOnClickListener(this);
        save_video_iv.setOnClickListener(this);
        download_video_play_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_download_iv:
                // Releases the helper for the active source and clears the field so onDestroy does
                // not release it again. A partly written file stays at downloadPath.
                if (isCloudVideo) {
                    downloadCloudMedia.release();
                    downloadCloudMedia = null;
                } else {
                    downloadRecordMedia.release();
                    downloadRecordMedia = null;
                }
                finish();
                break;
            case R.id.delete_video_iv:
                // Deletes the file before leaving. The save button below only finishes, which
                // keeps the file at downloadPath.
                FileUtils.deleteFile(downloadPath);
                finish();
                break;
            case R.id.save_video_iv:
                finish();
                break;
            case R.id.download_video_play_iv:
                // Failures here, such as no installed app able to play the URI, are caught and
                // only printed.
                try {

                    Intent intent = new Intent("android.intent.action.VIEW");
                    // Grants the receiving player access to the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Uri uri;
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                        uri= FileProvider.getUriForFile(DownLoadVideoActivity.this,getPackageName() + ".fileprovider",new File(downloadPath));
                    }else{
                        uri= Uri.parse("file://" + downloadPath);
                    }

                    intent.setDataAndType(uri, "video/mp4");
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.download_video_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.download_video_title, R.string.back_nav_item, 0, 3);
        CareViewerApplication.needChangeNetStatus = false;
        // The order matters: initView needs the bound views, and getData must set downloadPath
        // before downloadVideo starts writing to it.
        initView();
        getData();
        downloadVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A helper that the cancel button already nulled is skipped, so each helper is released
        // once.
        if (downloadCloudMedia != null) {
            downloadCloudMedia.release();
        }
        if (downloadRecordMedia != null) {
            downloadRecordMedia.release();
        }
        try {
            // Wrapped so that a release failure does not escape onDestroy.
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class VideoDownloadListener implements RequestManager.DownloadProgressListener {

        @Override
        public void onProgress(int downloadLen, int totalLen) {
            HmLog.i(TAG, "onDownloadMedia downloadLen:" + downloadLen + ",totalLen:" + totalLen);
            // The percentage is computed as a float, then truncated; for example, 512 of 1024
            // gives 50. With totalLen 0 and bytes received, the quotient is infinite and casts to
            // Integer.MAX_VALUE, which takes the completed branch.
            int progress = (int) (((float) downloadLen / (float) totalLen) * 100);
            // On completion the ring and the cancel button are hidden, and the play, delete and
            // save controls and the tips appear.
            if (progress >= 100) {
                ringProgressBar.setProgress(100);
                ringProgressBar.setVisibility(View.GONE);
                download_video_play_iv.setVisibility(View.VISIBLE);
                cancel_download_iv.setVisibility(View.GONE);
                download_tips_tv.setVisibility(View.VISIBLE);
                delete_video_iv.setVisibility(View.VISIBLE);
                save_video_iv.setVisibility(View.VISIBLE);
                download_status_tv.setText(getVideoDuration(downloadPath));
                // Glide.with rejects a destroyed activity, so the thumbnail load is skipped if the
                // screen closed before the download finished.
                if (isDestroyed()) {
                    return;
                }
                RequestOptions requestOptions =
                        new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                // Glide loads a frame of the local mp4 as the thumbnail, caches it on disk under
                // the ALL strategy and cross-fades it in.
                Glide.with(DownLoadVideoActivity.this).load(downloadPath)
                        .apply(requestOptions).transition(new DrawableTransitionOptions().crossFade())
                        .into(download_thumbnail_iv);
            } else {
                ringProgressBar.setProgress(progress);
            }
        }

    }
}
