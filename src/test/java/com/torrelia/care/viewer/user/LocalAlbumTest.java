/*
 * Writes a three-byte file into the album's picture folder, then follows the album to its picture
 * list and from the one row to an ACTION_VIEW intent of type image/jpeg.
 */
package com.torrelia.care.viewer.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The album lists the snapshots taken earlier and opens one in the phone's viewer. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumTest {

    @Test
    public void aSnapshotAppearsInTheAlbumsPicturesAndOpens() throws Exception {
        // The content is three bytes, not a real image; the test checks only that the file is
        // listed and opened.
        File snapshot = new File(FileUtils.getDirectory("app_cache/local/picture"), "20260101120000.jpg");
        try (FileOutputStream out = new FileOutputStream(snapshot)) {
            out.write(new byte[]{1, 2, 3});
        }
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class).setup().get();
        album.findViewById(R.id.relayout_time_loacal_pic).performClick();
        Intent pictures = shadowOf(album).getNextStartedActivity();
        // The pictures entry starts the list with the type extra set to 2.
        assertEquals(2, pictures.getIntExtra("type", 0));

        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, pictures).setup().get();
        ListView listView = list.findViewById(R.id.video_listview);
        assertEquals(1, listView.getAdapter().getCount());
        // Rows are file names, so the only row equals the snapshot's name.
        assertEquals(snapshot.getName(), listView.getAdapter().getItem(0));

        // performItemClick with a null view at position 0 calls the list's item click listener for
        // that row.
        listView.performItemClick(null, 0, 0);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
    }
}
