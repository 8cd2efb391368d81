package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** Asks for a page of a post's likes after the cursor ("" for the first page). */
public class CCGetLikesRequest {
    @FieldId(1)
    public Long postId;
    @FieldId(2)
    public String cursor;
    @FieldId(3)
    public Integer size;
}
