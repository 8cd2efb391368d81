/*
 * Callback with a bare success signal and a failure signal carrying two strings.
 */
package com.alibaba.android.dingtalk.alphabase.callback;

public interface IDiscovery {

    void onSuccess();

    void onFail(String value, String AlartDialog);
}
