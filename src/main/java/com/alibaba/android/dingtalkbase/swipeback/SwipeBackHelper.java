/*
 * Animates an activity's content view sideways to complete or cancel a swipe-back and reports
 * progress to listeners. attach must run first to pick the view. settle then starts a Scroller
 * with a quintic ease-out and steps it once per animation frame through scrollRunnable and
 * postScrollStep until finishScroll runs. finishScroll moves the drag state from 2 back to 0, and
 * dispatchRelease either lets listeners veto the exit before calling onBackPressed or tells them
 * the swipe was aborted.
 */
package com.alibaba.android.dingtalkbase.swipeback;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActivityUtils2;

public final class SwipeBackHelper {
    public final int edgeSize;
    public int activePointerId = -1;
    public View contentView;
    public boolean isIgnored = false;
    public boolean isDragging = false;
    public float lastX;
    public float lastY;
    public final int touchSlop;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    public final int minFlingDistance;
    public VelocityTracker velocityTracker;
    private final Activity activity;
    private final Scroller scroller;
    private final static Interpolator quinticInterpolator;
    public float initialX, initialY;

    static {
        // Ease-out curve f(t) = (t-1)^5 + 1, with f(0)=0 and f(1)=1. At t=0.5 it already reaches
        // about 0.97, so motion starts fast and slows near the end.
        quinticInterpolator = new Interpolator() {
            public final float getInterpolation(float input) {
                input = input - 1.0F;
                return input * input * input * input
                       * input + 1.0F;
            }
        };
    }

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
        this.edgeSize = ActivityUtils2.dp2px(this.activity, 10.0F);
        this.scroller = new Scroller(activity, quinticInterpolator);
        ViewConfiguration configuration = ViewConfiguration.get(activity);
        float density = this.activity.getResources().getDisplayMetrics().density;
        this.touchSlop = configuration.getScaledPagingTouchSlop();
        // Density turns dp into pixels: at density 3.0 the minimum fling velocity is 1200 px/s and
        // the minimum fling distance is 75 px.
        this.minFlingVelocity = (int) (400.0f * density);
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.minFlingDistance = (int) (density * 25.0f);
    }

    /**
     * 使用 android.R.id.content 的第一个子 View，没有子 View 时使用 content 本身
     */
    public final void attach() {
        View decorView = this.activity.findViewById(android.R.id.content);
        if (decorView instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) decorView;
            if (content.getChildCount() > 0) {
                this.contentView = content.getChildAt(0);
                return;
            } else {
                this.contentView = decorView;
            }
        } else {
            this.contentView = decorView;
        }
    }

    /**
     * Scrolls the content from its current offset to -width when done, which moves it fully off to
     * the right, or back to 0 otherwise. A higher velocity (px/s) gives a shorter run.
     */
    public final void settle(boolean done, int velocity) {
        if (this.contentView == null) {
            return;
        }
        int finalX = done ? -this.contentView.getMeasuredWidth() : 0;
        if (!this.scroller.isFinished()) {
            this.cancelScroll();
        }
        int initX = this.contentView.getScrollX();
        int initY = this.contentView.getScrollY();
        int dx = finalX - initX;
        // Already at the target: finishScroll still runs, so a pending state 2 is cleared and the
        // release is dispatched.
        if (dx == 0) {
            finishScroll();
            return;
        }
        this.setDragState(2);
        int width = this.contentView.getMeasuredWidth();
        int halfWidth = width / 2;
        // For width 1000 and dx -1000, the ratio is 1 and distance is about 617. At 2000 px/s that
        // gives 4*round(308.3) = 1232 ms, which is capped to 600. With zero velocity the time is
        // (1 + 1) * 100 = 200 ms.
        float distanceRatio = Math.min(1.0F, 1.0F * Math.abs(dx) / (float) width);
        float distance = (float) halfWidth + (float) halfWidth * sinEase(distanceRatio);
        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / (float) velocity));
        } else {
            float pageDelta = (float) Math.abs(dx) / (float) width;
            duration = (int) ((1.0F + pageDelta) * 100);
        }

        duration = Math.min(duration, 600);
        // Kept so finishScroll, which runs on a later frame, knows whether to exit or abort.
        this.exitOnFinish = done;
        this.scroller.startScroll(initX, initY, dx, 0, duration);
        this.postScrollStep();
    }

    private void postScrollStep() {
        if (this.contentView == null) {
            return;
        }
        if (!this.scroller.isFinished()) {
            ViewCompat.postOnAnimation(this.contentView, scrollRunnable);
        } else {
            this.finishScroll();
        }
    }

    /**
     * Stops the scroller and drops any queued frame step. It does not change the drag state or
     * notify listeners.
     */
    public final void cancelScroll() {
        if (this.contentView == null) {
            return;
        }
        this.scroller.abortAnimation();
        this.contentView.removeCallbacks(scrollRunnable);
    }

    /**
     * If the scroller is still running, the view first snaps to the scroller's current position.
     * The release fires only while the state is 2, and the state is then set to 0, so it fires
     * once per settle.
     */
    private void finishScroll() {
        if (!scroller.isFinished()) {
            int initialX = this.contentView.getScrollX();
            int initialY = this.contentView.getScrollY();
            int currX = this.scroller.getCurrX();
            int currY = this.scroller.getCurrY();
            this.cancelScroll();
            if (initialX != currX || initialY != currY) {
                this.contentView.scrollTo(currX, currY);
            }

        }
        if (this.swipeState == 2) {
            this.setDragState(0);
            this.dispatchRelease(this.exitOnFinish);
        }
    }

    private boolean exitOnFinish = false;
    Runnable scrollRunnable = new Runnable() {
        public final void run() {
            if (contentView == null) {
                return;
            }
            // computeScrollOffset advances the scroller to the current time and returns false once
            // it is done, which ends the loop through finishScroll.
            if (!scroller.isFinished() && scroller.computeScrollOffset()) {
                int oldX = contentView.getScrollX();
                int oldY = contentView.getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                if ((oldX != x) || (oldY != y)) {
                    contentView.scrollTo(x, y);
                    for(OnSwipeChangeListener l : listeners) {
                        if (l != null) {
                            l.onScroll(x, y);
                        }
                    }
                }
                postScrollStep();
            } else {
                finishScroll();
            }
        }
    };

    /**
     * Maps a fraction in [0,1] to a value from about -0.233 to 0.233. This puts the settle
     * distance between about 0.38 and 0.62 of the width.
     */
    private static float sinEase(float a) {
        return (float) Math.sin((a - 0.5f) * 0.47123894f);
    }

    public final void reset() {
        isIgnored = false;
        isDragging = false;
        lastX = 0;
        lastY = 0;
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    /** Ends a drag: the same clean-up as reset. */
    public final void endDrag() {
        reset();
    }

    private int swipeState = 0;

    /**
     * Listeners hear only real changes, so repeated calls with the same state are silent.
     */
    public final void setDragState(int state) {
        if (this.swipeState == state) {
            return;
        }
        this.swipeState = state;
        for (OnSwipeChangeListener l : this.listeners) {
            if (l != null) {
                l.onSwipeStateChange(state);
            }
        }
    }

    public interface OnSwipeChangeListener {

        public abstract boolean onBeforeSwipeBack();

        public abstract void onDrag(float currentOffsetX, float currentOffsetY);

        public abstract void onSwipeBackAbort();

        public abstract void onSwipeStateChange(int newState);

        public abstract void onScroll(float x, float y);
    }

    /**
     * Iteration runs over a snapshot, so a listener added or removed during a callback does not
     * alter the loop in progress. Every loop skips null entries.
     */
    public final List<OnSwipeChangeListener> listeners = new CopyOnWriteArrayList<SwipeBackHelper.OnSwipeChangeListener>();

    private void dispatchRelease(boolean exit) {
        if (exit) {
            // The non-short-circuit | runs every listener's onBeforeSwipeBack. Any true result
            // prevents the onBackPressed call.
            boolean done = false;
            for (OnSwipeChangeListener l : this.listeners) {
                if (l != null) {
                    done = done | l.onBeforeSwipeBack();
                }
            }
            if (!done) {
                this.activity.onBackPressed();
            }
        } else {
            for (OnSwipeChangeListener l : this.listeners) {
                if (l != null) {
                    l.onSwipeBackAbort();
                }
            }
        }
    }

    /**
     * Settles back to 0 at the maximum fling velocity, which gives the shortest duration settle
     * can compute for the current offset.
     */
    public final void cancelSwipe() {
        this.settle(false, maxFlingVelocity);
    }

    /**
     * A listener already present is ignored, so each one is notified once per event.
     */
    public final void addSwipeListener(OnSwipeChangeListener l) {
        if (this.listeners.contains(l)) {
            return;
        } else {
            this.listeners.add(l);
        }
    }

}
