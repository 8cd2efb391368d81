package com.alibaba.android.mozisdk.conf;

/**
 * Event codes the Android client raises itself (beside the engine's McsCode): a stream the client
 * failed to subscribe.
 */
public enum McsCodeAndroid {
    kMcsStreamSubscribeMcuFailed(30000, "stream_subscribe_mcu_failed");

    private final int code;
    private final String msg;

    McsCodeAndroid(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public final int getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }
}
