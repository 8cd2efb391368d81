package com.alibaba.wukong.sync.base;

import java.util.concurrent.Executor;

/**
 * The state of the sync engine in this process: the session it syncs for and the pool its work
 * runs on.
 */
public class SyncContext {
    private static final SyncContext INSTANCE = new SyncContext();

    private volatile Executor executor;
    private volatile String sessionKey;
    private volatile boolean inited;

    public static SyncContext getInstance() {
        return INSTANCE;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void init() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    /** The session the engine now syncs for; null when it is stopped. */
    public void resetState(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
