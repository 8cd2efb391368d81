package com.alibaba.android.dingtalkim.topic.object;

/**
 * The topic a message belongs to (its "interaction" extension): the message it started from and
 * the emotions replied to it.
 */
public class TopicInteractionObject {
    public long mTopicId;
    public long mSourceMsgId;
    public java.util.List<TopicSampleEmotionsObject> sampleEmotions;
}
