package com.alibaba.android.dingtalkbase.widgets.views.drag;

/**
 * Told when a drawer of the layout has been dragged closed: the layout tells the drawers' callbacks.
 */
public final class DtDrawerRelativeLayout$4 implements DtViewGroupDragHelper.OnDragEventListenerV2 {
    final DtDrawerRelativeLayout layout;

    public DtDrawerRelativeLayout$4(DtDrawerRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDrawerClosed() {
        layout.dispatchDrawersClosed();
    }
}
