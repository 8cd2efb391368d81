package com.alibaba.android.user.api;

import com.alibaba.android.dingtalk.userbase.idl.ContactInfoUpdateModel;
import com.alibaba.android.dingtalk.userbase.model.ContextObject;
import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.dingtalk.userbase.model.SearchProfileResultObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfilePageRequestObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfilePageResponseObject;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;
import java.util.Map;

import unnamed.SearchResultModel;
import unnamed.UserFeedbackData;

/**
 * The profiles of users (one's own and others'): read from the local cache or the user service,
 * searched, and changed (the profile, password, mobile, sign-in mail); and the profile versions.
 */
public interface UserProfileAPI {
    UserProfileObject getUserProfile(long uid);

    void getUserProfile(long uid, ApiEventListener<UserProfileObject> listener);

    void getUserProfileInMerge(long uid, ApiEventListener<UserProfileObject> listener);

    void getUserProfileList(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener);

    void getUserProfileList(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener, boolean needProfileDetail);

    List<UserProfileObject> getUserProfileListLocal(List<Long> uids);

    void getUserProfileList(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener, boolean needProfileDetail, boolean needRemote);

    void getUserProfileListByOnce(List<Long> uids, boolean needProfileDetail, ApiEventListener<List<UserProfileObject>> callback);

    void getUserProfilesByEmails(List<String> emails, ApiEventListener<List<UserProfileObject>> listener);

    void getUserProfilesByEmails(List<String> emails, ApiEventListener<List<UserProfileObject>> listener, boolean returnLocal);

    void getUserProfileListRemote(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener, List<UserProfileObject> from);

    void getUserProfileList(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener, List<UserProfileObject> from, boolean needRemote);

    void getUserProfileExtension(long uid, long corpId, ApiEventListener<UserProfileExtensionObject> listener);

    void getUserProfileExtension(long uid, long corpId, ContextObject context, ApiEventListener<UserProfileExtensionObject> listener);

    void getUserProfileExtensionByMobile(String mobile, ApiEventListener<UserProfileExtensionObject> listener);

    void getUserProfileExtensionByMobileNoUid(String mobile, ApiEventListener<UserProfileExtensionObject> listener);

    void getUserProfileExtensionByContext(String mobile, String staffId, Long orgId, String uidCipher, ContextObject ctx, ApiEventListener<UserProfileExtensionObject> listener);

    void getUserProfilePage(UserProfilePageRequestObject request, ContextObject ctx, ApiEventListener<UserProfilePageResponseObject> listener);

    void searchUserProfileByKeyword(String keyword, ApiEventListener<UserProfileObject> listener);

    void searchUserProfileByKeywordNoUid(String keyword, ApiEventListener<SearchResultModel> listener);

    void searchUserProfileByKeywordV3(String keyword, ApiEventListener<List<SearchProfileResultObject>> listener);

    void searchUserProfileByMobile(String mobile, String countryCode, ApiEventListener<UserProfileObject> listener);

    void searchUserProfileByMobile(String mobile, String countryCode, int optCode, ApiEventListener<UserProfileObject> listener);

    void getUserProfileExtensionByStaffId(String staffId, long orgId, ApiEventListener<UserProfileExtensionObject> callback);

    void getUserProfileExtensionByUidCipher(String uidCipher, ApiEventListener<UserProfileExtensionObject> listener);

    void updateUserProfile(UserProfileObject profile, ApiEventListener<UserProfileObject> listener);

    void changePwd(String pwd, ApiEventListener<Void> listener);

    void changePwdV2(String pwd, ApiEventListener<Void> listener);

    void checkPwd(String pwd, ApiEventListener<Boolean> listener);

    void registerListener(EventCenterAPI.EventListener listener);

    void unregisterListener(EventCenterAPI.EventListener listener);

    void addUserFeedback(UserFeedbackData feedback, ApiEventListener<Void> listener);

    void createUsersByIdentities(List<UserIdentityObject> identities, ApiEventListener<List<UserIdentityObject>> listener);

    void createUsersByIdentitiesV2(List<UserIdentityObject> identities, boolean needSecurityToken, ApiEventListener<List<UserIdentityObject>> listener);

    void changeMobile(String newMobile, String verifyCode, ApiEventListener<Void> listener);

    void changeMobileV2(String verifyToken, String newMobile, ApiEventListener<Void> listener);

    void cancelUserProfile(String authcode, ApiEventListener<Void> listener);

    void cancelUserProfileByEmail(String email, ApiEventListener<Void> listener);

    void updateContactInfoOfLoginChannel(ContactInfoUpdateModel informationUpdateModel, ApiEventListener<Void> listener);

    void updateAvatar(String url, ApiEventListener<Void> listener);

    void sendInactiveMsg(long uid, ApiEventListener<Void> listener);

    void getUserIndustry(ApiEventListener<IndustryObject> listener);

    void createUsers(List<UserIdentityObject> identities, boolean needSecurity, ApiEventListener<List<UserIdentityObject>> listener);

    void updateUserProfileVersion(long uid, long version);

    void updateUserProfileVersion(Map<Long, Long> profileVersions);

    void updateUserProfileVersion(long uid, long version, boolean needLoadFromNetwork);

    void getUserProfileExtensionByInterconnect(String mobile, String staffId, ApiEventListener<UserProfileExtensionObject> callback);

    void getUserProfileList(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener, boolean needProfileDetail, boolean needRemote, boolean needSaveDbFromLocal);
}
