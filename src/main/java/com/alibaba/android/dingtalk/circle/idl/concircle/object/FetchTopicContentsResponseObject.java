package com.alibaba.android.dingtalk.circle.idl.concircle.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchCategoryContentsResponseObject;

import java.util.List;

/** A page of a topic's posts, and where the next page starts. */
public class FetchTopicContentsResponseObject {
    public List<ContentObject> contents;
    public boolean hasMore;
    public String nextCursor;

    /** The object of the server's answer (a page of posts); null for null. */
    public static FetchTopicContentsResponseObject fromIdl(FetchCategoryContentsResponse model) {
        FetchCategoryContentsResponseObject page = FetchCategoryContentsResponseObject.fromIdl(model);
        if (page == null) {
            return null;
        }
        FetchTopicContentsResponseObject object = new FetchTopicContentsResponseObject();
        object.contents = page.contents;
        object.hasMore = page.hasMore;
        object.nextCursor = page.nextCursor;
        return object;
    }
}
