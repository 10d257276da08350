/*
 * Reacts to the time line view's scroll events. While the user drags, onScrolling updates the
 * clock and preview, and in download mode it moves the download end marker, clamping the range to
 * 30 minutes either side of downloadStartTime. onScrollEnd hides overlay panels and then either
 * re-places the download start marker or stops the stream or speed play. onTimeSelected re-enables
 * the controls, sets the clock, and restarts playback or speed play at the chosen time; in
 * download mode it enables the start button only when checkDownload passes.
 */
package com.ixvevan.client.ui.timeline;

import android.util.Log;
import android.view.View;

import com.ixvevan.client.R;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.util.HMUtil;

class TimeLineScrollListener implements BaseTimeLineView.ScrollListener {
    final HMTimeLineViewBase owner;

    TimeLineScrollListener(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollEnd() {
        // Overlay panels are hidden, and each animation runs only if that panel is visible.
        if (owner.play_control_rl.getVisibility() == View.VISIBLE) {
            owner.play_control_rl.startAnimation(owner.alpha_in);
            owner.play_control_rl.setVisibility(View.GONE);
        }
        if (owner.progressBar_rl.getVisibility() == View.VISIBLE) {
            owner.progressBar_rl.startAnimation(owner.alpha_in);
            owner.progressBar_rl.setVisibility(View.GONE);
        }
        if (owner.calendar_layout.getVisibility() == View.VISIBLE) {
            owner.calendar_layout.setVisibility(View.GONE);
            // Closing the calendar restores the detail container's elevation to dp_2.
            owner.detail_container_rl.setElevation(
                    owner.context.getResources().getDimension(R.dimen.dp_2)
            );
        }
        // In download mode the stream is left alone; the start marker is re-placed at the position
        // downloadStartTime maps to after the scroll.
        if (owner.downloading) {
            owner.download_view.setDownloadStartPos(owner.timeLineView.getPositionByTime(owner.downloadStartTime));
        } else {
            // 未在倍速播放
            if (owner.timeLineSpeed == 0) {
                // Normal playback stops here; onTimeSelected calls playVideo for the chosen time.
                owner.stopStream();
            } else {
                // 在智能播放和倍速播放的情况下，还原成倍速播放
                owner.stopSpeedPlay();
                // Mode 4 also carries a smartEndTime, which is cleared before the mode drops to 3,
                // so a later startSpeedPlay uses mode 3.
                if (owner.timeLineSpeed == 4) {
                    owner.smartEndTime = "";
                    owner.timeLineSpeed = 3;
                }
            }
        }
    }

    @Override
    public void onTimeSelected(String time, int scrollX) {
        // The download button is re-enabled only in time line mode, while zoom is always
        // re-enabled; onScrolling disabled both during the drag.
        if (owner.isTimeLine)
            owner.timeline_download.setClickable(true);

        owner.zoom_iv.setClickable(true);
        // With time segments, a scroll at or past either end shows a fixed clock: at the left edge
        // the text after the space in startTime, at the right edge 00:00:00.
        if (owner.timeLineView.timeSegments != null && owner.timeLineView.timeSegments.size() > 0) {
            if (scrollX <= owner.timeLineView.minScrollX) {
                owner.current_time_tv.setText(owner.timeLineView.startTime.split(" ")[1]);
            } else if (scrollX >= owner.timeLineView.maxScrollX) {
                owner.current_time_tv.setText("00:00:00");
            } else {
                owner.refreshCurTime(time);
            }
        } else {
            owner.refreshCurTime(time);
        }
        // curPlayTime follows the selected time even at the edges, where the displayed clock may
        // differ from it.
        owner.curPlayTime = time;
        owner.showImageByTime(time, false);
        // In download mode no playback starts; start_download is enabled with dark text when
        // checkDownload accepts the range, and otherwise disabled and greyed.
        if (owner.downloading) {
            if (owner.checkDownload()) {
                owner.start_download.setClickable(true);
                owner.start_download.setTextColor(owner.getResources().getColor(R.color.color_333333));
            } else {
                owner.start_download.setClickable(false);
                owner.start_download.setTextColor(owner.getResources().getColor(R.color.color_A5A5A5));
            }
        } else {
            // Active speed play is restarted at the new position by a stop and start; otherwise
            // normal playback begins at time.
            if (owner.timeLineSpeed != 0) {
                owner.stopSpeedPlay();
                owner.startSpeedPlay();
            } else {
                owner.playVideo(time);
            }
        }
    }

    @Override
    public void onScrolling(String time, final int scrollX) {

        // Scrolls that the view does not mark as user-driven are ignored.
        if (!owner.timeLineView.userScrolling) {
            return;
        }
        // Download and zoom stay disabled while dragging, until onTimeSelected re-enables them.
        if (owner.timeline_download.isClickable()) {
            owner.timeline_download.setClickable(false);
        }
        owner.zoom_iv.setClickable(false);
        owner.refreshCurTime(time);
        owner.showImageByTime(time, false);

        if (owner.downloading) {
            // diff is the signed gap in milliseconds that HMUtil.calculateTime gives between
            // downloadStartTime and time, both in the yyyy-MM-dd HH:mm:ss format.
            long diff = HMUtil.calculateTime(owner.downloadStartTime, time, "yyyy-MM-dd HH:mm:ss");
            Log.e(HMTimeLineViewBase.TAG, "onScroll: downloadStartTime:" + owner.downloadStartTime + ",time:" + time + ",diff:" + diff);
            // The download range is limited to 30 minutes around the start time
            if (diff > 1800000L || diff < -1800000L) {
                // Beyond the 1800000 ms limit the end is pinned 30 minutes from the start: a
                // positive diff puts it 30 minutes before, a negative diff 30 minutes after. For
                // example, diff 2000000 gives start minus 1800000.
                if (diff > 0) {
                    // In RTL layouts the same offset is applied through HMViewer's timestamp
                    // conversion instead of HMUtil's formatted arithmetic.
                    if (HMUtil.isRtl()) {
                        long start = HMViewer.getInstance().dateToStamp(owner.downloadStartTime);
                        long l = start - 30 * 60 * 1000;
                        String endTime = HMViewer.getInstance().stampToDate(l);
                        owner.downloadEndTime = endTime;
                    } else {
                        owner.downloadEndTime = HMUtil.calculateByMilliSecond(
                                owner.downloadStartTime,
                                "yyyy-MM-dd HH:mm:ss",
                                -1800000L
                        );
                    }
                } else {
                    if (HMUtil.isRtl()) {
                        long start = HMViewer.getInstance().dateToStamp(owner.downloadStartTime);
                        long l = start + 30 * 60 * 1000;
                        String endTime = HMViewer.getInstance().stampToDate(l);
                        owner.downloadEndTime = endTime;
                    } else {
                        owner.downloadEndTime = HMUtil.calculateByMilliSecond(
                                owner.downloadStartTime,
                                "yyyy-MM-dd HH:mm:ss",
                                1800000L
                        );
                    }
                }
                // The view is scrolled to the clamped end and the duration is fixed at the 30
                // minute cap.
                owner.scrollTo(owner.downloadEndTime);
                owner.download_view.setDuration(1800000L);
            } else {
                // Within the limit the end follows the drag and the duration is the absolute diff;
                // for example, diff -600000 gives 600000 ms.
                owner.downloadEndTime = time;
                owner.download_view.setDuration(Math.abs(diff));
            }
            // Both branches end by placing the end marker at downloadEndTime's position.
            owner.download_view.setDownloadEndPos(owner.timeLineView.getPositionByTime(owner.downloadEndTime));
        }

    }
}
