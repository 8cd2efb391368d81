package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** Asks for a page of the posts recommended beside a post, after the cursor ("0" for the first page). */
public class FetchPostContentRequestModel {
    @FieldId(1)
    public Long postId;
    @FieldId(2)
    public String cursor;
    @FieldId(3)
    public Integer size;
    @FieldId(4)
    public String requestId;
}
