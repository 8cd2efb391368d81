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

    /**
     * The request for the server; none where it can't be made: no object, no conversation or message, or neither an
     * emotion's name nor a text emotion.
     */
    public static com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionRecallRequest toIdl(GroupTopicEmotionRecallObject object) {
        if (object == null || android.text.TextUtils.isEmpty(object.mCid) || object.mSourceMessageId <= 0
                || (android.text.TextUtils.isEmpty(object.mEmotionName) && object.textEmotion == null)) {
            return null;
        }
        com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionRecallRequest request = new com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionRecallRequest();
        request.sourceMessageId = object.mSourceMessageId;
        request.sourceSenderId = object.mSourceSenderId;
        request.emotionName = object.mEmotionName;
        request.emotionTypeV2 = object.emotionTypeV2;
        request.textEmotion = object.textEmotion == null ? null : TextEmotionObject.toIdl(object.textEmotion);
        return request;
    }
}
