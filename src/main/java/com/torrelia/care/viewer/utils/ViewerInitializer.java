package com.torrelia.care.viewer.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torrelia.framwork.utiles.StatusBarUtils;

/**
 * Sets up a screen's system bars: with(activity), or getInstance(context) for an activity context,
 * then fullScreen(true) to lay the content under the navigation bar as well, then init(), which
 * draws the content under a transparent status bar.
 */
public class ViewerInitializer {
    private final Activity activity;
    private boolean fullScreen;

    private ViewerInitializer(Activity activity) {
        this.activity = activity;
    }

    public static ViewerInitializer with(Activity activity) {
        return new ViewerInitializer(activity);
    }

    public static ViewerInitializer getInstance(Context context) {
        return new ViewerInitializer((Activity) context);
    }

    public ViewerInitializer fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public void init() {
        StatusBarUtils.Companion.setTransparentStatusBar(activity);
        if (fullScreen) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
