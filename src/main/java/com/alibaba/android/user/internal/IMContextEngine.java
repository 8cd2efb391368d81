package com.alibaba.android.user.internal;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.StorageFacade;

/**
 * The user module's context: set up once before requests are sent; holds the profile storage and
 * the friends of the signed-in person.
 */
public final class IMContextEngine {
    private static final IMContextEngine INSTANCE = new IMContextEngine();

    private volatile boolean initialized;
    private final Set<Long> friends = Collections.synchronizedSet(new HashSet<Long>());
    private final StorageFacade storage = new StorageFacade();

    public static IMContextEngine getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void initialize() {
        initialized = true;
    }

    public boolean isFriend(long uid) {
        return friends.contains(uid);
    }

    public StorageFacade getStorage() {
        return storage;
    }

    public unnamed.UserProfileCache getUserProfileCache() {
        return unnamed.UserProfileCache.getInstance();
    }

    public unnamed.UserProfileCache getUserCache() {
        return getUserProfileCache();
    }
}
