package com.alibaba.wukong.sync;

/**
 * Listens to one sync stream topic; told when the stream ran too long to be sent and the
 * listener must ack and fetch in full.
 */
public interface SyncEventListener {
    void onTooLong2(SyncAck syncAck);
}
