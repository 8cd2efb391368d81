package com.alibaba.android.dingtalkim.plugin.constant;

/**
 * The businesses a message is viewed for ({@code Message.viewMessage}), by the value the SDK takes.
 */
public enum UpdateToViewBizType {
    EDUCATION(1);

    private final int value;

    UpdateToViewBizType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
