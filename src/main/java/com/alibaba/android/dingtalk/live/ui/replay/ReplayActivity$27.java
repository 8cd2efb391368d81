package com.alibaba.android.dingtalk.live.ui.replay;

/**
 * Deferred task that sends the pending comment on the activity.
 */
final class ReplayActivity$27 implements Runnable {
    final ReplayActivity activity;
    
    ReplayActivity$27(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        this.activity.sendComment();
    }
}
