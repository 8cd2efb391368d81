package com.alibaba.android.dingtalk.circle.idl.concircle.model;

import com.selrovel.idl.FieldId;

/** A comment on a post, as sent: a reply names the comment it answers. */
public class CommentModel {
    @FieldId(1)
    public Long commentId;
    @FieldId(2)
    public Long postId;
    @FieldId(3)
    public Long uid;
    @FieldId(4)
    public String content;
    @FieldId(5)
    public Long parentCommentId;
    @FieldId(6)
    public Long createdAt;
}
