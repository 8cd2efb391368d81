/*
 * Runs queued tasks with a cap on how many run at once. offer adds a task and calls doSchedule,
 * which polls the next task and starts it while runningCount is below maxConcurrent. Each task
 * must call finishAndLoopNext once when it ends, which frees the slot and starts the next. With a
 * cap of 2 and three tasks offered, two run and the third waits until one calls finishAndLoopNext.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.Task;
import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.TaskScheduler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @code {@link TaskScheduler}实现
 * 实现非常简单，使用{@link LinkedBlockingQueue}进行并发任务存储调度
 */
public final class QueueTaskScheduler implements TaskScheduler {
    /**
     * Static, so every instance shares it and their queue changes are serialized together.
     */
    private static final Object lock = new Object();
    private LinkedBlockingQueue<Task> queue;
    private int maxConcurrent;
    private AtomicInteger runningCount = new AtomicInteger(0);

    public QueueTaskScheduler(int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
        // Holds at most 32 waiting tasks; offer fails once it is full.
        queue = new LinkedBlockingQueue<Task>(32);
    }

    @Override
    public boolean offer(Task task) {
        if(task == null) return false;
        synchronized (lock) {
            // Rejects a task that is already waiting or already running.
            if(!queue.contains(task) && !task.isRunning()) {
                if(!queue.offer(task)) {
                    return false;
                }
                task.changeStatus(1);
            } else {
                return false;
            }
        }
        doSchedule();
        return true;
    }

    @Override
    public void doSchedule() {
        if(queue.isEmpty()) {
            return;
        }
        if(runningCount.get() < maxConcurrent) {
            Task task = null;
            synchronized (lock) {
                // Checked again under the lock, since another thread may have taken the last slot.
                if(runningCount.get() >= maxConcurrent) {
                    return;
                }
                task = queue.poll();
                // The slot is taken under the lock, before start runs outside it.
                runningCount.incrementAndGet();
            }
            // 可能队列没有任务，此时需要结束掉，因为并行数已经加了，必须减一归还
            if(task == null) {
                finishAndLoopNext();
                return;
            }
            // Runs outside the lock on the caller's thread; BaseRetryTask.start calls execute from
            // here.
            task.start(this);
        }
    }

    @Override
    public void remove(Task task) {
        synchronized (lock) {
            // Only waiting tasks are removed; a running task keeps its slot until it finishes.
            queue.remove(task);
        }
    }

    @Override
    public void finishAndLoopNext() {
        runningCount.decrementAndGet();
        doSchedule();
    }
}
