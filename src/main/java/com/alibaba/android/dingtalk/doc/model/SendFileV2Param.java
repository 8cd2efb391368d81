package com.alibaba.android.dingtalk.doc.model;

import com.selrovel.idl.FieldId;

public class SendFileV2Param {
    @FieldId(1)
    public Long spaceId;
    @FieldId(2)
    public Long dentryId;
    @FieldId(3)
    public String cid;
}
