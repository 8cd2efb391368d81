/*
 * Routes each task to a scheduler chosen by the selector registered for the task's exact class,
 * and removes tasks the same way. Tasks whose class has no selector, or whose selector returns
 * null, are neither queued nor reported. A single shared instance also offers post, which hands
 * work to MainHandler5.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.ScheduleSelector;
import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.Task;
import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.TaskScheduler;

import java.util.HashMap;

/**
 * @code {@link Task}团调度器
 * 管理一组{@link ScheduleSelector}，维护{@link Task}和{@link ScheduleSelector}的映射关系，实现{@link Task}分派机制
 */
public final class TaskDispatcher {
    public HashMap<Class<?>, ScheduleSelector<?>> selectors = new HashMap<>();

    public TaskScheduler selectScheduler(Task task) {
        // Exact class lookup: a subclass of a registered class finds no selector.
        ScheduleSelector scheduleSelector = selectors.get(task.getClass());
        if(scheduleSelector != null) {
            return scheduleSelector.getAvailableSchedule(task);
        }
        return null;
    }

    public void enqueue(Task task) {
        if(task == null) return;
        TaskScheduler scheduler = selectScheduler(task);
        if(scheduler != null) {
            boolean success = scheduler.offer(task);
            // With QueueTaskScheduler this covers a full queue and a task already queued or
            // running.
            if(!success) {
                task.onError("add queue failed", "add queue failed");
            }
        }
    }

    public void removeTask(Task task) {
        if(task == null) return;
        // Selects again, so MediaSizeScheduleSelector re-measures the files and sets timeoutMillis
        // anew.
        TaskScheduler scheduler = selectScheduler(task);
        if(scheduler != null) {
            scheduler.remove(task);
            // Then ends the task itself, which for BaseRetryTask reports an error and frees its
            // slot if it was running.
            task.remove();
        }
    }

    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    /** The program's dispatcher of work posted off the caller's turn. */
    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    /** Runs the work after the caller's turn, on the main thread. */
    public void post(Runnable work) {
        // A null work is ignored.
        if (work != null) {
            MainHandler5.post(work);
        }
    }
}
