package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A page of a category's posts, and where the next page starts. */
public class FetchCategoryContentsResponseObject implements Serializable {
    public List<ContentObject> contents;
    public boolean hasMore;
    public String nextCursor;

    /** The object of the server's answer; null for null. */
    public static FetchCategoryContentsResponseObject fromIdl(FetchCategoryContentsResponse model) {
        if (model == null) {
            return null;
        }
        FetchCategoryContentsResponseObject object = new FetchCategoryContentsResponseObject();
        object.contents = new ArrayList<ContentObject>();
        if (model.contents != null) {
            for (ContentModel content : model.contents) {
                object.contents.add(ContentObject.fromIdl(content));
            }
        }
        object.hasMore = model.hasMore != null && model.hasMore;
        object.nextCursor = model.nextCursor;
        return object;
    }
}
