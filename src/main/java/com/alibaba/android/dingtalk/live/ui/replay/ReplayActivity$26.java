package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.avbase.plugin.title.TitleWidget;

/**
 * Title bar callbacks. The name and the avatar both open the anchor profile.
 */
final class ReplayActivity$26 implements TitleWidget.ICallback {
    final ReplayActivity activity;
    
    ReplayActivity$26(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAnchorNameClick() {
        ReplayActivity.openAnchorProfile(this.activity);
    }
    
    @Override
    public final void onAvatarClick() {
        ReplayActivity.openAnchorProfile(this.activity);
    }
    
    @Override
    public final void onBackClick() {
        // Back goes through onBackPressed, so the activity's own back handling still applies.
        this.activity.onBackPressed();
    }
}
