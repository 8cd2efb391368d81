package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** A comment, like or emotion on a post, as sent: the emotion's name is empty for a comment or like. */
public class CCCommentModel {
    @FieldId(1)
    public Long commentId;
    @FieldId(2)
    public Long postId;
    @FieldId(3)
    public Long uid;
    @FieldId(4)
    public String content;
    @FieldId(5)
    public String emotionName;
    @FieldId(6)
    public Long createdAt;
    /** The name of the person who gave it, as the circle names him. */
    @FieldId(7)
    public String nick;
}
