/*
 * Lazily created singleton that runs async launch tasks on a background thread pool, reporting
 * begin, then running the task, then reporting finish on the pool thread.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.scheduler.ILaunchTaskScheduler;
import com.alibaba.dingtalk.startup.task.ILaunchTask;
import com.alibaba.dingtalk.startup.task.TaskRunCallback;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description: 线程池调度器, 使用后台线程池执行启动任务
 */
public class ThreadPoolTaskScheduler implements ILaunchTaskScheduler {

    private static volatile ThreadPoolTaskScheduler instance;

    public static ThreadPoolTaskScheduler getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolTaskScheduler.class) {
                if (instance == null) {
                    instance = new ThreadPoolTaskScheduler();
                }
            }
        }
        return instance;
    }

    private final ThreadPoolExecutor executor;

    private ThreadPoolTaskScheduler() {
        // The number of core threads equals the processor count.
        int cores = Runtime.getRuntime().availableProcessors();
        executor = new ThreadPoolExecutor(cores,
                Integer.MAX_VALUE, //最大线程数, 无限制
                60, //空闲线程保留时间
                TimeUnit.SECONDS, //保留时间单位
                new LinkedBlockingDeque<Runnable>(),
                new ThreadFactory() {
            private final AtomicInteger threadCounter = new AtomicInteger(1);
            @Override
            public final Thread newThread(Runnable r) {
                // Threads are numbered from 1, giving names such as "dt-launch# 1" and "dt-launch#
                // 2".
                Thread thread = new Thread(r, "dt-launch# " + threadCounter.getAndIncrement());
                // Maximum priority so launch work competes strongly for CPU during startup.
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
        });
        //允许核心线程空闲超时
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(final LaunchContext context, final ILaunchTask task, final TaskRunCallback callback) {
        executor.execute(new Runnable() {
            public final void run() {
                callback.onBegin();
                task.run(context);
                callback.onFinish();
            }
        });
    }
}
