package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The request, as sent. */
public class ListLiveRecordsReqModel {
    @FieldId(1)
    public String cid;
    @FieldId(2)
    public String openId;
    @FieldId(3)
    public Integer index;
    @FieldId(4)
    public Integer count;
}
