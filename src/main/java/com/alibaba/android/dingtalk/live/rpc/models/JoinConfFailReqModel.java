package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;

/** Tells that joining the conference behind a live failed, with the reason's status. */
public class JoinConfFailReqModel {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public String uuid;
    @FieldId(3)
    public String cid;
    @FieldId(4)
    public Integer subStatus;
}
