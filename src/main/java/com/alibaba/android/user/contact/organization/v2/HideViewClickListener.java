package com.alibaba.android.user.contact.organization.v2;

import android.view.View;

import unnamed.ViewVisibilityUtils;

final class HideViewClickListener implements View.OnClickListener {
    final UserContactActivityV2 activity;

    HideViewClickListener(UserContactActivityV2 userContactActivityV2) {
        this.activity = userContactActivityV2;
    }

    public final void onClick(View view) {
        // GONE, so the tip also gives up its layout space.
        ViewVisibilityUtils.setVisibility(this.activity.tipView, View.GONE);
    }
}
