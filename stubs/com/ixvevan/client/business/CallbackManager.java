package com.ixvevan.client.business;

/**
 * Stand-in part of the SDK's facade (see HMViewer): passes the picture answers to every waiting
 * image fetcher, which picks its own by request id.
 */
public final class CallbackManager extends ListenerHub {
    private static CallbackManager instance;

    private CallbackManager() {
        NativeInternal nativeInternal = HMViewer.getInstance().getNativeInternal();
        nativeInternal.setImageListener((requestId, imageData, error) -> each(NativeInternal.ImageListener.class,
                listener -> listener.onGetImage(requestId, imageData, error)));
        nativeInternal.setCloudImageListener((requestId, localPath, error) -> each(NativeInternal.CloudImageListener.class,
                listener -> listener.onGetCloudImage(requestId, localPath, error)));
    }

    public static synchronized CallbackManager getInstance() {
        if (instance == null) {
            instance = new CallbackManager();
        }
        return instance;
    }
}
