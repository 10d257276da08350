/*
 * Holds the sentinel error code -10000, which BaseApplication uses as the starting payResultCode,
 * plus a singleton instance.
 */
package com.hm.base.utils;

import org.jetbrains.annotations.NotNull;

public final class ErrorCodes {
    public static final int DEFAULT_ERROR_CODE = -10000;
    @NotNull
    public static final ErrorCodes instance = new ErrorCodes();

    private ErrorCodes() {

    }
}
