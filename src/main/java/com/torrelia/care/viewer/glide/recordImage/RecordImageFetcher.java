/*
 * Fetches a recorded event image for Glide. loadData asks ImageCallbackManager for the image of
 * the model's device, passing both its local and cloud event ids, and the callback gives the
 * returned bytes to Glide unchanged as a ByteBuffer. The stored request id links two places: the
 * callback, which ignores other ids, and cancel, which hands the id to the viewer media layer.
 */
package com.torrelia.care.viewer.glide.recordImage;

import com.ixvevan.client.glide.recordImage.HMRecordImageModel;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.GetImageCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.manager.ImageCallbackManager;

import java.nio.ByteBuffer;

public class RecordImageFetcher implements DataFetcher<ByteBuffer> {

    private final String logTag = RecordImageFetcher.class.getSimpleName();

    private int requestId;
    private HMRecordImageModel model;

    public RecordImageFetcher(HMRecordImageModel model) {
        this.model = model;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super ByteBuffer> callback) {
        // The id is kept both for the callback's match and for cancel.
        requestId = ImageCallbackManager.getInstance().requestRecordEventImage(model.getDeviceId(),
                model.getLocalEid(), model.getCloudEid(), new GetImageCallback() {
                    @Override
                    public void onGetImage(int i, byte[] bytes, HmError hmError) {
                        // A result with another id is dropped, and an error is reported to the
                        // callback as a load failure.
                        if (requestId == i && hmError == HmError.HM_OK) {
                            // Unlike the cloud fetcher, no header is stripped and no flip is
                            // applied; the array is wrapped, not copied.
                            ByteBuffer buffer = ByteBuffer.wrap(bytes);
                            callback.onDataReady(buffer);
                        } else if (requestId == i) {
                            callback.onLoadFailed(new Exception("record image request failed: " + hmError));
                        }
                    }
                });
    }

    /**
     * No resources are held after a load, so there is nothing to release.
     */
    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {
        HmLog.i(logTag, "cancel:" + requestId);
        HMViewer.getInstance().getHmViewerMedia().cancelGetRecordEventImage(requestId);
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
