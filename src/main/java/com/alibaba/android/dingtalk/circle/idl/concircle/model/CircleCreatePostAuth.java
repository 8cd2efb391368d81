package com.alibaba.android.dingtalk.circle.idl.concircle.model;

import com.selrovel.idl.FieldId;

/** What the feed server lets an author do with a new post: the scope it is shown to by default (none: the composer's own). */
public class CircleCreatePostAuth {
    @FieldId(1)
    public PostCreateAuthScopeModel postCreateAuthScope;
}
