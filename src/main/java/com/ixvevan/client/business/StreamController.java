/*
 * Drives one render view's playback of a device stream in live, record or cloud mode. initStream
 * picks a flat or VR renderer and must run before the start methods, which open a stream through
 * the media layer, store its id and pass it to the renderer and the shared AudioDevice. Stream and
 * device events come back through two helper listeners registered with StreamEventDispatcher, and
 * they read and change this controller's package-private fields directly. A background thread
 * requests a redraw every 25 ms once its rendering flag is set. Touch input goes to pan, zoom and
 * PTZ gestures or to the VR touch helper, depending on vrMode.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.PtzType;
import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.constant.VRVirtualJoysticDirection;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.TouchHelper;

/**
 * 描述:流控制，实现实时、录像和云相册的打开、播放、控制等操作
 * <pre>
 *     1.初始化流控制 <see>{@link StreamController#StreamController(Context, HMMediaRenderView)}</see>
 *     2.初始化流参数 <see>{@link StreamController#initStream(String, int, int, VRMode)} </see>
 *     3.设置屏幕模式 <see>{@link StreamController#setVRMode(VRMode)}</see>
 *
 * *****实时流*****
 * 4.打开实时流 <see>{@link StreamController#startRealTimeStream()}</see>
 * 5.释放流通道 <see>{@link StreamController#stopStream()}</see>
 *
 * *****录像流*****
 * 6.打开录像流 <see>{@link StreamController#startRecordStream(String)} </see>
 * 7.暂停/恢复录像流 <see>{@link StreamController#pauseRecordStream()} </see><see>{@link StreamController#resumeRecordStream()} </see>
 * 8.释放流通道 <see>{@link StreamController#stopStream()}</see>
 *
 * *****云相册*****
 * 9.打开云相册流 <see> {@link StreamController#startCloudStream(String)}</see>
 * 10.暂停/恢复云相册流 <see>{@link StreamController#pauseRecordStream()} </see><see>{@link StreamController#resumeRecordStream()} </see>
 * 11.释放流通道 <see>{@link StreamController#stopStream()}</see>
 *
 * *****设备停止释放资源*****
 * 12.释放所有资源 {@link StreamController#release()}
 *
 * </pre>
 */
final class StreamController implements GestureDetector.OnGestureListener {

    final String tag = StreamController.class.getSimpleName();

    //私有常量
    private final int modeRealTime = 0;
    /**
     * Together with modeRealTime = 0 these are the only values streamMode takes;
     * DeviceStateListener2 compares streamMode with the literal 0, so the live mode must stay 0.
     */
    private final int modeRecord = 1;
    private final int modeCloud = 2;

    //回调接口
    HMMediaRenderView.StreamChannelCreatedCallback streamChannelCreatedCallback;
    //画面释放回调
    HMMediaRenderView.PlayEndedCallback playEndedCallback;
    //VR设置任务队列
    private com.ixvevan.client.util.TaskQueue touchCallbackHolder;

    //公有变量
    HMMediaRenderView renderView;
    HMViewerMedia viewerMedia;
    /**
     * Id of the most recently opened stream. Values of 0 or less mean no stream to pause, resume,
     * record or hand to the renderer, and StreamStateHandler drops events whose id differs from
     * this one.
     */
    long streamId;
    /**
     * Set by startRealTimeStream and cleared by stopStream; DeviceStateListener2 restarts the live
     * stream only while it is true.
     */
    boolean realTimeRunning;
    String deviceId;
    //私有变量
    private Context context;
    private int cameraIndex;
    private int streamIndex;
    private GestureDetector gestureDetector;
    /**
     * None selects HmGLRenderer and any other value selects VRRenderer; most methods branch on it
     * and use only the renderer that initStream created for that branch.
     */
    VRMode vrMode = VRMode.None;
    HmGLRenderer glRenderer;
    VRRenderer vrRenderer;
    int streamMode = modeRealTime;
    //手势监听
    //开始滑动x坐标
    float touchStartX;
    //开始滑动y坐标
    float touchStartY;
    //0:单指按下 1:多指移动 2:多指按下
    int touchState;
    //实时直播标识
    private boolean liveStreamActive;
    //当前直播
    private int liveOption = 0;
    //滑动模式，2时滑动控制云台
    private int touchMode = 1;
    /**
     * True while a local recording started by startRecord runs: a second startRecord is refused
     * and returns true, and stopRecord clears it whatever the native result.
     */
    private boolean recordingLocal;
    /**
     * Started in the constructor and joined in release; it sends no redraws until
     * StreamStateHandler sets its rendering flag when a stream is created.
     */
    RenderThread renderThread;
    /**
     * Handed to the flat renderer along with the video parameters when a stream is created, so a
     * change only affects streams created afterwards.
     */
    boolean audioEnabled = true;
    /**
     * Finger distance when the second pointer went down; pinch scale is the current distance
     * divided by this, e.g. 300 px now over 150 px at the start gives 2.0. It starts at 1 so the
     * first division never uses zero.
     */
    private float pinchBaseDistance = 1.0f;
    /**
     * Both listeners are created once per controller, so every add and remove call on
     * StreamEventDispatcher passes the same instance.
     */
    NativeInternal.MediaStreamStateListener streamListener = new StreamStateHandler(this);
    NativeInternal.DeviceStateChangeListener deviceListener = new DeviceStateListener2(this);

    /**
     * The render thread starts here, so each controller owns one thread from construction until
     * release joins it.
     */
    StreamController(Context context, HMMediaRenderView renderView) {
        this.context = context;
        this.renderView = renderView;
        viewerMedia = HMViewer.getInstance().getHmViewerMedia();
        gestureDetector = new GestureDetector(this.context, this);
        renderThread = new RenderThread();
        renderThread.start();
    }

    public void setPlayEndedCallback(HMMediaRenderView.PlayEndedCallback playEndedCallback) {
        this.playEndedCallback = playEndedCallback;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        //触摸单击事件拦截，向上层抛出点击
        renderView.performClick();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Only a single-finger fling in touch mode 2 moves the camera, and only while drawWidth equals
     * minDrawWidth. The larger axis of movement picks pan or tilt with a fixed step of 20 or -20.
     * For example, dx = 120 and dy = -40 is horizontal and rightward, so PCTRL gets 20. The fling
     * is always reported as consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 单指滑动且处于云台滑动模式
        if (touchState == MotionEvent.ACTION_DOWN && touchMode == 2) {
            if (glRenderer == null) {
                return true;
            }
            if (glRenderer.drawWidth != glRenderer.minDrawWidth) {
                return true;
            }
            float moveX = e2.getX() - e1.getX();
            float moveY = e2.getY() - e1.getY();
            // 判断用户的手指在横向位移是否大于纵向位移
            if (Math.abs(moveX) > Math.abs(moveY)) { // 横向
                if (moveX > 0) {
                    // 向右滑动
                    HMViewer.getInstance().getHmViewerCmd().PTZMoveCtrl(deviceId, cameraIndex, PtzType.PCTRL.intValue(), 20);
                } else {
                    // 向左滑动
                    HMViewer.getInstance().getHmViewerCmd().PTZMoveCtrl(deviceId, cameraIndex, PtzType.PCTRL.intValue(), -20);
                }
            } else { // 纵向
                // Vertical signs are reversed relative to screen direction: a downward fling sends
                // -20 on TCTRL and an upward one sends 20.
                if (moveY > 0) {
                    // 向下滑动
                    HMViewer.getInstance().getHmViewerCmd().PTZMoveCtrl(deviceId, cameraIndex, PtzType.TCTRL.intValue(), -20);
                } else {
                    // 向上滑动
                    HMViewer.getInstance().getHmViewerCmd().PTZMoveCtrl(deviceId, cameraIndex, PtzType.TCTRL.intValue(), 20);
                }
            }
        }
        return true;
    }

    /**
     * 设置流通道创建回调接口
     *
     * @param streamChannelCreatedCallback 流通道创建回调接口
     */
    public void setStreamChannelCreatedCallback(HMMediaRenderView.StreamChannelCreatedCallback streamChannelCreatedCallback) {
        this.streamChannelCreatedCallback = streamChannelCreatedCallback;
    }

    /**
     * 开启录像流
     *
     * @param filePath 录像开始时间
     */
    public void startRecordStream(String filePath) {
        // The mode is switched first so DeviceStateListener2 ignores device events and
        // onTouchEvent stops pan and zoom through liveStreamActive. The returned id is stored even
        // when not positive, but only a positive one reaches the renderer.
        streamMode = modeRecord;
        liveStreamActive = false;
        HmLog.i(tag, "startRecordStream deviceId:" + deviceId + ",startTime:" + filePath);
        //添加流状态监听
        StreamEventDispatcher.getInstance().addListener(streamListener);
        //打开录像流
        streamId = viewerMedia.openRecordStream(deviceId, cameraIndex, filePath);
        setRendererStreamId(streamId);
        AudioDevice.getInstance().setStreamId(streamId);
    }

    /**
     * 暂停录像流
     * <p>只支持录像流和云相册流</p>
     */
    public void pauseRecordStream() {
        // Pause and resume work only for record and cloud streams, and with no open stream (id 0
        // or less) they only log.
        if (streamMode == modeRealTime) {
            HmLog.e(tag, "pauseRecordStream only support record streaming & cloud streaming");
            return;
        }
        HmLog.i(tag, "pauseRecordStream mStreamId:" + streamId);
        if (streamId > 0) {
            viewerMedia.pauseStream(streamId);
        }
    }

    /**
     * 恢复暂停的录像流
     * <p>只支持录像流和云相册流</p>
     */
    public void resumeRecordStream() {
        if (streamMode == modeRealTime) {
            HmLog.e(tag, "resumeRecordStream only support record streaming & cloud streaming");
            return;
        }
        HmLog.i(tag, "resumeRecordStream mStreamId:" + streamId);
        if (streamId > 0) {
            viewerMedia.resumeStream(streamId);
        }
    }

    /**
     * 开始静音
     */
    public void startMute() {
        HmLog.i(tag, "startMute");
        AudioDevice.getInstance().startMute();
    }

    /**
     * 设置屏幕滑动模式
     *
     * @param touchMode 滑动模式，2时滑动控制云台
     */
    public void setTouchMode(int touchMode) {
        this.touchMode = touchMode;
        // Only the flat renderer is told the touch mode; in VR mode touches bypass the gesture
        // detector, so onFling and this mode have no effect there.
        if (vrMode == VRMode.None) {
            glRenderer.setScreenMode(touchMode);
        }
    }

    /**
     * 开始直播流
     */
    public void startRealTimeStream() {
        // Looks up this device's last known presence in NativeInternal's state map; a device with
        // no entry counts as OFFLINE.
        Integer devicePresenceState = (Integer) HMViewer.getInstance().getNativeInternal().getDeviceStates().get(deviceId);
        if (devicePresenceState == null) {
            devicePresenceState = DevicePresenceState.OFFLINE.intValue();
        }
        HmLog.i(tag, "startRealTimeStream deviceId:" + deviceId + ",state:" + devicePresenceState);
        streamMode = modeRealTime;
        liveStreamActive = true;
        realTimeRunning = true;
        //添加设备状态监听，设备变为可用时重新启动直播
        StreamEventDispatcher.getInstance().addListener(deviceListener);
        // The device listener is registered even when the device is not usable. A later CANUSE
        // event then makes DeviceStateListener2 call this method again, and the stream is opened
        // at that point. Until then nothing is opened and streamId keeps its previous value.
        if (devicePresenceState == DevicePresenceState.CANUSE.intValue()) {
            //添加流状态监听
            StreamEventDispatcher.getInstance().addListener(streamListener);
            //开启实时流
            streamId = viewerMedia.openLiveStream(deviceId, liveOption, cameraIndex, streamIndex);
            setRendererStreamId(streamId);
            AudioDevice.getInstance().setStreamId(streamId);
            Log.e(tag, "startRealTimeStream: mStreamId:" + streamId);
        }
    }

    /**
     * 开始语音对讲
     */
    public void startTalk() {
        HmLog.i(tag, "startTalk");
        AudioDevice.getInstance().startTalk();
    }

    /**
     * 停止录像
     *
     * @return true:停止成功 false：停止失败
     */
    public boolean stopRecord() {
        // Local recording exists only for live streams, so in record or cloud mode this returns
        // false but still clears recordingLocal.
        if (streamId > 0) {
            HmLog.i(tag, "stopRecord streamId:" + streamId);
            boolean result = false;
            if (streamMode == modeRealTime) {
                //只有实时视频才能进行本地录像
                result = viewerMedia.stopLocalRecord(streamId);
            }
            recordingLocal = false;
            return result;
        } else {
            HmLog.e(tag, "stopRecord fail because streamId <= 0");
            return false;
        }
    }

    /**
     * 停止静音
     */
    public void stopMute() {
        HmLog.i(tag, "stopMute");
        AudioDevice.getInstance().stopMute();
    }

    /**
     * 停止流，并关闭流通道
     */
    public void stopStream() {
        // realTimeRunning is cleared and the device listener removed before closing, so a presence
        // change cannot restart this stream. The stream listener stays registered and streamId
        // keeps its value.
        HmLog.i(tag, "stopStream");
        //移除设备状态监听
        StreamEventDispatcher.getInstance().removeListener(deviceListener);
        realTimeRunning = false;
        // 停止拉流
        viewerMedia.closeStream(streamId);
        // Only the renderer that matches vrMode is reset, and the null checks let stopStream run
        // before initStream has created one.
        if (vrMode == VRMode.None) {
            //重置解码器
            if (glRenderer != null) {
                glRenderer.stop();
            }
        } else {
            if (vrRenderer != null) {
                vrRenderer.resetDecoder();
            }
        }
    }

    /**
     * 停止语音对讲
     */
    public void stopTalk() {
        HmLog.i(tag, "stopTalk");
        AudioDevice.getInstance().stopTalk();
    }

    /**
     * 切换码流
     *
     * @param streamIndex 码流索引
     */
    public void switchStream(int streamIndex) {
        HmLog.i(tag, "switchStream streamIndex:" + streamIndex);
        if (streamMode != modeRealTime) {
            HmLog.e(tag, "switchStream only support realtime streaming");
            return;
        }
        //停止播放
        stopStream();
        // The new index is stored after the old stream is closed and before startRealTimeStream
        // reads it to open the replacement. The renderer is asked to request the video size again
        // in between.
        this.streamIndex = streamIndex;
        if (vrMode == VRMode.None) {
            glRenderer.requestVideoSize();
        } else {
            vrRenderer.requestVideoSize();
        }
        //开启直播
        startRealTimeStream();
    }

    /**
     * 初始化设备推流参数
     *
     * @param deviceId    设备id
     * @param cameraIndex 设备摄像头编号
     * @param streamIndex 码流索引
     * @param vrMode      VR模式
     */
    public void initStream(String deviceId, int cameraIndex, int streamIndex, VRMode vrMode) {
        // A null or empty id throws NullPointerException. Every later stream call reads these
        // fields, so this must run before any start method.
        if (TextUtils.isEmpty(deviceId)) {
            throw new NullPointerException("deviceId should not be null!");
        }
        this.deviceId = deviceId;
        this.cameraIndex = cameraIndex;
        this.streamIndex = streamIndex;
        this.vrMode = vrMode;
        // Exactly one renderer is created. VR mode also gets a task queue, which setVRMode later
        // posts mode changes to instead of calling the renderer directly.
        if (vrMode == VRMode.None) {
            glRenderer = new HmGLRenderer(context);
            renderView.setRenderer(glRenderer);
        } else {
            vrRenderer = new VRRenderer(context, vrMode);
            renderView.setRenderer(vrRenderer);
            touchCallbackHolder = new com.ixvevan.client.util.TaskQueue();
            vrRenderer.setTaskQueue(touchCallbackHolder);
        }
        // With RENDERMODE_WHEN_DIRTY frames are drawn only on requestRender, which the render
        // thread issues every 25 ms once a stream is created.
        renderView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        HmLog.i(tag, "initStream deviceId:" + this.deviceId + ",cameraIndex:" + cameraIndex + ",streamIndex:" + streamIndex + ",vrMode:" + this.vrMode);
    }

    /**
     * 释放resource
     */
    public void release() {
        // Unregisters both listeners, then stops and joins the render thread, then releases the
        // shared AudioDevice and finally the renderer. Any exception, including an interrupt while
        // joining, is printed and ends release at that step.
        try {
            //移除设备状态监听
            StreamEventDispatcher.getInstance().removeListener(deviceListener);
            //移除流状态监听
            StreamEventDispatcher.getInstance().removeListener(streamListener);
            if (renderThread != null) {
                renderThread.running = false;
                renderThread.rendering = false;
                // interrupt wakes the thread from its sleep and the cleared running flag ends its
                // loop, so join returns.
                renderThread.interrupt();
                renderThread.join();
                renderThread = null;
            }
            AudioDevice.getInstance().release();
            if (vrMode == VRMode.None) {
                glRenderer.release();
            } else {
                vrRenderer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 抓拍
     *
     * @return 抓拍的图片
     */
    public Bitmap takeSnapshot() {
        // Delegates to whichever renderer vrMode selects, so initStream must have run first.
        if (vrMode == VRMode.None) {
            return glRenderer.captureBitmap();
        }
        return vrRenderer.captureBitmap();
    }

    /**
     * 开始本地录像
     * <p>针对实时直播流进行本地录像，云相册流不能进行本地录像</p>
     *
     * @param filePath 文件路径
     * @return true:正在录像 false：未在录像
     */
    public boolean startRecord(String filePath) {
        // With no stream or a recording already running, it returns the current flag without
        // starting anything. In record or cloud mode the native call is skipped and false is
        // returned.
        if (streamId <= 0 || recordingLocal) {
            HmLog.e(tag, "startRecord fail because is recording or streamId <= 0");
            return recordingLocal;
        }
        HmLog.i(tag, "startRecord streamId:" + streamId + ",filePath:" + filePath);
        if (streamMode == modeRealTime) {
            //只有实时视频流能进行本地录像
            recordingLocal = viewerMedia.startLocalRecord(streamId, filePath);
        }
        return recordingLocal;
    }

    /**
     * 开启云相册流
     *
     * @param filePath 录像开始时间
     */
    public void startCloudStream(String filePath) {
        streamMode = modeCloud;
        liveStreamActive = false;
        HmLog.i(tag, "startCloudStream deviceId:" + deviceId + ",startTime:" + filePath);
        //添加流状态监听
        StreamEventDispatcher.getInstance().addListener(streamListener);
        //开启云相册流
        streamId = viewerMedia.openCloudStream(deviceId, cameraIndex, filePath);
        setRendererStreamId(streamId);
        AudioDevice.getInstance().setStreamId(streamId);
    }

    /**
     * Straight-line distance between the first two pointers, e.g. (0,0) and (30,40) give 50. If
     * pointer index 1 is missing, the exception is printed and 1 is returned so the scale ratio
     * stays finite.
     */
    private float calculatePinchDistance(MotionEvent event) {
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return 1f;
    }

    /**
     * Ids of 0 or less are not forwarded, so a failed open leaves the renderer's previous id in
     * place.
     */
    private void setRendererStreamId(long streamId) {
        if (streamId > 0) {
            if (vrMode == VRMode.None) {
                glRenderer.setLiveStreamId(streamId);
            } else {
                vrRenderer.setStreamId(streamId);
            }
        }
    }

    /**
     * 细化实时触摸动作
     *
     * @param event 触摸事件
     * @return 是否消费该事件
     */
    public boolean onTouchEvent(MotionEvent event) {
        // In flat mode the raw events update touchState and drive zoom and pan directly. Every
        // event is then also fed to the gesture detector for taps and flings. In VR mode the event
        // goes only to the VR touch helper.
        if (vrMode == VRMode.None) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // onFling checks for this value, so once a second finger has landed, no fling
                    // triggers PTZ until the next ACTION_DOWN.
                    touchState = MotionEvent.ACTION_DOWN;
                    touchStartX = event.getX();
                    touchStartY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    touchState = 2;
                    if (event.getPointerCount() > 1) {
                        pinchBaseDistance = calculatePinchDistance(event);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() > 1) {
                        touchState = 1;
                        // Zoom and pan apply only to live streams; record and cloud playback still
                        // reach the gesture detector for taps.
                        if (glRenderer != null && liveStreamActive) {
                            float scale = calculatePinchDistance(event) / pinchBaseDistance;
                            glRenderer.setScale(scale);
                        }
                    } else if (event.getPointerCount() == 1) {
                        if (glRenderer != null && liveStreamActive) {
                            // Offsets are measured from where the first finger went down, not from
                            // the previous move, e.g. down at (100,200) and now at (130,180) gives
                            // (30,-20).
                            float offsetX = event.getX() - touchStartX;
                            float offsetY = event.getY() - touchStartY;
                            glRenderer.setOffset(offsetX, offsetY);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (glRenderer != null) {
                        glRenderer.saveViewport();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // When one of several fingers lifts, the viewport is saved as on ACTION_UP;
                    // the case then falls through to default, which only breaks.
                    if (event.getPointerCount() > 1 && glRenderer != null && liveStreamActive) {
                        glRenderer.saveViewport();
                    }
                default:
                    break;
            }
            return gestureDetector.onTouchEvent(event);
        }
        TouchHelper touchHelper = vrRenderer.getVRController().getTouchHelper();
        if (touchHelper == null){
            return false;
        }
        // A new TouchClickListener is set on each VR touch event, and the clicks it receives call
        // renderView.performClick.
        touchHelper.setClickListener(new TouchClickListener(this));
        return touchHelper.handleTouchEvent(event, 0);
    }

    public void setFirstVideoFrameShowCallback(final HMMediaRenderView.FirstVideoFrameShowCallback firstVideoFrameShowCallback) {
        if (vrMode == VRMode.None) {
            glRenderer.setFirstVideoFrameShowCallback(firstVideoFrameShowCallback);
        } else {
            vrRenderer.setFirstFrameCallback(firstVideoFrameShowCallback);
        }
    }

    public void setTimeStampChangedCallback(HMMediaRenderView.TimeStampChangedCallback timeStampChangedCallback) {
        if (vrMode == VRMode.None) {
            glRenderer.setTimeStampChangedCallback(timeStampChangedCallback);
        } else {
            vrRenderer.setTimeStampCallback(timeStampChangedCallback);
        }
    }

    public void setVideoRenderType(HmGLRenderer.VideoRenderType videoRenderType) {
        if (vrMode == VRMode.None) {
            glRenderer.setVideoRenderType(videoRenderType);
        }
    }

    public void setTalkVolumeCallback(HMMediaRenderView.TalkVolumeCallback talkVolumeCallback) {
        // Passes the deviceId current at call time, so this must follow initStream.
        AudioDevice.getInstance().setTalkVolumeCallback(deviceId, talkVolumeCallback);
    }

    public void startAudioPlayback() {
        // Uses the streamId current at call time, so it belongs after a stream has been opened.
        AudioDevice.getInstance().startPlayback(context, deviceId, streamId);
    }

    public void setAutoCruise(boolean enabled) {
        // Auto cruise and joystick direction exist only for the VR renderer; in flat mode these
        // calls do nothing.
        if (vrMode == VRMode.None) {
            return;
        }
        vrRenderer.setAutoCruise(enabled);
    }

    public void setVRMode(final VRMode vrMode) {
        // A controller cannot switch between flat and VR: when initStream chose None the call is
        // ignored. Otherwise the mode is stored and applied by posting a VRModeChangeTask to the
        // VR task queue.
        if (this.vrMode == VRMode.None) {
            return;
        }
        this.vrMode = vrMode;
        if (touchCallbackHolder != null) {
            VRModeChangeTask task = new VRModeChangeTask(this, vrMode);
            touchCallbackHolder.post(task);
        }
    }

    public void setVirtualJoystickDirection(VRVirtualJoysticDirection VRVirtualJoysticDirection) {
        if (vrMode == VRMode.None) {
            return;
        }
        vrRenderer.setVirtualJoystickDirection(VRVirtualJoysticDirection);
    }

    /**
     * 启动循环的渲染线程
     */
    class RenderThread extends Thread {

        /**
         * running ends the loop and rendering gates redraw requests; both are volatile because
         * release and StreamStateHandler write them from other threads.
         */
        private volatile boolean running = true;
        volatile boolean rendering = false;

        @Override
        public void run() {
            while (running) {
                if (rendering) {
                    try {
                        renderView.requestRender();
                        // A redraw is requested about every 25 ms, so at most about 40 frames per
                        // second are drawn.
                        Thread.sleep(25);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
