/*
 * Runs commands either inline or on the shared scheduler from ThreadHelper, tracking at most one
 * pending asynchronous task per tag so a newer submission can cancel an unfinished older one. Each
 * async task removes its own entry when it finishes, fails or is cancelled.
 */
package owt.base;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import owt.base.log.OwtLog;
import owt.base.thread.ThreadHelper;

public class OwtTaskExecutor {

    private static final String TAG = "OwtTaskExecutor";

    /**
     * Maps each tag to the latest asynchronous task submitted under it; synchronous runs are never
     * recorded.
     */
    private final ConcurrentHashMap<String, Future<Void>> taskQueue = new ConcurrentHashMap<>();

    public void execute(String tag, Runnable command, boolean async) {
        execute(tag, command, async, false);
    }

    /**
     * 执行任务：异步时提交到调度线程池，并按tag记录未完成的任务
     *
     * @param tag             任务标识，用于记录和取消任务
     * @param command         要执行的任务
     * @param async           是否异步执行，true为异步执行，false为在当前线程同步执行
     * @param tryCancelPrevUp 是否尝试取消同一tag上一个未完成的任务
     */
    public void execute(final String tag, Runnable command, boolean async, boolean tryCancelPrevUp) {
        if (async) {
            if (tryCancelPrevUp) {
                final Future<Void> futureOld = taskQueue.remove(tag);
                if (futureOld != null) {
                    if (!futureOld.isDone()) {
                        OwtLog.i(TAG, tag + ", cancel pre task");
                        // Cancelling with false does not interrupt a task that is already running;
                        // it only stops one that has not yet started.
                        futureOld.cancel(false);
                    }
                }
            }

            FutureTask<Void> futureTask = new FutureTask<Void>(command, null) {
                /*
                 * 无论任务是正常完成，抛出异常或任务被取消， done()都会被调用: 在done()里去掉taskQueue里面对应的记录。
                 */
                @Override
                protected void done() {
                    // The two-argument remove deletes the entry only if it still points to this
                    // task, so an older task that finishes never drops a newer task's record.
                    if (taskQueue.remove(tag, this)) {
                        OwtLog.i(TAG, tag + ", remove finish task");
                    }
                }
            };

            // The task is recorded before it is submitted so done() finds the entry even if it
            // completes at once. Without tryCancelPrevUp this just replaces the older record, and
            // that older task still runs.
            taskQueue.put(tag, futureTask);
            OwtLog.i(TAG, tag + ", async run");
            ThreadHelper.getScheduler().submit(futureTask);
        } else {
            OwtLog.i(TAG, tag + ", sync run");
            command.run();
        }
    }
}
