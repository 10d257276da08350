package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (the library is not served): a vertical layout of header,
 * content and footer. Pulling down while the content is at its top refreshes, pulling up while it
 * is at its bottom loads more; the header or footer shows the state until finished. No automatic
 * loading at the end of the content.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static final int PULL_DISTANCE = 120;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View header;
    private View content;
    private View footer;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = child;
            } else if (child instanceof ClassicsFooter) {
                footer = child;
            } else {
                content = child;
            }
        }
        show(header, null);
        show(footer, null);
    }

    private static void show(View bar, String text) {
        if (bar != null) {
            bar.setVisibility(text == null ? GONE : VISIBLE);
            ((android.widget.TextView) bar).setText(text);
        }
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** This stand-in never loads by itself at the end of the content, whatever the setting. */
    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        show(header, null);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        show(footer, null);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pull(event.getY() - downY) != 0;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the bottom, else 0. */
    private int pull(float dy) {
        if (dy > PULL_DISTANCE && refreshListener != null && !canScroll(content, -1)) {
            return 1;
        }
        if (dy < -PULL_DISTANCE && loadMoreListener != null && !canScroll(content, 1)) {
            return -1;
        }
        return 0;
    }

    /** Whether the view, or a shown view inside it, can still scroll that way. */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (canScroll(((ViewGroup) view).getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pull = pull(event.getY() - downY);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            show(header, pull > 0 ? ClassicsHeader.REFRESH_HEADER_RELEASE : null);
            show(footer, pull < 0 ? ClassicsFooter.REFRESH_FOOTER_RELEASE : null);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (pull > 0) {
                show(header, ClassicsHeader.REFRESH_HEADER_REFRESHING);
                refreshListener.onRefresh(this);
            } else if (pull < 0) {
                show(footer, ClassicsFooter.REFRESH_FOOTER_LOADING);
                loadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }
}
