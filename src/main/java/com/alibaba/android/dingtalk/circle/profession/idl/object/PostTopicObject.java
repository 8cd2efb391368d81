package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.idl.concircle.PostTopicModel;

/** A topic posts are gathered under, and how many there are. */
public class PostTopicObject {
    public long topicId;
    public String topicName;
    public int postCount;

    /** The object of the server's answer; null for null. */
    public static PostTopicObject fromIdl(PostTopicModel model) {
        if (model == null) {
            return null;
        }
        PostTopicObject object = new PostTopicObject();
        object.topicId = model.topicId == null ? 0 : model.topicId;
        object.topicName = model.topicName;
        object.postCount = model.postCount == null ? 0 : model.postCount;
        return object;
    }
}
