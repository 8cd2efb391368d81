/*
 * Adapts a WebRTC-side ActionCallback to a DDCallback: a success discards its result and reports
 * null, and a failure wraps the OwtError's message in an ErrorInfo.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import com.alibaba.android.mozisdk.utils.DDCallback;

import owt.base.ActionCallback;
import owt.base.OwtError;

import unnamed.CallbackUtils3;
import unnamed.ErrorInfo;

final class ScreenCastAudioRecordMultiProcess$1 implements ActionCallback {
    final ScreenCastAudioRecordMultiProcess process;
    final DDCallback callback;

    ScreenCastAudioRecordMultiProcess$1(ScreenCastAudioRecordMultiProcess process, DDCallback ddCallback) {
        this.process = process;
        this.callback = ddCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        CallbackUtils3.onSuccess(this.callback, (Object) null);
    }

    @Override
    public final void onFailure(OwtError owtError) {
        // Only the message text crosses over; no other field of the OwtError reaches the caller.
        CallbackUtils3.onFail(this.callback, ErrorInfo.create(new String[]{owtError.errorMessage}));
    }
}
