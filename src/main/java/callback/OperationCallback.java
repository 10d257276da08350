package callback;

/**
 * Outcome of an operation that reports only whether it worked.
 */
public interface OperationCallback {
    void onSuccess();

    void onFail();
}
