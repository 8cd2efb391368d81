package com.alibaba.android.dingtalk.live.linkmics.models;

import com.selrovel.idl.FieldId;

/** A viewer asks to join the mic. */
public class ApplyForLinkMicReqModel {
    @FieldId(1)
    public String uuid;
    /** The chat of the live. */
    @FieldId(2)
    public String cid;
}
