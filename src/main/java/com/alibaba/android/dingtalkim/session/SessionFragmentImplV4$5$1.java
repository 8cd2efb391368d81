/*
 * Delayed follow-up to a pull-down on the session list. If the activity is still alive and a smart
 * tip was present, it opens the at-selection screen from the pull-down entry, logs the click and
 * shows the secretary entrance. With no smart tip, it loads the smart tip instead.
 */
package com.alibaba.android.dingtalkim.session;

import com.alibaba.android.dingtalkim.base.IMBaseConsts;

import unnamed.ActivityUtils2;
import unnamed.AtSelectionLauncher;
import unnamed.TrackerManager;

final class SessionFragmentImplV4$5$1 implements Runnable {
    final boolean hasSmartTip;
    final SessionFragmentImplV4$5 listener;

    SessionFragmentImplV4$5$1(SessionFragmentImplV4$5 listener, boolean hasSmartTip) {
        this.listener = listener;
        this.hasSmartTip = hasSmartTip;
    }

    @Override
    public final void run() {
        // This runs after a delay, so the activity may have closed in the meantime; then nothing
        // happens.
        if (ActivityUtils2.isActivityAlive(this.listener.fragment.getActivity())) {
            if (this.hasSmartTip) {
                AtSelectionLauncher.launch(this.listener.fragment.getActivity(), IMBaseConsts.IntelligentSecretaryFrom.SESSION_PAGE_PULL_DOWN);
                TrackerManager.getInstance().ctrlClicked("SessionFragmentV2", "dingtalk_intelligent_secretary_entrance_dropdown", null);
                this.listener.fragment.secretaryEntrance.show();
                // Returning here keeps the two branches exclusive.
                return;
            }
            this.listener.fragment.loadSmartTip();
        }
    }
}
