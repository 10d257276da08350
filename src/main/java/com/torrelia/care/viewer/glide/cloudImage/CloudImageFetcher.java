/*
 * Fetches a cloud event image for Glide. loadData asks ImageCallbackManager for the image of the
 * model's device and cloud event id. Its callback then reads the returned file and strips an
 * 8-byte header whose bytes 4 to 7 give the payload length. If the device needs it, the callback
 * flips the picture vertically, then hands the bytes to Glide as a ByteBuffer. The request id
 * returned by the manager is the shared state: the callback uses it to pick out its own result,
 * and cancel passes it to the viewer media layer to stop the request.
 */
package com.torrelia.care.viewer.glide.cloudImage;

import com.ixvevan.client.glide.cloudImage.HMCloudImageModel;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.GetCloudImageCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.manager.ImageCallbackManager;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class CloudImageFetcher implements DataFetcher<ByteBuffer> {

    private final String logTag = CloudImageFetcher.class.getSimpleName();
    /**
     * Id returned by requestCloudEventImage; it stays 0 until loadData has run.
     */
    private int requestId;
    private HMCloudImageModel model;

    public CloudImageFetcher(HMCloudImageModel model) {
        this.model = model;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super ByteBuffer> callback) {
        requestId = ImageCallbackManager.getInstance().requestCloudEventImage(model.getDeviceId(), model.getCloudEid(), new GetCloudImageCallback() {
            @Override
            public void onGetCloudImage(int imageReqId, String filename, HmError hmError) {
                // Ignores results for other request ids. Errors, empty file names and every
                // early return below report a load failure to the callback.
                if (requestId == imageReqId && hmError == HmError.HM_OK && !TextUtils.isEmpty(filename)) {
                    byte[] imageBytes = FileUtils.readFileBytes(filename);
                    if (imageBytes != null && imageBytes.length > 0) {
                        // Below 8 bytes there is no full header, and copying bytes 4 to 7 would go
                        // out of range.
                        if (imageBytes.length < 8) {
                            callback.onLoadFailed(new Exception("Cloud image file too short"));
                            return;
                        }
                        byte[] imageSizes = new byte[4];
                        System.arraycopy(imageBytes, 4, imageSizes, 0, 4);
                        int imageSize = CommonUtils.bytesToInt(imageSizes);
                        // The payload must fit after the 8 header bytes: for a 1,008-byte file, a
                        // length of 1000 is accepted and 1001 is rejected.
                        if (imageSize <= 0 || imageSize > imageBytes.length - 8) {
                            callback.onLoadFailed(new Exception("Invalid cloud image length: " + imageSize));
                            return;
                        }
                        byte[] realImageBytes = new byte[imageSize];
                        // Any bytes past offset 8 + imageSize are dropped.
                        System.arraycopy(imageBytes, 8, realImageBytes, 0, imageSize);
                        ByteBuffer buffer;
                        // Flipping needs a decode and a re-encode, so this path hands Glide PNG
                        // bytes instead of the downloaded encoding; PNG ignores the quality value
                        // 100.
                        if (DeviceManager.getInstance().needsImageFlip(model.getDeviceId())) { //上下翻转图片
                            Bitmap bitmap = BitmapFactory.decodeByteArray(realImageBytes, 0, imageSize);
                            Bitmap upDownMirrorImage = CommonUtils.flipVertical(bitmap);
                            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                            upDownMirrorImage.compress(Bitmap.CompressFormat.PNG, 100, bStream);
                            realImageBytes = bStream.toByteArray();
                            buffer = ByteBuffer.wrap(realImageBytes);
                        } else {
                            buffer = ByteBuffer.wrap(realImageBytes);
                        }
                        callback.onDataReady(buffer);
                    } else {
                        callback.onLoadFailed(new Exception("Empty cloud image file"));
                    }

                } else if (requestId == imageReqId) {
                    callback.onLoadFailed(new Exception("Cloud image request failed: " + hmError));
                }
            }
        });
    }

    @Override
    public void cleanup() {
        // Nothing is held after a load, so cleanup only logs.
        HmLog.i(logTag, "cleanup");
    }

    @Override
    public void cancel() {
        HmLog.i(logTag, "cancel:" + requestId);
        HMViewer.getInstance().getHmViewerMedia().cancelGetCloudEventImage(requestId);
    }

    @NonNull
    @Override
    public Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
