package com.torrelia.care.viewer.push.mediapush;

/**
 * The moving picture of a push message whose data came with it (extra push_gifs).
 */
public class GIFShowPushActivity extends GIFShowActivity {
    @Override
    protected void loadFrames() {
        showFrames(getIntent().getByteArrayExtra("push_gifs"));
    }
}
