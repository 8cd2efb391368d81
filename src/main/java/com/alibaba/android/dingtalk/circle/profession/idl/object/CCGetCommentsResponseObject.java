package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetCommentsResponse;

import java.util.List;

/** A page of a post's comments: the comments, how many there are in all, and where the next page starts. */
public class CCGetCommentsResponseObject {
    public List<CCCommentObject> comments;
    public int totalSize;
    public boolean hasMore;
    public String nextCursor;

    /** The object of the server's answer; null for null. */
    public static CCGetCommentsResponseObject fromIdl(CCGetCommentsResponse model) {
        if (model == null) {
            return null;
        }
        CCGetCommentsResponseObject object = new CCGetCommentsResponseObject();
        object.comments = CCCommentObject.fromIdl(model.comments);
        object.totalSize = model.totalSize == null ? 0 : model.totalSize;
        object.hasMore = model.hasMore != null && model.hasMore;
        object.nextCursor = model.nextCursor;
        return object;
    }
}
