package com.alibaba.android.rimet.biz.home.v2.widget.im;

import android.animation.Animator;

import unnamed.FinishCallback;

/**
 * Reports completion on both end and cancel. Android follows a cancel with an end callback, so
 * onFinish can run twice for one cancelled animation.
 */
public final class RefreshHeaderContent$1 implements Animator.AnimatorListener {
    final RefreshHeaderContent content;
    final FinishCallback listener;



    @Override
    public final void onAnimationEnd(Animator animator) {
        listener.onFinish();
    }
    @Override
    public final void onAnimationCancel(Animator animator) {
        listener.onFinish();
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
    }

}
