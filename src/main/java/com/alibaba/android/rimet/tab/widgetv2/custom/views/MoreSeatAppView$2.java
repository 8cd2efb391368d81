/*
 * Drawer callback for the more-seat drawer that marks the drawer closed and then forwards the
 * close to a wrapped callback, which may be null.
 */
package com.alibaba.android.rimet.tab.widgetv2.custom.views;

import unnamed.DragDrawerCallback;

public final class MoreSeatAppView$2 extends DragDrawerCallback {
    final DragDrawerCallback callback;
    final MoreSeatAppView view;

    public MoreSeatAppView$2(MoreSeatAppView editView, DragDrawerCallback dragDrawerCallback) {
        view = editView;
        callback = dragDrawerCallback;
    }

    @Override
    public final void onDrawerClosed() {
        view.drawerOpen = false;
        if (callback != null) {
            callback.onDrawerClosed();
        }
    }
}
