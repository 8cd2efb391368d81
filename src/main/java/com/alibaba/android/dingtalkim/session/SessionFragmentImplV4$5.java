/*
 * Pull-to-refresh handler for the session list. When a refresh begins, it checks whether the
 * session info carries a smart tip and may show a one-time new-tip hint. It then posts the
 * follow-up task to a main handler with a 1000 ms delay.
 */
package com.alibaba.android.dingtalkim.session;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.MainHandler6;
import unnamed.PreferenceUtils;
import unnamed.SmartTipState;

final class SessionFragmentImplV4$5 extends PtrDefaultHandler {
    final SessionFragmentImplV4 fragment;

    SessionFragmentImplV4$5(SessionFragmentImplV4 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        boolean hasSmartTip = false;
        // Session info that is not a SmartTipState counts as having no smart tip.
        if (this.fragment.sessionInfo instanceof SmartTipState) {
            hasSmartTip = ((SmartTipState) this.fragment.sessionInfo).hasSmartTip;
        }
        // The flag is stored before the hint shows, so the hint appears once per stored preference
        // and never when a smart tip exists.
        if (!PreferenceUtils.getBoolean("pref_key_smart_new_tip", false) && !hasSmartTip) {
            PreferenceUtils.putBoolean("pref_key_smart_new_tip", true);
            SessionFragmentImplV4.showSmartNewTip(this.fragment);
        }
        MainHandler6.getInstance().postDelayed(new SessionFragmentImplV4$5$1(this, hasSmartTip), 1000);
    }
}
