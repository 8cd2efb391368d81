package com.alibaba.wukong.sync.impl;

import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncType;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acks a sync package once every part of it has acked: the package succeeds when all parts
 * succeeded, and fails with the first part's failure. Made with the push's ack callback, it
 * answers the push then (once all parts are handed out: {@link #seal}), and runs its after
 * processors.
 */
public class SyncMergeAck {
    /** Runs after the package's answer. */
    public interface AfterProcessor {
        void onAfterAckFailed();

        void onAfterAckSuccess();
    }

    private final List<SyncAck> pending = new ArrayList<SyncAck>();
    private final List<AfterProcessor> afterProcessors = new CopyOnWriteArrayList<AfterProcessor>();
    private final ReceiverMessageHandler.AckCallback ackCallback;
    private String failure;
    private boolean done;
    private boolean sealed;
    private boolean answered;
    private boolean ignoreLoginStatus;
    private SyncType syncType;

    public SyncMergeAck() {
        this(null);
    }

    public SyncMergeAck(ReceiverMessageHandler.AckCallback ackCallback) {
        this.ackCallback = ackCallback;
    }

    public synchronized void addSyncAck(SyncAck ack) {
        pending.add(ack);
    }

    public void success(SyncAck ack) {
        synchronized (this) {
            pending.remove(ack);
            done = pending.isEmpty();
        }
        answerIfDone();
    }

    public void failed(SyncAck ack, String msg) {
        synchronized (this) {
            pending.remove(ack);
            if (failure == null) {
                failure = msg;
            }
            done = pending.isEmpty();
        }
        answerIfDone();
    }

    /** Whether every part has acked. */
    public synchronized boolean isDone() {
        return done;
    }

    /** The first failure; null when all parts succeeded. */
    public synchronized String getFailure() {
        return failure;
    }

    /** A device push is answered whoever is signed in; others only while the person is. */
    public synchronized void setIgnoreLoginStatus(boolean ignoreLoginStatus) {
        this.ignoreLoginStatus = ignoreLoginStatus;
    }

    public synchronized void setSyncType(SyncType syncType) {
        this.syncType = syncType;
    }

    public synchronized SyncType getSyncType() {
        return syncType;
    }

    public void addAfterProcessor(AfterProcessor processor) {
        if (processor != null) {
            afterProcessors.add(processor);
        }
    }

    /** Every part of the package is handed out: the package is answered once they have all acked. */
    public void seal() {
        synchronized (this) {
            sealed = true;
            done = pending.isEmpty();
        }
        answerIfDone();
    }

    private void answerIfDone() {
        String fail;
        synchronized (this) {
            if (!sealed || !done || answered) {
                return;
            }
            answered = true;
            fail = failure;
            if (fail == null && !ignoreLoginStatus && !AuthService.getInstance().isLogin()) {
                fail = "not login";
            }
        }
        if (ackCallback != null) {
            if (fail == null) {
                ackCallback.success();
            } else {
                ackCallback.failed(fail);
            }
        }
        for (AfterProcessor processor : afterProcessors) {
            if (fail == null) {
                processor.onAfterAckSuccess();
            } else {
                processor.onAfterAckFailed();
            }
        }
    }
}
