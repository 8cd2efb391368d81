package com.alibaba.android.dingtalk.doc.model;

import com.selrovel.idl.FieldId;

public class DocumentCreateByTempParam {
    @FieldId(1)
    public Long spaceId;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public String fileExt;
}
