package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.UserProfileRpc;

/**
 * The contact module's entry: its switches, which read their defaults (no config service pushes
 * values in this program).
 */
public class ContactInterface {
    private static final ContactInterface INSTANCE = new ContactInterface();

    public static ContactInterface getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }

    /** A module switch that no config has turned on is off. */
    public boolean isModuleSwitchOn(String module, String key) {
        return false;
    }

    /** A user's profile, as the user service has it. */
    public void fetchUserProfile(long uid, ApiEventListener<UserProfileObject> listener) {
        UserProfileRpc.getInstance().getUserProfile(uid, listener);
    }
}
