package com.alibaba.android.dingtalk.circle.profession.idl.model;

import java.util.List;

/** A post, as sent. */
public class ContentModel {
    public Long postId;
    public Long authorId;
    public String templateId;
    public Integer contentType;
    public Integer commentsCount;
    public Integer likedCount;
    public List<CCCommentModel> comments;
    public List<CCCommentModel> likes;
}
