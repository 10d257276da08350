package com.torrelia.care.viewer.main;

import static com.ixvevan.client.business.StandInCameras.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.constant.IRMode;
import com.ixvevan.client.constant.RotateMode;
import com.torrelia.care.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The live view's picture controls (the view-model the live view calls VideoScreenOperationViewModel).
 */
@RunWith(RobolectricTestRunner.class)
public class InfoBindingTest {

    @Test
    public void flippingTurnsThePictureUpsideDownAtTheCamera() {
        StandInCameras.signUpWith("info-a@example.com", "HMC100014");
        List<Long> delays = new ArrayList<>();
        // The callback collects each delay the binding passes back, so the test can check how many
        // came and their values.
        new InfoBinding().toggleVerticalRotation("HMC100014", false, delays::add);
        idle(1);
        // Reads the rotate mode back from the SDK's record of the camera's first info entry, the
        // state the flip should have changed.
        assertEquals(RotateMode.VERTICAL_DOWN.intValue(),
                HMViewer.getInstance().getHmViewerDevice().getCameraInfos("HMC100014").get(0).getRotateMode());
        // Exactly one delay, of 5000, is reported; a second call or a different value fails the
        // equality.
        assertEquals(List.of(5000L), delays);
    }

    @Test
    public void theNightVisionSheetHandsOnTheChosenMode() {
        StandInCameras.signUpWith("info-b@example.com", "HMC100015");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> chosen = new ArrayList<>();
        // The sheet opens with AUTO as the current mode, so tapping the lamp entry must produce
        // IR, a different value, for the callback to matter.
        new InfoBinding().setUpSideMenu(activity, "HMC100015", false, IRMode.AUTO.intValue(), chosen::add);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.open_lamp).performClick();
        assertEquals(List.of(IRMode.IR.intValue()), chosen);
        // Choosing a mode must also dismiss the sheet.
        assertFalse(sheet.isShowing());
    }
}
