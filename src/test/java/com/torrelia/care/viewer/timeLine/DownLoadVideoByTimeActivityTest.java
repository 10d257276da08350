/*
 * Checks a download of part of a camera's card recording. The test cloud records 00:00 to 00:10
 * today for the camera, a new account adds it, and DownLoadVideoByTimeActivity_ is started with
 * start and end times. The screen must write one mp4 into today's record folder and list it in its
 * pager.
 */
package com.torrelia.care.viewer.timeLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.TestCloud;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * The download of a range of a camera's card recording, as the timeline starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadVideoByTimeActivityTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    private static void answer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void aRangeDownloadWritesItsFileAndListsIt() {
        String deviceId = TestCloud.camera("HMC200401");
        // One date string, in the default time zone, builds the recording, the two times and the
        // folder name, so all agree.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        TestCloud.record(deviceId, today + " 00:00:00", today + " 00:10:00");
        HMViewer.getInstance().getHmViewerUser().registerByEmail("download@example.com", "pass-1");
        HMViewer.getInstance().getHmViewerUser().loginByEmail("download@example.com", "pass-1");
        answer();
        HMViewer.getInstance().getHmViewerUser().addDeviceByDeviceId("", deviceId);
        answer();

        Intent download = new Intent(context, DownLoadVideoByTimeActivity_.class).putExtra("deviceId", deviceId)
                .putExtra("startTime", today + " 00:05:00").putExtra("endTime", today + " 00:01:00");
        DownLoadVideoByTimeActivity_ screen = Robolectric.buildActivity(DownLoadVideoByTimeActivity_.class, download).setup().get();
        answer();

        File[] files = FileUtils.getDirectory("app_cache/download/record/" + today).listFiles();
        assertEquals(1, files.length);
        // Named by the range's first moment: the date without dashes, then 000100 for 00:01:00.
        assertEquals(today.replace("-", "") + "000100.mp4", files[0].getName());
        // 4 * 60 * 2048 = 491520 bytes, 2048 for each of the 240 seconds between 00:01 and 00:05.
        assertEquals(4 * 60 * 2048, files[0].length());
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.video_pager)).getAdapter().getCount());
    }
}
