package com.alibaba.android.dingtalk.circle.profession.idl.service;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetUserIdentityResponse;
import com.selrovel.idl.client.RequestHandler;

/** The feed server's settings of the signed-in person: whether he sees the feed as a teenager. */
public interface CCUserSettingIService {
    void getUserIdentity(Object request, RequestHandler<CCGetUserIdentityResponse> handler);
}
