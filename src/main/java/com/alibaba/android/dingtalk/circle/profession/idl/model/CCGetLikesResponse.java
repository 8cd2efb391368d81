package com.alibaba.android.dingtalk.circle.profession.idl.model;

import java.util.List;

/** A page of a post's likes or comments, as sent. */
public class CCGetLikesResponse {
    public List<CCCommentModel> comments;
    public Integer totalSize;
    public Boolean hasMore;
    public String nextCursor;
}
