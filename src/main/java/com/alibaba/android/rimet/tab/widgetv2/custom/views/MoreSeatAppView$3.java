/*
 * Task that records the more-seat drawer as open and then opens it in its host drawer layout,
 * which must already be set.
 */
package com.alibaba.android.rimet.tab.widgetv2.custom.views;

public final class MoreSeatAppView$3 implements Runnable {
    final MoreSeatAppView view;

    public MoreSeatAppView$3(MoreSeatAppView editView) {
        view = editView;
    }

    @Override
    public final void run() {
        view.drawerOpen = true;
        view.drawerLayout.openDrawer(view);
    }
}
