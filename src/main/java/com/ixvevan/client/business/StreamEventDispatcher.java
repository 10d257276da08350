/*
 * Lazily created singleton whose constructor fills NativeInternal's media stream and device state
 * listener slots. Each slot gets a lambda that forwards every notification to each registered
 * listener implementing the matching interface. Listeners register through
 * ListenerHub.addListener, and one that implements both interfaces receives both kinds.
 */
package com.ixvevan.client.business;

/**
 * Passes stream state and device state notifications to every open stream's handlers.
 */
final class StreamEventDispatcher extends ListenerHub {
    private static StreamEventDispatcher instance;

    private StreamEventDispatcher() {
        NativeInternal nativeInternal = HMViewer.getInstance().getNativeInternal();
        nativeInternal.setMediaStreamListener((uuid, mediaIdx, operate, error) -> each(NativeInternal.MediaStreamStateListener.class,
                listener -> listener.onMediaStreamState(uuid, mediaIdx, operate, error)));
        nativeInternal.setDeviceStateChangeListener((uuid, serialNumber, state) -> each(NativeInternal.DeviceStateChangeListener.class,
                listener -> listener.onDeviceStateChange(uuid, serialNumber, state)));
    }

    static synchronized StreamEventDispatcher getInstance() {
        if (instance == null) {
            instance = new StreamEventDispatcher();
        }
        return instance;
    }
}
