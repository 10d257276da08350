/*
 * Downloads the video recorded between two times for one camera, shows progress on a ring, then
 * lets the user browse, play, keep or delete the downloaded files. onCreate reads the intent
 * extras, picks a per-day cache directory, and starts one of two download helpers depending on
 * whether the source is cloud or device storage; both report back through
 * DownloadProgressListener. Once progress reaches 100 percent, downloadSuccess replaces the
 * progress views with a pager built from the name-sorted files in that directory. The helpers and
 * the metadata retriever are kept in fields so the cancel button and onDestroy can release them.
 */
package com.torrelia.care.viewer.timeLine;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.RingProgressBar;
import com.torrelia.care.viewer.AHCCommand.DeviceBindHelper;
import com.torrelia.care.viewer.AHCCommand.DeviceLoginHelper;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.utiles.DateUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 在時間軸中下載視頻
 */
@EActivity
public class DownLoadVideoByTimeActivity extends BaseActivity {
    /**
     * View fields are filled by the subclass each time setContentView runs, so they are null
     * before that call in onCreate.
     */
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
    @ViewById
    ViewPager video_pager;
    @ViewById
    View download_bg;
    /**
     * Request parameters copied from the launching intent in getData; downloadVideo passes all of
     * them to the chosen helper.
     */
    private int cameraId;
    private String deviceId;
    private String startTime;
    private String endTime;
    /**
     * Per-day target directory for the download; downloadSuccess lists it, and the delete and
     * cancel actions remove it whole.
     */
    private File videoDir;
    /**
     * One retriever is reused for every duration lookup in the pager and released once in
     * onDestroy.
     */
    private MediaMetadataRetriever mediaMetadataRetriever;

    private boolean isCloudVideo;
    /**
     * Only the helper matching isCloudVideo is created; the other stays null, which onDestroy
     * checks before releasing.
     */
    private DeviceLoginHelper downloadCloudMediaByTime;
    private DeviceBindHelper downloadRecordMediaByTime;

    /**
     * Sorts the array in place by file name, because Arrays.asList is a fixed-size view backed by
     * the array, so sorting the list reorders files itself. Names are compared with
     * String.compareTo, so the order is by character code: 10.mp4 sorts before 9.mp4.
     */
    private void compareFile(File[] files) {
        List list = Arrays.asList(files);
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

    }

    /**
     * Switches the screen from progress to result state by hiding the ring, background and status
     * text, swapping cancel for delete and save, and revealing the pager. The adapter is set only
     * when the directory holds at least one file; if listFiles returns null or an empty array, the
     * pager stays empty.
     */
    private void downloadSuccess() {
        ringProgressBar.setProgress(100);
        ringProgressBar.setVisibility(View.GONE);
        download_bg.setVisibility(View.INVISIBLE);
        download_status_tv.setVisibility(View.INVISIBLE);
        video_pager.setVisibility(View.VISIBLE);

        cancel_download_iv.setVisibility(View.GONE);
        download_tips_tv.setVisibility(View.VISIBLE);
        delete_video_iv.setVisibility(View.VISIBLE);
        save_video_iv.setVisibility(View.VISIBLE);

        File[] files = videoDir.listFiles();
        if (files != null && files.length != 0) {
            compareFile(files);
            VideoPagerAdapter adapter = new VideoPagerAdapter(files);
            video_pager.setAdapter(adapter);
        }
    }

    /**
     * Both branches pass the same arguments and a fresh progress listener; only the helper type
     * differs. getData must run first, since videoDir and the time range come from it.
     */
    private void downloadVideo() {
        if (isCloudVideo) {
            downloadCloudMediaByTime = new DeviceLoginHelper();
            downloadCloudMediaByTime.connect(deviceId, cameraId, startTime, endTime,
                    videoDir.getAbsolutePath(), new DownloadProgressListener());
        } else {
            downloadRecordMediaByTime = new DeviceBindHelper();
            downloadRecordMediaByTime.connect(deviceId, cameraId, startTime, endTime,
                    videoDir.getAbsolutePath(), new DownloadProgressListener());
        }
    }

    /**
     * Extras use the keys written by TimeLineActivity; a missing cameraId becomes 0, and a missing
     * is_cloud_video means device storage. getDownloadPath has to run after isCloudVideo is read,
     * because it picks the directory by that flag.
     */
    private void getData() {
        deviceId = getIntent().getStringExtra("deviceId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        cameraId = getIntent().getIntExtra("cameraId", 0);
        isCloudVideo = getIntent().getBooleanExtra("is_cloud_video", false);

        String cloudVideoDownloadInfo = getResources().getString(R.string.download_has_downaloaded_to_album_tips_cloud);
        String recordVideoDownloadInfo = getResources().getString(R.string.download_has_downaloaded_to_album_tips_device);
        download_tips_tv.setText(isCloudVideo ? cloudVideoDownloadInfo : recordVideoDownloadInfo);
        mediaMetadataRetriever = new MediaMetadataRetriever();
        getDownloadPath();
        // The times are compared as strings, so the order is lexicographic: a start of b and an
        // end of a are swapped into a to b. A null startTime skips the swap.
        if (startTime != null && startTime.compareTo(endTime) > 0) {
            String temp = startTime;
            startTime = endTime;
            endTime = temp;
        }
    }

    /**
     * Cloud and device downloads go into separate subtrees, each split by today's date in
     * yyyy-MM-dd form, so every download on one day shares one directory and deleting videoDir
     * removes all of them.
     */
    private void getDownloadPath() {
        String dateStr = DateUtils.getCurrentTime("yyyy-MM-dd");
        if (isCloudVideo) {
            videoDir = FileUtils.getDirectory("app_cache/download/cloud/" + dateStr);
        } else {
            videoDir = FileUtils.getDirectory("app_cache/download/record/" + dateStr);
        }
    }

    /**
     * 获取视频时长
     *
     * @param file
     */
    private String getVideoDuration(File file) {
        // The file is opened so the retriever can read it by descriptor; try-with-resources closes
        // the stream once the duration is extracted.
        try (FileInputStream inputStream = new FileInputStream(file)) {
            FileDescriptor fileDescriptor = inputStream.getFD();
            mediaMetadataRetriever.setDataSource(fileDescriptor);
            // The duration metadata is in milliseconds and is truncated to whole seconds. For
            // 3725000 ms, time is 3725, h is 1, m is 62 minus 60 = 2, and s is 3725 minus 3720 =
            // 5, so the hour format is used. Hours are shown only when nonzero, then minutes, and
            // otherwise seconds alone.
            int time = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            int h = time / 3600;
            int m = time / 60 - h * 60;
            int s = time - (time / 60) * 60;
            if (h > 0) {
                return String.format(getResources().getString(R.string.record_video_hour_min_sec), h, m, s);
            }
            if (m > 0) {
                return String.format(getResources().getString(R.string.video_list_video_time_duration_label), m, s);
            }
            return String.format(getResources().getString(R.string.video_list_video_time_duration_label_sec), s);
        } catch (Exception ex) {
            ex.printStackTrace();
            HmLog.e(TAG, "getVideoDuration error:" + ex.toString());
            return "0";
        }
    }

    /**
     * All three buttons route to this activity's onClick, and the ring starts at zero before any
     * progress arrives.
     */
    private void initView() {
        ringProgressBar.setProgress(0);

        cancel_download_iv.setOnClickListener(this);
        delete_video_iv.setOnClickListener(this);
        save_video_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Save only closes the screen and leaves the files in videoDir, while delete removes the
        // directory first.
        switch (view.getId()) {
            case R.id.save_video_iv:
                finish();
                break;
            case R.id.delete_video_iv:
                FileUtils.deleteDir(videoDir);
                finish();
                break;
            case R.id.cancel_download_iv:
                // Cancel releases the running helper and nulls the field so onDestroy does not
                // release it a second time, then discards the partial download.
                if (isCloudVideo) {
                    downloadCloudMediaByTime.release();
                    downloadCloudMediaByTime = null;
                } else {
                    downloadRecordMediaByTime.release();
                    downloadRecordMediaByTime = null;
                }
                FileUtils.deleteDir(videoDir);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The custom title feature must be requested before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.download_video_by_time_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.download_video_title,
                R.string.back_nav_item, 0, 3);
        CareViewerApplication.needChangeNetStatus = false;
        // Order matters: setContentView binds the views, getData writes into download_tips_tv, and
        // getData fills the fields that downloadVideo reads.
        initView();
        getData();
        downloadVideo();
    }

    @Override
    protected void onDestroy() {
        // Covers leaving by back navigation or by save, where the helper field is still set;
        // cancel has already nulled it.
        if (downloadCloudMediaByTime != null) {
            downloadCloudMediaByTime.release();
        }
        if (downloadRecordMediaByTime != null) {
            downloadRecordMediaByTime.release();
        }
        if (mediaMetadataRetriever != null) {
            // A failure while releasing the retriever is printed and ignored, so super.onDestroy
            // still runs.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Receives progress from either download helper and drives either the ring or the switch to
     * the result state.
     */
    class DownloadProgressListener implements RequestManager.DownloadProgressListener {

        @Override
        public void onProgress(int downloadLen, int totalLen) {
            HmLog.i(TAG, "onDownloadMedia downloadLen:" + downloadLen + ",totalLen:" + totalLen);
            float progress = downloadLen;
            float total = totalLen;
            // Progress is the downloaded fraction as a truncated whole percentage: 512 of 2048
            // gives 25. Values below 100 update the ring, and 100 or more shows the success state.
            // With totalLen 0, a nonzero downloadLen gives infinity, which casts to
            // Integer.MAX_VALUE and counts as finished; 0 of 0 gives NaN, which casts to 0.
            int progressValue = (int) ((progress / total) * 100);
            if (progressValue < 100) {
                ringProgressBar.setProgress(progressValue);
            } else {
                downloadSuccess();
            }

        }
    }

    /**
     * Builds one page per file on demand, in the order of the array given to the constructor.
     */
    class VideoPagerAdapter extends PagerAdapter {
        private File[] files;

        public VideoPagerAdapter(final File[] files) {
            this.files = files;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return files.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call inflates a new item view, and reading the duration opens and parses the
            // file on the calling thread before the page is returned.
            View videoItemView = View.inflate(DownLoadVideoByTimeActivity.this, R.layout.download_video_item, null);
            ImageView thumbnailImageView = videoItemView.findViewById(R.id.video_thumbnail_iv);
            ImageView playImageView = videoItemView.findViewById(R.id.video_play_iv);
            TextView videoDurationTextView = videoItemView.findViewById(R.id.video_duration_tv);
            final File file = files[position];
            videoDurationTextView.setText(getVideoDuration(file));
            // Glide.with rejects a destroyed activity, so the thumbnail load is skipped in that
            // case while the duration and play button are still set up.
            if (!DownLoadVideoByTimeActivity.this.isDestroyed()) {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(DownLoadVideoByTimeActivity.this).load(file.getAbsolutePath())
                        .apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(thumbnailImageView);
            }

            playImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(DownLoadVideoByTimeActivity.this,
                                    getPackageName() + ".fileprovider", file);
                        } else {
                            uri = Uri.parse("file://" + file.getAbsolutePath());
                        }
                        // The MIME type is fixed to video/mp4 regardless of the file; if no app
                        // handles the intent, the exception is printed and nothing opens.
                        intent.setDataAndType(uri, "video/mp4");
                        DownLoadVideoByTimeActivity.this.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            container.addView(videoItemView); // 一定要添加,添加到容器中
            return videoItemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
