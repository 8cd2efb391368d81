/*
 * Pull-to-refresh header delegate tied to the session fragment. It wraps the given head view and
 * passes refresh-prepare events to the base delegate unchanged.
 */
package com.alibaba.android.dingtalkim.session;

import com.alibaba.android.dingtalkui.ptr.IPull2RefreshHeadView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.PullRefreshHeadViewDelegate;

final class SessionFragmentImplV4$4 extends PullRefreshHeadViewDelegate {
    final SessionFragmentImplV4 fragment;

    SessionFragmentImplV4$4(SessionFragmentImplV4 fragment, IPull2RefreshHeadView headView) {
        // The head view goes to the superclass before the fragment field is set.
        super(headView);
        this.fragment = fragment;
    }

    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout frame) {
        // This adds no behavior of its own beyond the base delegate.
        super.onUIRefreshPrepare(frame);
    }
}
