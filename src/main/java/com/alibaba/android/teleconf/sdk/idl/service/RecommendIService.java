package com.alibaba.android.teleconf.sdk.idl.service;

import com.alibaba.android.dingtalk.userbase.idl.RecommendRequestModel;
import com.alibaba.android.dingtalk.userbase.idl.RecommendResponseModelList;
import com.selrovel.idl.client.RequestHandler;

/**
 * The recommendation service on the server: the people recommended for a scene of the phone
 * conference.
 */
public interface RecommendIService {
    void getRecommendModelList(RecommendRequestModel request, RequestHandler<RecommendResponseModelList> handler);
}
