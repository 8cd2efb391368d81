package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicQueryRequest;

/**
 * Which topic to look up: its id and the message it began with (the message and its sender).
 */
public class GroupTopicQueryObject {
    public long mTopicId;
    public long mSourceMessageId;
    public long mSourceSenderId;

    public static GroupConvTopicQueryRequest toIdl(GroupTopicQueryObject object) {
        if (object == null) {
            return null;
        }
        GroupConvTopicQueryRequest request = new GroupConvTopicQueryRequest();
        request.topicId = object.mTopicId;
        request.sourceMessageId = object.mSourceMessageId;
        request.sourceSenderId = object.mSourceSenderId;
        return request;
    }
}
