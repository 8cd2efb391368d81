package com.alibaba.android.dingtalk.userbase;

import com.alibaba.wukong.auth.AuthService;

/**
 * The user module's entry: who the signed-in person is.
 */
public class UserEngineInterface {
    private static final UserEngineInterface INSTANCE = new UserEngineInterface();

    public static UserEngineInterface getInstance() {
        return INSTANCE;
    }

    /** The signed-in person's profile as far as it is known here. */
    public com.alibaba.android.dingtalk.userbase.model.UserProfileObject getCurrentUserObject() {
        com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile = new com.alibaba.android.dingtalk.userbase.model.UserProfileObject();
        profile.uid = getCurrentUid();
        profile.nick = getCurrentUserName();
        return profile;
    }

    public static UserEngineInterface getInterfaceImpl() {
        return INSTANCE;
    }

    /** The signed-in person's open id, as the messaging SDK knows it. */
    public long getOpenId() {
        return AuthService.getInstance().getOpenId();
    }

    /** The signed-in person's user id (the open id of the messaging SDK). */
    public long getCurrentUserId() {
        return getOpenId();
    }

    /** The signed-in person's uid. */
    public long getCurrentUid() {
        return getOpenId();
    }

    /** The signed-in person's name; empty while no profile of theirs is known here. */
    public String getCurrentUserName() {
        return "";
    }

    /** The organisation the signed-in person is working in; 0 while they belong to none here. */
    public long getCurrentOrgId() {
        return 0L;
    }

    /** The name of the person's organisation {@code orgId}; "" while they belong to none here. */
    public String getOrgName(long orgId) {
        return "";
    }

    /** The signed-in person's profile; null when no one is signed in. */
    public com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject getCurrentUserProfileExtension() {
        return ContactInterface.getInstance().getCurrentUserProfile();
    }

    /** The signed-in person's profile (getCurrentUserProfileExtension, as the org pages name it). */
    public com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject getUserProfileExtension() {
        return getCurrentUserProfileExtension();
    }

    public com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject getCurrentUserProfile() {
        return getCurrentUserProfileExtension();
    }
}
