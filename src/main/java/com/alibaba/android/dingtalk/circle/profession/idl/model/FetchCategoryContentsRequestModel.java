package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** Asks for a page of a category's posts after the cursor ("0" for the first page). */
public class FetchCategoryContentsRequestModel {
    @FieldId(1)
    public String categoryId;
    @FieldId(2)
    public String cursor;
    @FieldId(3)
    public String categoryTenant;
    @FieldId(4)
    public String categoryTenantBizId;
    @FieldId(5)
    public Integer size;
    @FieldId(6)
    public FetchContentSpecialTopModel specialTopModel;
    @FieldId(7)
    public ContentDisplayStyleModel displayStyle;
    @FieldId(8)
    public String pageParams;
    @FieldId(9)
    public String requestId;
}
