/*
 * Drives the login, registration and password-reset activities under Robolectric and checks which
 * activity each flow starts next. Shared helpers build an activity through its whole lifecycle and
 * drain the main looper, type into fields by id, and read the next started intent from the
 * activity's shadow. An account made earlier in a test is used by later steps, so signUp runs
 * before a sign-in or reset with the same address. Verification codes are read back from the
 * Robolectric log by sentCode, not from any screen. open, idle and sentCode are package-visible
 * and reused by ProfileTest.
 */
package com.torrelia.care.viewer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.constant.BussType;
import com.ixvevan.client.constant.VerifyCodePlatform;
import com.torrelia.care.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign up, sign in and password reset through the account screens against the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String MAIN = "com.torrelia.care.viewer.main.CareMainActivity";

    /**
     * Runs every main-looper task due within the next five simulated seconds, so posted callbacks,
     * toasts and dialogs have happened before an assertion; anything delayed longer stays pending.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * setup takes the activity through create, start and resume with the given intent, which may
     * be null as several tests pass it; idle then runs work posted during startup before the
     * caller reads views.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Each call consumes one started intent from the shadow; if nothing was started,
     * getNextStartedActivity returns null and this line throws NullPointerException instead of an
     * assertion failure.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the screen, types the account and password, and presses the button. */
    private static <T extends Activity> T submit(Class<T> screen, int accountField, String account, String password, int button) {
        T activity = open(screen, null);
        type(activity, accountField, account);
        type(activity, R.id.password_edit, password);
        // The click is followed by idle so the request's posted callback has run before the caller
        // checks the next screen or a toast.
        activity.findViewById(button).performClick();
        idle();
        return activity;
    }

    private static LoginMainActivity signIn(String account, String password) {
        return submit(LoginMainActivity.class, R.id.acconut_edit, account, password, R.id.login_btn);
    }

    @Test
    public void registerThenSignInOpensTheMainScreen() {
        LoginOrRegisterActivity entry = open(LoginOrRegisterActivity.class, null);
        // The entry only records the started intent; Robolectric does not launch it, so the test
        // opens RegisterMainActivity itself with that same intent.
        entry.findViewById(R.id.main_register).performClick();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(RegisterMainActivity.class.getName(), next.getComponent().getClassName());

        RegisterMainActivity register = open(RegisterMainActivity.class, next);
        type(register, R.id.email_edit, "acct-new@example.com");
        type(register, R.id.password_edit, "secret1");
        register.findViewById(R.id.register_btn).performClick();
        idle();
        assertEquals(MAIN, nextScreen(register));
        // isFinishing shows that registration also closed the form after starting the main screen.
        assertTrue(register.isFinishing());

        LoginMainActivity login = signIn("acct-new@example.com", "secret1");
        assertEquals(MAIN, nextScreen(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheWrongPasswordToast() {
        // Each test uses its own address; signUp asserts the main screen opened, so a failed
        // registration stops the test here.
        signUp("acct-wrong@example.com", "secret1");
        LoginMainActivity login = signIn("acct-wrong@example.com", "secret2");
        assertEquals(login.getString(R.string.warnning_wrong_password_tips), ShadowToast.getTextOfLatestToast());
        // Null means the refused sign-in started no activity at all.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyEmailIsRefusedBeforeAnyRequest() {
        RegisterMainActivity register = open(RegisterMainActivity.class, null);
        type(register, R.id.password_edit, "secret1");
        // No idle after the click: the refusal must be synchronous, moving focus to the empty
        // email field, and getLatestDialog stays null because no dialog was ever shown.
        register.findViewById(R.id.register_btn).performClick();
        assertTrue(register.findViewById(R.id.email_edit).hasFocus());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void resetPasswordThenSignInWithTheNewOne() {
        signUp("acct-reset@example.com", "secret1");
        LoginMainActivity login = open(LoginMainActivity.class, null);
        type(login, R.id.acconut_edit, "acct-reset@example.com");
        // The forgot-password link carries the typed account to the reset screen, as the check on
        // phone_number_edit confirms.
        login.findViewById(R.id.forget_password_tv).performClick();

        ResetPwdMainActivity reset = open(ResetPwdMainActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals("acct-reset@example.com", ((EditText) reset.findViewById(R.id.phone_number_edit)).getText().toString());
        // The next button and then the send button each post work, so idle follows both before the
        // code is read from the log.
        reset.findViewById(R.id.reset_next_btn).performClick();
        idle();
        reset.findViewById(R.id.send_verify_code).performClick();
        idle();
        type(reset, R.id.verify_code_edit, sentCode("acct-reset@example.com"));
        type(reset, R.id.password_edit, "secret9");
        reset.findViewById(R.id.resetpwd_btn).performClick();
        idle();
        assertEquals(LoginMainActivity.class.getName(), nextScreen(reset));

        // Reaching the main screen with the new password proves the reset took effect.
        assertEquals(MAIN, nextScreen(signIn("acct-reset@example.com", "secret9")));
    }

    @Test
    public void signInWithATextedCodeAndBackToTheAccountSignIn() {
        LoginMainActivity login = open(LoginMainActivity.class, null);
        // The fragment is switched to code sign-in, back to account sign-in, and to code sign-in
        // again, with shown checking the visible one each time; the later steps use views of this
        // last instance.
        login.findViewById(R.id.login_by_verifycode_tv).performClick();
        idle();
        assertTrue(shown(login) instanceof LoginVerifyCodeFragment);
        shown(login).getView().findViewById(R.id.login_by_account_tv).performClick();
        idle();
        assertTrue(shown(login) instanceof LoginAccountFragment);
        login.findViewById(R.id.login_by_verifycode_tv).performClick();
        idle();
        View screen = shown(login).getView();
        // The area-code label carries a one-character prefix that substring(1) drops, e.g. a label
        // of +44 gives zone 44.
        String zone = ((TextView) screen.findViewById(R.id.area_cede_tv)).getText().toString().substring(1);
        String phone = "13800000111";
        // The phone account is created directly through the SDK user object, not the UI: a
        // registration code is requested, then registerByPhoneNumber uses the code logged under
        // zone-phone, e.g. 44-13800000111.
        HMViewerUser user = HMViewer.getInstance().getHmViewerUser();
        user.getVerifyCodeByMobile(phone, zone, BussType.GETVERIFY_REGIST, VerifyCodePlatform.HMSDK);
        user.registerByPhoneNumber(phone, zone, "secret1", sentCode(zone + "-" + phone), VerifyCodePlatform.HMSDK);

        ((EditText) screen.findViewById(R.id.phone_number_edit)).setText(phone);
        screen.findViewById(R.id.send_verify_code).performClick();
        idle();
        assertEquals(login.getString(R.string.send_verify_code_success), ShadowToast.getTextOfLatestToast());
        // A second code was sent for login; sentCode keeps the last match in the log, so it
        // returns this code rather than the registration one.
        String code = sentCode(zone + "-" + phone);
        ((EditText) screen.findViewById(R.id.verify_code_edit)).setText(code + "0");
        screen.findViewById(R.id.login_btn).performClick();
        idle();
        assertEquals(login.getString(R.string.send_verify_code_failed_invaild), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.verify_code_edit)).setText(code);
        screen.findViewById(R.id.login_btn).performClick();
        idle();
        assertEquals(MAIN, nextScreen(login));
    }

    /** The sign-in fragment on show. */
    private static Fragment shown(LoginMainActivity login) {
        // Returns the first visible fragment in the manager's order, or null when none is visible;
        // the instanceof checks are false for null.
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private static void signUp(String email, String password) {
        // Registers through the UI and asserts the main screen opened, failing the calling test at
        // once if registration did not succeed.
        assertEquals(MAIN, nextScreen(submit(RegisterMainActivity.class, R.id.email_edit, email, password, R.id.register_btn)));
    }

    /** The code the stand-in cloud "mailed", as it logs it. */
    static String sentCode(String account) {
        String code = null;
        // Every log entry is scanned and the last match kept, so with several codes for one
        // account the newest wins; null is returned when nothing matched.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Pattern.quote makes the account match literally, so the dots in an email address are
            // not wildcards.
            Matcher m = Pattern.compile("verify code for " + Pattern.quote(account) + ": (\\d+)").matcher(item.msg);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }
}
