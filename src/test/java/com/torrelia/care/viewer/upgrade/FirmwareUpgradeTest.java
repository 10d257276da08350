package com.torrelia.care.viewer.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.business.TestCloud;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.NamingCameraActivity;
import com.torrelia.care.viewer.main.ViewerManager;
import com.torrelia.care.viewer.manager.VersionUpdateManager;
import com.torrelia.care.viewer.upgrade.oldDevice.oldSearchDeviceActivity_;
import com.torrelia.care.viewer.user.HelpActivity;
import com.torrelia.framwork.manager.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Firmware upgrade against the SDK stand-in, whose cameras run an older firmware than its cloud
 * offers for their line.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {

    /** Opens the screen that the finishing one started, and lets the finishing one go. */
    private static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> screen) {
        // The previous screen must already be finishing. A screen that started the next one but
        // stayed open fails here rather than later.
        assertTrue(from.get().isFinishing());
        // Robolectric takes the intent off the shadow's queue of started activities, so each start
        // can be read only once.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The finishing screen goes through pause, stop and destroy before the next one is set up,
        // in the order the platform uses.
        from.pause().stop().destroy();
        // setup runs create, start, post-create, resume and visible on the new screen, built with
        // the started intent so its extras carry over.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Opens the check for one device id, sent as the deviceId extra, and calls
     * StandInCameras.idle(1) before returning so callers assert after that step.
     */
    private static ActivityController<CheckVersionActivity> check(String deviceId) {
        ActivityController<CheckVersionActivity> check = Robolectric.buildActivity(CheckVersionActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CheckVersionActivity.class).putExtra("deviceId", deviceId)).setup();
        StandInCameras.idle(1);
        return check;
    }

    @Test
    public void aNewerFirmwareIsDownloadedAndInstalledAndThenTheCameraIsUpToDate() {
        String deviceId = TestCloud.camera("HMF300001");
        StandInCameras.signUpWith("firmware@example.com", deviceId);

        // Builds the ViewerManager singleton from the application context before any screen opens;
        // the returned value is not used.
        ViewerManager.getInstance(ApplicationProvider.getApplicationContext());
        ActivityController<CheckVersionActivity> check = check(deviceId);
        // The new-version marker is shown for the older firmware. After the upgrade, the same view
        // is expected to be GONE.
        assertEquals(View.VISIBLE, check.get().findViewById(R.id.new_version_iv).getVisibility());
        check.get().findViewById(R.id.release_note_tv).performClick();
        // The release note screen is built from the started intent without next, because starting
        // the notes does not finish the check screen.
        ReleaseNoteActivity notes = Robolectric.buildActivity(ReleaseNoteActivity.class,
                shadowOf(check.get()).getNextStartedActivity()).setup().get();
        // V2.1.0 is the offered version, and the device info is later expected to report the same
        // string.
        assertEquals("New version: V2.1.0", ((TextView) notes.findViewById(R.id.new_version_tv)).getText().toString());
        check.get().findViewById(R.id.start_download_btn).performClick();

        // Download finishes the check screen and starts the download screen; next checks both.
        ActivityController<DownLoadFirmwareActivity> downloading = next(check, DownLoadFirmwareActivity.class);
        DownLoadFirmwareActivity download = downloading.get();
        StandInCameras.idle(3);
        assertEquals("100%", ((TextView) download.findViewById(R.id.download_progress_tv)).getText().toString());
        download.findViewById(R.id.start_upgrade_btn).performClick();

        UpgradeFirmwareActivity upgrade = next(downloading, UpgradeFirmwareActivity.class).get();
        StandInCameras.idle(3);
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.upgrade_success_group).getVisibility());
        assertEquals("100%", ((TextView) upgrade.findViewById(R.id.upgrade_progress_tv)).getText().toString());
        upgrade.findViewById(R.id.upgrade_success_btn).performClick();
        assertTrue(upgrade.isFinishing());
        // The version is read back through the HMViewer singleton's device info for this camera.
        assertEquals("V2.1.0", HMViewer.getInstance().getHmViewerDevice().getDeviceInfo(deviceId).getOsVersion());

        // A fresh check of the upgraded camera shows no marker. The latest alert dialog's positive
        // button, followed by one idle step, finishes that screen.
        CheckVersionActivity again = check(deviceId).get();
        assertEquals(View.GONE, again.findViewById(R.id.new_version_iv).getVisibility());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInCameras.idle(1);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aCameraOfTheNewerLineUpgradesItselfFromItsCardToTheNewerFirmwareOfItsLine() {
        // The id HMC100013 is used as given, not through TestCloud.camera. It ends on V3.3.2
        // rather than V2.1.0, its line's own newer firmware.
        StandInCameras.signUpWith("firmware-new@example.com", "HMC100013");
        ViewerManager.getInstance(ApplicationProvider.getApplicationContext());
        ActivityController<CheckVersionActivity> check = check("HMC100013");
        check.get().findViewById(R.id.start_download_btn).performClick();
        ActivityController<DownLoadFirmwareActivity> downloading = next(check, DownLoadFirmwareActivity.class);
        StandInCameras.idle(3);
        downloading.get().findViewById(R.id.start_upgrade_btn).performClick();

        UpgradeFirmwareActivity upgrade = next(downloading, UpgradeFirmwareActivity.class).get();
        // The upgrade screen is started with remote_upgrade true; the default of false makes a
        // missing extra fail the check.
        assertTrue(upgrade.getIntent().getBooleanExtra("remote_upgrade", false));
        StandInCameras.idle(3);
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.upgrade_success_group).getVisibility());
        assertEquals("V3.3.2", HMViewer.getInstance().getHmViewerDevice().getDeviceInfo("HMC100013").getOsVersion());
    }

    @Test
    public void anOldCameraFoundFromHelpIsUpgradedAndAddedToTheAccount() throws InterruptedException {
        StandInCameras.signUpWith("oldcam@example.com", TestCloud.camera("HMF300002"));
        ViewerManager.getInstance(ApplicationProvider.getApplicationContext());
        ActivityController<HelpActivity> help = Robolectric.buildActivity(HelpActivity.class).setup();
        help.get().findViewById(R.id.update_old_device_rl).performClick();
        oldSearchDeviceActivity_ search = Robolectric.buildActivity(oldSearchDeviceActivity_.class,
                shadowOf(help.get()).getNextStartedActivity()).setup().get();
        // The search is only tried with a connected Wi-Fi network, so the shadow
        // ConnectivityManager gets a connected TYPE_WIFI NetworkInfo before the button is tapped.
        shadowOf(search.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        search.findViewById(R.id.search_device_btn).performClick();
        ListView found = search.findViewById(R.id.device_listView);
        // Polls up to 100 times, 20 ms apart (about two seconds), until the list has a row. The
        // sleeps give time to work not running on the test thread.
        for (int i = 0; i < 100 && found.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            StandInCameras.idle(1);
        }
        StandInCameras.idle(3);
        // getView builds the first row straight from the adapter, without laying out the ListView,
        // so its add button can be clicked.
        found.getAdapter().getView(0, null, found).findViewById(R.id.add_device_btn).performClick();

        // The check screen is built from the intent the search started; unlike next, the search is
        // not required to be finishing.
        ActivityController<CheckVersionActivity> check = Robolectric.buildActivity(CheckVersionActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        StandInCameras.idle(1);
        check.get().findViewById(R.id.start_download_btn).performClick();
        ActivityController<DownLoadFirmwareActivity> downloading = next(check, DownLoadFirmwareActivity.class);
        StandInCameras.idle(3);
        downloading.get().findViewById(R.id.start_upgrade_btn).performClick();
        ActivityController<UpgradeFirmwareActivity> upgrade = next(downloading, UpgradeFirmwareActivity.class);
        // Waits up to 200 passes of 20 ms for the upgrade screen to finish by itself, since no
        // success button is tapped in this flow.
        for (int i = 0; i < 200 && !upgrade.get().isFinishing(); i++) {
            Thread.sleep(20);
            StandInCameras.idle(1);
        }

        Intent naming = shadowOf(upgrade.get()).getNextStartedActivity();
        assertEquals(NamingCameraActivity.class.getName(), naming.getComponent().getClassName());
        // The naming screen gets HMO100001 as deviceId, the id the account's device list is then
        // expected to contain.
        assertEquals("HMO100001", naming.getStringExtra("deviceId"));
        upgrade.pause().stop().destroy();
        // The list is refreshed before containsDevice is asked, so the lookup sees the device
        // added during this flow.
        DeviceManager.getInstance().refreshDeviceList(false);
        assertTrue(DeviceManager.getInstance().containsDevice("HMO100001"));
    }

    @Test
    public void aFailedUpgradeCannotBeLeftByBackButOffersARetryFromTheCheck() {
        // HMF399999 goes straight to the upgrade screen with no check or download before it, and
        // the failure tips are expected after one idle step.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UpgradeFirmwareActivity.class)
                .putExtra("deviceId", "HMF399999");
        UpgradeFirmwareActivity upgrade = Robolectric.buildActivity(UpgradeFirmwareActivity.class, intent).setup().get();
        StandInCameras.idle(1);
        assertEquals(upgrade.getString(R.string.upgrade_firmware_failed_tips),
                ((TextView) upgrade.findViewById(R.id.upgrade_tips_tv)).getText().toString());

        // Back is ignored while the failure shows: the screen is still not finishing afterwards.
        upgrade.onBackPressed();
        assertFalse(upgrade.isFinishing());
        upgrade.findViewById(R.id.retry_upgrade_btn).performClick();
        assertTrue(upgrade.isFinishing());
        // Retry finishes the upgrade screen and starts the version check again with the same
        // deviceId.
        Intent retry = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(CheckVersionActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals("HMF399999", retry.getStringExtra("deviceId"));
    }

    @Test
    public void anotherCamerasFirmwareDownloadLeavesThisFinishedDownloadAlone() {
        String deviceId = TestCloud.camera("HMF300005");
        StandInCameras.signUpWith("firmware-two@example.com", deviceId);
        String other = TestCloud.camera("HMF300006");
        // A second camera is added to the same account by id and idled once, so the account holds
        // two cameras.
        HMViewer.getInstance().getHmViewerUser().addDeviceByDeviceId("", other);
        StandInCameras.idle(1);
        ViewerManager.getInstance(ApplicationProvider.getApplicationContext());
        ActivityController<CheckVersionActivity> check = check(deviceId);
        check.get().findViewById(R.id.start_download_btn).performClick();
        DownLoadFirmwareActivity download = next(check, DownLoadFirmwareActivity.class).get();
        StandInCameras.idle(3);

        // the other camera's firmware is downloaded meanwhile
        VersionUpdateManager.getInstance().downloadVersion(other);
        // After the other camera's download, the first download screen must still show success.
        // The retry button stays gone, the upgrade button shown and the success tips unchanged.
        StandInCameras.idle(3);
        assertEquals(View.GONE, download.findViewById(R.id.retry_download_btn).getVisibility());
        assertEquals(View.VISIBLE, download.findViewById(R.id.start_upgrade_btn).getVisibility());
        assertEquals(download.getString(R.string.download_firmware_success_tips),
                ((TextView) download.findViewById(R.id.download_tips_tv)).getText().toString());
    }
}
