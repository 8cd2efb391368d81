package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;

/** The request, as sent. */
public class PublishLiveReqModel {
    @FieldId(1)
    public String liveUuid;
}
