/*
 * Hands out two process-wide executors, a general background pool and a three-thread scheduled
 * pool. Each is built on its first request and then shared by all later callers. Creation runs
 * under the class lock, so concurrent first calls still end with one pool of each kind.
 */
package unnamed;

import dingtalk.alipay.mobile.nebula.provider.H5ThreadPoolProvider;
import dingtalk.alipay.mobile.nebula.wallet.H5ThreadPoolFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class H5ThreadPoolProviderImpl implements H5ThreadPoolProvider {
    /**
     * Every getExecutor call shares this one pool, whatever key is passed.
     */
    private static ThreadPoolExecutor executor;
    private static ScheduledThreadPoolExecutor scheduledExecutor;

    public final ThreadPoolExecutor getExecutor(String str) {
        return obtainExecutor();
    }

    public final void submitOrdered(String str, Runnable runnable) {
    }

    public final ScheduledThreadPoolExecutor getScheduledExecutor() {
        return obtainScheduledExecutor();
    }

    private static synchronized ThreadPoolExecutor obtainExecutor() {
        ThreadPoolExecutor threadPoolExecutor;
        synchronized (H5ThreadPoolProviderImpl.class) {
            if (executor == null) {
                // Eight core threads take tasks first. When they are busy, one task waits in the
                // single-slot queue, and only then are extra threads added, up to 32, which idle
                // out after 3 seconds. Example: with 8 busy and 1 queued, the 10th task starts a
                // ninth thread; with 32 running and 1 queued, the 34th goes to the rejection
                // handler.
                executor = new ThreadPoolExecutor(8, 32, 3, TimeUnit.SECONDS, new ArrayBlockingQueue(1), new ThreadFactory() {
                    public final Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable);
                        thread.setName("TheOne_H5_background_executor_" + thread.getId());
                        return thread;
                    }
                }, new H5ThreadPoolFactory.DiscardOldestPolicy());
            }
            threadPoolExecutor = executor;
        }
        return threadPoolExecutor;
    }

    private static synchronized ScheduledThreadPoolExecutor obtainScheduledExecutor() {
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
        synchronized (H5ThreadPoolProviderImpl.class) {
            if (scheduledExecutor == null) {
                scheduledExecutor = new ScheduledThreadPoolExecutor(3, new ThreadFactory() {
                    public final Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable);
                        thread.setName("TheOne H5 Schedule background executor_" + thread.getId());
                        // Daemon threads do not keep the process alive just to run pending
                        // scheduled work.
                        thread.setDaemon(true);
                        return thread;
                    }
                }, new H5ThreadPoolFactory.DiscardOldestPolicy());
            }
            scheduledThreadPoolExecutor = scheduledExecutor;
        }
        return scheduledThreadPoolExecutor;
    }
}
