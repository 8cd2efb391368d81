package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** Asks the feed server what an author may do with a new post of a biz (a circle, an org). */
public class PostCreateAuthRequestModel {
    @FieldId(1)
    public Integer bizType;
    @FieldId(2)
    public String bizId;
    @FieldId(3)
    public String authorType;
    @FieldId(4)
    public Long authorUid;
}
