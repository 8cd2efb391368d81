package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.idl.concircle.object.FVCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCCommentModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A comment, like or emotion on a post, and the person who gave it. */
public class CCCommentObject implements Serializable {
    public long commentId;
    public long postId;
    public UserProfileObject originUser;
    public String content;
    public String emotionName;
    public long createdAt;

    /** The object of the server's answer; null for null. */
    public static CCCommentObject fromIdl(CCCommentModel model) {
        if (model == null) {
            return null;
        }
        CCCommentObject object = new CCCommentObject();
        object.commentId = model.commentId == null ? 0 : model.commentId;
        object.postId = model.postId == null ? 0 : model.postId;
        if (model.uid != null) {
            object.originUser = new UserProfileObject();
            object.originUser.uid = model.uid;
            object.originUser.nick = model.nick;
        }
        object.content = model.content;
        object.emotionName = model.emotionName;
        object.createdAt = model.createdAt == null ? 0 : model.createdAt;
        return object;
    }

    /** The same comment as the feed's screens hold it; null for null. */
    public static CCCommentObject translateFVComment2CCComment(FVCommentObject comment) {
        if (comment == null) {
            return null;
        }
        CCCommentObject object = new CCCommentObject();
        object.commentId = comment.commentId;
        object.postId = comment.postId;
        object.originUser = new UserProfileObject();
        object.originUser.uid = comment.uid;
        object.content = comment.content;
        object.createdAt = comment.createdAt;
        return object;
    }

    /** The objects of a list of the server's; null for null. */
    public static List<CCCommentObject> fromIdl(List<CCCommentModel> models) {
        if (models == null) {
            return null;
        }
        List<CCCommentObject> objects = new ArrayList<CCCommentObject>(models.size());
        for (CCCommentModel model : models) {
            objects.add(fromIdl(model));
        }
        return objects;
    }
}
