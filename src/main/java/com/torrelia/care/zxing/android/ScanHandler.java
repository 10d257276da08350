/*
 * The constructor starts a second thread with its own handler and asks the camera for one frame;
 * frames reach that thread as DECODE messages with width and height in arg1 and arg2, and each
 * outcome comes back to this main-thread handler as DECODE_SUCCEEDED or DECODE_FAILED. A failed
 * frame asks for the next frame at once, so decoding loops one frame at a time. The camera must be
 * open before construction, since startPreview and requestPreviewFrame do nothing on a closed
 * camera.
 */
package com.torrelia.care.zxing.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.torrelia.care.viewer.main.CaptureOneActivity;
import com.torrelia.care.zxing.camera.CameraManager;

import java.util.Collections;
import java.util.EnumSet;

/**
 * Runs the scan on the main thread: starts the preview, sends preview frames to a decode thread
 * until one holds a QR code, then gives its text to the activity. Scanning stops there until
 * restartPreviewAndDecode.
 */
public class ScanHandler extends Handler {

    /**
     * DECODE goes to the decode thread; the other two codes come back to this handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    private final CaptureOneActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    /**
     * After the constructor sets its hints, only decode uses the reader, so it is touched on the
     * decode thread alone.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    public ScanHandler(CaptureOneActivity activity, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE)));
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), msg -> {
            decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            return true;
        });
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /**
     * Runs on the decode thread. The luminance source reads the first width times height bytes of
     * the NV21 frame, its luma plane: a 640 by 480 frame gives 307200 grey values.
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Clears the reader's state after every frame, decoded or not.
            reader.reset();
        }
        if (result != null) {
            // Sending through this handler moves the text back to the main thread.
            obtainMessage(DECODE_SUCCEEDED, result.getText()).sendToTarget();
        } else {
            sendEmptyMessage(DECODE_FAILED);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DECODE_SUCCEEDED) {
            activity.handleDecode((String) msg.obj);
        } else if (msg.what == DECODE_FAILED) {
            // No code in the frame: request exactly one more; a success requests none, so scanning
            // stays stopped until restartPreviewAndDecode.
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    public void restartPreviewAndDecode() {
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    /**
     * Stops the preview first so no further frame reaches the decode thread, then waits for that
     * thread to end, and last drops any result still queued so the activity gets none after
     * quitting.
     */
    public void quit() {
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared.
            Thread.currentThread().interrupt();
        }
        removeCallbacksAndMessages(null);
    }
}
