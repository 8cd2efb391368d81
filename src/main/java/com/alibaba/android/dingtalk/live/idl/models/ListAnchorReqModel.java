package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The request, as sent. */
public class ListAnchorReqModel {
    @FieldId(1)
    public String cid;
    @FieldId(2)
    public Integer index;
    @FieldId(3)
    public Integer count;
}
