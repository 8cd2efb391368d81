package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.selrovel.idl.client.RequestHandler;

import java.util.List;
import java.util.Map;

/**
 * IDL user service: one's own profile and the mobiles of users.
 */
public interface UserIService {
    void updateUserProfile(UserProfileModel model, RequestHandler<UserProfileModel> handler);

    void getUserMobile(List<Long> uids, RequestHandler<Map<Long, String>> handler);

    void getBlacklist(RequestHandler<List<UserProfileModel>> handler);

    void addToBlacklist(Long uid, RequestHandler<Void> handler);

    void removeFromBlacklist(Long uid, RequestHandler<Void> handler);
}
