/*
 * Feeds push messages to PushHandler and reads the notifications Robolectric recorded. The tap
 * target of the newest notification must be the alarm screen, or the splash screen once the
 * device's full-screen alert preference is false. A message handled with the flag set to true must
 * start the splash screen straight away. The handler's single instance is cleared before each
 * test, so it is rebuilt on that test's context.
 */
package com.torrelia.care.viewer.push.mediapush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.torrelia.care.viewer.main.AlarmMsgActivity;
import com.torrelia.care.viewer.main.SplashActivity;
import com.torrelia.framwork.utiles.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A push message handed to the app becomes a notification whose tap opens the alarm screen, or
 * the app's start when the device's full-screen alert is off.
 */
@RunWith(RobolectricTestRunner.class)
public class PushHandlerTest {
    /**
     * Each test gets its own application context from Robolectric. The handler below is created
     * from it.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /** The handler is one per process; each Robolectric test has its own application context. */
    @Before
    public void bindTheHandlerToThisTestsApplication() throws Exception {
        // Clearing the private static "instance" field makes the next getInstance call build a new
        // handler on the current context.
        Field instance = PushHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private String notify(String deviceId) {
        // The message JSON differs only in the device id, so each call tests one device's
        // preference.
        MediaPushBean message = new Gson().fromJson("{\"media_info\":{\"did\":\"" + deviceId + "\",\"type\":100,"
                + "\"pushmode\":0,\"title\":\"Motion alarm\",\"body\":\"Motion seen\",\"time\":\"12:00:00\"}}", MediaPushBean.class);
        PushHandler.getInstance(context).handlePushMessage(message, false);
        // The newest notification is taken as the one this call produced, since earlier calls in
        // the same test also posted notifications.
        List<Notification> shown = shadowOf((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification last = shown.get(shown.size() - 1);
        assertEquals("Motion seen", last.extras.getString(Notification.EXTRA_TEXT));
        // The class name comes from the intent saved in the notification's content PendingIntent.
        return shadowOf(last.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void aPushOpensTheAlarmScreenUnlessTheDevicesFullScreenAlertIsOff() {
        assertEquals(AlarmMsgActivity.class.getName(), notify("HMC200201"));
        // The preference is keyed by device id in the "full_screen_alert" store, so only HMC200202
        // is affected and HMC200201 keeps its default.
        PreferenceHelper.getInstance(context, "full_screen_alert").putBoolean("HMC200202", false);
        assertEquals(SplashActivity.class.getName(), notify("HMC200202"));
    }

    @Test
    public void aTappedPushStartsTheAppWhenItHasNoTask() {
        MediaPushBean message = new Gson().fromJson("{\"media_info\":{\"did\":\"HMC200201\",\"type\":100,"
                + "\"pushmode\":0,\"title\":\"Motion alarm\",\"body\":\"Motion seen\",\"time\":\"12:00:00\"}}", MediaPushBean.class);
        // With the flag set to true, an activity start is expected, and it goes to the splash
        // screen.
        PushHandler.getInstance(context).handlePushMessage(message, true);
        android.content.Intent started = shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }
}
