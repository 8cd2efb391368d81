package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The request, as sent. */
public class QueryOnlineUserReqModel {
    @FieldId(1)
    public String uuid;
    @FieldId(2)
    public String cid;
    @FieldId(3)
    public String word;
}
