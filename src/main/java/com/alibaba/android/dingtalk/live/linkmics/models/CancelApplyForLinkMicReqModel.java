package com.alibaba.android.dingtalk.live.linkmics.models;

import com.selrovel.idl.FieldId;

/** A viewer withdraws the ask to join the mic. */
public class CancelApplyForLinkMicReqModel {
    @FieldId(1)
    public String uuid;
    /** The chat of the live. */
    @FieldId(2)
    public String cid;
}
