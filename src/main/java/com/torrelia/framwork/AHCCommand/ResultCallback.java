package com.torrelia.framwork.AHCCommand;

import java.util.Map;

/**
 * Outcome of one RequestManager.execute: the reply map, or the request's timeout.
 */
public interface ResultCallback {
    void onTimeout();

    void onResult(Map result);
}
