package com.alibaba.android.dingtalk.circle.profession.idl.model;

/** A comment, like or emotion on a post, as sent: the emotion's name is empty for a comment or like. */
public class CCCommentModel {
    public Long commentId;
    public Long postId;
    public Long uid;
    public String content;
    public String emotionName;
    public Long createdAt;
}
