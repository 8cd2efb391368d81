package com.alibaba.android.dingtalk.circle.idl.model.category;

import com.selrovel.idl.FieldId;

/** A tag of the feed's content, as sent. */
public class CcContentTagModel {
    @FieldId(1)
    public Long tagId;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public Integer tagType;
    @FieldId(4)
    public String bizId;
}
