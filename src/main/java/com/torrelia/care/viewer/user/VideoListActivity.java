/*
 * Builds a flat list of every file under one album folder and its subfolders, sorted newest first
 * by last modification time. The files list and the adapter are filled in the same order. That way
 * a row's position indexes straight into files when a tap opens it through FileUtils.
 */
package com.torrelia.care.viewer.user;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相册文件列表
 * The files of one album folder, newest first; a tap opens one in the phone's viewer. The "type"
 * extra picks the folder: 1 videos recorded in live view, 2 snapshots, 3 videos downloaded from
 * the cloud, 4 recordings downloaded from the SD card (both kept in folders by day).
 */
public class VideoListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * This array is indexed by type minus 1, together with TITLES, so both arrays must keep the
     * same order.
     */
    private static final String[] DIRECTORIES = {"app_cache/local/video", "app_cache/local/picture",
            "app_cache/download/cloud", "app_cache/download/record"};
    private static final int[] TITLES = {R.string.album_local_video, R.string.album_local_picture,
            R.string.album_download_cloud, R.string.album_download_record};
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_layout);
        // Valid types are 1 to 4. Any other value makes the array lookups below throw
        // ArrayIndexOutOfBoundsException.
        int type = getIntent().getIntExtra("type", 1);
        customTitleBar(R.layout.custom_title_bar_main, TITLES[type - 1], R.string.back_nav_item, 0, 2);
        collectFiles(FileUtils.getDirectory(DIRECTORIES[type - 1]));
        // Comparing b to a reverses the natural order, so a file modified at 2000 ms sorts ahead
        // of one modified at 1000 ms.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (File file : files) {
            adapter.add(file.getName());
        }
        ListView listView = findViewById(R.id.video_listview);
        // getDirectory creates a missing folder, so a fresh album lists nothing and this empty
        // view shows instead.
        listView.setEmptyView(findViewById(R.id.no_video_tv));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void collectFiles(File dir) {
        File[] children = dir.listFiles();
        // listFiles returns null when dir cannot be read, and that case is treated as an empty
        // folder. The recursion flattens the day subfolders into one list.
        for (File child : children == null ? new File[0] : children) {
            if (child.isDirectory()) {
                collectFiles(child);
            } else {
                files.add(child);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileUtils.openFile(this, files.get(position).getPath());
    }
}
