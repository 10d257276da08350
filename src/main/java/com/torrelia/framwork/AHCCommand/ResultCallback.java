package com.torrelia.framwork.AHCCommand;

import java.util.Map;

/**
 * The answer to one request sent through RequestManager: the reply's map (with "errCode"), or a
 * timeout when no reply came in time.
 */
public interface ResultCallback {
    void onResult(Map result);

    void onTimeout();
}
