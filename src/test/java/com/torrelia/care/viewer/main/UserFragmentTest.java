/*
 * Exercises the main screen's "me" tab. One test checks the cache-size label and clearing the
 * cache through its sheet. The other signs out through a confirm dialog, then checks that the
 * entry screen opens and that a fresh launch still goes there.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.business.TestCloud;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;
import com.torrelia.framwork.tools.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** The main screen's "me" tab: the SDK's cache size, and clearing it; signing out. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @Test
    public void clearingTheCacheMakesItsSizeDrop() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // The viewer is initialised before the cache file is written, so the SDK is set up when
        // the tab asks it for its cache size.
        HMViewer.getInstance().initViewer(app, AppUtils.getViewerConfig(app), AppUtils.getExternalFilesPath(app, "YunCam"));
        // The file goes into "hmviewer" under the app's cache directory, and 300 KB of zeros
        // ensures a size above "0 KB".
        File cache = new File(app.getCacheDir(), "hmviewer");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cloud_picture"))) {
            out.write(new byte[300 * 1024]);
        }
        CareMainActivity host = Robolectric.buildActivity(CareMainActivity.class).setup().get();
        host.findViewById(R.id.user_layout).performClick();
        // The size is computed after the tab opens, so the looper is idled before the label is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView size = host.findViewById(R.id.cache_size_tv);
        assertNotEquals("0 KB", size.getText().toString());

        host.findViewById(R.id.clear_cache_rl).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ArrayList<View> items = new ArrayList<>();
        // The sheet's item is found by its text in the dialog's view tree, and the first match is
        // tapped.
        sheet.getWindow().getDecorView().findViewsWithText(items, host.getString(R.string.clear_all_cache_tips), View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        // The looper is idled again so that clearing the cache and relabelling the size both
        // finish before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("0 KB", size.getText().toString());
    }

    @Test
    public void signingOutOpensTheEntryAndTheLauncherStaysThere() {
        // A signed-in account with one cloud camera makes the splash screen route to the main
        // screen.
        StandInCameras.signUpWith("signout@example.com", TestCloud.camera("HMC900601"));
        Context app = ApplicationProvider.getApplicationContext();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The main screen is opened with the intent the splash screen forwards, as a real start
        // would open it.
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get()).getNextStartedActivity();
        CareMainActivity main = Robolectric.buildActivity(CareMainActivity.class, next).setup().get();
        main.findViewById(R.id.user_layout).performClick();
        main.findViewById(R.id.logout_btn).performClick();
        // Sign-out only goes ahead after the alert's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // A new launch after sign-out must also reach the entry screen, so the sign-out persisted
        // and is not limited to the closed screen.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
