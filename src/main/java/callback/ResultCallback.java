package callback;

/**
 * Outcome of one HTTP request: onSuccess with the parsed reply, or onFailure without detail.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure();
}
