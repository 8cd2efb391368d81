package com.alibaba.android.portal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.PortalDataItem;
import unnamed.PortalListView;
import unnamed.TraceLog;

/**
 * The portal's floating window: a 48dp ball over the other screens, which opens the list of the
 * portal's entries (PortalListView) growing out of it, and closes it again.
 */
public class PortalFloatView {

    public final Context context;
    /** 0 while the portal floats, 1 once it was detached. */
    public int status;
    /** Hears the broadcasts the portal follows while attached; cleared when detached. */
    public BroadcastReceiver receiver;
    /** The entries the list shows. */
    public List<PortalDataItem> portals;

    private final WindowManager windowManager;
    private View ballView;
    private PortalListView listView;

    public PortalFloatView(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Puts the ball on the screen's right edge; a tap on it opens the list. */
    public void showBall() {
        if (ballView != null) {
            return;
        }
        status = 0;
        ballView = new View(context);
        ballView.setBackgroundColor(0xFF3296FA);
        ballView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openList();
            }
        });
        int size = ActivityUtils2.dp2px(context, 48.0F);
        WindowManager.LayoutParams params = windowParams(size, size);
        params.gravity = Gravity.TOP | Gravity.END;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        add(ballView, params);
    }

    /** Opens the list over the whole screen, growing out of the ball. */
    public void openList() {
        if (listView != null) {
            return;
        }
        listView = new PortalListView(context, this);
        listView.getFloatList();
        if (listView.getPortalAdapter() != null) {
            listView.getPortalAdapter().setPortals(portals);
        }
        add(listView, windowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        listView.calculateListLayout();
        animate(listView, 0.0F, 1.0F, false);
    }

    /** Closes the list; animated, it shrinks back into the ball first. */
    public void closeList(boolean animated) {
        if (listView == null) {
            return;
        }
        if (!animated) {
            removeList();
            return;
        }
        animate(listView, 1.0F, 0.0F, true);
    }

    public void setPortals(List<PortalDataItem> portals) {
        this.portals = portals;
        if (listView != null && listView.getPortalAdapter() != null) {
            listView.getPortalAdapter().setPortals(portals);
        }
    }

    /** Where the ball is on the screen (0, 0 without a ball). */
    public void getBallLocation(int[] location) {
        if (ballView != null) {
            ballView.getLocationOnScreen(location);
        } else {
            location[0] = 0;
            location[1] = 0;
        }
    }

    /** The screen's width and height in pixels. */
    public void getScreenSize(int[] size) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        size[0] = metrics.widthPixels;
        size[1] = metrics.heightPixels;
    }

    public void removeBall() {
        remove(ballView);
        ballView = null;
    }

    public void removeList() {
        remove(listView);
        listView = null;
    }

    /** Takes the list and the ball off the screen. */
    public void dismiss() {
        removeList();
        removeBall();
    }

    private void animate(final PortalListView view, float from, float to, final boolean removeAtEnd) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.updateListLayout((Float) animation.getAnimatedValue());
            }
        });
        if (removeAtEnd) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listView == view) {
                        removeList();
                    }
                }
            });
        }
        animator.start();
    }

    private WindowManager.LayoutParams windowParams(int width, int height) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(width, height, type, 0, PixelFormat.TRANSLUCENT);
    }

    private void add(View view, WindowManager.LayoutParams params) {
        try {
            windowManager.addView(view, params);
        } catch (RuntimeException e) {
            TraceLog.logException(e, "PortalFloatView.add");
        }
    }

    private void remove(View view) {
        if (view == null || view.getParent() == null) {
            return;
        }
        try {
            windowManager.removeView(view);
        } catch (RuntimeException e) {
            TraceLog.logException(e, "PortalFloatView.remove");
        }
    }
}
