package com.alibaba.android.user.contact.utils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The identities of the person's local contacts, kept by uid as the server last gave them.
 */
public final class LocalContactHelper {
    private static final Map<Long, UserIdentityObject> IDENTITIES = new ConcurrentHashMap<Long, UserIdentityObject>();

    private LocalContactHelper() {
    }

    public static void saveUserIdentities(List<UserIdentityObject> identities) {
        for (UserIdentityObject identity : identities) {
            IDENTITIES.put(identity.uid, identity);
        }
    }

    /** Keeps the identities of the users just made, as the identities of local contacts are kept. */
    public static void cacheIdentities(List<UserIdentityObject> identities) {
        saveUserIdentities(identities);
    }
}
