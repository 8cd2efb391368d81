package com.alibaba.android.dingtalk.circle.idl.model.category;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;

import java.io.Serializable;

/** A category (tab) of the feed: its posts are fetched by its id, laid out in its style. */
public class ContentCategoryObject implements Serializable {
    public String categoryId;
    public String name;
    public String tenant;
    public String tenantBizId;
    public ContentDisplayStyleObject displayStyle;
    public java.util.List<ContentCategoryObject> subCategories;
    /** Read from the local cache: its posts come from the cache on the first load. */
    public boolean isCache;
    public ContentCategoryExtObject ext;
    /** The category's own tags: a post sent with them is posted in the category. */
    public java.util.List<CcContentTagObject> categoryTags;
    /** The topics the compose page offers for the category. */
    public java.util.List<CcContentTagObject> topics;

    /** The object of the server's answer; null for null. */
    public static ContentCategoryObject fromIdl(ContentCategoryModel model) {
        if (model == null) {
            return null;
        }
        ContentCategoryObject object = new ContentCategoryObject();
        object.categoryId = model.categoryId;
        object.name = model.name;
        object.tenant = model.tenant;
        object.tenantBizId = model.tenantBizId;
        object.displayStyle = ContentDisplayStyleObject.fromIdl(model.displayStyle);
        object.categoryTags = CcContentTagObject.fromIdl(model.categoryTags);
        object.topics = CcContentTagObject.fromIdl(model.topics);
        return object;
    }
}
