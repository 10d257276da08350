/*
 * Fetches one cloud event image for Glide asynchronously. loadData registers the fetcher with
 * CallbackManager and starts a request whose id is kept, and the later onGetCloudImage callback is
 * matched against that id. A matching success reads the named file and takes the image bytes that
 * follow an 8-byte header. For fish cameras it crops them first, then hands them to the stored
 * DataCallback. cancel stops the pending request and cleanup unregisters the listener.
 */
package com.ixvevan.client.glide.cloudImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.ixvevan.client.business.CallbackManager;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

class HMCloudDataFetcher implements DataFetcher<ByteBuffer>, NativeInternal.CloudImageListener {

    private final String TAG = HMCloudDataFetcher.class.getSimpleName();

    private HMCloudImageModel cloudImageModel;

    /**
     * Holds the id returned by getCloudEventImage. It is compared with each callback's requestId
     * and passed to cancel.
     */
    private int imageReqId;

    /**
     * Holds Glide's callback for the current load, kept so the asynchronous listener can deliver
     * its result.
     */
    private DataCallback<? super ByteBuffer> dataCallback;

    /**
     * The listener is added in loadData rather than here. It stays registered until cleanup
     * removes it.
     */
    public HMCloudDataFetcher(HMCloudImageModel cloudImageModel) {
        this.cloudImageModel = cloudImageModel;
    }


    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super ByteBuffer> callback) {
        dataCallback = callback;
        // Registering before the request starts means a reply that arrives quickly is not missed.
        CallbackManager.getInstance().addListener(this);
        imageReqId = HMViewer.getInstance().getHmViewerMedia().getCloudEventImage(cloudImageModel.getDeviceId(), cloudImageModel.getCloudEid());
        HmLog.e(TAG, "loadData: cloudEid: " + cloudImageModel.getCloudEid()+",imageReqId:"+imageReqId);

    }

    @Override
    public void cleanup() {
        HmLog.i(TAG, "cleanup");
        CallbackManager.getInstance().removeListener(this);
    }

    @Override
    public void cancel() {
        HmLog.i(TAG, "cancel:" + imageReqId);
        HMViewer.getInstance().getHmViewerMedia().cancelGetCloudEventImage(imageReqId);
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

    @Override
    public void onGetCloudImage(int requestId, String cloudImageFile, HmError API_Error) {
        // A wrong id is ignored; a non-OK error, an empty filename or unreadable data is
        // reported to dataCallback as a failure.
        if (imageReqId == requestId && API_Error == HmError.HM_OK && !TextUtils.isEmpty(cloudImageFile)) {
            HmLog.i(TAG, "onGetCloudImage requestId:" + requestId + ",filename:" + cloudImageFile+",hmError:"+API_Error);
            // If the file reads as null or empty, control skips to the failure report at the end,
            // carrying HM_OK as the error.
            byte[] bytes = HMUtil.readFile(cloudImageFile);
            if (bytes != null && bytes.length > 0) {
                // Files shorter than the 8-byte header are reported as failed.
                if (bytes.length < 8){
                    dataCallback.onLoadFailed(new Exception("cloud image file too short"));
                    return;
                }
                // Bytes 4..7 hold the image data length; the image data follows at offset 8
                byte[] intBytes = new byte[4];
                System.arraycopy(bytes,4,intBytes,0,4);
                int imgDataLength = HMUtil.byteArrayToInt(intBytes);
                // Example: for a 108-byte file whose length field decodes to 100, bytes 8 through
                // 107 are copied. A value of 101 or more, or of 0 or less, is rejected.
                if (imgDataLength <= 0 || imgDataLength > bytes.length - 8){
                    dataCallback.onLoadFailed(new Exception("cloud image length invalid: " + imgDataLength));
                    return;
                }
                byte[] imgDataBytes = new byte[imgDataLength];
                System.arraycopy(bytes,8,imgDataBytes,0,imgDataLength);

                ByteBuffer buffer = null;
                // Fish camera images are decoded, cropped and re-encoded as PNG, so the buffer
                // then holds PNG bytes rather than the file's original image data.
                if (HMUtil.isFishCamera(cloudImageModel.getDeviceId())){
                    //裁剪bitmap，转成byte数组
                    Bitmap bm =  BitmapFactory.decodeByteArray(imgDataBytes,0,imgDataLength);
                    Bitmap fishBitmap = HMUtil.cropFishBitmap(bm);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    fishBitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
                    buffer = ByteBuffer.wrap(baos.toByteArray());
                }else {
                    buffer = ByteBuffer.wrap(imgDataBytes);
                }

                dataCallback.onDataReady(buffer);
                return;
            }
        }
        // This runs for every failure on a matching id, including a non-OK error, an empty
        // filename and an unreadable file reported with HM_OK.
        if (imageReqId == requestId) {
            dataCallback.onLoadFailed(new Exception("cloud image load failed: " + API_Error));
        }
    }
}
