package com.alibaba.android.dingtalk.live.ui.replay;

import android.view.View;

import unnamed.DeviceUtils;
import unnamed.ClickTrackHelper;

/**
 * Lock-screen button. Nothing happens when there is no rotation controller.
 */
final class ReplayActivity$25 implements View.OnClickListener {
    final ReplayActivity activity;
    
    ReplayActivity$25(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        DeviceUtils.onViewClick(view);
        if (this.activity.screenRotationController != null) {
            // The state is read before toggling, so "unlock" is logged when the screen is
            // currently locked.
            if (this.activity.screenRotationController.locked) {
                ClickTrackHelper.trackClickWithProp("Lock-Screen", "options", "unlock");
            }
            else {
                ClickTrackHelper.trackClickWithProp("Lock-Screen", "options", "lock");
            }
            this.activity.screenRotationController.toggleLock();
        }
    }
}
