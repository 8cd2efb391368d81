package com.alibaba.android.dingtalkim.session.stick;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the chat list's ding-kit bar stuck over the list: the bar stands in the stick place, out of
 * the list's rows, so it stays while the list scrolls. The bar is asked of the handler on each
 * refresh (the bar of the moment, or none).
 */
public final class ListStickViewControllerV4 {

    /** Gives the ding-kit bar to stick over the list; null when none sticks (the list shows its own, or none). */
    public interface ListStickViewHandlerV4 {
        View getListViewDingKitBar();
    }

    private final ViewGroup stickContainer;
    private final ListStickViewHandlerV4 handler;

    public ListStickViewControllerV4(ViewGroup stickContainer, ListStickViewHandlerV4 handler) {
        this.stickContainer = stickContainer;
        this.handler = handler;
    }

    /** Puts the handler's bar in the stick place, or hides the place when there is none. */
    public void refresh() {
        View bar = handler.getListViewDingKitBar();
        if (bar == null) {
            stickContainer.removeAllViews();
            stickContainer.setVisibility(View.GONE);
            return;
        }
        if (bar.getParent() != stickContainer) {
            stickContainer.removeAllViews();
            if (bar.getParent() instanceof ViewGroup) {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
            stickContainer.addView(bar);
        }
        stickContainer.setVisibility(View.VISIBLE);
    }
}
