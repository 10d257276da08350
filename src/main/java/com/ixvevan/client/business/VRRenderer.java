/*
 * GLSurfaceView renderer for 360° streams. Each frame it pulls separate Y, U and V planes by
 * stream id from HMViewer's media layer and hands them to a VRController for projection and
 * drawing. setVideoParams allocates the planes, so until it runs, and after requestVideoSize,
 * onDrawFrame only updates and displays. Tasks from the TaskQueue run at the start of each frame
 * on the GL thread.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.opengl.GLSurfaceView;

import com.ixvevan.client.bean.MediaDescribe;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.constant.VRVirtualJoysticDirection;
import com.ixvevan.client.util.TaskQueue;

import java.io.ByteArrayOutputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders a 360° camera's stream: each frame's planes go to the VR library, which draws them in
 * the chosen projection; mode changes queued by the controller run on the GL thread.
 */
final class VRRenderer implements GLSurfaceView.Renderer {
    private final VRController controller;
    private VRMode vrMode;
    private TaskQueue taskQueue;
    private long streamId;
    private HMMediaRenderView.FirstVideoFrameShowCallback firstFrameCallback;
    private HMMediaRenderView.TimeStampChangedCallback timeStampCallback;
    private boolean firstFrameShown;
    private int videoWidth;
    private int videoHeight;
    private float fov;
    private byte[] y;
    private byte[] u;
    private byte[] v;
    /**
     * size and info are filled by getYUVData, and info[0] is read as the frame timestamp.
     */
    private final int[] size = new int[2];
    private final int[] info = new int[3];

    VRRenderer(Context context, VRMode vrMode) {
        this.vrMode = vrMode;
        controller = new VRController(context);
    }

    void setTaskQueue(TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
    }

    void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    void setFirstFrameCallback(HMMediaRenderView.FirstVideoFrameShowCallback callback) {
        firstFrameCallback = callback;
    }

    void setTimeStampCallback(HMMediaRenderView.TimeStampChangedCallback callback) {
        timeStampCallback = callback;
    }

    void setVideoParams(int width, int height, float fov, MediaDescribe mediaDescribe) {
        videoWidth = width;
        videoHeight = height;
        this.fov = fov;
        // I420 plane sizes: for 1920x1080 the Y plane is 2,073,600 bytes and U and V are 518,400
        // bytes each.
        y = new byte[width * height];
        u = new byte[width * height / 4];
        v = new byte[width * height / 4];
    }

    /**
     * The next frame sets the picture size again (after a stream switch).
     */
    void requestVideoSize() {
        // While y is null, onDrawFrame skips getYUVData and captureBitmap returns null;
        // setVideoParams allocates the planes again.
        y = null;
    }

    void resetDecoder() {
        // The first-frame callback then fires again after the next frame that is drawn.
        firstFrameShown = false;
    }

    void setVRMode(VRMode vrMode) {
        this.vrMode = vrMode;
        controller.setProjectionMode(vrMode.intValue());
    }

    void setAutoCruise(boolean enabled) {
        controller.setAutoCruise(enabled);
    }

    void setVirtualJoystickDirection(VRVirtualJoysticDirection direction) {
        controller.setVirtualJoystickDirection(direction);
    }

    VRController getVRController() {
        return controller;
    }

    void release() {
        controller.destroy();
    }

    Bitmap captureBitmap() {
        if (y == null) {
            return null;
        }
        // NV21 is the Y plane followed by V,U pairs. For a 4x2 frame the array is 12 bytes: Y in
        // bytes 0-7, then v[0], u[0], v[1], u[1].
        byte[] nv21 = new byte[videoWidth * videoHeight * 3 / 2];
        System.arraycopy(y, 0, nv21, 0, y.length);
        for (int i = 0; i < u.length; i++) {
            nv21[y.length + 2 * i] = v[i];
            nv21[y.length + 2 * i + 1] = u[i];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The frame is compressed to JPEG at quality 100 and decoded back, because YuvImage offers
        // no direct Bitmap conversion.
        new YuvImage(nv21, ImageFormat.NV21, videoWidth, videoHeight, null).compressToJpeg(new Rect(0, 0, videoWidth, videoHeight), 100, out);
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Reapplies the stored mode each time a surface and its GL context are created, including
        // a mode that setVRMode changed earlier.
        controller.setProjectionMode(vrMode.intValue());
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        controller.initRenderManager(width);
        // Aspect ratio of the view; for example, 1080x1920 gives 0.5625.
        controller.setSize(width / (float) height, 0f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (taskQueue != null) {
            // Queued work runs first so its changes take effect in this frame's draw.
            taskQueue.runAll();
        }
        if (y != null && streamId > 0
                && HMViewer.getInstance().getHmViewerMedia().getYUVData(streamId, y, u, v, size, info) == HmError.HM_OK.intValue()) {
            // The Y stride is the width and the U and V strides are half of it, so a 1920-wide
            // picture gives 1920, 960 and 960. fov goes in the radian argument.
            controller.updateTexture(videoWidth, videoWidth / 2, videoWidth / 2, 1f, y, u, v, videoWidth, videoHeight, 0f, 0f, fov, 0, 0, 0);
            if (!firstFrameShown && firstFrameCallback != null) {
                firstFrameShown = true;
                firstFrameCallback.onFirstVideoFrameShow();
            }
            if (timeStampCallback != null && info[0] > 0) {
                timeStampCallback.onTimeStampChanged(info[0]);
            }
        }
        // Called on every frame, whether or not a new picture was fetched.
        controller.update();
        controller.display();
    }
}
