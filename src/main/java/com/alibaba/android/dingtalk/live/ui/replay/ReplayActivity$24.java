package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.GetLiveConfigRspObject;
import unnamed.ErrorInfo;

/**
 * Wraps a caller's callback. Success and failure are forwarded unchanged, and a null caller drops
 * both.
 */
final class ReplayActivity$24 implements DDCallback {
    final DDCallback callback;
    final ReplayActivity activity;
    
    ReplayActivity$24(final ReplayActivity activity, final DDCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public final void onFail(final ErrorInfo errorInfo) {
        if (this.callback != null) {
            this.callback.onFail(errorInfo);
        }
    }
    
    @Override
    public final void onSuccess(final Object o) {
        // The cast runs even when callback is null, so a result of another type throws
        // ClassCastException.
        final GetLiveConfigRspObject getLiveConfigRspObject = (GetLiveConfigRspObject)o;
        if (this.callback != null) {
            this.callback.onSuccess(getLiveConfigRspObject);
        }
    }
}
