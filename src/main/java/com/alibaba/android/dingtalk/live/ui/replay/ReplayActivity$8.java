package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.avbase.plugin.title.TitleWidget;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.TitleViewModel;
import unnamed.LogUtils2;

/**
 * Fills in the anchor's nickname and avatar in the title once the profile arrives.
 */
final class ReplayActivity$8 implements ApiEventListener {
    final TitleViewModel titleViewModel;
    final ReplayActivity activity;
    final TitleWidget titleWidget;
    
    ReplayActivity$8(final ReplayActivity activity, final TitleViewModel titleViewModel, final TitleWidget titleWidget) {
        this.activity = activity;
        this.titleViewModel = titleViewModel;
        this.titleWidget = titleWidget;
    }
    
    @Override
    public final void onDataReceived(final Object o) {
        final UserProfileObject userProfileObject = (UserProfileObject)o;
        // A null profile leaves the title unchanged.
        if (userProfileObject == null) {
            LogUtils2.log("TitlePlugin2-onDataReceived: null profile");
            return;
        }
        this.titleViewModel.nickname = userProfileObject.nick;
        this.titleViewModel.avatarMediaId = userProfileObject.avatarMediaId;
        // Both fields are set before the widget refreshes so it reads them together.
        this.titleWidget.updateAvatarAndNick();
    }
    
    @Override
    public final void onException(final String code, final String reason) {
        // Failures are only logged, and the title keeps its current values.
        LogUtils2.log("ReplayActivity-onException: s = ", code, "; s1 = ", reason);
    }
    
    @Override
    public final void onProgress(final Object o, final int progress) {
    }
}
