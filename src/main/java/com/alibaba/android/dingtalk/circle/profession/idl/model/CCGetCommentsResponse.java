package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

import java.util.List;

/** A page of a post's comments, as sent. */
public class CCGetCommentsResponse {
    @FieldId(1)
    public List<CCCommentModel> comments;
    @FieldId(2)
    public Integer totalSize;
    @FieldId(3)
    public Boolean hasMore;
    @FieldId(4)
    public String nextCursor;
}
