package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

import java.util.List;

/** A page of a category's posts, as sent. */
public class FetchCategoryContentsResponse {
    @FieldId(1)
    public List<ContentModel> contents;
    @FieldId(2)
    public Boolean hasMore;
    @FieldId(3)
    public String nextCursor;
}
