/*
 * Gives the sticky-list controller the ding kit bar view by asking the owning fragment for it each
 * time.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.View;

import com.alibaba.android.dingtalkim.session.stick.ListStickViewControllerV4;

final class SessionFragmentImplV4$3 implements ListStickViewControllerV4.ListStickViewHandlerV4 {
    final SessionFragmentImplV4 fragment;

    SessionFragmentImplV4$3(SessionFragmentImplV4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View getListViewDingKitBar() {
        // The view is not cached here, so every call goes back to the fragment.
        return this.fragment.getDingKitBar();
    }
}
