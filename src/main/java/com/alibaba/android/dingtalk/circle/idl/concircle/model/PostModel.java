package com.alibaba.android.dingtalk.circle.idl.concircle.model;

import com.selrovel.idl.FieldId;

/** A published post as the composer edits it: its id, author and text. */
public class PostModel {
    @FieldId(1)
    public Long postId;
    @FieldId(2)
    public Long authorId;
    @FieldId(3)
    public String text;
}
