package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

/**
 * The contact module's own side of ContactInterface.
 */
public class ContactInterfaceImpl extends ContactInterface {
    /** The module's one instance, the one ContactInterface hands out (the plug-in locator builds it). */
    public static ContactInterfaceImpl getInstance() {
        return (ContactInterfaceImpl) ContactInterface.getInstance();
    }

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void openAddSubManager(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterfaceImpl", "ContactInterfaceImpl", "openAddSubManager: not wired to a screen of this program");
    }

    /** The name the person is shown by in the conversation, by where it shows (the category). */
    public void getDisplayName(String cid, long uid, com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts.NAME_SCHEME_CATEGORY category,
            com.alibaba.wukong.Callback<String> callback) {
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class)
                .getConversation(new ContactInterfaceImpl$29(this, callback, cid, uid, category), cid);
    }

    /** The names the people are shown by in the conversation, by uid (as a string). */
    public void batchGetDisplayName(String cid, java.util.List<Long> uids, com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts.NAME_SCHEME_CATEGORY category,
            com.alibaba.wukong.Callback<java.util.Map<String, String>> callback) {
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class)
                .getConversation(new ContactInterfaceImpl$30(this, callback, cid, uids, category), cid);
    }

    /** The profiles of the uids, as the user service has them (the service is always asked, so refresh changes nothing). */
    @SuppressWarnings("unchecked")
    public void getUserProfileListWithThreads(java.util.List<Long> uids, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener, boolean refresh) {
        unnamed.UserProfileRpc.getInstance().getUserProfiles(uids, listener);
    }

    /** The people's employee infos in the org, each with the person's profile (fetched first). */
    public void getUserEmployeeInfos(java.util.List<Long> uids, long orgId, boolean includeProfile, boolean includeInactive,
            com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        getUserProfileListWithThreads(uids, new ContactInterfaceImpl$41(this, uids, orgId, includeProfile, includeInactive, listener), false);
    }

    /**
     * Signs in by the code sent to the mobile ("areaCode-phone"): the login service checks the
     * code (with the temporary code of an earlier step, if any) for the scene (reg, findpassword,
     * login), then the session signs in and the
     * person is kept; with needVerify the flow after sign-in (the factor guide, then home) runs.
     * The listener gets the uid.
     */
    public void loginBySms(android.app.Activity activity, String fullMobile, String smsCode, String tempCode, String scene, boolean needVerify,
            com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.LoginApiImpl.getInstance().loginBySmsV2(fullMobile, tempCode, smsCode, scene, 0L, false,
                new ContactInterfaceImpl$38(this, activity, listener, needVerify, fullMobile, scene, tempCode));
    }

    /**
     * At the launch's biz init, the contact store's one-time passes that have not run on this device
     * yet (each writes its version once done): the official accounts taken out of the common contacts,
     * and the friends' profiles merged again; and, once a person, the common contacts seeded from the
     * people related to their first node in their first org.
     */
    @Override
    public void onBizInit() {
        super.onBizInit();
        if (unnamed.PreferenceUtils.getInt("pref_key_official_contacts_cleared_version", 0) < 1) {
            new ContactInterfaceImpl$97(this).run();
        }
        if (unnamed.PreferenceUtils.getInt("pref_key_fill_user_auth_org_name_version", 0) < 1) {
            new ContactInterfaceImpl$98(this).run();
        }
        new ContactInterfaceImpl$74(this).run();
    }
}
