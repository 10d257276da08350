/*
 * An album menu that opens VideoListActivity from each of its four rows, each with its own integer
 * "type" extra. It reports page start and end to EventTracker as the screen resumes and pauses.
 */
package com.torrelia.care.viewer.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;

/***
 * 本地相册
 */
public class LocalAlbumActivity extends BaseActivity {

  /**
   * All four rows send their clicks to this activity's onClick.
   */
  private void initView(){
    findViewById(R.id.relayout_time_loacal_video).setOnClickListener(this);
    findViewById(R.id.relayout_time_loacal_pic).setOnClickListener(this);
    findViewById(R.id.download_cloud_layout).setOnClickListener(this);
    findViewById(R.id.download_record_layout).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    int id = v.getId();
    // Each row passes its own value, 1 to 4, as the "type" extra, so VideoListActivity can tell
    // which row opened it.
    if (id == R.id.relayout_time_loacal_video) {
      startActivity(new Intent(this, VideoListActivity.class).putExtra("type", 1));
    } else if (id == R.id.relayout_time_loacal_pic) {
      startActivity(new Intent(this, VideoListActivity.class).putExtra("type", 2));
    } else if (id == R.id.download_cloud_layout) {
      startActivity(new Intent(this, VideoListActivity.class).putExtra("type", 3));
    } else if (id == R.id.download_record_layout) {
      startActivity(new Intent(this, VideoListActivity.class).putExtra("type", 4));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // A custom title must be requested before content is set, hence before super.onCreate.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    super.onCreate(savedInstanceState);
    // The layout is set and the click listeners attached on every create, a recreation too.
    setContentView(R.layout.localalbum_layout);
    customTitleBar(R.layout.custom_title_bar_main, R.string.client_local_album_title, R.string.back_nav_item, 0, 2);
    initView();
  }


  @Override
  protected void onPause() {
    super.onPause();
    // Uses the same page name as onResume, so each end pairs with a start.
    EventTracker.onPageEnd("本地相册");
    EventTracker.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    EventTracker.onPageStart("本地相册");
    EventTracker.onResume(this);
  }


}
