/*
 * Immutable pairing of an event's class with its payload. Both constructor arguments pass through
 * g0_2.b before they are stored, and toString prints the two together.
 */
package app.events;

import com.google.firebase.components.g0_2;

public class Event2<T> {

    public Event2(Class<T> type, T payload) {
        this.type = g0_2.b(type);
        this.payload = g0_2.b(payload);
    }

    public T getPayload() {
        return payload;
    }

    public Class<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", this.type, payload);
    }

    private final Class<T> type;
    private final T payload;
}
