package com.alibaba.android.mozisdk.bean;

/** The server's answer to a request sent too fast: its code ("WAIT") and the seconds to wait. */
public final class RpcLimitInfo {
    public String code;
    public long waitTimeSec;
}
