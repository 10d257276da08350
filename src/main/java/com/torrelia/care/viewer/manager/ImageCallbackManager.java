/*
 * Routes image results from the HMViewer SDK back to the caller that asked for them. Each request
 * method starts an SDK image fetch, stores the caller's callback under the request id the SDK
 * returned, and hands that id back. When the SDK reports a result with that id, the matching
 * callback is removed and invoked. Live stream and record images share one map and cloud images
 * use another, each guarded by synchronizing on the map itself.
 */
package com.torrelia.care.viewer.manager;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerMedia;
import com.ixvevan.client.callback.GetCloudImageCallback;
import com.ixvevan.client.callback.GetImageCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.PictureType;

import java.util.HashMap;
import java.util.Map;

public class ImageCallbackManager implements GetImageCallback, GetCloudImageCallback {
    private static ImageCallbackManager instance;
    private HMViewerMedia media;
    private Map<Integer, GetImageCallback> liveImageCallbacks;
    private Map<Integer, GetCloudImageCallback> cloudImageCallbacks;


    /**
     * Creates the shared instance lazily under a class lock, checking for null both before and
     * inside the lock.
     */
    public static ImageCallbackManager getInstance() {
        if (instance == null) {
            synchronized (ImageCallbackManager.class) {
                if (instance == null) {
                    instance = new ImageCallbackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers this object as the SDK's receiver for both image kinds, starting with both maps
     * empty.
     */
    public ImageCallbackManager() {
        liveImageCallbacks = new HashMap<>();
        cloudImageCallbacks = new HashMap<>();
        media = HMViewer.getInstance().getHmViewerMedia();
        HMViewer.getInstance().setGetImageCallback(this);
        HMViewer.getInstance().setGetCloudImageCallback(this);
    }

    public int requestCloudEventImage(String deviceId, String eventId, GetCloudImageCallback callback) {
        int requestId;
        synchronized (cloudImageCallbacks) {
            // The request is issued and the callback stored inside one lock. A result handler for
            // this id locks the same map, so it waits until the put is done.
            requestId = media.getCloudEventImage(deviceId, eventId);
            cloudImageCallbacks.put(requestId, callback);
        }
        return requestId;
    }

    public int requestLiveStreamImage(String deviceId, GetImageCallback callback) {
        int requestId;
        synchronized (liveImageCallbacks) {
            // Frame capture passes 0 and PictureType.NORMAL. The result arrives through
            // onGetImage, as record images do.
            requestId = HMViewer.getInstance().getHmViewerMedia().getLiveStreamImage(deviceId, 0, PictureType.NORMAL);
            liveImageCallbacks.put(requestId, callback);
        }
        return requestId;
    }

    public int requestRecordEventImage(String deviceId, String recordTypeName, String recordId, GetImageCallback callback) {
        int requestId;
        synchronized (liveImageCallbacks) {
            requestId = media.getRecordEventImage(deviceId, recordTypeName, recordId);
            liveImageCallbacks.put(requestId, callback);
        }
        return requestId;
    }

    @Override
    public void onGetCloudImage(int requestId, String url, HmError err) {
        GetCloudImageCallback callback;
        // The entry is removed before delivery, so each callback fires at most once.
        synchronized (cloudImageCallbacks) {
            callback = cloudImageCallbacks.remove(requestId);
        }
        // A result whose id has no waiting callback is dropped.
        if (callback == null) return;
        callback.onGetCloudImage(requestId, url, err);
    }

    @Override
    public void onGetImage(int requestId, byte[] jpeg, HmError err) {
        GetImageCallback callback;
        synchronized (liveImageCallbacks) {
            callback = liveImageCallbacks.remove(requestId);
        }
        if (callback == null) return;
        callback.onGetImage(requestId, jpeg, err);
    }
}
