package listeners;

import com.ixvevan.client.constant.HmError;

/**
 * Result of one AhcCommand: onComplete on success, onError with the reply code on failure.
 * Callers override the failure under the names onError, onFailure, onFail or onCommandFailed; each default
 * hands on to the next, so whichever one a caller overrides is reached.
 */
public interface CommandCallback {
    void onComplete();

    default void onError(HmError error) {
        onFailure(error);
    }

    default void onFailure(HmError error) {
        onFail(error);
    }

    default void onFail(HmError error) {
        onCommandFailed(error);
    }

    default void onCommandFailed(HmError error) {
    }
}
