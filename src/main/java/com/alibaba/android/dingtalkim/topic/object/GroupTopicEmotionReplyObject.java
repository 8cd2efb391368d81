package com.alibaba.android.dingtalkim.topic.object;

/**
 * An emotion replied to a message of a conversation.
 */
public class GroupTopicEmotionReplyObject {
    public String mCid;
    public long mSourceMessageId;
    public long mSourceSenderId;
    public String mEmotionName;
    public int emotionTypeV2;
    public TextEmotionObject textEmotion;
}
