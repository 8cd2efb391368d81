/*
 * A second scroll listener that behaves like SessionFragmentImplV4$10: both callbacks drop their
 * arguments and call SessionFragmentImplV4.onListScrolled.
 */
package com.alibaba.android.dingtalkim.session;

import android.widget.AbsListView;

final class SessionFragmentImplV4$11 implements AbsListView.OnScrollListener {
    final SessionFragmentImplV4 fragment;
    
    SessionFragmentImplV4$11(SessionFragmentImplV4 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // A state change alone, such as a fling coming to rest, is enough to call the hook.
        SessionFragmentImplV4.onListScrolled();
    }
    
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        SessionFragmentImplV4.onListScrolled();
    }
}
