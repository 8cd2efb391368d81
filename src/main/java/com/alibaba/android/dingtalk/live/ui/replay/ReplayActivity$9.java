package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.ErrorInfo;

/**
 * Loads the interaction setting and refreshes the comment hint from it.
 */
final class ReplayActivity$9 implements DDCallback {
    final ReplayActivity activity;
    
    ReplayActivity$9(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    /**
     * On failure the previous setting and hint are kept.
     */
    @Override
    public final void onFail(final ErrorInfo errorInfo) {
    }
    
    @Override
    public final void onSuccess(final Object o) {
        this.activity.interactionSetting = (LiveInteractionSettingObject)o;
        this.activity.updateCommentHint();
    }
}
