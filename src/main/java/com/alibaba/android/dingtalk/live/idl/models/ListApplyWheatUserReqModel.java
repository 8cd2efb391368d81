package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The request, as sent. */
public class ListApplyWheatUserReqModel {
    @FieldId(1)
    public String cid;
    @FieldId(2)
    public String uuid;
}
