package com.alibaba.android.dingtalk.circle.idl.concircle.model;

import com.selrovel.idl.FieldId;

/** Who a new post is shown to by default, as the feed server sends it: the scope's type and its org. */
public class PostCreateAuthScopeModel {
    @FieldId(1)
    public Integer scopeType;
    @FieldId(2)
    public Long scopeOrgId;
    @FieldId(3)
    public String scopeOrgName;
}
