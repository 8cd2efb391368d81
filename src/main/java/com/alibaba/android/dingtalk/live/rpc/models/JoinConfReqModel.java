package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;

/** Joins the conference behind a link-mic live. */
public class JoinConfReqModel {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public String participantId;
    @FieldId(3)
    public String uuid;
    @FieldId(4)
    public String cid;
    @FieldId(16)
    public String streamId;
}
