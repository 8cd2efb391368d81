package com.alibaba.android.dingtalk.live.linkmics.models;

public class ApplyForLinkMicRspModel {
    /** The server's answer: "200" when it took the request, else the message to show. */
    public String retCode;
    public String retMsg;
}
