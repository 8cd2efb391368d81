package com.alibaba.android.rimet.biz.home.v2.widget.im;

import android.animation.Animator;

import unnamed.FinishCallback;

/**
 * Reports completion on both end and cancel. Android follows a cancel with an end callback, so
 * onFinish is guarded to run once per animation start.
 */
public final class RefreshHeaderContent$1 implements Animator.AnimatorListener {
    final RefreshHeaderContent content;
    final FinishCallback listener;
    private boolean finished;

    private void finishOnce() {
        if (finished) {
            return;
        }
        finished = true;
        listener.onFinish();
    }



    @Override
    public final void onAnimationEnd(Animator animator) {
        finishOnce();
    }
    @Override
    public final void onAnimationCancel(Animator animator) {
        finishOnce();
    }

    public RefreshHeaderContent$1(RefreshHeaderContent content, FinishCallback listener) {
        this.content = content;
        this.listener = listener;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        finished = false;
    }

}
