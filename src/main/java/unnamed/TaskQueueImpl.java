/*
 * Runs tasks built from request objects one at a time and merges requests whose data yields the
 * same key. Every public operation is posted to the low-priority "DDTaskQueueThread" worker.
 * insertNewTask either adds the observer and a flag to the existing task for that key, or creates,
 * registers and appends a new task to the waiting list, then calls startNextTask. A finished
 * task's callback posts a TaskCompleteRunnable that unregisters it, drops it from the running list
 * and starts the next task. Each list is guarded by its own monitor; the key map is concurrent.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.queue.DDBaseTask;
import com.alibaba.android.dingtalkbase.queue.DDTaskProgressObserver;
import com.alibaba.android.dingtalkbase.queue.DDTaskQueue;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskQueueImpl implements DDTaskQueue {

    private final String queueName;
    /**
     * Maps the key to every task that is waiting or running; it is used for merging and for cancel
     * lookups, and an entry leaves on completion, final cancel or clearAllTasks.
     */
    private final Map<String, DDBaseTask> taskMap;
    /**
     * Package-visible so that TaskCompleteRunnable can remove finished tasks; always lock on this
     * list when reading or changing it.
     */
    final LinkedList<DDBaseTask> runningQueue;
    private final LinkedList<DDBaseTask> waitingQueue;
    /**
     * Besides keys, this factory also creates and describes the tasks.
     */
    private final TaskFactory keyGenerator;
    /**
     * Fixed at 1 by the constructor, so startNextTask keeps at most one task in the running list.
     */
    private final int maxRunCount;

    public TaskQueueImpl(String queueName, TaskFactory keyGenerator) {
        waitingQueue = new LinkedList<DDBaseTask>();
        runningQueue = new LinkedList<DDBaseTask>();
        taskMap = new ConcurrentHashMap<String, DDBaseTask>();

        this.queueName = queueName;
        maxRunCount = 1;
        this.keyGenerator = keyGenerator;
    }

    @Override
    public final void insertNewTask(final TaskRequest request, final DDTaskProgressObserver observer) {
        insertNewTask(request, null, observer);
    }

    @Override
    public final void insertNewTask(final TaskRequest request, final String flag, final DDTaskProgressObserver observer) {
        // The work runs on the task thread; the synchronized run locks only this new Runnable
        // instance, not the queue.
        getTaskThread().start(new Runnable() {
            @Override
            public final synchronized void run() {
                DDStringBuilder sb;
                Object taskObj;
                String key;
                DDBaseTask task;

                sb = DDStringBuilderProxy.getDDStringBuilder();
                sb.append("DDTaskQueue.insertNewTask");

                if (sb != null) {
                    sb.append(", queueName=").append(queueName);
                    sb.append(", maxRunCnt=").append(String.valueOf(maxRunCount));
                    sb.append(", runCnt=").append(String.valueOf(runningCount()));
                    sb.append(", waitCnt=").append(String.valueOf(waitingCount()));
                    sb.append(", taskCnt=").append(String.valueOf(taskMap.size()));
                }

                // A null request or null data takes the error path below, which reports "null
                // param" with an empty key.
                if (request != null && request.data != null) {
                    task = null;
                    taskObj = request.data;

                    if (sb != null) {
                        sb.append(", taskInfo: ").append(keyGenerator.describeTask(taskObj));
                    }

                    // The observer is not attached when the key is empty; instead "null key" is
                    // reported to it on the main thread.
                    key = keyGenerator.generateKey(taskObj);
                    if (TextUtils.isEmpty(key)) {
                        sb.append(", null key. ERROR!");
                        LogReporter2.logInfo("ddQueue", "DDTaskQueue", sb.toString());
                        if (observer != null) {
                            MainThreadExecutor.getInstance().post(new TaskErrorRunnable(TaskQueueImpl.this, observer, key, taskObj, "", "null key"));
                        }

                        return;
                    }

                    sb.append(", key: ").append(key);

                    if (!TextUtils.isEmpty(key)) {
                        task = taskMap.get(key);
                    }

                    // For a duplicate key, the extra observer and a flag go to the existing task.
                    // Flags hold the task against cancel: inserts with "A" and with no flag give
                    // {A, TASK_DEFAULT_FLAG}, so cancelTask(obj, "A") leaves the task alive.
                    if (task != null) {
                        task.addObserver(observer);
                        sb.append(", just add callback");
                        if (TextUtils.isEmpty(flag)) {
                            task.addFlag("TASK_DEFAULT_FLAG");
                        } else {
                            task.addFlag(flag);
                        }

                        if (task.isRunning) {
                            sb.append(", task is running");
                        } else {
                            sb.append(", task is waiting");
                        }
                    } else {
                        task = keyGenerator.createTask(taskObj);
                        sb.append(", new task created");
                        task.addObserver(observer);
                        // When the task reports success or failure, the cleanup is moved onto the
                        // task thread as a TaskCompleteRunnable; a null task is only logged.
                        task.taskManagerCallback = new DDBaseTask.TaskManagerCallback() {
                            @Override
                            public final void onCompleteSuccessOrFailed(DDBaseTask completedTask) {
                                boolean flag = true;

                                if (completedTask != null) {
                                    flag = false;
                                }

                                LogReporter2.logInfo("ddQueue", "DDTaskQueue", StringUtils2.concat(
                                        "Task.completeTask: isTaskNull=", String.valueOf(flag)));
                                if (!flag) {
                                    getTaskThread().start(new TaskCompleteRunnable(TaskQueueImpl.this, completedTask));
                                }
                            }
                        };

                        if (!TextUtils.isEmpty(flag)) {
                            task.addFlag(flag);
                        } else {
                            task.addFlag("TASK_DEFAULT_FLAG");
                        }

                        LogReporter2.logInfo("ddQueue", "DDTaskQueue", StringUtils2.concat("Task.registerTask: key=", key));
                        if (!TextUtils.isEmpty(key) && task != null) {
                            // Registered before it joins the waiting list, so a later insert with
                            // the same key merges into this task.
                            taskMap.put(key, task);
                        }

                        if (task != null) {
                            LogReporter2.logInfo("ddQueue", "DDTaskQueue", StringUtils2.concat("Task.offerLastIntoWaitingQueue:  key=", task.key));
                            synchronized (waitingQueue) {
                                waitingQueue.offerLast(task);
                            }
                        }

                        sb.append(", offer last");
                    }

                    LogReporter2.logInfo("ddQueue", "DDTaskQueue", sb.toString());
                    // Called on both the merge path and the new-task path; it returns at once
                    // while a task is running.
                    startNextTask();
                    return;
                } else {
                    sb.append(", null param. ERROR!");
                    LogReporter2.logInfo("ddQueue", "DDTaskQueue", sb.toString());
                    if (observer != null) {
                        MainThreadExecutor.getInstance().post(new TaskErrorRunnable(TaskQueueImpl.this, observer, "", null, "", "null param"));
                    }

                    return;
                }
            }
        });
    }

    @Override
    public final void cancelTask(Object task) {
        cancelTask(task, null);
    }

    @Override
    public final void cancelTask(final Object object, final String flag) {
        getTaskThread().start(new Runnable() {
            @Override
            public final synchronized void run() {
                DDStringBuilder builder;
                String key;
                DDBaseTask task;

                builder = DDStringBuilderProxy.getDDStringBuilder();
                builder.append("DDTaskQueue.cancelTask");
                if (builder != null) {
                    builder.append(", queueName=").append(queueName);
                    builder.append(", maxRunCnt=").append(String.valueOf(maxRunCount));
                    builder.append(", runCnt=").append(String.valueOf(runningCount()));
                    builder.append(", waitCnt=").append(String.valueOf(waitingCount()));
                    builder.append(", taskCnt=").append(String.valueOf(taskMap.size()));
                }

                if (builder != null) {
                    builder.append(", taskInfo: ").append(keyGenerator.describeTask(object));
                }

                // The cancel object must produce the same key as the inserted request data, or the
                // task is not found.
                key = keyGenerator.generateKey(object);
                if (TextUtils.isEmpty(key)) {
                    builder.append(", null key. ERROR!");
                    LogReporter2.logInfo("ddQueue", "DDTaskQueue", builder.toString());
                    return;
                }

                builder.append(", key: ").append(key);
                task = null;
                if (!TextUtils.isEmpty(key)) {
                    task = taskMap.get(key);
                }

                if (task == null) {
                    builder.append(", task not found, return");
                    LogReporter2.logInfo("ddQueue", "DDTaskQueue", builder.toString());
                    return;
                }

                // the task itself is only canceled once no flag holds it any more
                boolean isCallbackEmpty = true;
                Set<String> flags = task.flags;
                // With no flags recorded, the task is cancelled directly; otherwise only the given
                // flag, or the default one, is released. Because flags form a set, two inserts
                // with the same flag are released by one cancel.
                if (flags != null && !flags.isEmpty()) {
                    String flagName = flag;
                    if (TextUtils.isEmpty(flagName)) {
                        flagName = "TASK_DEFAULT_FLAG";
                    }

                    builder.append(", flag: ").append(flagName);
                    flags.remove(flagName);
                    isCallbackEmpty = flags.isEmpty();
                }

                if (isCallbackEmpty) {
                    // Unregistered first, so a new insert with this key creates a fresh task
                    // instead of merging into the cancelled one.
                    unregisterTask(key);
                    task.cancel(true);
                    builder.append(", set task canceled");

                    // A waiting task is removed so that startNextTask never starts it. A running
                    // task stays in the running list until its completion runnable or
                    // clearAllTasks removes it.
                    if (!task.isRunning) {
                        if (task != null) {
                            LogReporter2.logInfo("ddQueue", "DDTaskQueue", StringUtils2.concat("Task.removeFromWaitingQueue: " + " key=", task.key));
                            synchronized (waitingQueue) {
                                waitingQueue.remove(task);
                            }
                        }
                        builder.append(", task is waiting, remove it");
                    } else {
                        builder.append(", task is running");
                    }
                }

                LogReporter2.logInfo("ddQueue", "DDTaskQueue", builder.toString());
            }
        });
    }

    @Override
    public final void clearAllTasks() {
        getTaskThread().start(new Runnable() {
            @Override
            public final synchronized void run() {
                // Waiting tasks are dropped without a cancel call; only tasks in the running list
                // get cancel(false).
                taskMap.clear();
                LogReporter2.logInfo("ddQueue", "DDTaskQueue", StringUtils2.concat("Task.clearWaitingQueue: name=", queueName));
                synchronized (waitingQueue) {
                    waitingQueue.clear();
                }

                synchronized (runningQueue) {
                    for (DDBaseTask task : runningQueue) {
                        if (task != null) {
                            task.cancel(false);
                        }
                    }

                    // Emptying the running list lets the next startNextTask start a new task
                    // straight away.
                    runningQueue.clear();
                }
            }
        });
    }

    /**
     * All queue operations and completion handling are posted to the thread returned here under
     * the name "DDTaskQueueThread".
     */
    private static com.alibaba.doraemon.threadpool.Thread getTaskThread() {
        return DimenUtil.obtainThread("DDTaskQueueThread", 1, Priority.LOW);
    }

    /**
     * Synchronized on the queue, so the fullness check and the move into the running list are
     * atomic against other startNextTask calls. With maxRunCount 1 and one task running, it
     * returns at once.
     */
    final synchronized void startNextTask() {
        DDBaseTask task;

        boolean isRunningQueueFull = runningCount() >= maxRunCount;
        String[] arr = new String[2];
        arr[0] = "Task.beginTask: isRunningQueueFull=";
        arr[1] = String.valueOf(isRunningQueueFull);
        LogReporter2.logInfo("ddQueue", "DDTaskQueue", StringUtils2.concat(arr));

        if (isRunningQueueFull) {
            return;
        }
        task = null;
        // Keeps polling so that null entries in the waiting list are skipped until a task is found
        // or the list is empty.
        while (task == null && waitingCount() > 0) {
            task = pollWaitingTask();
        }

        boolean flag = false;
        if (task != null) {
            flag = true;
        }

        String[] nextArr = new String[2];
        nextArr[0] = "Task.beginTask: hasFoundNextTask=";
        nextArr[1] = String.valueOf(flag);
        LogReporter2.logInfo("ddQueue", "DDTaskQueue", StringUtils2.concat(nextArr));

        if (flag) {
            if (task != null) {
                String[] offerArr = new String[2];
                offerArr[0] = "Task.offerIntoRunningQueue:  key=";
                offerArr[1] = task.key;
                LogReporter2.logInfo("ddQueue", "DDTaskQueue", StringUtils2.concat(offerArr));
                synchronized (runningQueue) {
                    // The task is listed as running before start(), so runningCount already counts
                    // it and a parallel startNextTask sees the queue as full.
                    runningQueue.offer(task);
                }
            }
            task.start();
        }
    }

    private int waitingCount() {
        synchronized (waitingQueue) {
            return waitingQueue.size();
        }
    }

    private DDBaseTask pollWaitingTask() {
        synchronized (waitingQueue) {
            DDBaseTask task = waitingQueue.pollFirst();
            String[] strArr = new String[2];
            strArr[0] = "Task.pollFirstFromWaitingQueue:  key=";
            if (task != null) strArr[1] = task.key;
            else strArr[1] = "";

            LogReporter2.logInfo("ddQueue", "DDTaskQueue", StringUtils2.concat(strArr));
            return task;
        }
    }

    private int runningCount() {
        synchronized (runningQueue) {
            return runningQueue.size();
        }
    }

    /**
     * Returns the removed task, or null for an empty key; TaskCompleteRunnable calls this as well.
     */
    final DDBaseTask unregisterTask(String key) {
        DDBaseTask task = null;
        LogReporter2.logInfo("ddQueue", "DDTaskQueue", StringUtils2.concat("Task.unregisterTask: key=", key));
        if (TextUtils.isEmpty(key)) {
            return task;
        } else {
            return taskMap.remove(key);
        }
    }
}
