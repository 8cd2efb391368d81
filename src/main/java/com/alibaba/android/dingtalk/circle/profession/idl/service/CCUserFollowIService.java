package com.alibaba.android.dingtalk.circle.profession.idl.service;

import com.selrovel.idl.client.RequestHandler;

/** The feed server's follow service: the people whose posts the signed-in person follows. */
public interface CCUserFollowIService {
    void follow(Long uid, RequestHandler<Boolean> handler);

    void unfollow(Long uid, RequestHandler<Boolean> handler);
}
