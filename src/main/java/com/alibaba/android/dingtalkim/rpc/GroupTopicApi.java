package com.alibaba.android.dingtalkim.rpc;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.plusonescene.object.RepeatMsgResponseObject;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionList;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicModel;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicReplyList;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionQueryObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionRecallObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionReplyObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicQueryObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicReplyQueryObject;

/**
 * The group topics of a conversation: a message's topic, the emotions and replies on it, and its repeat count.
 */
public interface GroupTopicApi {
    void sendEmotionReply(GroupTopicEmotionReplyObject object, ApiEventListener<Void> listener);

    void recallEmotionReply(GroupTopicEmotionRecallObject object, ApiEventListener<Void> listener);

    void getTopicEmotions(GroupTopicEmotionQueryObject object, ApiEventListener<GroupConvTopicEmotionList> listener);

    void getTopic(GroupTopicQueryObject object, ApiEventListener<GroupConvTopicModel> listener);

    void getTopicReplies(GroupTopicReplyQueryObject object, ApiEventListener<GroupConvTopicReplyList> listener);

    void updateMsgRepeatCount(long msgId, int query, ApiEventListener<RepeatMsgResponseObject> listener);
}
