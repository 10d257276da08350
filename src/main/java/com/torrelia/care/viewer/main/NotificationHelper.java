package com.torrelia.care.viewer.main;

import android.app.Notification;
import android.content.Context;

/** Creates a {@link Notification.Builder} for the given channel ID. */
public final class NotificationHelper {

    /**
     * This constructor takes a channel ID and requires API level 26 or higher.
     */
    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
