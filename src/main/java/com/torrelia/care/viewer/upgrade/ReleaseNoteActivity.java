package com.torrelia.care.viewer.upgrade;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

/**
 * The release notes of a new firmware: the camera's current version, the new one, and what the
 * new one brings, as CheckVersionActivity hands them over.
 */
public class ReleaseNoteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.release_note_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.release_note_title,
                R.string.back_nav_item, 0, 2);
        ((TextView) findViewById(R.id.old_version_tv)).setText(
                getString(R.string.release_note_old_version, getIntent().getStringExtra("old_version")));
        ((TextView) findViewById(R.id.new_version_tv)).setText(
                getString(R.string.release_note_new_version, getIntent().getStringExtra("new_version")));
        ((TextView) findViewById(R.id.release_note_content_tv)).setText(getIntent().getStringExtra("release_note"));
    }
}
