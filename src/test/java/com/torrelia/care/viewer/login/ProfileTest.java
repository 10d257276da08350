/*
 * Exercises screens that need a signed-in user: editing the nickname, binding a phone number,
 * picking a country, confirming a QR login and deleting the account. Each test signs in directly
 * through the SDK user object in the user field, then opens activities with AccountTest.open and
 * drives them by clicks, handing results back with receiveResult where one activity started
 * another for a result. Assertions compare what the screens show with what the user object reports
 * afterwards. The QR test also starts a local CloudServer and stops it in finally.
 */
package com.torrelia.care.viewer.login;

import static com.torrelia.care.viewer.login.AccountTest.idle;
import static com.torrelia.care.viewer.login.AccountTest.open;
import static com.torrelia.care.viewer.login.AccountTest.sentCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.main.SplashActivity;
import com.torrelia.care.viewer.setting.EditNickNameActivity;
import com.torrelia.care.viewer.user.DeleteAccountActivity;
import com.torrelia.care.viewer.user.SMSBuyActivity_;
import com.torrelia.care.viewer.user.UserInfoActivity;
import com.torrelia.cloudserver.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The signed-in user's screens: nickname, bound phone, signing in a computer by QR code, and
 * deleting the account.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Taken from HMViewer.getInstance(); tests read the account state from it after driving the
     * screens.
     */
    private final HMViewerUser user = HMViewer.getInstance().getHmViewerUser();

    /**
     * Registers and signs in by email without any screen, then idles so posted sign-in work
     * completes before an activity opens.
     */
    private void signedIn(String email) {
        user.registerByEmail(email, "secret1");
        user.loginByEmail(email, "secret1");
        idle();
    }

    @Test
    public void nicknameEditedFromTheProfileIsSaved() {
        signedIn("acct-nick@example.com");
        UserInfoActivity info = open(UserInfoActivity.class, null);
        info.findViewById(R.id.nickname_view).performClick();
        // The profile starts the editor for a result, so its intent comes from
        // getNextStartedActivityForResult, not getNextStartedActivity.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(EditNickNameActivity.class.getName(), edit.getComponent().getClassName());

        EditNickNameActivity editor = open(EditNickNameActivity.class, edit);
        ((EditText) editor.findViewById(R.id.nickname_et)).setText("Ann");
        editor.findViewById(R.id.update_nickname_btn).performClick();
        // No idle after the click: the result code and the saved nickname are expected to be set
        // synchronously.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("Ann", user.getOwnerVCardInfo().getNickname());
    }

    @Test
    public void phoneBoundFromTheProfileWithTheTextedCode() {
        signedIn("acct-phone@example.com");
        Context app = ApplicationProvider.getApplicationContext();
        // Starts from the launcher intent so the splash picks the next screen, and the main
        // activity is built from the splash's started intent.
        SplashActivity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        CareMainActivity main = open(CareMainActivity.class, shadowOf(splash).getNextStartedActivity());
        main.findViewById(R.id.user_layout).performClick();
        main.findViewById(R.id.user_info_layout).performClick();
        UserInfoActivity info = open(UserInfoActivity.class, shadowOf(main).getNextStartedActivity());
        View bindButton = info.findViewById(R.id.bind_phone_btn);
        // The bind button is VISIBLE while no phone is bound and must be GONE once the bind result
        // is delivered.
        assertEquals(View.VISIBLE, bindButton.getVisibility());
        bindButton.performClick();
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        BindPhoneNumberActivity bind = open(BindPhoneNumberActivity.class, request);
        String zone = ((TextView) bind.findViewById(R.id.area_cede_tv)).getText().toString().substring(1);
        ((EditText) bind.findViewById(R.id.phone_number_edit)).setText("5550100");
        bind.findViewById(R.id.send_verify_code).performClick();
        idle();
        ((EditText) bind.findViewById(R.id.verify_code_edit)).setText(sentCode(zone + "-5550100"));
        bind.findViewById(R.id.confirm_btn).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("5550100", user.getOwnerAccountInfo().getMobile());
        assertEquals(zone, user.getOwnerAccountInfo().getZone());
        // Robolectric does not deliver results between activities, so the bind result is handed to
        // the profile under the original request intent before its rows are checked.
        shadowOf(info).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // The phone is shown as a plus sign, the zone and the number with no separator, e.g.
        // +445550100.
        assertEquals("+" + zone + "5550100", ((TextView) info.findViewById(R.id.phone_number_tv)).getText().toString());
        assertEquals(View.GONE, bindButton.getVisibility());
        // A fresh UserInfoActivity showing the same number and a hidden button means the state
        // comes from the stored account, not only from the delivered result.
        UserInfoActivity reopened = open(UserInfoActivity.class, null);
        assertEquals("+" + zone + "5550100", ((TextView) reopened.findViewById(R.id.phone_number_tv)).getText().toString());
        assertEquals(View.GONE, reopened.findViewById(R.id.bind_phone_btn).getVisibility());
        main.findViewById(R.id.sms_buy_layout).performClick();
        assertEquals(SMSBuyActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countryPickedFromTheListIsReturned() {
        CountryPickerActivity picker = open(CountryPickerActivity.class, null);
        ListView list = picker.findViewById(R.id.country_listview);
        // A null view at position 1 fires the list's item listener for the second row; the picker
        // must return RESULT_OK with the zone_code extra.
        list.performItemClick(null, 1, 1);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The row's text must end in a plus sign and the returned code, e.g. a row ending in +44
        // returns 44.
        assertTrue(list.getItemAtPosition(1).toString().endsWith("+" + result.getStringExtra("zone_code")));
    }

    @Test
    public void qrLoginHandsTheSessionToTheScannedPage() throws Exception {
        // stop runs in finally so the port is released even when an assertion fails.
        CloudServer server = CloudServer.start(CloudServer.DEFAULT_PORT);
        try {
            signedIn("acct-qr@example.com");
            // Registers a pending QR login on the server and returns its url, which
            // QRLoginActivity receives in the qr_login_url extra.
            String url = server.newQrLogin();
            QRLoginActivity qr = open(QRLoginActivity.class, new Intent().putExtra("qr_login_url", url));
            qr.findViewById(R.id.login_btn).performClick();
            // The confirmation does not complete within one idle, so the loop sleeps 100 ms and
            // drains the looper up to 50 times, about five seconds, stopping as soon as the
            // activity finishes.
            for (int i = 0; i < 50 && !qr.isFinishing(); i++) {
                Thread.sleep(100);
                idle();
            }
            // The server must have recorded the signed-in user's id against this url.
            assertEquals(user.getUsrId(), server.qrLoginUser(url));
            assertTrue(qr.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void deletedAccountIsSignedOutToTheEntry() {
        signedIn("acct-delete@example.com");
        DeleteAccountActivity delete = open(DeleteAccountActivity.class, null);
        // Delete only opens a confirmation dialog; its OK button carries out the deletion.
        delete.findViewById(R.id.delete_account).performClick();
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.ok_btn).performClick();
        idle();
        assertEquals(LoginOrRegisterActivity.class.getName(),
                shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
        // After deletion the user object reports an empty id.
        assertEquals("", user.getUsrId());
    }
}
