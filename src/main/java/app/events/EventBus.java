/*
 * Handler registration keyed by event class. subscribeOn also takes an Executor for the callback,
 * and unsubscribe takes the same type and handler pair.
 */
package app.events;

import java.util.concurrent.Executor;

public interface EventBus {
    <T> void subscribe(Class<T> eventType, EventHandler2<? super T> callback);
    <T> void subscribeOn(Class<T> eventType, Executor executor, EventHandler2<? super T> callback);
    <T> void unsubscribe(Class<T> eventType, EventHandler2<? super T> callback);
}
