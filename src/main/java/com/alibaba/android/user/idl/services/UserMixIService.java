package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.idl.SearchKeywordResultModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModelList;
import com.selrovel.idl.client.RequestHandler;

import java.util.List;

/**
 * IDL user service: profiles by uid, e-mail, mobile and keyword.
 */
public interface UserMixIService {
    void getUserProfileByUid(Long uid, RequestHandler<UserProfileModel> handler);

    void getUserProfileByUids(List<Long> uids, RequestHandler<UserProfileModelList> handler);

    void getUserProfileByEmails(List<String> emails, RequestHandler<UserProfileModelList> handler);

    void searchUserProfileByMobile(String countryCode, String mobile, RequestHandler<UserProfileModel> handler);

    void searchUserProfileByKeyword(String keyword, RequestHandler<UserProfileModel> handler);

    void searchUserProfileByKeywordV2(String keyword, RequestHandler<SearchKeywordResultModel> handler);

    void searchUserProfileByKeywordV3(String keyword, RequestHandler<List<UserProfileModel>> handler);
}
