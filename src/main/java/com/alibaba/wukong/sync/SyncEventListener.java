package com.alibaba.wukong.sync;

/**
 * Told when a sync topic it listens to is too long to be sent in pieces (tooLong2): the listener
 * acknowledges the ack and fetches the data again itself.
 */
public interface SyncEventListener {
    void onTooLong2(SyncAck ack);
}
