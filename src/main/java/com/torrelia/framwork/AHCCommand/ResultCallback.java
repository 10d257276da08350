package com.torrelia.framwork.AHCCommand;

import java.util.Map;

/**
 * The answer to one request RequestManager sent: the reply map (with "errCode"), or a timeout.
 */
public interface ResultCallback {
    void onResult(Map result);

    void onTimeout();
}
