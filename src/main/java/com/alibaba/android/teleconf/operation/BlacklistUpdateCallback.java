/*
 * Receives the result of the pick-up blacklist update that TeleConfPhoneHelper's answer task
 * requests after repeated failed automatic answers. Neither outcome changes any state.
 */
package com.alibaba.android.teleconf.operation;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;

/**
 * 更新黑名单
 */
final class BlacklistUpdateCallback extends RequestCallback {
    final TeleConfPhoneHelper helper;

    BlacklistUpdateCallback(TeleConfPhoneHelper helper) {
        this.helper = helper;
    }

    public final void onLoadSuccess(Object o) {
    }

    public final void onException(String errorCode, String reason, Throwable exception) {
        new StringBuilder("update the blacklist on exception: (").append(errorCode).append(")").append(reason);
    }
}
