package com.alibaba.wukong.im;

/**
 * Whether the message server said it is in trouble (it answered 130047); kept for the time the
 * server asks the client to hold back, after which it is taken as well again.
 */
public final class MsgServerTroubleStateManager {
    /** How long a trouble mark holds. */
    static final long TROUBLE_MILLIS = 60 * 1000L;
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

    public boolean isInTrouble() {
        return markedAt > 0 && System.currentTimeMillis() - markedAt < TROUBLE_MILLIS;
    }
}
