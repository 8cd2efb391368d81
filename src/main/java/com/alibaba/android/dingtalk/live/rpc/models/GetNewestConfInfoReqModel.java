package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;

/** Asks for the newest conference behind a live. */
public class GetNewestConfInfoReqModel {
    @FieldId(1)
    public String uuid;
    @FieldId(2)
    public String cid;
}
