package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** Asks for a post's emotions, up to size of them. */
public class CCGetEmotionsRequest {
    @FieldId(1)
    public Long postId;
    @FieldId(2)
    public Integer size;
}
