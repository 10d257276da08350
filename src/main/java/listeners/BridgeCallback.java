package listeners;

import androidx.annotation.NonNull;

/**
 * A page's calls into the app, as BridgeChromeClient parses them from its JS prompts
 * (https://jsbridge/&lt;functionId&gt;/&lt;method&gt;?&lt;json&gt;), and the page's loading progress.
 */
public interface BridgeCallback {
    void distribute(@NonNull String method, @NonNull String functionId, @NonNull String json);

    void onLoadingProgress(int progress);
}
