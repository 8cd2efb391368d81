package com.alibaba.android.dingtalkbase.widgets.views.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A layout that holds drawers: views that open over it and close back out of sight. A drawer's
 * callback may refuse the capture, and is told when the drawer has closed.
 */
public class DtDrawerRelativeLayout extends RelativeLayout {
    private final Map<View, DtViewGroupDragHelper.OnCaptureListener> drawers = new HashMap<>();
    /** Closes a drawer by its drag. */
    public final DtViewGroupDragHelper dragHelper = new DtViewGroupDragHelper(this);
    private final java.util.Set<View> openDrawers = new java.util.HashSet<>();
    private View dragView;
    private DtViewGroupDragHelper.OnDragEventListenerV2 dragListener;

    public DtDrawerRelativeLayout(Context context) {
        super(context);
    }

    public DtDrawerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the view as a closed drawer, offset from the top. */
    public void setupDrawer(View view, int offset, DtViewGroupDragHelper.OnCaptureListener callback) {
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        view.setTranslationY(offset);
        view.setVisibility(GONE);
        drawers.put(view, callback);
    }

    /** Adds the view as a drawer at the bottom, as tall as given, whose drags the listener may refuse. */
    public void addDragView(View view, int height, DtViewGroupDragHelper.OnCaptureListener listener) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(view, params);
        drawers.put(view, listener);
    }

    /** Who is told of the drawer's drags. */
    public void setOnDragEventListener(DtViewGroupDragHelper.OnDragEventListenerV2 listener) {
        this.dragListener = listener;
    }

    /** The view a drawer is dragged by, and who is told of its drags. */
    public void setDragView(View view, DtViewGroupDragHelper.OnDragEventListenerV2 listener) {
        this.dragView = view;
        this.dragListener = listener;
    }

    public void openDrawer(View view) {
        DtViewGroupDragHelper.OnCaptureListener callback = drawers.get(view);
        if (callback != null && !callback.onInterceptCapture(1, 2)) {
            return;
        }
        view.setVisibility(VISIBLE);
        view.bringToFront();
        openDrawers.add(view);
    }

    public void closeDrawer(View view, int duration, DtViewGroupDragHelper.OnDragEventListenerV2 listener) {
        view.setVisibility(GONE);
        openDrawers.remove(view);
        DtViewGroupDragHelper.OnCaptureListener callback = drawers.get(view);
        if (callback instanceof DtViewGroupDragHelper.OnDragEventListenerV2) {
            ((DtViewGroupDragHelper.OnDragEventListenerV2) callback).onDrawerClosed();
        }
        if (listener != null) {
            listener.onDrawerClosed();
        }
    }

    /** Adds the view as a closed drawer, offset from the top (setupDrawer under the name the drawers' hosts use). */
    public void addDrawer(View view, int offset, DtViewGroupDragHelper.OnCaptureListener callback) {
        setupDrawer(view, offset, callback);
    }

    /** Tells the callback of each open drawer that its drag has put out of sight that it has closed. */
    void dispatchDrawersClosed() {
        for (View view : new java.util.ArrayList<>(openDrawers)) {
            if (view.getVisibility() != VISIBLE) {
                openDrawers.remove(view);
                DtViewGroupDragHelper.OnCaptureListener callback = drawers.get(view);
                if (callback instanceof DtViewGroupDragHelper.OnDragEventListenerV2) {
                    ((DtViewGroupDragHelper.OnDragEventListenerV2) callback).onDrawerClosed();
                }
            }
        }
    }
}
