/*
 * Reacts to stream events for the controller's current stream and drops events for any other
 * stream id. On CREATE it notifies the channel callback and reads the stream description. When
 * video parameters are present, it configures the flat or VR renderer, sets audio parameters in
 * flat mode, configures the stream and turns on the render thread's redraws. TEARDOWN and CLOSE
 * only notify the play-ended callback.
 */
package com.ixvevan.client.business;

import android.util.Log;

import com.ixvevan.client.bean.MediaDescribe;
import com.ixvevan.client.bean.VideoCircleInfo;
import com.ixvevan.client.bean.VideoParamInfo;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VODOption;
import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.constant.VideoEncodeType;
import com.ixvevan.client.internal.HmLog;

class StreamStateHandler implements NativeInternal.MediaStreamStateListener {

    final StreamController controller;

    StreamStateHandler(StreamController controller) {
        this.controller = controller;
    }

    @Override
    public void onMediaStreamState(String deviceId, long streamId, VODOption vodOption, HmError err) {
        HmLog.i(controller.tag, "onMediaStreamState mDeviceId:" + deviceId
                + ",mStreamId:" + controller.streamId + ",streamId:" + streamId
                + ",vodOption:" + vodOption + ",error:" + err);
        // Compares with the controller's current field, so once a new stream is opened, late
        // events from the old one are ignored.
        if (controller.streamId != streamId) {
            return;
        }
        if (vodOption == VODOption.CREATE) {
            if (controller.streamChannelCreatedCallback != null) {
                controller.streamChannelCreatedCallback.onStreamChannelCreated();
            }
            MediaDescribe mediaDescribe = controller.viewerMedia.getStreamDesc(streamId);
            if (mediaDescribe != null) {
                VideoParamInfo videoParamInfo = mediaDescribe.getVideoParamInfo();
                VideoCircleInfo videoCircleInfo = mediaDescribe.getVideoCircleInfo();
                // Without video parameters rendering is never switched on, so no redraws are
                // requested for this stream.
                if (videoParamInfo != null) {
                    int videoWidth = videoParamInfo.getVideoWidth();
                    int videoHeight = videoParamInfo.getVideoHeight();
                    VideoEncodeType videoEncodeType = videoParamInfo.getVideoEncodeType();
                    if (controller.vrMode == VRMode.None) {
                        //非VR模式
                        controller.glRenderer.setVideoParamInfo(videoWidth, videoHeight, videoEncodeType == VideoEncodeType.H265, controller.audioEnabled);
                        // Audio parameters are set only in flat mode; the VR branch hands the
                        // whole description to the renderer instead.
                        AudioDevice.getInstance().setAudioParams(mediaDescribe.getAudioParamInfo());
                    } else {
                        //VR模式
                        float fov = videoCircleInfo == null ? 0.0f : (float) videoCircleInfo.getAngle();
                        // Field of view is the circle info angle, or 0 when the stream has no
                        // circle info.
                        controller.vrRenderer.setVideoParams(videoWidth, videoHeight, fov, mediaDescribe);
                    }
                    controller.viewerMedia.configureStream(streamId, 8000);
                    // Redraws start only after the renderer has been given the video parameters,
                    // so the render thread stays idle until then.
                    controller.renderThread.rendering = true;
                }
            } else {
                Log.e(controller.tag, "onMediaStreamState get mediaDescribe failed, continue");
            }
        } else if (vodOption == VODOption.TEARDOWN || vodOption == VODOption.CLOSE) {
            if (controller.playEndedCallback != null) {
                controller.playEndedCallback.onPlayEnded();
            }
        }
    }
}
