package com.alibaba.android.dingtalk.live.linkmics.models;

import com.selrovel.idl.FieldId;

public class ApplyForLinkMicRspModel {
    /** The server's answer: "200" when it took the request, else the message to show. */
    @FieldId(1)
    public String retCode;
    @FieldId(2)
    public String retMsg;
}
