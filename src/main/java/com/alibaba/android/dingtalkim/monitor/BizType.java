package com.alibaba.android.dingtalkim.monitor;

/** The chat businesses whose outcomes ImMonitor reports. */
public enum BizType {
    CREATE_CONVERSATION,
    GROUP_MEMBER_MANAGER
}
