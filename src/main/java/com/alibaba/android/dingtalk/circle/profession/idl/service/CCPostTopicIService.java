package com.alibaba.android.dingtalk.circle.profession.idl.service;

import com.alibaba.android.dingtalk.circle.idl.concircle.PostTopicModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchTopicContentsRequestModel;
import com.selrovel.idl.client.RequestHandler;

/** The topic service of the feed server: a topic and its posts. */
public interface CCPostTopicIService {
    void getTopicDetail(Integer bizType, String bizId, Long topicId, RequestHandler<PostTopicModel> handler);

    void fetchTopicContents(FetchTopicContentsRequestModel request, RequestHandler<FetchCategoryContentsResponse> handler);

    /** The topics recommended to a new post: those near the tag named (radius) first, then the others. */
    void listRecommendUnionTopics(Integer radius, Long tagId,
                                  RequestHandler<java.util.List<com.alibaba.android.dingtalk.circle.idl.model.category.CcContentTagModel>> handler);
}
