package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.idl.resume.QueryUserResumeReqModel;
import com.alibaba.android.dingtalk.userbase.model.resume.UserResumeObject;
import com.selrovel.idl.client.RequestHandler;

/** The personal resume service on the server. */
public interface DingTalkPersonalResumeIService {
    void getUserResumeInfoWithVisibility(QueryUserResumeReqModel request, RequestHandler<UserResumeObject> handler);
}
