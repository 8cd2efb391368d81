package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetLikesResponse;

import java.util.List;

/** A page of a post's likes: the likes, how many there are in all, and where the next page starts. */
public class CCGetLikesResponseObject {
    public List<CCCommentObject> comments;
    public int totalSize;
    public boolean hasMore;
    public String nextCursor;

    /** The object of the server's answer; null for null. */
    public static CCGetLikesResponseObject fromIdl(CCGetLikesResponse model) {
        if (model == null) {
            return null;
        }
        CCGetLikesResponseObject object = new CCGetLikesResponseObject();
        object.comments = CCCommentObject.fromIdl(model.comments);
        object.totalSize = model.totalSize == null ? 0 : model.totalSize;
        object.hasMore = model.hasMore != null && model.hasMore;
        object.nextCursor = model.nextCursor;
        return object;
    }
}
