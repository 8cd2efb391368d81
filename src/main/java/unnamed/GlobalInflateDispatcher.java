/*
 * Queues asynchronous layout-inflate requests on one shared background thread and lets each
 * requesting inflater withdraw the requests that have not started yet. A lazily created singleton
 * owns a one-thread pool whose worker gets a numbered name and maximum priority from a shared
 * factory. enqueue wraps each request in an InflateRunnable, records it under its creator and
 * submits it. stopInflateRequest drops the creator's record and takes those runnables out of the
 * pool queue. Both methods lock the same map, so a stop and an enqueue for the map never
 * interleave.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.performance.preload.AsyncLayoutInflaterPlus;
import com.alibaba.android.dingtalkbase.performance.preload.IInflateDispatcher;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class GlobalInflateDispatcher implements IInflateDispatcher {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * dispatcher to other threads.
     */
    private static volatile GlobalInflateDispatcher instance;

    private static final ThreadFactory threadFactory;

    private final ThreadPoolExecutor executor;
    /**
     * Lists grow with every enqueue and are removed only as a whole by stopInflateRequest, keyed
     * by the creating inflater.
     */
    private final Map<AsyncLayoutInflaterPlus, CopyOnWriteArrayList<Runnable>> pendingRunnables;

    static {
        threadFactory = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public final Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, StringUtils2.concat("GlobalInflate", " #", threadNumber.getAndIncrement()));
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
        };
    }

    {
        pendingRunnables = new ConcurrentHashMap<AsyncLayoutInflaterPlus, CopyOnWriteArrayList<Runnable>>();
    }

    private GlobalInflateDispatcher() {
        // One core and one maximum thread with an unbounded queue means requests run one at a
        // time, in the order they were submitted.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), threadFactory);
        // The idle worker ends after 60 seconds, and the next execute creates a new one with the
        // next number, e.g. "GlobalInflate #2".
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    public static GlobalInflateDispatcher getInstance() {
        if (instance == null) {
            synchronized (GlobalInflateDispatcher.class) {
                if (instance == null) {
                    instance = new GlobalInflateDispatcher();
                }

            }
        }

        return instance;
    }

    @Override
    public void enqueue(AsyncLayoutInflaterPlus creator, AsyncLayoutInflaterPlus.InflateRequest callback) {
        synchronized (pendingRunnables) {
            CopyOnWriteArrayList<Runnable> runnables = pendingRunnables.get(creator);
            if (runnables == null) {
                runnables = new CopyOnWriteArrayList<Runnable>();
                pendingRunnables.put(creator, runnables);
            }
            Runnable runnable = new AsyncLayoutInflaterPlus.InflateRunnable(callback);
            runnables.add(runnable);
            executor.execute(runnable);
        }
    }

    @Override
    public void stopInflateRequest(AsyncLayoutInflaterPlus creator) {
        synchronized (pendingRunnables) {
            List<Runnable> runnables = pendingRunnables.remove(creator);
            if (runnables != null) {
                for (Runnable pendingInflateRunnable : runnables) {
                    // ThreadPoolExecutor.remove only takes out a runnable still waiting in the
                    // queue; one already running or finished is not affected.
                    executor.remove(pendingInflateRunnable);
                }
            }
        }
    }
}
