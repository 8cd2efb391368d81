package com.alibaba.android.dingtalk.circle.idl.concircle.model;

import com.selrovel.idl.FieldId;

import java.util.List;

/** A post about to be created, as the feed server checks it: where and by whom, and what it holds. */
public class PostCreateModel {
    @FieldId(1)
    public Integer bizType;
    @FieldId(2)
    public String bizId;
    @FieldId(3)
    public String authorType;
    @FieldId(4)
    public Long authorUid;
    @FieldId(5)
    public String text;
    @FieldId(6)
    public String linkUrl;
    @FieldId(7)
    public List<String> mediaUrls;
}
