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

    /**
     * The request for the server; none where it can't be made: no object, no conversation or message, or neither an
     * emotion's name nor a text emotion.
     */
    public static com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionReplyRequest toIdl(GroupTopicEmotionReplyObject object) {
        if (object == null || android.text.TextUtils.isEmpty(object.mCid) || object.mSourceMessageId <= 0
                || (android.text.TextUtils.isEmpty(object.mEmotionName) && object.textEmotion == null)) {
            return null;
        }
        com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionReplyRequest request = new com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionReplyRequest();
        request.cid = object.mCid;
        request.sourceMessageId = object.mSourceMessageId;
        request.sourceSenderId = object.mSourceSenderId;
        request.emotionName = object.mEmotionName;
        request.emotionTypeV2 = object.emotionTypeV2;
        request.textEmotion = object.textEmotion == null ? null : TextEmotionObject.toIdl(object.textEmotion);
        return request;
    }
}
