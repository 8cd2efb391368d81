/*
 * Plays a one-time pull-down guide on the refresh header, run as a posted task with the header
 * state, host activity and the view to move. If a drag is still in progress and no refresh has
 * completed, it broadcasts true and slides the view down by the guide's measured height. It holds
 * there for one second, slides the view back, then records a preference flag, swaps the guide for
 * the header and broadcasts false. If no drag is in progress, or a refresh has completed, it skips
 * the animation and only does the swap and the false broadcast.
 */
package com.alibaba.android.rimet.biz.home.v2.widget.im;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import unnamed.MainHandler3;
import unnamed.PreferenceUtils;

public final class RefreshHeaderContent$2 implements Runnable {
    final RefreshHeaderContent content;
    final Activity activity;
    final View view;

    public RefreshHeaderContent$2(RefreshHeaderContent content, Activity activity, View view) {
        this.content = content;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        // Both flags are read when the task runs, not when it was posted, so a drag that ended in
        // the meantime takes the short path.
        if (this.content.isDragging && !this.content.isCompleted) {
            RefreshHeaderContent.sendMiniAppGuideBroadcast(this.activity, true);
            final float startY = this.view.getTranslationY();
            // The view moves down by exactly the guide's measured height. For example, startY 0
            // and a guide 120px tall give a 0→120 slide, then a 120→0 slide. Both values are final
            // so the nested listeners can reuse them for the reverse move.
            final float endY = this.content.guideView.getMeasuredHeight() + startY;

            PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, new float[]{startY, endY});
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.view, new PropertyValuesHolder[]{valuesHolder});
            animator.setDuration(1000L);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
            // Stays true through the down slide, the one-second pause and the up slide, about
            // three seconds in all, and is cleared only in the last listener.
            this.content.isAnimating = true;
            animator.addListener(
                new AnimatorListenerAdapter() {

                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        MainHandler3.getHandler().postDelayed(new Runnable() {

                            @Override
                            public final void run() {
                                PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, new float[]{endY, startY});
                                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{valuesHolder});
                                animator.setDuration(1000L);
                                animator.setInterpolator(new AccelerateInterpolator());
                                animator.start();
                                animator.addListener(new AnimatorListenerAdapter() {

                                    @Override
                                    public final void onAnimationEnd(Animator animation) {
                                        // Stored only once the return slide ends. A run cut short
                                        // before this point leaves the flag unset.
                                        PreferenceUtils.putBoolean("perf_key_refresh_header_guide", true);
                                        content.guideView.setVisibility(View.GONE);
                                        content.headerView.setVisibility(View.VISIBLE);
                                        RefreshHeaderContent.sendMiniAppGuideBroadcast(activity, false);
                                        content.isAnimating = false;
                                    }
                                });
                            }
                        }, 1000L);
                    }
                });
        } else {
            content.guideView.setVisibility(View.GONE);
            content.headerView.setVisibility(View.VISIBLE);
            RefreshHeaderContent.sendMiniAppGuideBroadcast(this.activity, false);
        }

    }
}
