/*
 * Play callback from the time line view. It first stops the current stream and shows the video
 * controls if video segments exist. An empty time then leads to the no-video view. Otherwise the
 * time becomes curPlayTime, the preview image and clock are updated, and playback starts from it.
 */
package com.ixvevan.client.ui.timeline;

import android.text.TextUtils;
import android.view.View;

import com.ixvevan.client.internal.HmLog;

class TimeLinePlayListener implements BaseTimeLineView.PlayListener {
    final HMTimeLineViewBase owner;

    TimeLinePlayListener(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayTimeLine(String playTime) {
        HmLog.i(HMTimeLineViewBase.TAG, "playTimeLineListener: playTimeLine:" + playTime);
        // Stopping first keeps a new playback or the no-video view from starting over the previous
        // stream.
        owner.stopStream();
        if (owner.timeLineView.videoSegments != null && owner.timeLineView.videoSegments.size() > 0) {
            owner.control_video_ll.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty treats null and an empty string alike, so both lead to the no-video
        // view.
        if (TextUtils.isEmpty(playTime)) {
            owner.showNoVideoView();
        } else {
            owner.curPlayTime = playTime;
            owner.showImageByTime(playTime, false);
            owner.refreshCurTime(playTime);
            owner.playVideo(playTime);
        }
    }
}
