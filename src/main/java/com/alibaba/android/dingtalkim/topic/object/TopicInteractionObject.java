package com.alibaba.android.dingtalkim.topic.object;

/**
 * The topic a message belongs to (its "interaction" extension).
 */
public class TopicInteractionObject {
    public long mTopicId;
}
