/*
 * Task that marks the tab editor as editing and then opens it in the host drawer, skipping the
 * open when no host is set.
 */
package com.alibaba.android.rimet.tab.widgetv2.custom.views;

public final class TabAppEditView$6 implements Runnable {
    final TabAppEditView view;

    public TabAppEditView$6(TabAppEditView editView) {
        view = editView;
    }

    @Override
    public final void run() {
        view.isEditing = true;
        if (view.drawerLayout != null) {
            view.drawerLayout.openDrawer(view);
        }
    }
}
