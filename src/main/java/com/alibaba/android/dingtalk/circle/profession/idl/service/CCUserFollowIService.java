package com.alibaba.android.dingtalk.circle.profession.idl.service;

import com.selrovel.idl.client.RequestHandler;

/** The feed server's follow service: the people whose posts the signed-in person follows. */
public interface CCUserFollowIService {
    void follow(Long uid, RequestHandler<Boolean> handler);

    void unfollow(Long uid, RequestHandler<Boolean> handler);

    /** A person's circle home page, as the signed-in person sees it. */
    void getPersonalPage(Long uid, RequestHandler<com.alibaba.android.dingtalk.circle.profession.idl.model.CCPersonalPageResponse> handler);
}
