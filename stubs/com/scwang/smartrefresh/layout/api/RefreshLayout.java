package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/**
 * Stand-in for SmartRefreshLayout 1.x's layout interface (the library is not served): the members
 * the app calls.
 */
public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setEnableAutoLoadMore(boolean enabled);
}
