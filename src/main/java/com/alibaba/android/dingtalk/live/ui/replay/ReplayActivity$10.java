package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.dingtalk.live.barrage.live.IBarrageDegradeListener;

/**
 * Forwards the barrage degrade flag from the barrage layer to the activity.
 */
final class ReplayActivity$10 implements IBarrageDegradeListener {
    final ReplayActivity activity;
    
    ReplayActivity$10(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onBarrageDegrade(final boolean degraded) {
        // The flag is passed through unchanged, so both degrading and recovering reach the
        // activity.
        ReplayActivity.setBarrageDegraded(this.activity, degraded);
    }
}
