package com.alibaba.android.dingtalkim.chat.screenshot;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The captures of a long screenshot waiting to be saved, served by one thread at a time.
 */
public class MultiInputProcessQueue<T> {
    public boolean isRunning;
    public final ConcurrentLinkedQueue<Object> inputs = new ConcurrentLinkedQueue<>();

    public interface OutputProcessor {
        void process(Object data);

        void onComplete();
    }

    /** Work that makes (or takes back) one message's capture, run off the main thread. */
    public interface InputTask<T> {
        InputResult<T> run();
    }

    /** What a task made: the capture of the message created at createdAt, or no capture where it was taken back. */
    public static class InputResult<T> {
        public T input;
        public long createdAt;
    }

    /** The tasks of all queues run one after another on one thread, in the order submitted. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "multi-input-process");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The captures waiting, by their message's creation time. */
    private final Map<Long, T> byCreatedAt = new TreeMap<>();

    /**
     * Runs the task; its capture waits in inputs, in place of one made earlier for the same message, and a result
     * without a capture takes the message's capture out.
     */
    public void submit(final InputTask<T> task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                InputResult<T> result = task.run();
                if (result == null) {
                    return;
                }
                synchronized (byCreatedAt) {
                    T old = byCreatedAt.remove(result.createdAt);
                    if (old != null) {
                        inputs.remove(old);
                    }
                    if (result.input != null) {
                        byCreatedAt.put(result.createdAt, result.input);
                        inputs.offer(result.input);
                    }
                }
            }
        });
    }
}
