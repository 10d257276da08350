package com.torrelia.care.viewer.user;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.business.CloudUploads;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.StandInCameras;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.tools.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void sendLogZipsTheAppLogsAndUploadsThemToTheCloud() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        // the app hands the SDK its log folder once a run (ViewerManager); each test has folders of its own
        HMViewer.getInstance().initViewer(context, "", AppUtils.getExternalFilesPath(context, "YunCam"));
        HMViewer.getInstance().setLogEnabled(true);
        // The count is taken before the tap so a new entry can be told apart from uploads already
        // recorded.
        int before = CloudUploads.received().size();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();

        help.findViewById(R.id.send_log_layout).performClick();
        // Polls up to 100 times, 50 ms apart, until the count grows.
        for (int i = 0; i < 100 && CloudUploads.received().size() == before; i++) {
            Thread.sleep(50);
            StandInCameras.idle(1);
        }

        // reduce keeps the last entry, which is taken as the new upload.
        Map.Entry<String, String> upload = CloudUploads.received().entrySet().stream().reduce((a, b) -> b).get();
        assertTrue(upload.getKey().endsWith(".zip"));
        // The value must end with empty deviceID and deviceVersion fields. Passing the value as
        // the message shows it when this fails.
        assertTrue(upload.getValue(), upload.getValue().endsWith(";deviceID:;deviceVersion:"));
    }
}
