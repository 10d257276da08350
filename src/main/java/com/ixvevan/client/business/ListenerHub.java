package com.ixvevan.client.business;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Several receivers for notifications that NativeInternal hands to one listener slot each: a hub
 * fills those slots and passes every notification on to the receivers of the matching type.
 */
abstract class ListenerHub {
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    <T> void each(Class<T> type, Consumer<T> call) {
        for (Object listener : listeners) {
            if (type.isInstance(listener)) {
                call.accept(type.cast(listener));
            }
        }
    }
}
