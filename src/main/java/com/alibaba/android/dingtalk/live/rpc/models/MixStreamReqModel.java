package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;

/** Mixes the streams of the conference behind a live into one. */
public class MixStreamReqModel {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public String uuid;
    @FieldId(3)
    public String cid;
    @FieldId(4)
    public String streamId;
}
