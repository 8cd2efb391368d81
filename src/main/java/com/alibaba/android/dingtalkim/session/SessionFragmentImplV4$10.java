/*
 * Listens to a list view and sends both scroll-state changes and scroll position updates to the
 * static SessionFragmentImplV4.onListScrolled hook, ignoring every argument.
 */
package com.alibaba.android.dingtalkim.session;

import android.widget.AbsListView;

final class SessionFragmentImplV4$10 implements AbsListView.OnScrollListener {
    final SessionFragmentImplV4 fragment;
    
    SessionFragmentImplV4$10(SessionFragmentImplV4 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        SessionFragmentImplV4.onListScrolled();
    }
    
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll update as well as on state changes, so the hook may be called many
        // times during one gesture.
        SessionFragmentImplV4.onListScrolled();
    }
}
