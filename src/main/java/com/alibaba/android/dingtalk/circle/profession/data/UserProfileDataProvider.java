package com.alibaba.android.dingtalk.circle.profession.data;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppContextHolder3;
import unnamed.UserProfileRpc;

/** The signed-in person's profile, as the circle's pages show it beside their comments; loaded once. */
public final class UserProfileDataProvider {
    private static final UserProfileDataProvider INSTANCE = new UserProfileDataProvider();
    public volatile boolean loaded;
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public volatile UserProfileObject profile;
    public final ProfileService profileService = new ProfileService();

    public static UserProfileDataProvider getInstance() {
        return INSTANCE;
    }

    /** Asks the user module for the signed-in person's profile. */
    public static final class ProfileService {
        public void getUserProfile(ApiEventListener<UserProfileObject> listener) {
            UserProfileRpc.getInstance().getUserProfile(AppContextHolder3.getInstance().account.getCurrentUid(), listener);
        }
    }
}
