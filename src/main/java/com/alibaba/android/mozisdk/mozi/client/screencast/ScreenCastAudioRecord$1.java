/*
 * Wraps a caller's DDCallback for a ScreenCastAudioRecord: a success passes the result straight
 * through, while a failure first stops that record's recording and then forwards the error.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.CallbackUtils3;
import unnamed.ErrorInfo;

final class ScreenCastAudioRecord$1 implements DDCallback {
    final ScreenCastAudioRecord record;
    final DDCallback callback;

    ScreenCastAudioRecord$1(ScreenCastAudioRecord record, DDCallback ddCallback) {
        this.record = record;
        this.callback = ddCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        CallbackUtils3.onSuccess(this.callback, obj);
    }

    @Override
    public final void onFail(ErrorInfo errorInfo) {
        // The capture thread is told to stop before the caller hears of the failure.
        this.record.stopRecording();
        CallbackUtils3.onFail(this.callback, errorInfo);
    }
}
