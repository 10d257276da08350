package listeners;

/**
 * Hands one value back to the caller once it is known.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
