package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;

/** Asks for the token of the conference behind a live. */
public class GetConfTokenReqModel {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public String uuid;
    @FieldId(3)
    public String cid;
}
