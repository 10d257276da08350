package com.torrelia.care.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.torrelia.care.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the program under Robolectric, this app's host here: opens the manifest's launcher
 * intent, follows the screens each one starts while it finishes, and prints the screen reached and
 * its visible texts; first as a fresh install, then after a sign-in to an account of the camera
 * SDK's stand-in cloud that holds two of its cameras, where the main screen's other tabs
 * (messages, album, me) are opened in turn.
 * Run: mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        System.out.println("== A fresh install");
        launch();
        System.out.println("== After a sign-in (demo@example.com, with the cameras HMC100001 and HMC100002)");
        HMViewerUser user = HMViewer.getInstance().getHmViewerUser();
        user.registerByEmail("demo@example.com", "demo-pass");
        user.loginByEmail("demo@example.com", "demo-pass");
        user.addDeviceByDeviceId("", "HMC100001");
        user.addDeviceByDeviceId("", "HMC100002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity main = launch();
        int[] tabs = {R.id.message_layout, R.id.store_layout, R.id.user_layout};
        for (int tab : tabs) {
            if (main == null || main.findViewById(tab) == null) break;
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            StringBuilder texts = new StringBuilder();
            collectTexts(main.getWindow().getDecorView(), texts);
            System.out.println("Tab " + main.getResources().getResourceEntryName(tab) + ", visible texts:" + texts);
        }
    }

    private static Activity launch() {
        Context context = ApplicationProvider.getApplicationContext();
        Activity screen = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        if (screen != null) {
            StringBuilder texts = new StringBuilder();
            collectTexts(screen.getWindow().getDecorView(), texts);
            System.out.println("Visible texts:" + texts);
        }
        return screen;
    }

    /** Opens the intent's screen and the ones it hands on to; returns the last screen opened. */
    static Activity open(Intent intent) {
        Activity screen = null;
        while (intent != null) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> screenClass;
            try {
                screenClass = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Next screen: " + name + " (not in the build yet)");
                return null;
            }
            screen = Robolectric.buildActivity(screenClass, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + name);
            intent = screen.isFinishing() ? shadowOf(screen).getNextStartedActivity() : null;
        }
        return screen;
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
