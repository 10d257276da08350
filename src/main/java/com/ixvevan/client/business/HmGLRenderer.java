/*
 * Renders a live video stream on a GLSurfaceView. On each draw it pulls a YUV 4:2:0 frame, either
 * decoded from raw data by HardDecoder or copied as planar YUV from the media layer. It uploads
 * the planes as luminance textures and converts them to RGB in a fragment shader drawn on a quad
 * that fills the viewport. setVideoParamInfo must run first to allocate the plane arrays;
 * onSurfaceCreated builds the two shader programs and onSurfaceChanged lays out the viewport for
 * the chosen VideoRenderType. Zoom and pan requests are stored and applied inside onDrawFrame,
 * measured from a baseline that saveViewport commits, and captureBitmap reuses the same plane
 * arrays for a snapshot.
 */
package com.ixvevan.client.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Serves as both the GLSurfaceView renderer and the HardDecoder listener, so the decoder can
 * report its chroma layout straight into the flag the draw path reads.
 */
final class HmGLRenderer implements GLSurfaceView.Renderer, HardDecoder.HardDecoderListener {
    private final String tag = HmGLRenderer.class.getSimpleName();
    Context context;
    /**
     * Set once onSurfaceChanged has been re-run with known video dimensions; until then the first
     * draw call with a positive reported width spends itself on that layout instead of drawing.
     */
    boolean sizeInitialized = false;
    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    private IntBuffer framebufferIds;
    private IntBuffer renderbufferWidthBuf;
    private IntBuffer renderbufferHeightBuf;
    private IntBuffer renderbufferIds;
    /**
     * Chroma planes for 4:2:0 video: uData and vData each hold a quarter of the pixel count, and
     * uvData holds both interleaved at twice that size. They are filled by getYUVData or the hard
     * decoder and then wrapped for texture upload.
     */
    private byte[] uData;
    private byte[] vData;
    private byte[] uvData;
    /**
     * Total bytes of one 4:2:0 frame, width*height*3/2, e.g. 1382400 for 1280x720.
     */
    private int yuvFrameSize;

    /**
     * Bytes in one chroma plane, frameSize/4; 230400 for 1280x720.
     */
    private int uvPlaneSize;


    /**
     * Out-parameter filled by the media layer: index 0 is the frame time stamp, index 1 the raw
     * byte count handed to the decoder, index 2 the frame rate used for pacing.
     */
    private int[] videoSizeBuf = new int[3];
    long liveStreamId;

    /**
     * Numerator of the pacing interval: each frame targets sleepBudgetMs / frameRate - 2
     * milliseconds.
     */
    long sleepBudgetMs = 200L;

    /**
     * Current viewport size; it may exceed the surface, in which case the picture is cropped by a
     * negative origin.
     */
    public int drawWidth;
    public int drawHeight;
    /**
     * Baseline size that setScale multiplies. It is updated by saveViewport and onSurfaceChanged,
     * so each scale value is relative to the last committed size rather than compounded per frame.
     */
    public int lastDrawWidth;
    public int lastDrawHeight;
    /**
     * Size fitted by onSurfaceChanged; zooming never shrinks the viewport below it, and the 2.9
     * zoom limit is measured against its height.
     */
    public int minDrawWidth;
    public int minDrawHeight;
    public int viewportX;
    public int viewportY;
    /**
     * Last size passed to onSurfaceChanged; the resolution-change path reuses it to redo the
     * layout.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    private byte[] yData;
    /**
     * Wrappers handed to glTexImage2D. They can point at snapshot copies during a resolution
     * change, so their capacities, not the arrays, decide whether a draw proceeds.
     */
    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
    private ByteBuffer uvBuffer;

    /**
     * Pan origin: applyOffsetViewport adds the offset to these, so setOffset values are
     * displacements from the position committed by saveViewport.
     */
    public int savedViewportX;
    public int savedViewportY;
    public int lastViewportX;
    public int lastViewportY;
    /**
     * Visible area from updateScreenSize; it bounds how far the viewport can be panned when
     * offsets are zero or negative.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Luma bytes, width*height; compared with videoWidth*videoHeight to detect that the buffers no
     * longer match the video size.
     */
    private int frameSize;
    /**
     * Interleaved quad with five floats per vertex, x, y, z then s, t. Corners run top-left,
     * bottom-left, bottom-right, top-right, with t = 0 at the top so the first image row is drawn
     * at the top of the viewport.
     */
    private final float[] vertexCoords = {-1.0f, 1.0f, 0.0f, 0.0f,
            0.0f, -1.0f, -1.0f, 0.0f,
            0.0f, 1.0f, 1.0f, -1.0f,
            0.0f, 1.0f, 1.0f, 1.0f,
            1.0f, 0.0f, 1.0f,
            0.0f};
    /**
     * Two triangles, 0-1-2 and 0-2-3, covering the quad.
     */
    private short[] indices = {0, 1, 2, 0, 2, 3};
    /**
     * Set when a frame is fetched or decoded, and cleared only by stop() and the size-change path.
     * After the first frame, each draw therefore rewraps the current arrays and redraws their
     * contents even if no new frame arrived.
     */
    private boolean frameAvailable;
    /**
     * 1 selects the 16:9 layout in FIT_CENTER and a screen height of 0.69 times the width; 2 uses
     * the full display height.
     */
    private int screenMode = 1;
    /**
     * Counts drawn frames so the render log line is written once every 200.
     */
    int frameCounter = 0;
    /**
     * Wall-clock start of the current draw, so the draw's own duration is subtracted from the
     * pacing sleep.
     */
    long lastFrameTime;
    private boolean decoderStopped;
    private HardDecoder hardDecoder;
    /**
     * viewportChanged is raised by setOffset and viewportDirty by setScale; onDrawFrame applies at
     * most one of them per frame, and saveViewport clears both.
     */
    private boolean viewportChanged;
    private boolean viewportDirty;

    /**
     * Interleaved-chroma shader: the UV texture is uploaded as luminance-alpha, so .r reads the
     * first byte of each pair (U) and .a the second (V). Subtracting 0.5 centers chroma, so a fill
     * value of 128 gives zero. The column-major mat3 yields R = Y + 1.13983 V, G = Y - 0.39465 U -
     * 0.58060 V, B = Y + 2.03211 U.
     */
    String hardFragmentShader =
            "varying lowp vec2 tc;\n" +
                    "uniform sampler2D textureY;\n" +
                    "uniform sampler2D textureUV;\n" +
                    "void main(void)\n" +
                    "{\n" +
                    "mediump vec3 yuv; \n" +
                    "lowp vec3 rgb; \n" +
                    "yuv.x = texture2D(textureY, tc).r; \n" +
                    "yuv.y = texture2D(textureUV, tc).r - 0.5; \n" +
                    "yuv.z = texture2D(textureUV, tc).a - 0.5; \n" +
                    "rgb = mat3( 1,       1,         1, \n" +
                    "0,       -0.39465,  2.03211, \n" +
                    "1.13983, -0.58060,  0) * yuv; \n" +
                    "gl_FragColor = vec4(rgb, 1); \n" +
                    "}\n";
    /**
     * Same conversion for three separate planes, each sampled from its own luminance texture.
     */
    String softFragmentShader =
            "varying lowp vec2 tc;\n" +
                    "uniform sampler2D SamplerY;\n" +
                    "uniform sampler2D SamplerU;\n" +
                    "uniform sampler2D SamplerV;\n" +
                    "void main(void)\n" +
                    "{\n" +
                    "mediump vec3 yuv;\n" +
                    "lowp vec3 rgb;\n" +
                    "yuv.x = texture2D(SamplerY, tc).r;\n" +
                    "yuv.y = texture2D(SamplerU, tc).r - 0.5;\n" +
                    "yuv.z = texture2D(SamplerV, tc).r - 0.5;\n" +
                    "rgb = mat3( 1,   1,   1,\n" +
                    "0,       -0.39465,  2.03211,\n" +
                    "1.13983,   -0.58060,  0) * yuv;\n" +
                    "gl_FragColor = vec4(rgb, 1);\n" +
                    "}\n";
    /**
     * Shared by both programs: passes the clip-space position through and hands the texture
     * coordinate to the fragment stage.
     */
    String vertexShader =
            "attribute vec4 vPosition;" +
                    "attribute vec2 a_texCoord;" +
                    "varying vec2 tc;" +
                    "void main()" +
                    "{" +
                    "gl_Position = vPosition;" +
                    "tc = a_texCoord;" +
                    "}";


    /**
     * Locations and texture names for the interleaved-chroma program, filled by setupGlPrograms.
     */
    private int hardPositionLoc;
    private int hardTexCoordLoc;
    private int hardYSamplerLoc;
    private int hardUvSamplerLoc;
    private int[] hardYTextures;
    private int[] hardUvTextures;
    private int hardProgram;

    /**
     * Same set for the three-plane program.
     */
    private int softPositionLoc;
    private int softTexCoordLoc;
    private int softYSamplerLoc;
    private int softUSamplerLoc;
    private int softVSamplerLoc;
    private int[] yTextures;
    private int[] uTextures;
    private int[] vTextures;
    private int softProgram;
    /**
     * Holds one compressed frame from getVideoData before it goes to the hard decoder;
     * setVideoParamInfo allocates it at a fixed size.
     */
    private byte[] rawVideoData;
    /**
     * Limits the first-frame callback to one call per stream; stop() resets it.
     */
    private boolean firstFrameShown;
    private HMMediaRenderView.FirstVideoFrameShowCallback firstFrameCallback;
    private HMMediaRenderView.TimeStampChangedCallback timeStampCallback;


    /**
     * Copied from videoSizeBuf[2]; pacing sleeps only while it is positive.
     */
    int frameRate = 0;
    public int videoWidth;
    public int videoHeight;
    /**
     * Width and height reported with each frame, or copied by setVideoParamInfo after
     * requestVideoSize; a zero entry means unknown and turns off the size check for that
     * dimension.
     */
    int[] videoSize = new int[2];
    private float scale;
    private int offsetX;
    private int offsetY;
    /**
     * hardDecodeEnabled chooses decodeVideoFrame over getYUVData; uvInterleaved, set by the
     * decoder, chooses the two-texture upload, and only when both are true.
     */
    private boolean hardDecodeEnabled;
    private boolean uvInterleaved;
    /**
     * Only marks the viewport dirty; the next onDrawFrame rescales from lastDrawWidth/Height. A
     * scale of exactly 1.0 leaves the viewport untouched.
     */
    public void setScale(final float scale) {
        this.scale = scale;
        this.viewportDirty = true;
    }

    /**
     * Arms a one-shot copy of the next setVideoParamInfo dimensions into videoSize, which makes
     * onDrawFrame redo the layout for them.
     */
    public void requestVideoSize() {
        this.sizeRequested = true;
    }

    /**
     * Interrupting the GL thread cuts short a pacing sleep in onDrawFrame, which catches the
     * exception. Decoder failures here are printed, not thrown.
     */
    public void release() {
        try {
            if (this.renderThread != null) {
                this.renderThread.interrupt();
            }
            if (this.hardDecoder != null) {
                this.hardDecoder.stop();
                this.hardDecoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the first-frame flag so the callback fires again for the next stream, and clears the
     * frame flag so the old arrays are not rewrapped. The decoder reference is kept after release.
     */
    public void stop() {
        this.firstFrameShown = false;
        this.frameAvailable = false;
        if (this.hardDecoder != null) {
            this.decoderStopped = true;
            this.hardDecoder.stop();
            this.hardDecoder.release();
        }
    }

    /**
     * Runs on the GL thread once per frame. It fetches a frame, handles a resolution change or
     * first layout, applies a pending zoom or pan, uploads the planes and draws, then sleeps to
     * match the frame rate. Nothing happens while liveStreamId is not positive, and any exception
     * skips the frame.
     */
    @Override
    public void onDrawFrame(GL10 gl10) {
        if (this.liveStreamId > 0L) {
            // Remembered so release() can interrupt the pacing sleep.
            this.renderThread = Thread.currentThread();
            try {
                int time = 0;
                if (this.throttleEnabled) {
                    this.lastFrameTime = System.currentTimeMillis();
                }
                // Both fetch paths need the plane arrays, which exist only after
                // setVideoParamInfo.
                if (this.hardDecodeEnabled) {
                    if (this.yData == null || this.uData == null || this.vData == null) {
                    } else {
                        time = this.decodeVideoFrame(this.liveStreamId);
                    }
                } else {
                    if (this.yData == null || this.uData == null || this.vData == null) {
                    } else {
                        // The media layer copies planar Y, U and V into the arrays and fills
                        // videoSize and videoSizeBuf.
                        if (HMViewer.getInstance().getHmViewerMedia().getYUVData(this.liveStreamId, this.yData, this.uData, this.vData, this.videoSize, this.videoSizeBuf) == HmError.HM_OK.intValue()) {
                            this.frameAvailable = true;
                            time = this.videoSizeBuf[0];
                            this.frameRate = this.videoSizeBuf[2];
                        }
                    }
                }
                // Entered when a positive reported dimension differs from the current one, or when
                // the luma size no longer equals videoWidth*videoHeight. A report of 1280x720
                // while drawing 640x480 enters; a 0x0 report with matching buffers does not.
                if (this.frameAvailable && !((this.videoSize[0] <= 0 || this.videoSize[0] == this.videoWidth) && (this.videoSize[1] <= 0 || this.videoSize[1] == this.videoHeight) && this.frameSize == this.videoWidth * this.videoHeight)) {
                    Log.e(this.tag, "onDrawFrame: getWidth:" + this.videoSize[0] + ",getHeight:" + this.videoSize[1] + ",yuv_w:" + this.videoWidth + ",yuv_h:" + this.videoHeight);
                    // A zero dimension cannot size buffers, so the frame is dropped without
                    // drawing.
                    if (this.videoSize[0] != 0 && this.videoSize[1] != 0) {
                        this.videoWidth = this.videoSize[0];
                        this.videoHeight = this.videoSize[1];
                        // For 1280x720: frameSize 921600, uvPlaneSize 230400, yuvFrameSize
                        // 1382400.
                        this.frameSize = this.videoWidth * this.videoHeight;
                        this.uvPlaneSize = this.frameSize / 4;
                        this.yuvFrameSize = this.videoWidth * this.videoHeight * 3 / 2;
                        // Keep the current frame drawable while the buffers are resized
                        if (this.yData.length >= this.frameSize && this.uData.length >= this.uvPlaneSize) {
                            // Copies the first frameSize and uvPlaneSize bytes of the current
                            // arrays into arrays sized for the new resolution, so the wrappers
                            // pass the capacity check below. When the old arrays are smaller, the
                            // old wrappers stay and drawing waits until data of the new size is
                            // wrapped.
                            byte[] protectedY = new byte[this.frameSize];
                            byte[] protectedU = new byte[this.uvPlaneSize];
                            byte[] protectedV = new byte[this.uvPlaneSize];
                            byte[] protectedUV = new byte[this.uvPlaneSize * 2];

                            System.arraycopy(this.yData, 0, protectedY, 0, this.frameSize);
                            System.arraycopy(this.uData, 0, protectedU, 0, this.uvPlaneSize);
                            System.arraycopy(this.vData, 0, protectedV, 0, this.uvPlaneSize);
                            System.arraycopy(this.uvData, 0, protectedUV, 0, this.uvPlaneSize * 2);

                            this.yBuffer = ByteBuffer.wrap(protectedY);
                            this.uBuffer = ByteBuffer.wrap(protectedU);
                            this.vBuffer = ByteBuffer.wrap(protectedV);
                            this.uvBuffer = ByteBuffer.wrap(protectedUV);
                        }

                        // New arrays start as a black frame: Y 0 and chroma 128 (byte -128), which
                        // the shaders map to zero colour difference.
                        this.yData = new byte[this.frameSize];
                        this.uData = new byte[this.uvPlaneSize];
                        this.vData = new byte[this.uvPlaneSize];
                        this.uvData = new byte[this.uvPlaneSize * 2];

                        Arrays.fill(this.yData, (byte) 0);

                        Arrays.fill(this.uData, (byte) -128);

                        Arrays.fill(this.vData, (byte) -128);

                        Arrays.fill(this.uvData, (byte) -128);
                        // Redoes the viewport for the new aspect ratio with the last surface size;
                        // because of the return below, the first frame at the new size is drawn on
                        // the next call.
                        this.onSurfaceChanged(gl10, this.surfaceWidth, this.surfaceHeight);
                        this.sizeInitialized = true;
                        this.frameAvailable = false;
                    }
                    return;
                }
                // onSurfaceChanged ran before the video size was known and covered the whole
                // surface, so the layout is redone here and drawing starts on the next call.
                if (!this.sizeInitialized && this.videoSize[0] > 0) {
                    this.onSurfaceChanged(gl10, this.surfaceWidth, this.surfaceHeight);
                    this.sizeInitialized = true;
                    return;
                }
                // Wrapping shares the arrays, so later writes by the fetch show up in the next
                // upload.
                if (this.frameAvailable) {
                    this.yBuffer = ByteBuffer.wrap(this.yData);
                    this.uBuffer = ByteBuffer.wrap(this.uData);
                    this.vBuffer = ByteBuffer.wrap(this.vData);
                    this.uvBuffer = ByteBuffer.wrap(this.uvData);
                    if (this.firstFrameCallback != null && !this.firstFrameShown) {
                        this.firstFrameShown = true;
                        this.firstFrameCallback.onFirstVideoFrameShow();
                    }
                    // Only positive time stamps are reported; decodeVideoFrame returns 0 or -1
                    // when it decoded nothing.
                    if (time > 0 && this.timeStampCallback != null) {
                        this.timeStampCallback.onTimeStampChanged(time);
                    }

                } else if (this.hardDecodeEnabled && this.uvInterleaved) {
                    if (this.yBuffer == null || this.uvBuffer == null) {
                        return;
                    }
                } else if (this.yBuffer == null || this.uBuffer == null || this.vBuffer == null) {
                    return;
                }
                // Draws only when the wrapped Y, U and V buffers match the current plane sizes;
                // after a resolution increase this skips frames until data of the new size is
                // wrapped.
                if (this.yBuffer.capacity() == this.frameSize && this.uBuffer.capacity() == this.uvPlaneSize && this.vBuffer.capacity() == this.uvPlaneSize) {
                    if (this.frameCounter % 200 == 0) {
                        HmLog.i(tag, "rendering liveStreamId:" + liveStreamId + "," + videoSize[0] + "," + videoSize[1]);
                    }
                    this.frameCounter += 1;
                    // Zoom runs when only setScale is pending, pan when only setOffset is. If both
                    // were set, neither runs now; viewportDirty is cleared below, so the pan runs
                    // on the next frame.
                    if (this.viewportDirty && !this.viewportChanged && this.scale != 1.0f) {
                        this.applyScaledViewport();
                    }
                    if (this.viewportChanged && !this.viewportDirty) {
                        this.applyOffsetViewport();
                        this.viewportChanged = false;
                    }
                    this.viewportDirty = false;
                    if (this.hardDecodeEnabled && this.uvInterleaved) {
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                        GLES20.glUseProgram(this.hardProgram);
                        this.vertexBuffer.position(0);
                        // Stride of 20 bytes (5 floats): position is 3 floats from index 0, the
                        // texture coordinate 2 floats from index 3.
                        GLES20.glVertexAttribPointer(this.hardPositionLoc, 3, GLES20.GL_FLOAT, false, 5 * 4, this.vertexBuffer);
                        this.vertexBuffer.position(3);
                        GLES20.glVertexAttribPointer(this.hardTexCoordLoc, 2, GLES20.GL_FLOAT, false, 5 * 4, this.vertexBuffer);
                        GLES20.glEnableVertexAttribArray(this.hardPositionLoc);
                        GLES20.glEnableVertexAttribArray(this.hardTexCoordLoc);
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.hardYTextures[0]);
                        // Full-size luma texture, one byte per texel, on unit 0.
                        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, this.videoWidth, this.videoHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, this.yBuffer);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glUniform1i(this.hardYSamplerLoc, 0);
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.hardUvTextures[0]);
                        // Interleaved chroma at half width and half height with two bytes per
                        // texel, so uvBuffer must hold videoWidth*videoHeight/2 bytes; it is bound
                        // to unit 1 for textureUV.
                        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, this.videoWidth / 2, this.videoHeight / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, this.uvBuffer);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glUniform1i(this.hardUvSamplerLoc, 1);
                    } else {
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                        GLES20.glUseProgram(this.softProgram);
                        this.vertexBuffer.position(0);
                        GLES20.glVertexAttribPointer(this.softPositionLoc, 3, GLES20.GL_FLOAT, false, 5 * 4, this.vertexBuffer);
                        this.vertexBuffer.position(3);
                        GLES20.glVertexAttribPointer(this.softTexCoordLoc, 2, GLES20.GL_FLOAT, false, 5 * 4, this.vertexBuffer);
                        GLES20.glEnableVertexAttribArray(this.softPositionLoc);
                        GLES20.glEnableVertexAttribArray(this.softTexCoordLoc);
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.yTextures[0]);
                        // Luma on unit 0, U on unit 1 and V on unit 2, each chroma plane at half
                        // width and half height, matching SamplerY, SamplerU and SamplerV.
                        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, this.videoWidth, this.videoHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, this.yBuffer);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glUniform1i(this.softYSamplerLoc, 0);
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.uTextures[0]);
                        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, this.videoWidth / 2, this.videoHeight / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, this.uBuffer);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glUniform1i(this.softUSamplerLoc, 1);
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.vTextures[0]);
                        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, this.videoWidth / 2, this.videoHeight / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, this.vBuffer);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glUniform1i(this.softVSamplerLoc, 2);
                    }
                    // Six indices, the two triangles covering the viewport.
                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
                    GLES20.glUseProgram(0);
                    // Pace rendering according to the stream's frame rate
                    if (this.throttleEnabled) {
                        long sleepTime;
                        long cur_time = System.currentTimeMillis();
                        if (this.frameRate > 0) {
                            // With frameRate 10 the target is 200/10 - 2 = 18 ms, so a 5 ms draw
                            // is followed by a 13 ms sleep; at 25 the target is 6 ms. Sleeps are
                            // capped at 200 ms.
                            long frameTime = this.sleepBudgetMs / this.frameRate - 2;
                            long lastDuration = cur_time - this.lastFrameTime;
                            if (lastDuration > frameTime) {
                                sleepTime = 0L;
                            } else {
                                sleepTime = frameTime - lastDuration;
                            }
                            if (sleepTime > 200L) {
                                sleepTime = 200L;
                            }
                        } else {
                            sleepTime = 40L;
                        }
                        // Sleeps only when this frame carried a positive time stamp, the frame
                        // rate is positive and the computed time is positive.
                        if (sleepTime <= 0 || time <= 0 || this.frameRate <= 0) {
                            return;
                        }
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return;
    }

    /**
     * Sets drawWidth/Height and viewportX/Y for the chosen VideoRenderType and records them as the
     * zoom floor and the pan and zoom baselines. onDrawFrame also calls it when the video size
     * changes. Before videoWidth is known it just covers the surface.
     */
    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        GLES20.glActiveTexture(GLES20.GL_ACTIVE_TEXTURE);
        try {
            this.surfaceWidth = width;
            this.surfaceHeight = height;
            if (this.videoWidth == 0) {
                GLES20.glViewport(0, 0, width, height);
                return;
            }
            switch (this.scaleType) {
                case FIT_XY: {
                    this.drawWidth = width;
                    this.drawHeight = height;
                    this.viewportX = 0;
                    this.viewportY = 0;
                    break;
                }
                case FIT_CENTER: {
                    if (this.screenMode == 1) {
                        // In mode 1, a 16:9 area as tall as the surface is centered horizontally;
                        // on a 1080x720 surface drawWidth is 1280 and viewportX is -100, cropping
                        // 100 pixels on each side.
                        this.drawWidth = height * 16 / 9;
                        this.drawHeight = height;
                    } else {
                        this.drawWidth = width;
                        this.drawHeight = height;
                    }
                    this.viewportX = 0 - (this.drawWidth - width) / 2;
                    this.viewportY = 0;

                    break;
                }
                case FIT_XY_WITH_RATIO: {
                    // Keeps the video's aspect ratio and always covers the surface, centering and
                    // cropping the side that overflows. A 640x480 video on 1920x1080 gives v = 853
                    // > 640, so drawWidth 1920, drawHeight 1440 and viewportY -180.
                    float v = (float) this.videoHeight * ((float) width / height);
                    int i = this.videoWidth;
                    if (v > (float) i) {
                        this.drawWidth = width;
                        this.drawHeight = this.videoHeight * width / i;
                        this.viewportX = 0;
                        this.viewportY = (this.surfaceHeight - this.drawHeight) / 2;
                    } else {
                        // Here the video is wider than the surface ratio, so height fills and
                        // width overflows; 1280x720 on 1080x1920 gives drawWidth 3413 and
                        // viewportX -1166.
                        this.drawWidth = i * height / this.videoHeight;
                        this.drawHeight = height;
                        this.viewportX = (width - this.drawWidth) / 2;
                        this.viewportY = 0;
                    }
                    break;
                }
            }
            // A new layout resets the pan baseline, the zoom baseline and the zoom floor to the
            // fitted viewport, discarding any zoom or pan.
            this.savedViewportX = this.viewportX;
            this.savedViewportY = this.viewportY;
            this.lastViewportX = this.viewportX;
            this.lastViewportY = this.viewportY;

            this.minDrawWidth = this.drawWidth;
            this.minDrawHeight = this.drawHeight;
            this.lastDrawWidth = this.drawWidth;
            this.lastDrawHeight = this.drawHeight;

            GLES20.glViewport(this.viewportX, this.viewportY, this.drawWidth, this.drawHeight);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for each new GL context. It creates a framebuffer with a 1280x720 renderbuffer attached
     * and reads the renderbuffer's size back, then rebinds framebuffer 0 so drawing targets the
     * view's surface, and finally builds the shader programs.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        this.framebufferIds = IntBuffer.allocate(1);
        this.renderbufferIds = IntBuffer.allocate(1);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        GLES20.glGenFramebuffers(1, this.framebufferIds);
        GLES20.glGenRenderbuffers(1, this.renderbufferIds);
        GLES20.glActiveTexture(GLES20.GL_ACTIVE_TEXTURE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds.get(0));
        GLES20.glClear(0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, this.renderbufferIds.get(0));
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, 1280, 720);
        this.renderbufferWidthBuf = IntBuffer.allocate(1);
        this.renderbufferHeightBuf = IntBuffer.allocate(1);
        GLES20.glGetRenderbufferParameteriv(GLES20.GL_RENDERBUFFER, GLES20.GL_RENDERBUFFER_WIDTH, this.renderbufferWidthBuf);
        GLES20.glGetRenderbufferParameteriv(GLES20.GL_RENDERBUFFER, GLES20.GL_RENDERBUFFER_HEIGHT, this.renderbufferHeightBuf);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_RENDERBUFFER, this.renderbufferIds.get(0));
        GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClear(0);
        this.setupGlPrograms();
    }

    /**
     * Builds both programs from the shared vertex shader and caches their uniform and attribute
     * locations plus one texture name per plane. It needs a current GL context; each call
     * generates new texture names into the reused int arrays.
     */
    private void setupGlPrograms() {
        this.hardProgram = this.createProgram(this.vertexShader, this.hardFragmentShader);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        this.hardYSamplerLoc = GLES20.glGetUniformLocation(this.hardProgram, "textureY");
        if (this.hardYTextures == null) {
            this.hardYTextures = new int[1];
        }
        GLES20.glGenTextures(1, this.hardYTextures, 0);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        this.hardUvSamplerLoc = GLES20.glGetUniformLocation(this.hardProgram, "textureUV");
        if (this.hardUvTextures == null) {
            this.hardUvTextures = new int[1];
        }
        GLES20.glGenTextures(1, this.hardUvTextures, 0);
        this.hardPositionLoc = GLES20.glGetAttribLocation(this.hardProgram, "vPosition");
        this.hardTexCoordLoc = GLES20.glGetAttribLocation(this.hardProgram, "a_texCoord");

        this.softProgram = this.createProgram(this.vertexShader, this.softFragmentShader);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        this.softYSamplerLoc = GLES20.glGetUniformLocation(this.softProgram, "SamplerY");
        if (this.yTextures == null) {
            this.yTextures = new int[1];
        }
        GLES20.glGenTextures(1, this.yTextures, 0);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        this.softUSamplerLoc = GLES20.glGetUniformLocation(this.softProgram, "SamplerU");
        if (this.uTextures == null) {
            this.uTextures = new int[1];
        }
        GLES20.glGenTextures(1, this.uTextures, 0);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        this.softVSamplerLoc = GLES20.glGetUniformLocation(this.softProgram, "SamplerV");
        if (this.vTextures == null) {
            this.vTextures = new int[1];
        }
        GLES20.glGenTextures(1, this.vTextures, 0);
        this.softPositionLoc = GLES20.glGetAttribLocation(this.softProgram, "vPosition");
        this.softTexCoordLoc = GLES20.glGetAttribLocation(this.softProgram, "a_texCoord");
    }

    /**
     * hardDecodeEnabled is set before construction, so a throwing constructor leaves it false and
     * frames come from getYUVData; registering the renderer lets the decoder call
     * setUvInterleaved.
     */
    private void createHardDecoder(boolean sw) {
        try {
            this.hardDecodeEnabled = true;
            this.hardDecoder = new HardDecoder(sw);
            this.hardDecoder.setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            HmLog.i(tag, "create hard_decoder fail: " + e.getMessage());
            this.hardDecodeEnabled = false;
        }
    }

    public void setLiveStreamId(long liveStreamId) {
        this.liveStreamId = liveStreamId;
    }

    public void setFirstVideoFrameShowCallback(HMMediaRenderView.FirstVideoFrameShowCallback callback) {
        this.firstFrameCallback = callback;
    }

    /**
     * Returns the frame's time stamp when a frame was decoded, 0 when no data came or decoding
     * failed, and -1 on the failure that switches to software frames. When no data came, videoSize
     * is zeroed so the size check ignores it.
     */
    private int decodeVideoFrame(long liveStreamId) {
        if (HMViewer.getInstance().getHmViewerMedia().getVideoData(liveStreamId, this.rawVideoData, this.videoSizeBuf) != 0 || this.videoSizeBuf[1] <= 0) {
            this.videoSize[0] = 0;
            this.videoSize[1] = 0;
        } else {
            if (this.hardDecoder.decode(this.rawVideoData, this.videoSizeBuf[1], this.videoSizeBuf[0], this.yData, this.uData, this.vData, this.uvData, this.videoSize) >= 0) {
                this.frameAvailable = true;
                return this.videoSizeBuf[0];
            }
            // The counter is reset only in setVideoParamInfo, so it counts failures since then,
            // not consecutive ones. On the 30th, hardDecodeEnabled goes false and later frames
            // come from getYUVData.
            this.hardDecodeErrors += 1;
            if (this.hardDecodeErrors == 30) {
                HmLog.e(tag, "hardDecoder error, switch softDecoder!");
                this.hardDecodeEnabled = false;
                this.hardDecoder.release();
                return -1;
            }
        }
        return 0;
    }

    public void setTimeStampChangedCallback(HMMediaRenderView.TimeStampChangedCallback callback) {
        this.timeStampCallback = callback;
    }

    public void setVideoRenderType(VideoRenderType type) {
        this.scaleType = type;
    }

    private boolean sizeRequested;
    private Thread renderThread;
    private boolean throttleEnabled = true;
    private int hardDecodeErrors = 0;
    private VideoRenderType scaleType = VideoRenderType.FIT_CENTER;


    @Override
    public void setUvInterleaved(boolean interleaved) {
        this.uvInterleaved = interleaved;
    }

    /**
     * Allocates the plane arrays for width x height and must run before onDrawFrame can fetch
     * frames; for 1280x720 that is Y 921600 bytes, U and V 230400 each and UV 460800.
     * videoWidth/videoHeight are not set here; onDrawFrame adopts the reported size when a frame
     * arrives.
     */
    public void setVideoParamInfo(int width, int height, boolean sw, boolean createDecoder) {
        HmLog.i(tag, "setVideoParamInfo width:" + width + ",height:" + height);
        this.frameSize = width * height;
        this.uvPlaneSize = this.frameSize / 4;
        this.yuvFrameSize = width * height * 3 / 2;
        this.uvData = new byte[this.uvPlaneSize * 2];
        this.yData = new byte[this.frameSize];
        this.uData = new byte[this.uvPlaneSize];
        this.vData = new byte[this.uvPlaneSize];
        Arrays.fill(this.yData, (byte) 0);
        Arrays.fill(this.uData, (byte) -128);
        Arrays.fill(this.vData, (byte) -128);
        Arrays.fill(this.uvData, (byte) -128);
        this.rawVideoData = new byte[3110400];
        if (createDecoder) {
            // sw is passed to the HardDecoder constructor; init runs only when construction
            // succeeded.
            this.createHardDecoder(sw);
            if (this.hardDecodeEnabled && this.hardDecoder != null) {
                this.hardDecoder.init(width, height);
                this.hardDecodeErrors = 0;
            }
        }
        if (this.sizeRequested) {
            this.sizeRequested = false;
            this.videoSize[0] = width;
            this.videoSize[1] = height;
        }
    }

    /**
     * Compiles and links the two shaders and returns 0 on any failure. After a successful link the
     * shader objects are deleted, so they are freed together with the program.
     */
    private int createProgram(String vertexSource, String fragmentSource) {
        int[] checkResult = new int[1];
        int vertexShader = this.compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = this.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, checkResult, 0);
        if (checkResult[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    /**
     * Returns the shader handle, or 0 if creation or compilation fails, deleting a shader that
     * failed to compile.
     */
    private int compileShader(int shaderType, String shaderSource) {
        int[] checkResult = new int[1];
        int shader = GLES20.glCreateShader(shaderType);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, shaderSource);
        GLES20.glCompileShader(shader);
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, checkResult, 0);
        if (checkResult[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Scales the committed size, clamps it to the fitted size and centers it on the surface; zoom
     * is refused once lastDrawHeight * scale reaches 2.9 times the fitted height. With fitted and
     * committed size 1280x720 on a 1280x720 surface, scale 1.5 gives 1920x1080 at (-320, -180),
     * and scale 0.5 gives 640x360, clamped back to 1280x720.
     */
    private void applyScaledViewport() {
        if ((float) this.lastDrawHeight * this.scale / this.minDrawHeight < 2.9) {
            this.drawWidth = (int) ((float) this.lastDrawWidth * this.scale);
            this.drawHeight = (int) ((float) this.lastDrawHeight * this.scale);

            this.drawWidth = this.drawWidth > this.minDrawWidth ? this.drawWidth : this.minDrawWidth;
            this.drawHeight = this.drawHeight > this.minDrawHeight ? this.drawHeight : this.minDrawHeight;

            this.viewportX = (this.surfaceWidth - this.drawWidth) / 2;
            this.viewportY = (this.surfaceHeight - this.drawHeight) / 2;

            GLES20.glViewport(this.viewportX, this.viewportY, this.drawWidth, this.drawHeight);
        }
    }

    /**
     * Pans from the committed origin. A positive x offset applies only while the origin stays
     * below 0; a zero or negative one only while drawWidth - screenWidth exceeds the new origin's
     * distance from 0. With drawWidth 1920, screenWidth 1280 and saved -320, offset -200 gives
     * -520 (520 < 640), while offset -400 would give 720 and keeps the previous origin. The y
     * offset is subtracted, so a positive offsetY lowers viewportY.
     */
    private void applyOffsetViewport() {
        if (this.offsetX > 0) {
            int i = this.savedViewportX;
            if (i + this.offsetX < 0) this.viewportX = i + this.offsetX;

        } else if (this.drawWidth - this.screenWidth > Math.abs(this.savedViewportX + this.offsetX))
            this.viewportX = this.savedViewportX + this.offsetX;

        if (this.offsetY < 0) {
            int i = this.savedViewportY;
            if (i - this.offsetY < 0) {
                this.viewportY = i - this.offsetY;
            }

        } else if (this.drawHeight - this.screenHeight > Math.abs(this.savedViewportY - this.offsetY))
            this.viewportY = this.savedViewportY - this.offsetY;

        GLES20.glViewport(this.viewportX, this.viewportY, this.drawWidth, this.drawHeight);

    }


    /**
     * Offsets are truncated to whole pixels and taken as the total displacement from the committed
     * origin, not as per-event deltas.
     */
    public void setOffset(float x, float y) {
        this.offsetX = (int) x;
        this.offsetY = (int) y;

        this.viewportChanged = true;
    }

    /**
     * Snapshots the current plane arrays: builds an NV21 YuvImage, compresses the full frame to
     * JPEG at quality 100 and decodes it back into a Bitmap. Returns null when no buffers or size
     * are known.
     */
    public Bitmap captureBitmap() {
        YuvImage image;
        Bitmap bitmap;
        if ((image = this.createYuvImage()) == null) return null;

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, this.videoWidth, this.videoHeight), 100, baos);

        byte[] bytes = baos.toByteArray();
        baos.reset();
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return bitmap;
    }

    /**
     * Returns null when planes or size are missing; for a 4x2 frame the buffer is 12 bytes, 8 of
     * luma and 4 of chroma.
     */
    private YuvImage createYuvImage() {
        try {
            if (this.yData == null || this.uData == null || this.vData == null || this.uvData == null)
                return null;
            if (this.videoWidth == 0 || this.videoHeight == 0) {
                return null;
            }
            byte[] buffer = new byte[(this.videoWidth * this.videoHeight) * 3 / 2];
            int pos = 0;
            System.arraycopy(this.yData, 0, buffer, 0, this.videoWidth * this.videoHeight);
            pos = this.videoWidth * this.videoHeight;
            // Build the NV21 chroma plane (V before U)
            if (this.hardDecodeEnabled && this.uvInterleaved) {
                int length = this.uvData.length;
                // Swaps each pair of the interleaved plane: [U0, V0, U1, V1] becomes [V0, U0, V1,
                // U1].
                for (int i = 1; i < length; i += 2) {
                    buffer[pos++] = this.uvData[i];
                    buffer[pos++] = this.uvData[i - 1];
                }
            } else {
                int index = 0;
                // Zips the planar U and V into (videoWidth/2)*(videoHeight/2) pairs, one per
                // chroma sample.
                for (int j = 0; j < this.videoHeight / 2; j++) {
                    for (int i = 0; i < this.videoWidth / 2; i++) {
                        buffer[pos++] = this.vData[index];
                        buffer[pos++] = this.uData[index++];
                    }
                }
            }
            return new YuvImage(buffer, ImageFormat.NV21, this.videoWidth, this.videoHeight, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recomputes the pan bounds at once; FIT_CENTER picks up the new mode on the next
     * onSurfaceChanged.
     */
    public void setScreenMode(int mode) {
        this.screenMode = mode;
        this.updateScreenSize();
    }

    /**
     * Requires context to be an Activity. Mode 2 takes the full display; any other mode keeps the
     * display width and sets the height to 0.69 of it, e.g. 745 for a width of 1080.
     */
    private void updateScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (this.screenMode == 2) {
            this.screenHeight = dm.heightPixels;
            this.screenWidth = dm.widthPixels;
        } else {
            this.screenWidth = dm.widthPixels;
            this.screenHeight = (int) (this.screenWidth * 0.69);
        }
    }

    /**
     * Commits the current zoomed and panned viewport as the baseline for the next setScale and
     * setOffset, and drops any pending zoom or pan so it is not applied on top.
     */
    public void saveViewport() {
        this.lastDrawWidth = this.drawWidth;
        this.lastDrawHeight = this.drawHeight;

        this.savedViewportX = this.viewportX;
        this.savedViewportY = this.viewportY;

        this.viewportDirty = false;
        this.viewportChanged = false;
    }

    /**
     * FIT_CENTER lays out by screenMode, FIT_XY stretches to the surface, and FIT_XY_WITH_RATIO
     * covers the surface while keeping the video's aspect ratio.
     */
    public enum VideoRenderType {
        FIT_CENTER,
        FIT_XY,
        FIT_XY_WITH_RATIO
    }

    /**
     * Copies the quad and index arrays into direct buffers in native byte order, which the GLES20
     * pointer calls read from, and rewinds them to 0. It also reads display metrics, so context
     * must be an Activity.
     */
    HmGLRenderer(Context context) {
        this.context = context;

        this.vertexBuffer = ByteBuffer.allocateDirect(this.vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(this.vertexCoords).position(0);

        this.indexBuffer = ByteBuffer.allocateDirect(this.indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        this.indexBuffer.put(this.indices).position(0);

        this.updateScreenSize();
    }

}
