package com.torrelia.care.viewer.user;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.business.CloudUploads;
import com.ixvevan.client.business.StandInCameras;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.tools.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void sendLogZipsTheAppLogsAndUploadsThemToTheCloud() throws IOException, InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        try (FileWriter log = new FileWriter(new File(AppUtils.getExternalFilesPath(context, "YunCam"), "viewer.log"))) {
            log.write("a line of the app's log\n");
        }
        int before = CloudUploads.received().size();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();

        help.findViewById(R.id.send_log_layout).performClick();
        for (int i = 0; i < 100 && CloudUploads.received().size() == before; i++) {
            Thread.sleep(50);
            StandInCameras.idle(1);
        }

        Map.Entry<String, String> upload = CloudUploads.received().entrySet().stream().reduce((a, b) -> b).get();
        assertTrue(upload.getKey().endsWith(".zip"));
        assertTrue(upload.getValue(), upload.getValue().endsWith(";deviceID:;deviceVersion:"));
    }
}
