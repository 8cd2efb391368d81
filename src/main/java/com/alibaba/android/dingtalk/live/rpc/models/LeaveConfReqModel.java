package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;

/** Leaves the conference behind a live. */
public class LeaveConfReqModel {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public String participantId;
    @FieldId(3)
    public String uuid;
    @FieldId(4)
    public String cid;
}
