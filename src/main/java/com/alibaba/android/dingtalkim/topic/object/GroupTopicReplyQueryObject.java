package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicReplyQueryRequest;

/**
 * A page of a topic's replies: the topic, how many, before which time and in which order.
 */
public class GroupTopicReplyQueryObject {
    public long mTopicId;
    public int mPageSize;
    public long mLastCreateAt;
    public int mSortType;

    public static GroupConvTopicReplyQueryRequest toIdl(GroupTopicReplyQueryObject object) {
        if (object == null) {
            return null;
        }
        GroupConvTopicReplyQueryRequest request = new GroupConvTopicReplyQueryRequest();
        request.topicId = object.mTopicId;
        request.pageSize = object.mPageSize;
        request.lastCreateAt = object.mLastCreateAt;
        request.sortType = object.mSortType;
        return request;
    }
}
