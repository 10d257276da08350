package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for SmartRefreshLayout 1.x's classic header (the library is not served): a line of
 * text for the pull-down state, with the library's shared state texts.
 */
public class ClassicsHeader extends TextView {
    public static String REFRESH_HEADER_PULLING;
    public static String REFRESH_HEADER_RELEASE;
    public static String REFRESH_HEADER_REFRESHING;
    public static String REFRESH_HEADER_FINISH;
    public static String REFRESH_HEADER_FAILED;

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    /** The last-update line is not drawn by this stand-in. */
    public ClassicsHeader setEnableLastTime(boolean enabled) {
        return this;
    }
}
