package com.alibaba.android.dingtalkim.topic.object;

/**
 * An emotion reply to a message taken back.
 */
public class GroupTopicEmotionRecallObject {
    public String mCid;
    public long mSourceMessageId;
    public long mSourceSenderId;
    public String mEmotionName;
    public int emotionTypeV2;
    public TextEmotionObject textEmotion;
}
