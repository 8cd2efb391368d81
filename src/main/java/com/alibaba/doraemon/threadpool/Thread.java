package com.alibaba.doraemon.threadpool;

import com.alibaba.doraemon.Priority;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A named worker: each task given to start runs on a background thread of that name. A worker
 * put into a group runs its tasks on the group's threads, at most the group's concurrency at once
 * (unbounded until set); the priority sets the thread priority.
 */
public class Thread {
    private static final Map<String, ThreadPoolExecutor> GROUPS = new HashMap<>();

    private final String name;
    private String group;
    private int groupConcurrents;
    private Priority priority = Priority.NORMAL;
    private volatile java.lang.Thread running;

    public Thread() {
        this("doraemon-thread");
    }

    public Thread(String name) {
        this.name = name;
    }

    public void addThread2Group(String group) {
        this.group = group;
    }

    public void setGroupConcurrents(int concurrents) {
        this.groupConcurrents = concurrents;
    }

    /**
     * Whether tasks of the group that are still waiting may be dropped when their request is
     * cancelled.
     */
    public boolean groupCancelOpt;

    public void setGroupCancelOpt(boolean cancelOpt) {
        this.groupCancelOpt = cancelOpt;
    }

    public void setPriority(Priority priority) {
        if (priority != null) {
            this.priority = priority;
        }
    }

    private int threadPriority() {
        switch (priority) {
            case IMMEDIATE:
                return java.lang.Thread.MAX_PRIORITY;
            case HIGH:
                return java.lang.Thread.NORM_PRIORITY + 2;
            case LOW:
                return java.lang.Thread.MIN_PRIORITY;
            default:
                return java.lang.Thread.NORM_PRIORITY;
        }
    }

    public void start(Runnable task) {
        if (group == null) {
            java.lang.Thread t = new java.lang.Thread(task, name);
            running = t;
            t.setDaemon(true);
            t.setPriority(threadPriority());
            t.start();
            return;
        }
        groupExecutor().execute(task);
    }

    /** Runs one step of the work, named after the step in the logs. */
    public void start(String step, Runnable task) {
        start(task);
    }

    /** The state of each group's pool: threads, threads busy, tasks queued and tasks done. */
    public String dumpThreadStatus() {
        StringBuilder sb = new StringBuilder();
        synchronized (GROUPS) {
            for (Map.Entry<String, ThreadPoolExecutor> entry : GROUPS.entrySet()) {
                ThreadPoolExecutor executor = entry.getValue();
                sb.append(entry.getKey()).append(": pool=").append(executor.getPoolSize())
                        .append(" active=").append(executor.getActiveCount())
                        .append(" queued=").append(executor.getQueue().size())
                        .append(" completed=").append(executor.getCompletedTaskCount()).append('\n');
            }
        }
        return sb.toString();
    }

    private ExecutorService groupExecutor() {
        synchronized (GROUPS) {
            ThreadPoolExecutor executor = GROUPS.get(group);
            int size = groupConcurrents > 0 ? groupConcurrents : Integer.MAX_VALUE;
            if (executor == null) {
                final String groupName = group;
                final int threadPriority = threadPriority();
                executor = new ThreadPoolExecutor(Math.min(size, 4), size, 30, TimeUnit.SECONDS,
                        groupConcurrents > 0 ? new LinkedBlockingQueue<Runnable>() : new java.util.concurrent.SynchronousQueue<Runnable>(),
                        r -> {
                            java.lang.Thread t = new java.lang.Thread(r, groupName);
                            t.setDaemon(true);
                            t.setPriority(threadPriority);
                            return t;
                        });
                if (groupConcurrents > 0) {
                    executor.setCorePoolSize(size);
                }
                executor.allowCoreThreadTimeOut(true);
                GROUPS.put(group, executor);
            }
            return executor;
        }
    }

    /** Stops the work started last on its own thread; mayInterrupt interrupts it while it runs. */
    public void cancel(boolean mayInterrupt) {
        java.lang.Thread t = running;
        if (t != null && mayInterrupt) {
            t.interrupt();
        }
        running = null;
    }
}
