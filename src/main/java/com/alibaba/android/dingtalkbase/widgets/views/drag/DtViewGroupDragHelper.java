package com.alibaba.android.dingtalkbase.widgets.views.drag;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Drags child views of a group up from the bottom like drawers: each added view opens over the
 * group and closes back down by its drag offset.
 */
public class DtViewGroupDragHelper {

    /** Asked whether a drag of the given direction may capture the view. */
    public interface OnCaptureListener {
        boolean onInterceptCapture(int capture, int drag);
    }

    /** What a drawer's drag is told and asked, past whether it may be captured. */
    public interface OnCaptureListenerV2 extends OnCaptureListener {
        default void onViewPositionChanged(DragHolder dragHolder, int top) {
        }

        default void onClose() {
        }

        default void onDrawerOpened() {
        }

        default void onDrawerClosed() {
        }

        default void onDrawerDragging(int offset) {
        }

        /** The part of its height a drawer must be dragged past to close. */
        default float getCloseThreshold() {
            return 0.5f;
        }

        default float getReleaseDistance() {
            return 0f;
        }

        default boolean isInterceptVelocityClose() {
            return false;
        }

        /** True when the listener takes the release itself. */
        default boolean onInterceptViewRelease(DragHolder dragHolder, boolean released) {
            return false;
        }
    }

    /** Told when a drawer has closed, and of a drag as it goes and ends. */
    public interface OnDragEventListenerV2 {
        default void onDrawerClosed() {
        }

        default void onDragProcess(int offset) {
        }

        default void onDragFinished() {
        }
    }

    /** The view being dragged and where its drag started. */
    public static class DragHolder {
        public final View view;
        public final int startTop;

        public DragHolder(View view, int startTop) {
            this.view = view;
            this.startTop = startTop;
        }
    }

    static final class DragView {
        final View view;
        final int offset;
        final int direction;
        final OnCaptureListenerV2 listener;
        boolean open;

        DragView(View view, int offset, int direction, OnCaptureListenerV2 listener) {
            this.view = view;
            this.offset = offset;
            this.direction = direction;
            this.listener = listener;
        }
    }

    private final ViewGroup parent;
    private final List<DragView> dragViews = new ArrayList<>();

    public DtViewGroupDragHelper(ViewGroup parent) {
        this.parent = parent;
    }

    public void addDragView(View view, int offset, int direction, OnCaptureListenerV2 listener) {
        dragViews.add(new DragView(view, offset, direction, listener));
    }

    public boolean isOpen() {
        for (DragView dragView : dragViews) {
            if (dragView.open) {
                return true;
            }
        }
        return false;
    }

    public void open(View view) {
        for (DragView dragView : dragViews) {
            if (dragView.view == view && (dragView.listener == null || dragView.listener.onInterceptCapture(1, dragView.direction))) {
                dragView.open = true;
                view.setTranslationY(0);
            }
        }
    }

    /** Closes every open drawer, then tells the listener. */
    public void close(OnDragEventListenerV2 listener) {
        for (DragView dragView : dragViews) {
            if (dragView.open) {
                dragView.open = false;
                dragView.view.setTranslationY(dragView.offset);
            }
        }
        if (listener != null) {
            listener.onDrawerClosed();
        }
    }

    /** Closes the one drawer: it goes out of sight; then tells the listener. */
    public void close(View view, OnDragEventListenerV2 listener) {
        for (DragView dragView : dragViews) {
            if (dragView.view == view) {
                dragView.open = false;
            }
        }
        view.setVisibility(View.GONE);
        if (listener != null) {
            listener.onDrawerClosed();
        }
    }
}
