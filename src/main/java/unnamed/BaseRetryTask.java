/*
 * Base class for scheduler-run tasks that adds a timeout, delayed retries and a single end step.
 * start resets the flags, lets the subclass prepare, arms the timeout and calls execute; the
 * subclass must then call finishWithSuccess or handleFailure. handleFailure either reposts execute
 * through MainThreadHandler2 after a growing delay, or reports the error and finishes. finishTask
 * is the only place that clears running, and it tells the scheduler to start its next task; its
 * running guard makes it act once per start.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.RetryStrategy;
import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.Task;
import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.TaskListener;
import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.TaskScheduler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 带有重试机制的Task封装
 * 封装了状态回调，失败重试，并开放扩展给子类
 */
public abstract class BaseRetryTask implements Task {
    /**
     * 超时阈值, 超时时间小于该值时不启动超时回收
     */
    public static final long SCHEDULE_THRESHOLD_MILLIS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Key under which PostMonitor records this task's start, success and failure.
     */
    public String taskId;
    /**
     * Receives status and error calls; when null they are dropped.
     */
    public TaskListener listener;
    /**
     * Set by start; finishTask hands the running slot back to it.
     */
    private TaskScheduler scheduler;
    /**
     * True from start until finishTask; the timeout, retry and finish steps all check it.
     */
    private boolean running;
    private boolean ended = false;
    private final Runnable timeoutRunnable = new Runnable() {
        @Override public void run() {
            // Guards against a timeout that fires after the task has ended.
            if(running) {
                // The timeout bypasses handleFailure, so it never retries and never calls
                // commitFailed.
                onError("10000408", "time out");
                finishTask(false);
            }
        }
    };
    /**
     * Posted by handleFailure after the retry delay; it re-arms the timeout that handleFailure
     * removed, so the new attempt gets a full timeout window.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override public void run() {
            TaskLogger.info("onTaskFailed retry count: " + retryCount.get());
            // 超时回收
            scheduleTimeout();
            // 重试
            execute();
        }
    };
    private RetryStrategy retryStrategy = new NoRetryStrategy();
    /**
     * Number of failures seen so far; handleFailure reads the old value, so the first failure sees
     * 0.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * 设置重试策略，默认是不重试
     */
    public final void setRetryStrategy(RetryStrategy retryStrategy) {
        this.retryStrategy = retryStrategy;
    }

    @Override
    public final void start(TaskScheduler scheduler) {
        PostMonitor.getInstance().endSub(taskId, "2");
        this.scheduler = scheduler;
        this.ended = false;
        // Set before onPrepare and execute so a failure they report can still retry or finish.
        this.running = true;
        onPrepare(this.retryStrategy);
        // 超时回收
        scheduleTimeout();
        // 取消待执行的重试
        cancelRetry();
        // 执行任务
        execute();
    }

    @Override
    public void remove() {
        // Removal reports a fixed code and ends the task without any retry.
        onError("10000500", "be removed");
        finishTask(false);
    }

    @Override
    public void cancel() {
        onError("10000501", "be cancel");
        finishTask(false);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isEnd() {
        return ended;
    }

    @Override
    public final void changeStatus(int newStatus) {
        // No status updates reach the listener once the task has ended.
        if(ended) return;
        if(listener != null) listener.onTaskStatusChange(this, newStatus);
    }

    @Override
    public void onError(String errCode, String errMsg) {
        if(ended) return;
        if(listener != null) listener.onTaskError(this, errCode, errMsg);
    }

    /**
     * step2、按照重试机制，重试机制包括：不重试，自动重试
     * 自动重试包含两个维度：次数、间隔
     */
    public final void handleFailure(String errCode, String errMsg) {
        if(retryStrategy == null) retryStrategy = new NoRetryStrategy();
        boolean retry = false;
        // Retry happens only while running and only when the strategy allows it; otherwise control
        // falls through to the final report.
        if (running && retryStrategy.needAutoRetry()) {
            // 重试次数
            int currentRetryCount = retryCount.getAndAdd(1);
            // 重试间隔
            long retryDelay = 0;
            if (retryStrategy != null) {
                // With AutoRetryStrategy's max of 3, counts 0, 1 and 2 retry and the fourth
                // failure, count 3, ends the task.
                retry = currentRetryCount < retryStrategy.getMaxRetryCount();
                if(retry) {
                    // Delay by earlier failures: 0 gives 1 min, 1 gives 5 min, 2 gives 10 min, and
                    // n of 3 or more gives (n - 2) × 30 min, e.g. 4 gives 60 min.
                    int delay = currentRetryCount < 0 ? 0 : (currentRetryCount == 0 ? 60000 : (currentRetryCount == 1 ? 300000 : (currentRetryCount == 2 ? 600000 : (currentRetryCount - 2) * 30 * 60 * 1000)));
                    retryDelay = delay;
                } else {
                    TaskLogger.info("retryPostTaskStart retry exceed max count : " + currentRetryCount);
                }
            }
            if (retry) {
                // The pending timeout is removed so it cannot end the task during the wait;
                // retryRunnable arms a fresh one.
                MainThreadHandler2.getInstance().removeCallbacks(timeoutRunnable);
                // Dropping any earlier pending retry keeps just one retry scheduled.
                cancelRetry();
                MainThreadHandler2.getInstance().postDelayed(retryRunnable, retryDelay);
                TaskLogger.info("onTaskFailed, retry post task");
                return;
            }
        }

        // Reached when retry is off, the task is not running, or the limit is passed.
        PostMonitor.getInstance().commitFailed(taskId, errCode, errMsg);
        // Called before finishTask, because onError is ignored once ended is set.
        onError(errCode, errMsg);
        // 结束任务
        finishTask(false);
    }

    /**
     * step3
     * 成功之后，需要调用此方法抵达结束
     */
    public final void finishWithSuccess() {
        PostMonitor.getInstance().commitSuccess(taskId);
        finishTask(true);
    }

    /**
     * step4
     * 任务结束之后，进行收尾，释放资源
     * @param success 是否执行成功
     */
    private void finishTask(boolean success) {
        // Makes repeated finishing a no-op, so the scheduler's running count drops once per start.
        if(!running) return;// 已经结束了

        // 清理超时回收、可重试回收等
        MainThreadHandler2.getInstance().removeCallbacks(timeoutRunnable);
        cancelRetry();
        // 子类收尾
        onFinish(success);
        // 状态
        this.running = false;
        // Set after onFinish, so error or status calls made from onFinish still reach the
        // listener.
        this.ended = true;
        // 释放资源
        if(scheduler != null) scheduler.finishAndLoopNext();
    }

    /**
     * step1
     * 执行之前，初始化一些必要逻辑，子类可选实现
     */
    public void onPrepare(RetryStrategy retryStrategy) {
        // 子类可以选择性实现
    }

    /**
     * step5
     * 任务结束的最后一刻，释放资源，收尾
     */
    protected abstract void onFinish(boolean success);

    /**
     * 返回超时时间，超过该时间即任务超时回收掉
     */
    protected long getTimeout() {
        // Five minutes, above the one-minute threshold, so by default the timeout is armed.
        return TimeUnit.MINUTES.toMillis(5);
    }

    /**
     * 启动超时回收
     */
    private void scheduleTimeout() {
        // A timeout below one minute turns timeout recovery off for this task.
        if(getTimeout() >= SCHEDULE_THRESHOLD_MILLIS) {
            // Removed first so at most one timeout is pending.
            MainThreadHandler2.getInstance().removeCallbacks(timeoutRunnable);
            MainThreadHandler2.getInstance().postDelayed(timeoutRunnable, getTimeout());
        }
    }

    private void cancelRetry() {
        MainThreadHandler2.getInstance().removeCallbacks(retryRunnable);
    }

    /**
     * 子类实现执行逻辑
     */
    protected abstract void execute();
}
