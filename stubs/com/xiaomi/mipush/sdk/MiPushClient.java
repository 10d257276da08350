package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Plain stand-in for the Xiaomi push SDK (not served): this phone has no Xiaomi push service, so
 * there is no registration to drop.
 */
public class MiPushClient {
    public static void unregisterPush(Context context) {
    }
}
