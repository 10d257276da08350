/*
 * Checks that a third-party sign-in that is cancelled leaves the entry activity open with its
 * dialog dismissed. The first provider is cancelled within a one-second looper drain; the second
 * starts an activity for a result, and the test delivers RESULT_CANCELED with no data itself.
 */
package com.torrelia.care.viewer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torrelia.care.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A third-party sign-in that is cancelled (QQ) or refused (Google, no Play services here) leaves
 * the user on the entry, with no dialog left open.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

    @Test
    public void cancelledSignInsStayOnTheEntry() {
        LoginOrRegisterActivity entry = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        entry.findViewById(R.id.otherLogin_qq).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        entry.findViewById(R.id.otherLogin_google).performClick();
        ShadowActivity.IntentForResult google = shadowOf(entry).getNextStartedActivityForResult();
        // The request code is checked as it stands, and the cancelled result is then delivered for
        // this same intent.
        assertEquals(8033, google.requestCode);
        shadowOf(entry).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // startsWith lets the request-failed text be followed by further detail.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(entry.getString(R.string.warnning_request_failed)));
        assertFalse(entry.isFinishing());
    }
}
