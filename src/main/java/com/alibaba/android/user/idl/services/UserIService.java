package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.idl.ContactInfoUpdateModel;
import com.alibaba.android.dingtalk.userbase.idl.IndustryEntryModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.user.idl.models.ChangePwdModel;
import com.alibaba.android.user.idl.models.FeedBackModel;
import com.selrovel.idl.client.RequestHandler;

import java.util.List;
import java.util.Map;

/**
 * IDL user service: one's own profile, account (mobile, password, sign-in mail, avatar) and
 * feedback, and the mobiles of users.
 */
public interface UserIService {
    void updateUserProfile(UserProfileModel model, RequestHandler<UserProfileModel> handler);

    void getUserMobile(List<Long> uids, RequestHandler<Map<Long, String>> handler);

    void getBlacklist(RequestHandler<List<UserProfileModel>> handler);

    void addToBlacklist(Long uid, RequestHandler<Void> handler);

    void removeFromBlacklist(Long uid, RequestHandler<Void> handler);

    void changeMobile(String newMobile, String verifyCode, RequestHandler<Void> handler);

    void changeMobileV2(String verifyToken, String newMobile, RequestHandler<Void> handler);

    void cancelUserProfile(String authCode, RequestHandler<Void> handler);

    void cancelUserProfileByEmail(String email, RequestHandler<Void> handler);

    void updateContactInfoOfLoginChannel(ContactInfoUpdateModel model, RequestHandler<Void> handler);

    void changePwd(String pwd, RequestHandler<Void> handler);

    void changePwdV2(ChangePwdModel model, RequestHandler<Void> handler);

    void checkPwd(String pwd, RequestHandler<Boolean> handler);

    void updateAvatar(String mediaId, RequestHandler<Void> handler);

    void sendInactiveMsg(Long uid, RequestHandler<Void> handler);

    void addUserFeedback(FeedBackModel model, RequestHandler<Void> handler);

    void getUserIndustry(RequestHandler<IndustryEntryModel> handler);
}
