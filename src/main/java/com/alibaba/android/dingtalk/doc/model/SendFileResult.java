package com.alibaba.android.dingtalk.doc.model;

import com.selrovel.idl.FieldId;

public class SendFileResult {
    @FieldId(1)
    public String cid;
    @FieldId(2)
    public Long messageId;
}
