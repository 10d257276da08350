/*
 * Checks that the application's onCreate ran all of its setup under Robolectric: both instance
 * accessors return the application context, isGooglePlayVersion is true, the push and doorbell
 * notification channels exist with a sound on the doorbell one, agree_privacy is stored as false,
 * and the LitePal database answers a query.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.hm.base.BaseApplication;
import com.torrelia.framwork.utiles.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CareViewerApplicationTest {

    @Test
    public void onCreateRunsToItsEnd() {
        Context context = ApplicationProvider.getApplicationContext();
        assertSame(context, CareViewerApplication.getInstance());
        assertSame(context, BaseApplication.getInstance());
        assertTrue(BaseApplication.isGooglePlayVersion());

        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("push"));
        assertNotNull(notifications.getNotificationChannel("doorbell").getSound());

        // The default of true makes this fail unless onCreate wrote false itself.
        assertFalse(PreferenceHelper.getInstance(context, "file_common").getBoolean("agree_privacy", true));
        // the database was initialised: a query runs instead of failing
        assertTrue(LitePal.findAll(Row.class).isEmpty());
    }

    /**
     * A minimal LitePal model used only to run a query; nothing saves rows, so the result is
     * expected to be empty.
     */
    public static class Row extends org.litepal.crud.LitePalSupport {
        String name;
    }
}
