package com.alibaba.android.dingtalk.circle.idl.concircle.object;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.CommentModel;

/** A comment on a post, as the server answered a comment sent: a reply names the comment it answers. */
public class FVCommentObject {
    public long commentId;
    public long postId;
    public long uid;
    public String content;
    public long parentCommentId;
    public long createdAt;

    /** The object of the server's answer; null for null. */
    public static FVCommentObject fromIdl(CommentModel model) {
        if (model == null) {
            return null;
        }
        FVCommentObject object = new FVCommentObject();
        object.commentId = model.commentId == null ? 0 : model.commentId;
        object.postId = model.postId == null ? 0 : model.postId;
        object.uid = model.uid == null ? 0 : model.uid;
        object.content = model.content;
        object.parentCommentId = model.parentCommentId == null ? 0 : model.parentCommentId;
        object.createdAt = model.createdAt == null ? 0 : model.createdAt;
        return object;
    }
}
