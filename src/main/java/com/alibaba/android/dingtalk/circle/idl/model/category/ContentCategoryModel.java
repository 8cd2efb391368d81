package com.alibaba.android.dingtalk.circle.idl.model.category;

import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentDisplayStyleModel;
import com.selrovel.idl.FieldId;

/** A category (tab) of the feed, as sent. */
public class ContentCategoryModel {
    @FieldId(1)
    public String categoryId;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public String tenant;
    @FieldId(4)
    public String tenantBizId;
    @FieldId(5)
    public ContentDisplayStyleModel displayStyle;
    /** The category's own tags: a post sent with them is posted in the category. */
    @FieldId(6)
    public java.util.List<CcContentTagModel> categoryTags;
    /** The topics the compose page offers for the category. */
    @FieldId(7)
    public java.util.List<CcContentTagModel> topics;
}
