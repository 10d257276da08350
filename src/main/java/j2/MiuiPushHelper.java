/*
 * Unregisters the app from MiPush push delivery, using the activity's application context.
 */
package j2;

import android.app.Activity;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Xiaomi push on MIUI phones.
 */
public class MiuiPushHelper {
    public static void unregister(Activity activity) {
        MiPushClient.unregisterPush(activity.getApplicationContext());
    }
}
