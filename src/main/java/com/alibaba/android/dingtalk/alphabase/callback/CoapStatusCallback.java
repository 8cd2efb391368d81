/*
 * Callback reporting a send outcome: success with response and path, or failure with an int code.
 */
package com.alibaba.android.dingtalk.alphabase.callback;

public interface CoapStatusCallback {

    void onCoapSendSuccess(String response, String path);

    void onCoapSendFailed(String value, String format, int code);
}
