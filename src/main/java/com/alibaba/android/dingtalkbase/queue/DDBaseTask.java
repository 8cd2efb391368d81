package com.alibaba.android.dingtalkbase.queue;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A task of a DDTaskQueue: the key requests for it are merged under, the flags of the requests still
 * waiting for it, their observers, and whether it runs; the queue is told when it is done.
 */
public abstract class DDBaseTask {

    /** Tells the queue that a task ended, done or failed, so the next one may start. */
    public interface TaskManagerCallback {
        void onCompleteSuccessOrFailed(DDBaseTask task);
    }

    public String key;
    public volatile boolean isRunning;
    public volatile boolean isCanceled;
    public final Set<String> flags = Collections.synchronizedSet(new HashSet<String>());
    public TaskManagerCallback taskManagerCallback;
    protected final List<DDTaskProgressObserver> observers = new CopyOnWriteArrayList<DDTaskProgressObserver>();

    public void addObserver(DDTaskProgressObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void addFlag(String flag) {
        flags.add(flag);
    }

    /** Cancels the task; with interrupt, its observers are not told of it any more. */
    public void cancel(boolean interrupt) {
        isCanceled = true;
        if (interrupt) {
            observers.clear();
        }
    }

    /** Runs the task unless it was canceled; either way the queue hears it ended once run() calls complete(). */
    public void start() {
        isRunning = true;
        if (isCanceled) {
            complete();
            return;
        }
        run();
    }

    /** The task's work; it calls complete() when done or failed. */
    protected abstract void run();

    protected final void complete() {
        isRunning = false;
        if (taskManagerCallback != null) {
            taskManagerCallback.onCompleteSuccessOrFailed(this);
        }
    }
}
