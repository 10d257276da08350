/*
 * Runs the app's start as Android would, by resolving the manifest's launch intent and building
 * SplashActivity with it. The splash screen finishes itself and forwards to one screen, chosen by
 * whether the SDK user is signed in. One test also builds the main screen from that forwarded
 * intent and takes it through pause, stop and destroy.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The program's start through the manifest's launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The SDK user comes from the HMViewer singleton, so sign-in state can persist from one test
     * to the next. Each test therefore sets the state it needs.
     */
    private final HMViewerUser user = HMViewer.getInstance().getHmViewerUser();

    /** Opens the launcher screen and returns the intent it hands on to as it finishes. */
    private Intent launch() {
        Context context = ApplicationProvider.getApplicationContext();
        // The launch intent is resolved through the package manager, so the test follows the
        // manifest's launcher entry rather than naming the activity.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Confirms the manifest's launcher is the splash screen before its outcome is trusted.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void notSignedInTheLauncherOpensTheLoginEntry() {
        // Logging out first rules out a sign-in left over from another test.
        user.logout();
        assertEquals("com.torrelia.care.viewer.login.LoginOrRegisterActivity", launch().getComponent().getClassName());
    }

    @Test
    public void signedInTheLauncherOpensTheMainTabs() {
        user.registerByEmail("start@example.com", "pass-1");
        user.loginByEmail("start@example.com", "pass-1");
        // Five seconds of main-looper time lets the register and login results be delivered before
        // the splash screen checks the sign-in state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("com.torrelia.care.viewer.main.CareMainActivity", launch().getComponent().getClassName());
    }

    @Test
    public void theMainTabsCloseWithoutTheLocationPermission() {
        user.registerByEmail("start-close@example.com", "pass-1");
        user.loginByEmail("start-close@example.com", "pass-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The main screen is built from the very intent the splash screen forwarded.
        ActivityController<CareMainActivity> main = Robolectric.buildActivity(CareMainActivity.class, launch()).setup();
        // The activity is taken through the rest of its lifecycle by hand. It must end destroyed.
        main.pause().stop().destroy();
        assertTrue(main.get().isDestroyed());
    }
}
