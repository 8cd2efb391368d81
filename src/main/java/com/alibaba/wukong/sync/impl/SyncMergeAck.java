package com.alibaba.wukong.sync.impl;

import com.alibaba.wukong.sync.SyncAck;

import java.util.ArrayList;
import java.util.List;

/**
 * Acks a sync package once every part of it has acked: the package succeeds when all parts
 * succeeded, and fails with the first part's failure.
 */
public class SyncMergeAck {
    private final List<SyncAck> pending = new ArrayList<SyncAck>();
    private String failure;
    private boolean done;

    public synchronized void addSyncAck(SyncAck ack) {
        pending.add(ack);
    }

    public synchronized void success(SyncAck ack) {
        pending.remove(ack);
        done = pending.isEmpty();
    }

    public synchronized void failed(SyncAck ack, String msg) {
        pending.remove(ack);
        if (failure == null) {
            failure = msg;
        }
        done = pending.isEmpty();
    }

    /** Whether every part has acked. */
    public synchronized boolean isDone() {
        return done;
    }

    /** The first failure; null when all parts succeeded. */
    public synchronized String getFailure() {
        return failure;
    }
}
