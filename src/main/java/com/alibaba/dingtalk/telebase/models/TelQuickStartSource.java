package com.alibaba.dingtalk.telebase.models;

/**
 * Where a quick meeting or a call was started from; the code is what the tracking reports.
 */
public enum TelQuickStartSource {
    CHAT(1), PROFILE(2), HOME(3), CALL_LOG_DETAIL(4), KEY_PAD(5);

    private final int code;

    TelQuickStartSource(int code) {
        this.code = code;
    }

    public int valueOf() {
        return code;
    }
}
