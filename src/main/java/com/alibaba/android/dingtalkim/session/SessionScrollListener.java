/*
 * Fans each scroll callback from the list out to up to three listeners on the fragment in a fixed
 * order: scrollListener, then extraScrollListener, then outerScrollListener, all receiving the
 * same arguments.
 */
package com.alibaba.android.dingtalkim.session;

import android.widget.AbsListView;

final class SessionScrollListener implements AbsListView.OnScrollListener {
    final SessionFragmentImplV4 fragment;

    SessionScrollListener(SessionFragmentImplV4 v) {
        this.fragment = v;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // scrollListener is called without a null check, so it must be set before this listener
        // gets events; the other two are optional and skipped when null.
        this.fragment.scrollListener.onScrollStateChanged(view, scrollState);
        if (this.fragment.extraScrollListener != null) {
            this.fragment.extraScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (this.fragment.outerScrollListener != null) {
            this.fragment.outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Same order and null rules as the state callback, passing the scroll positions through
        // unchanged.
        this.fragment.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (this.fragment.extraScrollListener != null) {
            this.fragment.extraScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (this.fragment.outerScrollListener != null) {
            this.fragment.outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
