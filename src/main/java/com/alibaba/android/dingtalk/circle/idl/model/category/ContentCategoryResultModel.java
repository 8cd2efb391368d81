package com.alibaba.android.dingtalk.circle.idl.model.category;

import com.selrovel.idl.FieldId;

import java.util.List;

/** The categories (tabs) of a feed, as sent. */
public class ContentCategoryResultModel {
    @FieldId(1)
    public List<ContentCategoryModel> categories;
}
