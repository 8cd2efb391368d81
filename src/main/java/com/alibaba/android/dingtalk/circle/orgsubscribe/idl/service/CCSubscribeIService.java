package com.alibaba.android.dingtalk.circle.orgsubscribe.idl.service;

import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models.CCSubscribeSubjectsRequest;
import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models.CCSubscribeSubjectsResponse;
import com.selrovel.idl.client.RequestHandler;

/** The follow service of the feed server: the subjects the signed-in person follows. */
public interface CCSubscribeIService {
    void subscribeSubjects(CCSubscribeSubjectsRequest request, RequestHandler<CCSubscribeSubjectsResponse> handler);

    void unsubscribeSubjects(CCSubscribeSubjectsRequest request, RequestHandler<CCSubscribeSubjectsResponse> handler);
}
