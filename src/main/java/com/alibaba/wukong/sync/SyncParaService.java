/*
 * Runs parallel sync pushes one at a time. startTask wraps each push in a SyncParaTask and adds it
 * to a waiting queue that holds at most 10. select moves the head task into a one-slot running
 * queue and runs it on the calling thread. endTask empties that slot and selects the next task.
 * Both queues are static; the methods lock on the singleton.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.impl.SyncParaTask;
import com.alibaba.wukong.sync.util.SyncMonitor;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.AckResponder;
import unnamed.LogTrace;
import unnamed.SyncLogger;

public class SyncParaService {

    public static SyncParaService sInstance;

    public static final int SYNC_WAITING_CONCURRENT = 10;
    /**
     * With capacity 1, the running queue acts as a busy marker: if it is non-empty, a task is in
     * flight and select does nothing.
     */
    public static final int SYNC_RUNNING_CONCURRENT = 1;

    public static BlockingQueue<SyncParaTask> mWaitingTasks = new LinkedBlockingQueue<SyncParaTask>(SYNC_WAITING_CONCURRENT);

    public static BlockingQueue<SyncParaTask> mRunningTasks = new LinkedBlockingQueue<SyncParaTask>(SYNC_RUNNING_CONCURRENT);

    public static synchronized SyncParaService getInstance() {
        if (sInstance == null) {
            sInstance = new SyncParaService();
        }
        return sInstance;
    }

    private synchronized void select() {
        LogTrace trace = SyncLogger.trace("[TAG] Sync para down", "base");
        try {
            if (!mRunningTasks.isEmpty()) {
                trace.info("[SYNC] sync para task is running, remain " + mWaitingTasks.size());
                return;
            }

            SyncParaTask task = mWaitingTasks.poll();
            if (task != null) {
                if (mRunningTasks.offer(task)) {
                    // run() executes synchronously while the lock is held; because Java monitors
                    // are reentrant, endTask may be called from inside run on the same thread.
                    task.run();
                } else {
                    trace.warn("[SYNC] sync para task add to run fail");
                }
            } else {
                trace.info("[SYNC] sync para task queue is empty");
            }
        } finally {
            SyncLogger.close(trace);
        }
    }

    public synchronized void endTask() {
        SyncLogger.log("[TAG] Sync down", "[SYNC] sync task end", "base");

        // Removes whatever task is in the running slot without checking which task finished, then
        // starts the next waiting one.
        mRunningTasks.poll();
        select();
    }

    public synchronized boolean isIdling() {
        return mRunningTasks.isEmpty();
    }

    public synchronized void reset() {
        mWaitingTasks.clear();
        mRunningTasks.clear();
    }

    public synchronized void startTask(final SyncPushModel model, final ReceiverMessageHandler.AckCallback ackCallback) {
        // The callback is wrapped by SyncMonitor before any other step, so the null-model path
        // below also answers through the wrapped callback.
        ReceiverMessageHandler.AckCallback callback = SyncMonitor.getInstance().getAckCallback(SyncType.SYNC_PARA.name(), model, ackCallback);
        LogTrace trace = SyncLogger.trace("[TAG] Sync para down", "base");
        try {
            if (model == null) {
                trace.warn("[SYNC] SyncPushModel para null");
                AckResponder.respond(callback, "model is null");
                return;
            }

            final SyncParaTask task = new SyncParaTask(model, callback);
            // When 10 tasks are already waiting, offer fails and the push is dropped with only a
            // warning; the callback is not called on this path.
            if (!mWaitingTasks.offer(task)) {
                trace.warn("[SYNC] sync para task is busy");
                return;
            }

            select();
        } finally {
            SyncLogger.close(trace);
        }
    }
}
