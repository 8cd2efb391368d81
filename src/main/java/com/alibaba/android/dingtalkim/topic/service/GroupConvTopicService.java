package com.alibaba.android.dingtalkim.topic.service;

import com.alibaba.android.dingtalkim.plusonescene.model.RepeatMsgRequest;
import com.alibaba.android.dingtalkim.plusonescene.model.RepeatMsgResponse;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionList;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionQueryRequest;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionRecallRequest;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionRecallResponse;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionReplyRequest;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionReplyResponse;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicModel;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicQueryRequest;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicReplyList;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicReplyQueryRequest;
import com.selrovel.idl.client.RequestHandler;

/**
 * The server's group topic service (an RPC service: ServiceLocator3 sends its calls on the long connection).
 */
public interface GroupConvTopicService {
    void emotionReply(GroupConvTopicEmotionReplyRequest request, RequestHandler<Void> handler);

    void emotionReplyV2(GroupConvTopicEmotionReplyRequest request, RequestHandler<GroupConvTopicEmotionReplyResponse> handler);

    void emotionRecall(GroupConvTopicEmotionRecallRequest request, RequestHandler<Void> handler);

    void emotionRecallV2(GroupConvTopicEmotionRecallRequest request, RequestHandler<GroupConvTopicEmotionRecallResponse> handler);

    void getTopicEmotions(GroupConvTopicEmotionQueryRequest request, RequestHandler<GroupConvTopicEmotionList> handler);

    void getTopic(GroupConvTopicQueryRequest request, RequestHandler<GroupConvTopicModel> handler);

    void getTopicReplys(GroupConvTopicReplyQueryRequest request, RequestHandler<GroupConvTopicReplyList> handler);

    void repeat(RepeatMsgRequest request, RequestHandler<RepeatMsgResponse> handler);
}
