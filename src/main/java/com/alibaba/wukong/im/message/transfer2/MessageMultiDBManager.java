package com.alibaba.wukong.im.message.transfer2;

/**
 * Moves messages from the single old database into the per-conversation databases, once.
 */
public class MessageMultiDBManager {
    private static final MessageMultiDBManager INSTANCE = new MessageMultiDBManager();
    private volatile boolean transferNeeded;

    public static MessageMultiDBManager getInstance() {
        return INSTANCE;
    }

    /** Whether an old database is waiting to be moved; none on a fresh install. */
    public boolean needTransferDatabase() {
        return transferNeeded;
    }

    public void markTransferNeeded(boolean needed) {
        transferNeeded = needed;
    }
}
