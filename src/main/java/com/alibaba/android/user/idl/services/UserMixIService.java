package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.idl.SearchKeywordResultModel;
import com.alibaba.android.dingtalk.userbase.idl.ContextModel;
import com.alibaba.android.dingtalk.userbase.idl.UserIdentityModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfilePageRequest;
import com.alibaba.android.dingtalk.userbase.idl.UserProfilePageResponse;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModelList;
import com.selrovel.idl.client.RequestHandler;

import java.util.List;

/**
 * IDL user service: profiles (and their extension and page) by uid, e-mail, mobile, staff id and
 * keyword; users made for identities.
 */
public interface UserMixIService {
    void getUserProfileByUid(Long uid, RequestHandler<UserProfileModel> handler);

    void getUserProfileByUids(List<Long> uids, RequestHandler<UserProfileModelList> handler);

    void getUserProfileByEmails(List<String> emails, RequestHandler<UserProfileModelList> handler);

    void searchUserProfileByMobile(String countryCode, String mobile, RequestHandler<UserProfileModel> handler);

    void searchUserProfileByKeyword(String keyword, RequestHandler<UserProfileModel> handler);

    void searchUserProfileByKeywordV2(String keyword, RequestHandler<SearchKeywordResultModel> handler);

    void searchUserProfileByKeywordV3(String keyword, RequestHandler<List<UserProfileModel>> handler);

    void getUserProfileExtensionByUid(Long uid, Long orgId, ContextModel context, RequestHandler<UserProfileExtensionModel> handler);

    void getUserProfileExtensionByMobile(String mobile, RequestHandler<UserProfileExtensionModel> handler);

    void getUserProfileExtensionByMobileV2(String mobile, RequestHandler<UserProfileExtensionModel> handler);

    void getUserProfileExtensionByMobileV2(String mobile, ContextModel context, RequestHandler<UserProfileExtensionModel> handler);

    void getUserProfileExtensionByStaffId(String staffId, Long orgId, RequestHandler<UserProfileExtensionModel> handler);

    void getUserProfileExtensionByStaffId(String staffId, Long orgId, ContextModel context, RequestHandler<UserProfileExtensionModel> handler);

    void getUserProfileExtensionByUidCipher(String uidCipher, RequestHandler<UserProfileExtensionModel> handler);

    void getUserProfileExtensionByUidCipher(String uidCipher, ContextModel context, RequestHandler<UserProfileExtensionModel> handler);

    void getUserProfileExtensionByInterconnect(String mobile, String staffId, RequestHandler<UserProfileExtensionModel> handler);

    void getUserProfilePage(UserProfilePageRequest request, ContextModel context, RequestHandler<UserProfilePageResponse> handler);

    void createUser(List<UserIdentityModel> identities, Boolean needSecurity, RequestHandler<List<UserIdentityModel>> handler);

    void createUsersByIdentities(List<UserIdentityModel> identities, RequestHandler<List<UserIdentityModel>> handler);

    void createUsersByIdentitiesV2(List<UserIdentityModel> identities, Boolean needSecurityToken, RequestHandler<List<UserIdentityModel>> handler);

    /** The identity tags of people in a certified org. */
    void getOrgIdentityIcon(Long orgId, RequestHandler<List<com.alibaba.android.dingtalk.userbase.idl.OrgIdentityIconModel>> handler);

    /** The state of a person's circle feed as their profile shows it. */
    void getProfileFeedStatusByUid(com.alibaba.android.user.idl.models.circle.ProfileFeedStatusRequest request,
            RequestHandler<com.alibaba.android.user.idl.models.circle.ProfileFeedStatusResponse> handler);
}
