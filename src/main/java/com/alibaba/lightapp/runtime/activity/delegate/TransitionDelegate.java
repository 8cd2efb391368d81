/*
 * Builds a page transition from a strip of the next page, cut out at the rectangle in
 * NavAnimInfo.transitFrom. The strip is laid over the current page and then animated to fill the
 * current container while it fades. startTransition checks its inputs, finds both containers,
 * renders the next container with createSnapshot, places a TransitionSnapshot view and runs a
 * single AnimatorSet. When that set ends, the Listener gets the original key and info, the overlay
 * is removed on a later main-loop pass, and transitioning is cleared.
 */
package com.alibaba.lightapp.runtime.activity.delegate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.fragment.BaseRuntimeFragment;
import com.alibaba.lightapp.runtime.plugin.delegate.NavModel;
import com.alibaba.lightapp.runtime.view.TransitionSnapshot;

import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.BaseTransitionDelegate;

public final class TransitionDelegate extends BaseTransitionDelegate {

    /**
     * Receives the key and animation info that were passed to startTransition, once the animator
     * set has ended.
     */
    public interface Listener {

        void onTransitionFinished(String initialUrl, NavModel.NavAnimInfo info);
    }

    /**
     * Must be set before startTransition, which returns false while it is null; it is read again
     * when the animation ends.
     */
    public Listener listener;
    Activity activity;
    /**
     * Set to true once both containers are found, and back to false only in the animator set's end
     * callback.
     */
    public boolean transitioning = false;
    /**
     * Captured once in the constructor and used as the snapshot width, whatever the container
     * width.
     */
    private int screenWidth;
    private int screenHeight;

    public TransitionDelegate(Activity activity) {
        super(activity);
        this.activity = activity;
        screenWidth = ActivityUtils.getScreenWidth(activity);
        screenHeight = ActivityUtils.getScreenHeight(activity);
    }

    /**
     * Returns true only when the animation has been scheduled. It returns false when the listener,
     * key or either rectangle is missing, or when the next root view or a container cannot be
     * found. prepareTransition has already run when a container lookup fails.
     */
    public final boolean startTransition(final BaseRuntimeFragment fragment, final String key, final NavModel.NavAnimInfo animInfo) {
        if (listener == null
                || TextUtils.isEmpty(key)
                || animInfo == null
                || animInfo.transitFrom == null
                || animInfo.transitTo == null) {
            return false;
        }

        fragment.prepareTransition();

        ViewGroup rootFrom = fragment.getCurrentRootView();
        ViewGroup tmp = (ViewGroup) rootFrom.findViewById(R.id.viewpager_transition_root);
        // Prefers a pager transition root inside the current page and falls back to its web view
        // frame.
        ViewGroup containerFrom = tmp != null ? tmp : (ViewGroup) rootFrom.findViewById(R.id.webview_frame);
        if (containerFrom == null) {
            return false;
        }

        ViewGroup rootTo = fragment.getNextRootView();
        if (rootTo == null) {
            return false;
        }
        // The target container is always the web view frame of the next page.
        final ViewGroup containerTo = (ViewGroup) rootTo.findViewById(R.id.webview_frame);
        if (containerTo == null) {
            return false;
        }

        transitioning = true;

        // Rectangle values are in dp and become pixels; only top and height are used later, e.g. a
        // top of 50dp at density 2 gives 100px.
        int yTransitFrom = ActivityUtils.dpToPx(activity, animInfo.transitFrom.top);
        ActivityUtils.dpToPx(activity, animInfo.transitFrom.left);
        ActivityUtils.dpToPx(activity, animInfo.transitFrom.width());
        final int hTransitFrom = ActivityUtils.dpToPx(activity, animInfo.transitFrom.height());
        // the snapshot always spans the full screen width
        final int wTransitFrom = screenWidth;

        int deltaY = 0;
        // When the containers differ, deltaY shifts the overlay by the vertical gap between them
        // in window coordinates. With the target at y 200 and the source at y 120, deltaY is 80,
        // so a 100px top lands at 180 in the source container.
        if (containerFrom != containerTo) {
            int[] coordinateTo = new int[2];
            int[] coordinateFrom = new int[2];
            containerTo.getLocationInWindow(coordinateTo);
            containerFrom.getLocationInWindow(coordinateFrom);
            deltaY = coordinateTo[1] - coordinateFrom[1];
        }
        final int yTransitFromAbs = yTransitFrom + deltaY;

        final TransitionSnapshot viewTransitionSnapshot = new TransitionSnapshot(activity);
        // The cut uses the unshifted top because it is measured inside containerTo itself; a null
        // result, from a zero-size or out-of-range target, is still passed to setSnap.
        Bitmap snap = createSnapshot(containerTo, yTransitFrom, wTransitFrom, hTransitFrom);
        viewTransitionSnapshot.setSnap(snap);

        // The overlay is added to the current container and then positioned and sized explicitly
        // in pixels.
        containerFrom.addView(viewTransitionSnapshot);
        viewTransitionSnapshot.setX(0);
        viewTransitionSnapshot.setY(yTransitFromAbs);
        viewTransitionSnapshot.setWidth(wTransitFrom);
        viewTransitionSnapshot.setHeight(hTransitFrom);

        containerFrom.requestLayout();

        containerFrom.getWidth();
        int height = containerFrom.getHeight();
        // Both reads give the same height, so translationTo is 0: with an 800px container the
        // overlay moves to y 0 and grows to 800px tall.
        final float translationTo = containerFrom.getHeight() - height;

        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(viewTransitionSnapshot, "y", translationTo);
        ObjectAnimator objectAnim2 = ObjectAnimator.ofInt(viewTransitionSnapshot, "height", height);
        // The fade targets what getSnap returns rather than the overlay view itself.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(viewTransitionSnapshot.getSnap(), "alpha", 0f);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnim, objectAnim2, alphaAnim);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // All three animators run together for 300ms after a 200ms delay, so about 500ms pass from
        // start to end.
        animatorSet.setStartDelay(200);
        animatorSet.setDuration(300);
        final ViewGroup finalRoot = containerFrom;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animation) {
            }

            // With Android animators this also runs after a cancel.
            @Override
            public final void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onTransitionFinished(key, animInfo);
                }
                // Removal is posted so it happens after this callback and the listener's work, and
                // it is skipped once the activity is no longer alive.
                finalRoot.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (!ActivityUtils2.isActivityAlive(activity)) {
                            return;
                        }
                        finalRoot.removeView(viewTransitionSnapshot);
                    }
                }, 0);
                transitioning = false;
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }

            @Override
            public final void onAnimationStart(Animator animation) {
            }
        });

        // Posting defers the start until after this method returns and the pending layout request
        // can be handled.
        containerFrom.post(new Runnable() {
            @Override
            public final void run() {
                animatorSet.start();
            }
        });

        return true;
    }

    /**
     * Renders viewToClone into a full-size ARGB_8888 bitmap and returns a crop starting at x 0. It
     * returns null when the view has zero width or height or when any step throws. The crop must
     * fit inside the view, e.g. y 100 and h 300 need a view at least 400px tall and as wide as the
     * crop, otherwise createBitmap throws and null is returned.
     */
    private static Bitmap createSnapshot(View viewToClone, int transitFrom_y, int transitFrom_w, int transitFrom_h) {
        Bitmap snap = null;
        Bitmap origin = null;
        try {
            int w = viewToClone.getWidth();
            int h = viewToClone.getHeight();

            if (w == 0 || h == 0) {
                return null;
            }

            origin = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(origin);
            // Lays the view out at its current size with its top-left at 0,0 before drawing it
            // onto the canvas.
            viewToClone.layout(0, 0, w, h);
            viewToClone.draw(canvas);

            snap = Bitmap.createBitmap(origin, 0, transitFrom_y, transitFrom_w, transitFrom_h);
            // createBitmap can return the source itself when the crop covers all of it, so origin
            // is recycled only when a separate bitmap came back and the switch allows recycling.
            if (snap != origin && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                origin.recycle();
            }
        } catch (Exception e) {
            // On failure both bitmaps are released under the same switch, and the caller gets
            // null.
            if (origin != null && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                origin.recycle();
            }
            if (snap != null && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                snap.recycle();
            }
            e.getStackTrace();
            return null;
        }

        return snap;
    }
}
