package com.torrelia.care.viewer.utils;

import android.os.SystemClock;

/**
 * Drops a second tap that comes within half a second of the one before.
 */
public class ClickUtils {
    private static final long INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
