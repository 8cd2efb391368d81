package com.alibaba.android.dingtalk.live.ui.replay;

import android.content.DialogInterface;

/**
 * Dismiss listener for the menu dialog. Every dismissal is reported, however the dialog was
 * closed.
 */
final class ReplayActivity$16 implements DialogInterface.OnDismissListener {
    final ReplayActivity activity;
    
    ReplayActivity$16(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        ReplayActivity.onMenuDismissed(this.activity);
    }
}
