package com.alibaba.android.dingtalk.circle.idl.concircle.object;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.CommentModel;

/** The answer of the server for the screens. */
public class FVCommentObject {

    /** The object of the server's answer; null for null. */
    public static FVCommentObject fromIdl(CommentModel model) {
        if (model == null) {
            return null;
        }
        return new FVCommentObject();
    }
}
