/*
 * Public GLSurfaceView that an app places in its layout to show one camera stream. Every public
 * method, and each touch event, is passed straight to the StreamController that the constructor
 * builds with this view. The view keeps no state of its own beyond that controller. destroy stops
 * the stream and then releases the controller.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.constant.VRVirtualJoysticDirection;

/**
 * The SDK's video view: an OpenGL surface that shows one camera stream through its
 * StreamController and passes touches to it.
 */
public class HMMediaRenderView extends GLSurfaceView {
    private final StreamController controller;

    public HMMediaRenderView(Context context) {
        this(context, null);
    }

    public HMMediaRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The GL ES 2 context must be requested before any renderer is set on a GLSurfaceView, so
        // this call comes before the controller is built with this view.
        setEGLContextClientVersion(2);
        controller = new StreamController(context, this);
    }

    public void initStream(String deviceId, int cameraIndex, int streamIndex, VRMode vrMode) {
        controller.initStream(deviceId, cameraIndex, streamIndex, vrMode);
    }

    public void startRealTimeStream() {
        controller.startRealTimeStream();
    }

    public void startRecordStream(String startTime) {
        controller.startRecordStream(startTime);
    }

    public void startCloudStream(String startTime) {
        controller.startCloudStream(startTime);
    }

    /**
     * Named for any stream, but delegated to the controller's record-stream pause; resumeStream
     * likewise calls the record-stream resume.
     */
    public void pauseStream() {
        controller.pauseRecordStream();
    }

    public void resumeStream() {
        controller.resumeRecordStream();
    }

    public void stopStream() {
        controller.stopStream();
    }

    public void switchStream(int streamIndex) {
        controller.switchStream(streamIndex);
    }

    public void switchVRMode(VRMode vrMode) {
        controller.setVRMode(vrMode);
    }

    /**
     * Configuration.ORIENTATION_LANDSCAPE (2) shows the video full screen, where a swipe turns a
     * pan-tilt camera; portrait (1) shows it in the page.
     */
    public void orientationChanged(int orientation) {
        controller.setTouchMode(orientation);
    }

    public void simulatorVirtualJoysticControl(VRVirtualJoysticDirection direction) {
        controller.setVirtualJoystickDirection(direction);
    }

    /**
     * This view's camera gets the phone's speaker.
     */
    public void activateVoice() {
        controller.startAudioPlayback();
    }

    public void startMute() {
        controller.startMute();
    }

    public void stopMute() {
        controller.stopMute();
    }

    public void startTalk() {
        controller.startTalk();
    }

    public void stopTalk() {
        controller.stopTalk();
    }

    public boolean startLocalRecord(String filePath) {
        return controller.startRecord(filePath);
    }

    public boolean stopLocalRecord() {
        return controller.stopRecord();
    }

    public Bitmap captureVideoImage() {
        return controller.takeSnapshot();
    }

    /**
     * Performs the same stop as stopStream before the controller is released.
     */
    public void destroy() {
        controller.stopStream();
        controller.release();
    }

    public void setFirstVideoFrameShowCallback(FirstVideoFrameShowCallback callback) {
        controller.setFirstVideoFrameShowCallback(callback);
    }

    public void setTimeStampChangedCallback(TimeStampChangedCallback callback) {
        controller.setTimeStampChangedCallback(callback);
    }

    public void setStreamChannelCreatedCallback(StreamChannelCreatedCallback callback) {
        controller.setStreamChannelCreatedCallback(callback);
    }

    public void setPlayEndedCallback(PlayEndedCallback callback) {
        controller.setPlayEndedCallback(callback);
    }

    public void setTalkVolumeCallback(TalkVolumeCallback callback) {
        controller.setTalkVolumeCallback(callback);
    }

    public void setVideoRenderType(VideoRenderType type) {
        // Maps by constant name through Enum.valueOf, so both enums must keep the same three
        // names. A name missing from HmGLRenderer.VideoRenderType throws IllegalArgumentException.
        controller.setVideoRenderType(HmGLRenderer.VideoRenderType.valueOf(type.name()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The controller's return value decides whether the view consumes the touch, as Android's
        // onTouchEvent contract expects.
        return controller.onTouchEvent(event);
    }

    public enum VideoRenderType {
        FIT_CENTER,
        FIT_XY,
        FIT_XY_WITH_RATIO
    }

    /**
     * VRRenderer calls this from onDrawFrame on the GL thread, once after each resetDecoder, so
     * any UI work must be posted to the main thread.
     */
    public interface FirstVideoFrameShowCallback {
        void onFirstVideoFrameShow();
    }

    public interface TalkVolumeCallback {
        void onProgressChange(int volume);
    }

    /**
     * VRRenderer passes the timestamp from getYUVData's info[0] for each drawn frame where it is
     * positive, also on the GL thread.
     */
    public interface TimeStampChangedCallback {
        void onTimeStampChanged(int timeStamp);
    }

    public interface StreamChannelCreatedCallback {
        void onStreamChannelCreated();
    }

    public interface PlayEndedCallback {
        void onPlayEnded();
    }
}
