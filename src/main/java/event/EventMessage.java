package event;

/**
 * A message posted on EventBus: an int code saying what happened and an optional payload.
 * Subscribers read the code as getCode, getType, getKey, getEventType or getWhat and the payload
 * as getData or getContent; each pair reads the same field.
 */
public class EventMessage<T> {
    private final int code;
    private T data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return code;
    }

    public int getKey() {
        return code;
    }

    public int getEventType() {
        return code;
    }

    public int getWhat() {
        return code;
    }

    public T getData() {
        return data;
    }

    public T getContent() {
        return data;
    }
}
