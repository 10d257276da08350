/*
 * Singleton that reports a server name. getServerName ignores its context, which may be null, and
 * always returns the fixed string "server".
 */
package com.hm.base.utils;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServerHost {
    @NotNull
    public static final ServerHost instance = new ServerHost();

    private ServerHost() {

    }

    @Nullable
    public final String getServerName(@Nullable Context context) {
        return "server";
    }
}
