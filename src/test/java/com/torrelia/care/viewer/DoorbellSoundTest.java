/*
 * Checks under Robolectric that the "doorbell" notification channel's sound URI ends in a resource
 * id, that this id names raw/doorbell, and that the raw file's first read yields 44 bytes.
 */
package com.torrelia.care.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class DoorbellSoundTest {

    /** The doorbell channel names its sound by number; that number must still be the doorbell sound. */
    @Test
    public void doorbellChannelSoundIsTheDoorbellRaw() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // getNotificationChannel returns null when no channel has that id, so the channel must
        // already exist once the application context is up, or this line throws.
        Uri sound = context.getSystemService(NotificationManager.class).getNotificationChannel("doorbell").getSound();
        int id = Integer.parseInt(sound.getLastPathSegment());
        // Rebuilding type/entry from the number catches ids that shifted to point at another
        // resource.
        assertEquals("raw/doorbell", context.getResources().getResourceTypeName(id) + "/"
                + context.getResources().getResourceEntryName(id));
        try (InputStream in = context.getResources().openRawResource(id)) {
            // A single read must fill all 44 bytes, so a missing or shorter file fails here.
            assertTrue(in.read(new byte[44]) == 44);
        }
    }
}
