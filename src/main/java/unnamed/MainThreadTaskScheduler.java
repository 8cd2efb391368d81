/*
 * Lazily created singleton that runs a task on the main thread, reporting begin, then running the
 * task, then reporting finish. A caller already on the main thread runs the task inline at once;
 * any other thread posts it to the main looper's queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.scheduler.ILaunchTaskScheduler;
import com.alibaba.dingtalk.startup.task.ILaunchTask;
import com.alibaba.dingtalk.startup.task.TaskRunCallback;

/**
 * description: 主线程调度器, 在主线程执行启动任务
 */
public class MainThreadTaskScheduler implements ILaunchTaskScheduler {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile MainThreadTaskScheduler instance;

    public static MainThreadTaskScheduler getInstance() {
        if (instance == null) {
            synchronized (MainThreadTaskScheduler.class) {
                if (instance == null) {
                    instance = new MainThreadTaskScheduler();
                }
            }
        }
        return instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadTaskScheduler() {}

    @Override
    public void execute(final LaunchContext context, final ILaunchTask task, final TaskRunCallback callback) {
        // Running inline keeps the main thread from deferring its own work behind whatever is
        // already queued.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            callback.onBegin();
            task.run(context);
            callback.onFinish();
            return;
        }
        // The post returns at once; the callbacks fire later, on the main thread.
        handler.post(new Runnable() {
            public final void run() {
                callback.onBegin();
                task.run(context);
                callback.onFinish();
            }
        });
    }
}
