package com.torrelia.care.viewer.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.business.TestCameras;
import com.torrelia.care.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Firmware upgrade against the SDK stand-in, whose cameras run an older firmware than its cloud
 * offers.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {

    /** Opens the screen that the finishing one started, and lets the finishing one go. */
    private static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> screen) {
        assertTrue(from.get().isFinishing());
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        from.pause().stop().destroy();
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static ActivityController<CheckVersionActivity> check(String deviceId) {
        ActivityController<CheckVersionActivity> check = Robolectric.buildActivity(CheckVersionActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CheckVersionActivity.class).putExtra("deviceId", deviceId)).setup();
        StandInCameras.idle(1);
        return check;
    }

    @Test
    public void aNewerFirmwareIsDownloadedAndInstalledAndThenTheCameraIsUpToDate() {
        String deviceId = TestCameras.add("HMF300001");
        StandInCameras.signUpWith("firmware@example.com", deviceId);

        ActivityController<CheckVersionActivity> check = check(deviceId);
        assertEquals(View.VISIBLE, check.get().findViewById(R.id.new_version_iv).getVisibility());
        check.get().findViewById(R.id.start_download_btn).performClick();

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
        assertEquals("V2.1.0", HMViewer.getInstance().getHmViewerDevice().getDeviceInfo(deviceId).getOsVersion());

        CheckVersionActivity again = check(deviceId).get();
        assertEquals(View.GONE, again.findViewById(R.id.new_version_iv).getVisibility());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInCameras.idle(1);
        assertTrue(again.isFinishing());
    }
}
