package com.alibaba.android.dingtalk.circle.idl.model.category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The categories (tabs) of a feed. */
public class ContentCategoryResultObject implements Serializable, Cloneable {
    public List<ContentCategoryObject> categories;

    /** The object of the server's answer; null for null. */
    public static ContentCategoryResultObject fromIdl(ContentCategoryResultModel model) {
        if (model == null) {
            return null;
        }
        ContentCategoryResultObject object = new ContentCategoryResultObject();
        object.categories = new ArrayList<ContentCategoryObject>();
        if (model.categories != null) {
            for (ContentCategoryModel category : model.categories) {
                object.categories.add(ContentCategoryObject.fromIdl(category));
            }
        }
        return object;
    }

    /** A copy with its own list, so changes to the list don't reach the copy. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ContentCategoryResultObject copy = (ContentCategoryResultObject) super.clone();
        copy.categories = categories == null ? null : new ArrayList<ContentCategoryObject>(categories);
        return copy;
    }
}
