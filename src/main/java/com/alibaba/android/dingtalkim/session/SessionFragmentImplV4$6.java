/*
 * Global-layout callback. While the activity is alive and layout is not paused, it updates the
 * fragment's layout position and then passes the event on to the fragment's extra layout
 * listeners.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.ViewTreeObserver;

import unnamed.ActivityUtils2;

final class SessionFragmentImplV4$6 implements ViewTreeObserver.OnGlobalLayoutListener {
    final SessionFragmentImplV4 fragment;

    SessionFragmentImplV4$6(SessionFragmentImplV4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // When the activity is paused or gone, neither the position update nor the extra listeners
        // run.
        if (ActivityUtils2.isActivityAlive(this.fragment.getActivity()) && !this.fragment.isLayoutPaused) {
            SessionFragmentImplV4.updateLayoutPosition(this.fragment);
            if (this.fragment.globalLayoutListeners != null && this.fragment.globalLayoutListeners.size() > 0) {
                for (ViewTreeObserver.OnGlobalLayoutListener listener : this.fragment.globalLayoutListeners) {
                    // Null entries in the listener list are skipped rather than called.
                    if (listener != null) {
                        listener.onGlobalLayout();
                    }
                }
            }
        }
    }
}
