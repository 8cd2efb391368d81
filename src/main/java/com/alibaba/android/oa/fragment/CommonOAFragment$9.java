package com.alibaba.android.oa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Scrolling the workbench puts the app tip away. */
final class CommonOAFragment$9 extends RecyclerView.OnScrollListener {
    private final CommonOAFragment fragment;

    CommonOAFragment$9(CommonOAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.appTipShowing && dy != 0) {
            fragment.appTipShowing = false;
            fragment.appTipView.setVisibility(View.GONE);
        }
    }
}
