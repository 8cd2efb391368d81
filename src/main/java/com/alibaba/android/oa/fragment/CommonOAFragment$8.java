package com.alibaba.android.oa.fragment;

import android.view.View;

/** A click on the app tip: the tip goes and its app opens. */
final class CommonOAFragment$8 implements View.OnClickListener {
    private final CommonOAFragment fragment;

    CommonOAFragment$8(CommonOAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.appTipShowing = false;
        v.setVisibility(View.GONE);
        fragment.oaFragment.openMicroAppByAppId(fragment.oaFragment.getCurrentOrgId(), String.valueOf(fragment.appTipAppId), "", "");
    }
}
