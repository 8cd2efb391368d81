package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionQueryRequest;

/**
 * A page of the emotions replied on a topic: the topic and its message, which emotion, how many, before which
 * time and in which order.
 */
public class GroupTopicEmotionQueryObject {
    public long mTopicId;
    public long mSourceMessageId;
    public String mEmotionName;
    public int mEmotionType;
    public int mPageSize;
    public long mLastCreateAt;
    public int mSortType;

    public static GroupConvTopicEmotionQueryRequest toIdl(GroupTopicEmotionQueryObject object) {
        if (object == null) {
            return null;
        }
        GroupConvTopicEmotionQueryRequest request = new GroupConvTopicEmotionQueryRequest();
        request.topicId = object.mTopicId;
        request.sourceMessageId = object.mSourceMessageId;
        request.emotionName = object.mEmotionName;
        request.emotionType = object.mEmotionType;
        request.pageSize = object.mPageSize;
        request.lastCreateAt = object.mLastCreateAt;
        request.sortType = object.mSortType;
        return request;
    }
}
