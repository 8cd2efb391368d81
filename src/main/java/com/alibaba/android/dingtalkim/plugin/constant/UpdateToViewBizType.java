package com.alibaba.android.dingtalkim.plugin.constant;

/**
 * The businesses a message is viewed for ({@code Message.viewMessage}). No file tells the number the SDK takes for
 * each, so a business goes by its place here.
 */
public enum UpdateToViewBizType {
    EDUCATION;

    public int getValue() {
        return ordinal();
    }
}
