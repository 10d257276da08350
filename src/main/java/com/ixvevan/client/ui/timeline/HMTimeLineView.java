/*
 * Public entry point for the playback timeline. Each startTimeLine overload fills in an empty date
 * or the record mode and forwards to the three-argument form of HMTimeLineViewBase. The lifecycle,
 * device-name and download-callback methods only delegate to the base, so this class adds no
 * behaviour of its own. Per the existing docs, mode 1003 means cloud recordings and 1002 card
 * recordings; card recording is the default when no mode is passed.
 */
package com.ixvevan.client.ui.timeline;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

/**
 * <p>Description: 回看管理</p>
 */
public final class HMTimeLineView extends HMTimeLineViewBase {
    /**
     * These values are passed through unchanged to the base and to EventRecyclerAdapter, which
     * treats only 1003 as cloud.
     */
    public static final int TIME_LINE_MODE_CLOUD = 1003;
    public static final int TIME_LINE_MODE_RECORD = 1002;

    public HMTimeLineView(final Context context) {
        super(context);
    }

    public HMTimeLineView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public HMTimeLineView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始回看
     *
     * @param deviceName 设备id
     */
    public void startTimeLine(final String deviceName) {
        // With no date given, an empty string is forwarded and the base decides what it means.
        super.startTimeLine(deviceName, "", TIME_LINE_MODE_RECORD);
    }

    /**
     * 开始回看
     *
     * @param deviceName 设备id
     * @param date       日期
     */
    public void startTimeLine(final String deviceName, final String date) {
        super.startTimeLine(deviceName, date, TIME_LINE_MODE_RECORD);
    }

    /**
     * 开始回看
     *
     * @param deviceName 设备id
     * @param mode       模式：云录像/卡录像1003/1002
     */
    public void startTimeLine(final String deviceName, final int mode) {
        super.startTimeLine(deviceName, "", mode);
    }

    /**
     * 开始回看
     *
     * @param deviceName 设备id
     * @param date       日期
     * @param mode       @link{TIME_LINE_MODE_RECORD,TIME_LINE_MODE_CLOUD}
     */
    @Override
    public void startTimeLine(final String deviceName, final String date, final int mode) {
        super.startTimeLine(deviceName, date, mode);
    }

    /**
     * 停止任何数据连接
     */
    @Override
    public void stopStream() {
        super.stopStream();
    }

    /**
     * 重启播放
     */
    @Override
    public void continueStream() {
        super.continueStream();
    }

    /**
     * destroy 所有的数据
     */
    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void setDeviceName(final String deviceName) {
        super.setDeviceName(deviceName);
    }

    @Keep
    public interface DownloadVideoCallback {
        /**
         * 下载视频
         */
        void onDownloadByTime(String fileName);

        /**
         * 下载视频
         *
         * @param startTime 视频开始时间
         * @param endTime   视频结束时间
         */
        void onDownloadByRange(String startTime, String endTime);

        /**
         * 当下载云视频的时候，如果用户未购买云账户，则会回调该接口
         */
        void onPurchaseCloud(String deviceId);
    }

    @Override
    public void setDownloadVideoCallback(final DownloadVideoCallback callback) {
        super.setDownloadVideoCallback(callback);
    }
}
