/*
 * Base for scheduled tasks. Subclasses supply onStart and onExecute, and start runs onStart only
 * the first time. fail counts the failure before it forwards its retry flag to the listener.
 */
package com.alibaba.android.mozisdk.framework.schedule;

/**
 * <b>function:</b>
 * 定义抽象任务
 *
 */
public abstract class Task {

    private int failCount;

    /** 抽象任务的启动标识 */
    public boolean started;
    /** 抽象任务的监听器 */
    public TaskListener listener;
    public long delay;

    /**
     * 任务执行
     */
    protected abstract void onExecute();

    /**
     * 任务开始
     */
    protected abstract void onStart();

    public int getPriority() {
        return 0;
    }

    public final int getFailCount() {
        return failCount;
    }

    public final void execute() {
        onExecute();
    }

    /**
     * 启动抽象任务
     */
    public final void start() {
        // started is public, so setting it back to false lets start call onStart again.
        if (!started) {
            started = true;
            onStart();
        }
    }

    public final void fail(boolean shouldRetry) {
        failCount++;
        if (listener != null) {
            listener.onFail(shouldRetry);
        }
    }

    public interface TaskListener {
        void onSuccess();

        void onFail(boolean isTimeoutTask);
    }
}
