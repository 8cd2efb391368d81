package com.alibaba.android.sdk.calendar.auto;

/**
 * Told how a server call of the calendar SDK went: the answer as JSON, or the error.
 */
public interface CalsdkRpcCallback {

    void onSuccess(String response);

    void onFailure(CalsdkError error);
}
