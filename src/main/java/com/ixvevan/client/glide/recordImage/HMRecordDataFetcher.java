/*
 * Fetches one record event image for Glide. loadData stores the callback, registers with
 * CallbackManager and starts a request by device id, local event id and cloud event id. onGetImage
 * delivers the returned bytes when the request id matches and the error is HM_OK, reports a
 * failure for a matching id otherwise, and ignores other ids. cancel stops the request by its id
 * and cleanup unregisters.
 */
package com.ixvevan.client.glide.recordImage;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.ixvevan.client.business.CallbackManager;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;

import java.nio.ByteBuffer;

class HMRecordDataFetcher implements DataFetcher<ByteBuffer>, NativeInternal.ImageListener {

    private final String TAG = HMRecordDataFetcher.class.getSimpleName();

    private HMRecordImageModel recordImageModel;

    /**
     * Holds the id from getRecordEventImage, compared with each callback's requestId and used by
     * cancel.
     */
    private int imageReqId;

    private DataCallback<? super ByteBuffer> dataCallback;

    public HMRecordDataFetcher(HMRecordImageModel recordImageModel) {
        this.recordImageModel = recordImageModel;
    }


    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super ByteBuffer> callback) {
        dataCallback = callback;
        // The fetcher is registered when loading starts and removed only in cleanup.
        CallbackManager.getInstance().addListener(this);
        imageReqId = HMViewer.getInstance().getHmViewerMedia().getRecordEventImage(recordImageModel.getDeviceId(), recordImageModel.getLocalEid(),recordImageModel.getCloudEid());
    }

    @Override
    public void cleanup() {
        CallbackManager.getInstance().removeListener(this);
    }

    @Override
    public void cancel() {
        HmLog.i(TAG, "cancel:" + imageReqId);
        HMViewer.getInstance().getHmViewerMedia().cancelGetRecordEventImage(imageReqId);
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
    public void onGetImage(int requestId, byte[] data, HmError API_Error) {
        HmLog.i(TAG, "onGetImage imageReqId:" + imageReqId + ",requestId:" + requestId + ",hmError:" + API_Error);
        if (imageReqId == requestId && API_Error == HmError.HM_OK) {
            // The bytes arrive in memory and are wrapped as they are, with no header parsing or
            // cropping as in the cloud fetcher.
            ByteBuffer buffer = ByteBuffer.wrap(data);
            dataCallback.onDataReady(buffer);
        } else if (imageReqId == requestId) {
            dataCallback.onLoadFailed(new Exception("getRecordEventImage failed: " + API_Error));
        }
    }
}
