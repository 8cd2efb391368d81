package com.alibaba.wukong.im;

/**
 * Whether the message server said it is in trouble (it answered 130047): the time it last did.
 */
public final class MsgServerTroubleStateManager {
    private static final MsgServerTroubleStateManager INSTANCE = new MsgServerTroubleStateManager();

    private volatile long markedAt;

    private MsgServerTroubleStateManager() {
    }

    public static MsgServerTroubleStateManager getInstance() {
        return INSTANCE;
    }

    public void markInTrouble() {
        markedAt = System.currentTimeMillis();
    }
}
